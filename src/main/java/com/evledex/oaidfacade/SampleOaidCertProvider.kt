/*
 * Supplies the OAID certificate text from one of three sources: a cert fetched over HTTP, then one
 * saved in SharedPreferences, then an asset named after the package. canUpdateCert starts the
 * remote fetch, and its callback ends in onRemoteCertLoaded. That method stores the cert and its
 * info, asks OaidFacade for the OAID again and passes the result to the subclass through
 * onRefreshOaidResult. remoteCert and certUpdatedFromRemote are the shared state. A null flag
 * means no fetch has finished yet. The companion reads and writes the cert info JSON under its own
 * preference key.
 */
package com.evledex.oaidfacade

import android.content.Context
import android.text.TextUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.evledex.oaidfacade.net.ApiHelper
import com.evledex.oaidfacade.net.BaseTO
import com.evledex.oaidfacade.net.GsonHttpCallback
import com.evledex.oaidfacade.net.HttpHelper
import com.evledex.oaidfacade.net.OaidCertTO
import util.compareNullable
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.text.SimpleDateFormat

abstract class SampleOaidCertProvider(@JvmField protected val context: Context) :
    OaidCertProvider {
    @JvmField
    protected var remoteCert: String? = null

    @JvmField
    protected var certUpdatedFromRemote: Boolean? = null

    open val spName: String = spNameDefault

    open val spCertKeyName: String = spCertKeyNameDefault

    abstract fun onRefreshOaidResult(
        code: Int,
        oaid: String?,
        vaid: String?,
        aaid: String?,
        reason: String?
    )

    /**
     * Returns false once a fetch has finished, whether it succeeded or failed. Until then each
     * call starts another fetch and returns true, because the flag is set only in
     * onRemoteCertLoaded.
     */
    override fun canUpdateCert(): Boolean {
        if (certUpdatedFromRemote != null) {
            return false
        }
        loadCertFromRemote()
        return true
    }

    /**
     * True only after a fetch returned a non-empty cert; both null (still pending) and false give
     * false here.
     */
    override fun certUpdated(): Boolean {
        return certUpdatedFromRemote == true
    }

    open fun loadSavedCert(): String? {
        val sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE)
        return sp.getString(spCertKeyName, null)
    }

    /**
     * A loaded remote cert always wins over the saved and asset copies.
     */
    override fun loadCert(): String? {
        return if (remoteCert != null) remoteCert!! else loadCertFromLocal()
    }

    /**
     * If nothing is saved, reads the asset <packageName>.cert.pem, for example
     * com.example.app.cert.pem. A missing asset gives an empty string rather than null.
     */
    open fun loadCertFromLocal(): String {
        var result = loadSavedCert()
        return if (result != null) {
            result!!
        } else {
            result = loadFromAssetFile(context, context.packageName + ".cert.pem")
            result
        }
    }

    open fun loadCertFromRemote() {
        val loader = ApiHelper.getUpdateCertApi(
            context
        )
        // The anonymous TypeToken subclass keeps the full generic type BaseTO<OaidCertTO> so Gson
        // can parse the nested data.
        val type = object : TypeToken<BaseTO<OaidCertTO>>() {}.type
        HttpHelper.submit(
            loader.url, ApiHelper.headers, loader.encryptParams,
            object : GsonHttpCallback<BaseTO<OaidCertTO>>(type) {
                override fun onSuccess(response: BaseTO<OaidCertTO>) {
                    onRemoteCertLoaded(response.data)
                }

                override fun onFailure(code: Int, message: String?) {
                    // A failed request is handled like an empty cert: the flag becomes false and
                    // canUpdateCert starts no more fetches.
                    onRemoteCertLoaded(null)
                }
            })
    }

    fun onRemoteCertLoaded(cert: OaidCertTO?) {
        log("onRemoteCertLoaded: $cert")
        if (cert != null) {
            saveCertInfo(context, cert)
        }
        // A null response or null or empty content makes the flag false. A non-null cert info is
        // still saved, even when its content is empty.
        remoteCert = cert?.content
        certUpdatedFromRemote = !TextUtils.isEmpty(remoteCert)
        if (certUpdatedFromRemote == true) {
            saveCert(remoteCert!!)
            // The OAID is requested again only after the new cert is saved, so loadCert and
            // loadSavedCert can pick it up.
            OaidFacade.getOaid(context, object : OaidCallback {
                override fun onOaidResult(
                    code: Int,
                    oaid: String?,
                    vaid: String?,
                    aaid: String?,
                    reason: String?
                ) {
                    log(
                        "onRemoteCertLoaded, getOaid onOaidResult($code, $oaid, $vaid, $aaid, $reason)"
                    )
                    // the refreshed cert did not help, so no result is reported
                    if (code == 198) {
                        return
                    }
                    onRefreshOaidResult(code, oaid, vaid, aaid, reason)
                }
            })
        }
    }

    /**
     * apply writes in the background; loadSavedCert reads back the same spName and key.
     */
    open fun saveCert(newCert: String) {
        context.getSharedPreferences(spName, Context.MODE_PRIVATE)
            .edit()
            .putString(spCertKeyName, newCert).apply()
    }

    companion object {
        private const val assetCertInfo = "oaidcert.json"
        private const val spCertInfo = "cert_info"
        private const val spCertKeyNameDefault = "remote_cert"
        private const val spNameDefault = "oaidFacade"

        @JvmStatic
        private fun formatDate(millis: Long, pattern: String): String {
            // Creates a new formatter for each call, using the default locale.
            return SimpleDateFormat(pattern).format(millis)
        }

        /**
         * Starts from the asset oaidcert.json and returns null when that asset is missing or
         * empty. A malformed asset gives an empty OaidCertTO instead. If the saved info has a
         * newExpireDate that compareNullable ranks above 0, it overrides expireDate. For example,
         * millis for the first instant of a day become that day as yyyy-MM-dd.
         */
        @JvmStatic
        internal fun loadCertInfo(context: Context): OaidCertTO? {
            val loadFromAsset = loadFromAssetFile(context, assetCertInfo)
            if (TextUtils.isEmpty(loadFromAsset)) {
                return null
            }
            val to = try {
                Gson().fromJson(loadFromAsset, OaidCertTO::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                OaidCertTO()
            }
            // Reads from spNameDefault, not the overridable spName, so subclasses cannot move the
            // cert info.
            val sp = context.getSharedPreferences(spNameDefault, Context.MODE_PRIVATE)
            val certInfo = sp.getString(spCertInfo, null)
            var current: OaidCertTO? = null
            if (!TextUtils.isEmpty(certInfo)) {
                try {
                    current = Gson().fromJson(certInfo, OaidCertTO::class.java)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // A corrupt saved entry leaves current null, and the asset expireDate is kept.
                if (current != null && current.newExpireDate.compareNullable(
                        0
                    ) > 0
                ) {
                    to.expireDate =
                        formatDate(current.newExpireDate!!, "yyyy-MM-dd")
                }
            }
            return to
        }

        @JvmStatic
        internal fun saveCertInfo(context: Context, oaidCertTO: OaidCertTO) {
            val sp = context.getSharedPreferences(spNameDefault, Context.MODE_PRIVATE)
            // Stores the whole object as JSON, replacing any earlier entry under cert_info.
            sp.edit().putString(spCertInfo, Gson().toJson(oaidCertTO)).apply()
        }

        /**
         * Reads the whole asset as UTF-8 text. Any IOException, such as a missing file, is logged
         * and gives an empty string.
         */
        @JvmStatic
        fun loadFromAssetFile(context: Context, assetFileName: String): String {
            val result: String =
                try {
                    BufferedReader(
                        InputStreamReader(
                            context.assets.open(assetFileName),
                            Charsets.UTF_8
                        ), 8 * 1024
                    ).use {
                        it.readText()
                    }
                } catch (e: IOException) {
                    log("loadFromAssetFile failed")
                    return ""
                }
            return result
        }
    }
}
