package app.api

import app.net.VerifyCodeApi
import config.ApiConfig

/**
 * API interfaces paired with the base URL their paths are relative to. SygApp adds their signed
 * methods (@RequestPath + @SignFields) to the signing table.
 */
class ApiRegistry(val apis: List<Pair<Class<*>, String>>) {
    companion object {
        @JvmField
        val DEFAULT = ApiRegistry(
            listOf(
                VerifyCodeApi::class.java to ApiConfig.url("https://vcode-vw.platform.example/valid-web/")
            )
        )
    }
}
