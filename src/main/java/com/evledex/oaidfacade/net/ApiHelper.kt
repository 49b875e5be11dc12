/*
 * Builds the signed request for the certificate-check endpoint. The init block scans this object's
 * fields for the SignKeys annotation and maps each annotated field's string value, an API path, to
 * its key list. getUpdateCertApi fills the parameters. appendSignParam then collects one string
 * per registered key in annotation order and stores the CodecUtil.signParam result under "sign".
 * The result comes back as an ApiEntity whose URL is BASE_URL plus the path.
 */
package com.evledex.oaidfacade.net

import config.ApiConfig
import android.annotation.SuppressLint
import android.content.Context
import android.text.TextUtils
import com.evledex.oaidfacade.SampleOaidCertProvider
import com.evledex.oaidfacade.log
import java.lang.reflect.Field
import java.util.Arrays

@SuppressLint("StaticFieldLeak")
object ApiHelper {
    private var sContext: Context? = null
    /**
     * Maps an API path to the parameter names that go into its signature; filled once by the init
     * block.
     */
    private val sSignKeys = HashMap<String, Array<String>>()
    private val BASE_HOST: Array<String> = arrayOf(ApiConfig.url("https://service.example/"))
    private val BASE_URL: String = BASE_HOST[0]

    /**
     * 获取证书信息
     */
    @field:SignKeys(
        "expireDate",
        "oaidVersion",
        "packageName",
        "timestamp"
    )
    private val UPDATE_CERT_URL: String = "api/misc/checkOaidCert"

    @JvmStatic
    private val commonParams: Map<String, String>
        get() {
            return commonSignParams
        }

    @JvmStatic
    val headers: Map<String, String>
        get() {
            // Builds a new map on each call, so callers may change it without affecting later
            // requests.
            val headers: MutableMap<String, String> = HashMap(1)
            headers["PF"] = "1"
            return headers
        }

    @JvmStatic
    private fun getSignKeys(api: String?): Array<String>? {
        // Null when nothing is registered, when api is null or empty, or when the path has no
        // entry.
        var signs = sSignKeys
        return if (signs.isEmpty()) {
            null
        } else if (!TextUtils.isEmpty(api)) {
            signs[api]
        } else {
            null
        }
    }

    @JvmStatic
    fun getUpdateCertApi(context: Context): ApiEntity {
        val params = commonParams.toMutableMap()
        val info = SampleOaidCertProvider.loadCertInfo(context)
        // With no stored certificate info, expireDate and oaidVersion are left out of the request
        // entirely.
        if (info != null) {
            params["expireDate"] = info.expireDate ?: ""
            params["oaidVersion"] = info.oaidVersion ?: ""
        }
        params["packageName"] = context.packageName
        params["timestamp"] = System.currentTimeMillis()
            .toString()
        val encryptionParams = appendSignParam(
            context,
            UPDATE_CERT_URL,
            params,
            object : CustomSignHandler {
                // Each signed value becomes "key=value": for packageName "com.a" the signer gets
                // "packageName=com.a", and a missing expireDate yields "expireDate=null" because
                // the template prints null.
                override fun transform(key: String?, value: String?): String {
                    return "$key=$value"
                }
            })
        return ApiEntity(
            BASE_URL + UPDATE_CERT_URL,
            encryptionParams
        )
    }

    @JvmStatic
    private fun appendSignParam(
        context: Context,
        api: String,
        params: MutableMap<String, String>?,
        signHandler: CustomSignHandler? = null
    ): MutableMap<String, String> {
        var params = params
        if (params == null) {
            params = HashMap()
        }
        val datas: MutableList<String> = commonSignValues
        val signKeys: Array<String>? = getSignKeys(api)
        if (signKeys != null && signKeys.size > 0) {
            for (key in signKeys) {
                var value = params[key]
                if (signHandler != null) {
                    value = signHandler.transform(key, value)
                }
                // The handler never returns null here; longer values are cut, so a 150-character
                // entry contributes only its first 100.
                if (value == null) {
                    value = ""
                } else if (value.length > 100) {
                    value = value.substring(0, 100) // 不会超过100个字符
                }
                datas.add(value)
            }
        }
        val signDatas = datas.toTypedArray()
        log("sign:" + Arrays.toString(signDatas))
        // The sign entry is written into the same map that was passed in, so the caller's params
        // also gains it.
        params["sign"] = CodecUtil.signParam(*signDatas)
        return params
    }

    @JvmStatic
    fun init(context: Context) {
        sContext = context.applicationContext
    }

    /**
     * 公共参数，可以为空
     */
    @JvmStatic
    private val commonSignParams: Map<String, String>
        private get() {
            val params = LinkedHashMap<String, String>()
            return params
        }

    /**
     * 获取公共参数值
     */
    @JvmStatic
    private val commonSignValues: MutableList<String>
        private get() {
            val datas: MutableList<String> = ArrayList()
            val params = commonSignParams
            for (key in params.keys) {
                datas.add(params[key]!!)
            }
            return datas
        }

    /**
     * 自定义签名处理
     */
    interface CustomSignHandler {
        /**
         * @param value 参数值
         * @return 签名处理后的数据
         */
        fun transform(key: String?, value: String?): String
    }

    /**
     * Runs after the property initializers above because Kotlin keeps text order, so sSignKeys and
     * UPDATE_CERT_URL already hold values; moving it above them would break the lookup.
     * field.get(null) works because an object's property backing fields are static.
     */
    init {
        // 初始化签名key
        val fields: Array<Field> = ApiHelper::class.java.declaredFields
        for (field in fields) {
            if (field.isAnnotationPresent(SignKeys::class.java)) {
                val ann: SignKeys? = field.getAnnotation(SignKeys::class.java)
                if (ann != null) {
                    try {
                        field.setAccessible(true)
                        val url: String = field.get(null) as String
                        if (!TextUtils.isEmpty(url)) {
                            sSignKeys[url] = arrayOf(*ann.value)
                        }
                    } catch (e: IllegalAccessException) {
                        e.printStackTrace()
                    }
                }
            }
        }
    }
}
