/*
 * Gathers process-wide static helpers: a date-limited gray-page check, a persistent device id kept
 * in SpStore, HashMap capacity sizing, Parcel serialization to and from files, event and download
 * reporting, permission and process checks, and small threading, coroutine and stream utilities.
 * For reporting, parseReportParam splits an &-query and putIfPresent copies chosen keys under new
 * names into buildReportParam's form-encoded string; separately, startReport posts a form-encoded
 * body and reportAction queues a ReportTask. getOrCreateDeviceId stores its result under the same
 * key it reads, so only the first successful call builds an id. writeParcelableToFile and
 * readParcelableFromFile share one marshalled format. The instance side is a video callback plus
 * inert cookie, disk-cache and object-constructor implementations.
 */
package app.config

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.text.format.Time
import app.common.CommonUtil2
import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.cache.DiskCache
import com.google.gson.internal.LinkedTreeMap
import com.google.gson.internal.ObjectConstructor
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack
import app.login.prefetch.DeviceIdProvider
import app.state.GlobalState
import app.util.AppUtil
import app.util.PreferenceUtil
import com.evledex.SygApp
import com.evledex.tos.SygBuyConfig
import com.tencent.qqmini.sdk.core.manager.ThreadManager
import com.tencent.qqmini.sdk.core.proxy.ProxyManager
import com.tencent.qqmini.sdk.ipc.AppBrandCmdProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.MiniAppProxy
import com.tencent.qqmini.sdk.launcher.core.proxy.QQCustomizedProxy
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.LaunchParam
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import com.tencent.qqmini.sdk.utils.QUAUtil
import db.LogUtil
import db.ReportTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import qm_m.qm_a.qm_b.qm_c.qm_k.qm_e.qm_m_2
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.io.StringWriter
import java.net.HttpURLConnection
import java.net.Inet4Address
import java.net.InetAddress
import java.net.MalformedURLException
import java.net.NetworkInterface
import java.net.URL
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.ArrayList
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.regex.Pattern

/**
 * Besides hosting the static helpers, the class is itself a GSYSampleCallBack and implements
 * DiskCache, ObjectConstructor and CookieJar with inert bodies, so one open instance can be passed
 * wherever any of those is expected. DEPRECATION covers android.text.format.Time in isGrayPage and
 * UNCHECKED_CAST covers the map cast in getProxyServices.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
open class AppHelper : GSYSampleCallBack(), DiskCache, ObjectConstructor<Any>, CookieJar {
    /** Play-state hooks of the video callback; the video player's own callback overrides them. */
    open fun onPlayStart(vararg objects: Any) {}

    open fun onPlayStop(vararg objects: Any) {}

    open fun restorePlayPosition(vararg objects: Any) {}

    companion object {
        @JvmField
        var cachedId: String? = null
        /**
         * 1 shl 30 is 1073741824; at or above it growCapacity returns Int.MAX_VALUE instead of
         * computing a larger size.
         */
        private const val THRESHOLD_SIZE = 1 shl 30
        
        @JvmField
        var buyConfig: SygBuyConfig? = null
        @JvmField
        var champName: String? = null
        @JvmField
        var channel: String? = null
        /**
         * Epoch-millisecond instant; isGrayPage reduces it to its local calendar day and compares
         * whole days only.
         */
        private const val OLDEST_GRAY_TIME = 1670256000000L
        
        /**
         * Returns true only when the cutoff check below passes and page is in the gray list. The
         * list comes from the comma-separated gray_pages preference, e.g. "A,B" gives [A, B]; when
         * that preference is absent the two defaults below are used. Matching is exact and
         * case-sensitive, and a null page matches nothing.
         */
        @JvmStatic
        fun isGrayPage(page: String?): Boolean {
            val now = Time()
            now.setToNow()
            val nowTime = now.toMillis(false)
            val nowDate = Time()
            nowDate.set(nowTime)
            // Zeroing the time fields moves nowDate to local midnight, so dividing its millis by
            // 86,400,000 gives a day index; despite its name nowHour counts days, as does
            // oldestHour.
            nowDate.hour = 0
            nowDate.minute = 0
            nowDate.second = 0
            val nowHour = nowDate.toMillis(false) / (24 * 60 * 60 * 1000)
            
            val oldestDate = Time()
            oldestDate.set(OLDEST_GRAY_TIME)
            oldestDate.hour = 0
            oldestDate.minute = 0
            oldestDate.second = 0
            val oldestHour = oldestDate.toMillis(false) / (24 * 60 * 60 * 1000)
            
            // Gray mode only applies up to and including the day of OLDEST_GRAY_TIME
            if (oldestHour - nowHour < 0) {
                // Example: with a cutoff day index of 100 and today at 101, 100 - 101 = -1, so
                // false is returned before preferences are read.
                return false
            }
            
            val grayPages = PreferenceUtil.getInstance().getString("gray_pages", null)
            val pages: List<String>
            if (grayPages == null) {
                val defaultPages = ArrayList<String>()
                defaultPages.add("MainActivity")
                defaultPages.add("HomeFragment")
                pages = defaultPages
            } else {
                // Pattern.split drops trailing empty strings, so "A,B," yields [A, B]; an empty
                // preference value yields a single empty entry.
                pages = Arrays.asList(*Pattern.compile(",").split(grayPages))
            }
            
            return pages.contains(page)
        }
        
        /**
         * Returns the id stored under cl_jm_a4 when it is non-blank; otherwise builds one, stores
         * it there and stores its prefix under cl_jm_a3, so later calls return the same value. The
         * prefix is a random UUID plus the current millis when the cl_jm_a1 entry is blank or the
         * "-1" default, or else CommonUtil2.digestHex of that entry. Either prefix is followed by
         * "|model|brand|osVersion" from DeviceIdProvider. Any exception is printed and "" is
         * returned.
         */
        @JvmStatic
        fun getOrCreateDeviceId(context: Context?): String {
            return try {
                var id = SpStore.getString(context, "cl_jm_a4", "")
                if (CommonUtil2.isBlankString(id)) {
                    val imei = SpStore.getString(context, "cl_jm_a1", "-1")
                    id = if (CommonUtil2.isBlankString(imei) || imei == "-1") {
                        val uuid = CommonUtil2.randomUuid()
                        val time = System.currentTimeMillis()
                        val uuidInfo = uuid + time
                        id = uuid + time + "|" + DeviceIdProvider.getInstance().getDeviceModel() + "|" + DeviceIdProvider.getInstance().getDeviceBrand() + "|" + DeviceIdProvider.getInstance().getOsVersion()
                        // The full id and its prefix are written as a pair; cl_jm_a3 keeps only
                        // uuid plus time, without the device fields.
                        SpStore.putString(context, "cl_jm_a4", id)
                        SpStore.putString(context, "cl_jm_a3", uuidInfo)
                        id
                    } else {
                        val a3 = CommonUtil2.digestHex(imei)
                        id = a3 + "|" + DeviceIdProvider.getInstance().getDeviceModel() + "|" + DeviceIdProvider.getInstance().getDeviceBrand() + "|" + DeviceIdProvider.getInstance().getOsVersion()
                        SpStore.putString(context, "cl_jm_a4", id)
                        SpStore.putString(context, "cl_jm_a3", a3)
                        id
                    }
                }
                id
            } catch (e: Exception) {
                e.printStackTrace()
                ""
            }
        }
        
        /**
         * Writes a random UUID followed by the current millis under cl_jm_a2 only when that entry
         * is blank, so repeated calls keep the first value.
         */
        @JvmStatic
        fun ensureDeviceSeed(context: Context?) {
            val a2 = SpStore.getString(context, "cl_jm_a2", "")
            if (CommonUtil2.isBlankString(a2)) {
                SpStore.putString(context, "cl_jm_a2", CommonUtil2.randomUuid() + System.currentTimeMillis())
            }
        }

        /**
         * Sizes a map's initial capacity for existing entries at a 0.75 load factor. Values 0 to 2
         * become existing + 1; from 3 up to below 1 shl 30 the result is existing / 0.75 + 1
         * truncated, e.g. 3 gives 5 and 12 gives 17; larger values give Int.MAX_VALUE. Negative
         * input is returned unchanged.
         */
        @JvmStatic
        fun growCapacity(existing: Int): Int {
            var capacity = existing
            if (capacity >= 0) {
                if (capacity < 3) {
                    capacity++
                } else if (capacity < THRESHOLD_SIZE) {
                    capacity = (capacity / 0.75f + 1.0f).toInt()
                } else {
                    capacity = 2147483647
                }
            }
            return capacity
        }

        /**
         * Collections.singletonMap is immutable with exactly one entry; put or remove on the
         * result throws UnsupportedOperationException.
         */
        @JvmStatic
        fun <K, V> toSingletonMap(pair: Pair<K, V>): Map<K, V> {
            return Collections.singletonMap(pair.first, pair.second)
        }


        /**
         * Reads back a file written by writeParcelableToFile: the whole file is loaded into a
         * Parcel, rewound to position 0 and read with the class loader of qm_m_2.qm_c. Returns
         * null for an empty path, a missing file or any Throwable, which is logged.
         */
        @JvmStatic
        fun readParcelableFromFile(filePath: String?): Parcelable? {
            if (TextUtils.isEmpty(filePath)) {
                return null
            }

            var p: Parcel? = null
            var fis: FileInputStream? = null
            try {
                val dataFile = File(filePath)
                if (!dataFile.exists()) {
                    return null
                }

                fis = FileInputStream(dataFile)
                // For a local file stream available() gives the remaining byte count, which sizes
                // the buffer for the read.
                val length = fis.available()

                val data = ByteArray(length)
                fis.read(data, 0, length)
                // The Parcel comes from a pool and must be recycled; the finally block does so on
                // every path, after readParcelable has already produced the returned object.
                p = Parcel.obtain()
                try {
                    p.unmarshall(data, 0, length)
                    p.setDataPosition(0)
                } catch (e: Exception) {
                    // ignored; reading the parcelable is still attempted
                }
                val parcelable = p.readParcelable<Parcelable>(qm_m_2.qm_c::class.java.classLoader)
                return parcelable
            } catch (e: Throwable) {
                QMLog.e("ParcelableUtil", "readParcelableFromFile exception!", e)
            } finally {
                if (p != null) {
                    p.recycle()
                }
                // The stream is closed in its own try so a close failure is logged without
                // replacing the return value already chosen.
                try {
                    fis?.close()
                } catch (e: Throwable) {
                    QMLog.e("ParcelableUtil", "readParcelableFromFile exception!", e)
                }
            }
            return null
        }
        
        @JvmField
        var started = false
        @JvmField
        var isPaused = false
        @JvmField
        var isReady = false
        @JvmField
        var openOneClickLogin = 0
        @JvmField
        var isLoaded = false
        @JvmField
        var counts: IntArray? = null
        @JvmField
        var buyAppId = 0
        @JvmField
        var reportEnabled = false
        @JvmField
        var holderClass: Class<*>? = null
        /** Share page URL from the setting info (SettingTo.pageUrl). */
        @JvmField
        var sharePageUrl: String? = null
        /** Customer service phone number; null or empty hides the call entry. */
        @JvmField
        var servicePhone: String? = null
        /** The device OAID, sent with every request once known. */
        @JvmField
        var oaid: String? = null

        @JvmStatic
        fun getNetworkType(context: Context?): Int = b5.AppHelper.getNetworkType(context)
        
        /**
         * Compares the versionName of SygApp.instance with the one stored under
         * KEY_LAST_OPEN_VERSION. With nothing stored it records the current version, clears
         * KEY_APK_MD5 and returns true; with a different stored version it records the current one
         * and returns false; with the same version it returns true without writing.
         */
        @JvmStatic
        fun checkVersionChanged(): Boolean {
            val currentVersion = AppUtil.getVersionName(SygApp.instance)
            val key = "KEY_LAST_OPEN_VERSION"
            val oldVersion = PreferenceUtil.getInstance().getString(key, "")
            return if (TextUtils.isEmpty(oldVersion)) {
                val newVersion = AppUtil.getVersionName(SygApp.instance)
                PreferenceUtil.getInstance().putString2(key, newVersion)
                PreferenceUtil.getInstance().putString2("KEY_APK_MD5", "")
                true
            } else if (currentVersion != oldVersion) {
                val newVersion = AppUtil.getVersionName(SygApp.instance)
                PreferenceUtil.getInstance().putString2(key, newVersion)
                false
            } else {
                true
            }
        }
        
        /**
         * Sends reqBody as a form-encoded UTF-8 POST with 10-second connect and read timeouts,
         * blocking the calling thread until the response code arrives. A null or empty body is
         * logged and nothing is sent.
         */
        @JvmStatic
        fun startReport(reqBody: String?) {
            if (TextUtils.isEmpty(reqBody)) {
                QMLog.w("AttaReporter", "startReport reqBody is empty")
                return
            }
            var conn: HttpURLConnection? = null
            try {
                val url = URL("https://h.trace.qq.com/kv")
                conn = url.openConnection() as HttpURLConnection
                // A failure while configuring or connecting is only logged; conn stays non-null,
                // so the write step below is still attempted and logs its own IOException if it
                // fails.
                try {
                    conn.requestMethod = "POST"
                    conn.setRequestProperty("Content-type", "application/x-www-form-urlencoded; charset=utf-8")
                    conn.doInput = true
                    conn.doOutput = true
                    conn.connectTimeout = 10 * 1000
                    conn.readTimeout = 10 * 1000
                    conn.useCaches = false
                    conn.instanceFollowRedirects = true
                    conn.connect()
                } catch (e: IOException) {
                    QMLog.e("AttaReporter", e.message)
                }
            } catch (e: IOException) {
                QMLog.e("AttaReporter", e.message)
            }
            if (null != conn) {
                var writer: BufferedWriter? = null
                try {
                    writer = BufferedWriter(OutputStreamWriter(conn.outputStream, "UTF-8"))
                    writer.write(reqBody)
                    writer.close()
                    // Reading responseCode waits for the server's reply; the code is only logged,
                    // at debug level when QMLog.isColorLevel() is true.
                    val res = conn.responseCode
                    if (QMLog.isColorLevel()) {
                        QMLog.d("AttaReporter", "ret code:$res")
                    }
                } catch (e: IOException) {
                    QMLog.e("AttaReporter", "[startReport], write error:$e")
                } finally {
                    // After a successful write the writer is already closed; this second close
                    // covers the path where write threw first.
                    try {
                        writer?.close()
                    } catch (e: IOException) {
                        QMLog.e("AttaReporter", "[startReport], close error$e")
                    }
                }
            }
        }

        /**
         * Builds key=value& pairs for one event: attaid and token from QQCustomizedProxy.attaInfo,
         * fixed platform 2 and app_type 1, the ids and timing passed in, the account from
         * MiniAppProxy, QUAUtil.getPlatformQUA() and the current millis as report_ts. Returns null
         * when ProxyManager has no QQCustomizedProxy.
         */
        @JvmStatic
        fun buildReportParam(appId: String?, reportAction: String?, reportParam: String?, consumeMs: String?): String? {
            val qqCustom = ProxyManager.get(QQCustomizedProxy::class.java)
                    ?: return null
            val adkInfo = qqCustom.attaInfo
            val params = StringBuilder()
            try {
                val attaReportParam: HashMap<String?, String?> = HashMap()
                attaReportParam["attaid"] = adkInfo.first
                attaReportParam["token"] = adkInfo.second
                attaReportParam["platform"] = "2"
                attaReportParam["app_type"] = "1"
                attaReportParam["appid"] = appId
                attaReportParam["action_id"] = reportAction
                attaReportParam["uid"] = ProxyManager.get(MiniAppProxy::class.java).account
                attaReportParam["qqversion"] = QUAUtil.getPlatformQUA()
                attaReportParam["consume_ms"] = consumeMs
                attaReportParam["report_ts"] = System.currentTimeMillis().toString()
                // Selected entries of reportParam are copied under new names, e.g.
                // "bsid=7&reqid=abc" adds bid=7 and request_id=abc; absent or empty ones are
                // skipped by putIfPresent.
                val adParams1 = parseReportParam(reportParam)
                putIfPresent(attaReportParam, adParams1, "bsid", "bid")
                putIfPresent(attaReportParam, adParams1, "seid", "scene_id")
                putIfPresent(attaReportParam, adParams1, "eid", "alg_id")
                putIfPresent(attaReportParam, adParams1, "reqid", "request_id")
                putIfPresent(attaReportParam, adParams1, "expo_source", "expo_source")
                putIfPresent(attaReportParam, adParams1, "expo_location", "expo_location")
                // Values are URL-encoded but keys are not, the order follows HashMap iteration,
                // and the string keeps a trailing "&". A null value makes URLEncoder.encode throw;
                // the catch logs it and the pairs appended before it are returned.
                for (key in attaReportParam.keys) {
                    val value = attaReportParam[key]
                    val encodeValue = URLEncoder.encode(value, "UTF-8")
                    params.append(key).append("=")
                            .append(encodeValue).append("&")
                }
            } catch (e: Throwable) {
                QMLog.e("AttaReporter", "[buildReportParam], error:$e")
            }
            return params.toString()
        }

        /**
         * Splits an &-separated query into a map. A pair is kept only when splitting it on "="
         * leaves exactly two parts after trailing empties are dropped, so "a=" and "a=b=c" are
         * skipped, "=b" is kept with an empty key, and "a=b=" is kept as a mapped to "b=". Later
         * duplicates overwrite earlier ones. Null or empty input gives an empty map, and a
         * Throwable returns whatever was parsed before it.
         */
        @JvmStatic
        fun parseReportParam(adParams: String?): HashMap<String, String> {
            val reportParams = HashMap<String, String>()
            if (TextUtils.isEmpty(adParams)) {
                return reportParams
            }
            try {
                val params = adParams!!.split("&").dropLastWhile { it.isEmpty() }
                if (params.isEmpty()) {
                    return reportParams
                }
                for (param in params) {
                    val keyAndValue = param.split("=").dropLastWhile { it.isEmpty() }
                    if (keyAndValue.size == 2) {
                        val index = param.indexOf("=")
                        val key = param.substring(0, index)
                        val value = param.substring(index + 1)
                        // A category_tag value is itself an encoded query: it is URL-decoded and
                        // parsed recursively and its pairs are merged flat, e.g.
                        // category_tag=x%3D2%26y%3D3 adds x=2 and y=3 rather than a category_tag
                        // key.
                        if ("category_tag" == key) {
                            val categoryTagParams = parseReportParam(URLDecoder.decode(value, "UTF-8"))
                            if (categoryTagParams.size > 0) {
                                reportParams.putAll(categoryTagParams)
                            }
                        } else {
                            reportParams[key] = value
                        }
                    }
                }
            } catch (e: Throwable) {
                QMLog.e("AttaReporter", "[parseReportParam], error:$e")
            }
            return reportParams
        }

        /**
         * Fills a new x8.a_2 from the arguments. String fields are set only when non-null, so
         * absent ones stay unset; every Int field is assigned through .a and marked with
         * setHasFlag(true), with scene and templetType fixed at 1 and withShareTicket stored as 1
         * or 0.
         */
        @JvmStatic
        fun buildAppMessage(
            appid: String?,
            title: String?,
            desc: String?,
            time: Int,
            businessType: Int,
            picUrl: String?,
            jumpUrl: String?,
            iconUrl: String?,
            verType: Int,
            versionId: String?,
            shareType: Int,
            withShareTicket: Boolean,
            webURL: String?,
            templateId: String?,
            templateData: String?,
            rcvOpenId: String?
        ): x8.a_2 {
            val msg = x8.a_2()
            if (appid != null) {
                msg.appid.set(appid)
            }
            if (title != null) {
                msg.title.set(title)
            }
            if (desc != null) {
                msg.desc.set(desc)
            }
            msg.time.a = time
            msg.time.setHasFlag(true)
            msg.scene.a = 1
            msg.scene.setHasFlag(true)
            msg.templetType.a = 1
            msg.templetType.setHasFlag(true)
            msg.businessType.a = businessType
            msg.businessType.setHasFlag(true)
            if (picUrl != null) {
                msg.picUrl.set(picUrl)
            }
            if (jumpUrl != null) {
                msg.jumpUrl.set(jumpUrl)
            }
            if (iconUrl != null) {
                msg.iconUrl.set(iconUrl)
            }
            msg.verType.a = verType
            msg.verType.setHasFlag(true)
            if (versionId != null) {
                msg.versionId.set(versionId)
            }
            msg.shareType.a = shareType
            msg.shareType.setHasFlag(true)
            msg.withShareTicket.a = if (withShareTicket) 1 else 0
            msg.withShareTicket.setHasFlag(true)
            if (webURL != null) {
                msg.webURL.set(webURL)
            }
            // The template sub-message is attached only when both templateId and templateData are
            // non-null; either one alone is dropped.
            if (templateId != null && templateData != null) {
                val templateInfo = x8.e()
                templateInfo.templateId.set(templateId)
                templateInfo.templateData.set(templateData)
                msg.template.set(templateInfo)
            }
            // rcvOpenId is recorded only for shareType 5; with any other shareType it is ignored
            // even when given.
            if (shareType == 5 && rcvOpenId != null) {
                msg.rcvOpenId.set(rcvOpenId)
            }
            return msg
        }

        /**
         * Queues a ReportTask on the network I/O pool only for a MiniAppInfo whose launch scene is
         * 3002; null info, a null launchParam or any other scene does nothing. The launch
         * parameters' reportData is preferred, with info.reportData used when it is empty.
         */
        @JvmStatic
        fun reportAction(actionId: String?, info: MiniAppInfo?, consumeMs: Long) {
            if (info != null) {
                val launchParam: LaunchParam? = info.launchParam
                if (launchParam != null && launchParam.scene == 3002) {
                    val launchReportData = launchParam.reportData
                    val reportData = if (TextUtils.isEmpty(launchReportData)) info.reportData else launchReportData
                    val appId = info.appId
                    val consume = consumeMs.toString()
                    ThreadManager.executeOnNetworkIOThreadPool(ReportTask(actionId, appId, reportData, consume))
                }
            }
        }

        /**
         * Copies adParams[adParamName] into attaReportParam under reportParamName. Nothing happens
         * when either name is empty or the value is missing or empty, so an existing entry is
         * never overwritten by a blank.
         */
        @JvmStatic
        fun putIfPresent(attaReportParam: HashMap<String?, String?>, adParams: HashMap<String, String>, adParamName: String, reportParamName: String) {
            if (!TextUtils.isEmpty(adParamName) && !TextUtils.isEmpty(reportParamName)) {
                val value = adParams[adParamName]
                if (TextUtils.isEmpty(value)) {
                    return
                }
                attaReportParam[reportParamName] = value
            }
        }

        /**
         * Builds one pipe-separated record for a download and sends it as a
         * cmd_dc_report_log_key_data command whose Bundle carries log_key and a one-element data
         * array. Returns early unless QUAUtil.isQQApp() is true, when info or its appId is null,
         * or when url is null or empty.
         */
        @JvmStatic
        fun reportDownloadRequest(iMiniAppInfo: MiniAppInfo?, url: String?, multiConnection: Long, reuseServerConn: Long, nDownloadType: Int) {
            if (!QUAUtil.isQQApp()) {
                return
            }
            if (iMiniAppInfo != null && iMiniAppInfo.appId != null && !url.isNullOrEmpty()) {
                val strMuitiConnect = (if (multiConnection != 0L) "1" else "0")
                val dlCount = nDownloadType.toString()
                val strUA = QUAUtil.getQUA()
                val proxy = ProxyManager.get(MiniAppProxy::class.java)
                val strPlatformId = proxy.platformId
                val strAppVersion = proxy.appVersion
                val loginType = QUAUtil.getLoginType()
                var strhost = ""
                // A malformed url is logged and the whole url is then used as the host field.
                try {
                    strhost = URL(url).host
                } catch (e: MalformedURLException) {
                    QMLog.e("MiniProgramLpReportDC05", "reportOneHttpOrDownloadRequest", e)
                    strhost = url
                }
                // shortUrl is everything before the first '?', or the whole url when there is
                // none; its digestHex value is reported next to it.
                var shortUrl = url
                if (url.indexOf('?') != -1) {
                    shortUrl = url.substring(0, url.indexOf('?'))
                }
                val shortUrlmd5 = CommonUtil2.digestHex(shortUrl)
                // Field order: appId, url, a multi-connection flag that is 1 when multiConnection
                // is non-zero, nDownloadType, reuseServerConn, the raw multiConnection, host,
                // shortUrl, its digest, the report type, the literal android and the current
                // millis.
                var reportStr = iMiniAppInfo.appId + "|" + url + "|" + strMuitiConnect + "|" + dlCount + "|" + reuseServerConn + "|" + multiConnection + "|" + strhost + "|" + shortUrl + "|" + shortUrlmd5 + "|" + iMiniAppInfo.getReportType() + "|android|" + System.currentTimeMillis()
                val logKey = if (QUAUtil.isQQApp()) "dc05116" else "dc05388"
                if (!QUAUtil.isQQApp()) {
                    reportStr += "|$strUA|$strPlatformId|$strAppVersion|$loginType"
                }
                val bundle = Bundle()
                bundle.putString("log_key", logKey)
                bundle.putStringArray("data", arrayOf(reportStr))
                AppBrandCmdProxy.g().sendCmd("cmd_dc_report_log_key_data", bundle, null)
            }
        }

        /**
         * Runs runnable inline when already on the main looper, otherwise posts it to a new
         * main-looper Handler, so it runs later, after this method returns. A null runnable throws
         * NullPointerException on either path.
         */
        @JvmStatic
        fun runOnMainThread(runnable: Runnable?) {
            if (Looper.getMainLooper() == Looper.myLooper()) {
                runnable!!.run()
            } else {
                val handler = Handler(Looper.getMainLooper())
                handler.post(runnable!!)
            }
        }

        @JvmStatic
        @Synchronized
        fun checkProcess(context: Context?, type: Int): Boolean {
            try {
                if (GlobalState.checkProcessEnabled) {
                    return ProcessChecker.check(context)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.error("ExceptionShanYanTask", "checkProcess Exception", e, "processName", type)
            }
            return true
        }

        /**
         * Marshals parcelable into a Parcel and writes the bytes to filePath, creating parent
         * directories and the file first; readParcelableFromFile reads this format back. A null
         * parcelable or empty path returns without writing; any Throwable is logged, and the
         * stream is closed and the Parcel recycled in every case.
         */
        @JvmStatic
        fun writeParcelableToFile(parcelable: qm_m_2.qm_c?, filePath: String?) {
            if (parcelable == null || TextUtils.isEmpty(filePath)) {
                return
            }
            var fos: FileOutputStream? = null
            var p: Parcel? = null
            try {
                p = Parcel.obtain()
                p.writeParcelable(parcelable, 0)
                val data = p.marshall()
                val dataFile = File(filePath)
                val dir = dataFile.parentFile
                if (!dir.exists() || !dir.isDirectory) {
                    dir.mkdirs()
                }
                if (!dataFile.exists() || !dataFile.isFile) {
                    dataFile.createNewFile()
                }
                // append = false truncates existing content, so a shorter payload leaves no stale
                // trailing bytes.
                fos = FileOutputStream(dataFile, false)
                fos.write(data)
                fos.flush()
            } catch (e: Throwable) {
                QMLog.e("ParcelableUtil", "writeParcelableToFile exception!", e)
            } finally {
                try {
                    fos?.close()
                } catch (e: Throwable) {
                    QMLog.e("ParcelableUtil", "writeParcelableToFile exception!", e)
                }
                p?.recycle()
            }
        }

        /**
         * Asks PackageManager about the package name from DeviceIdProvider.getPackageName(context)
         * rather than context.packageName, so the answer is for whatever package that returns.
         */
        @JvmStatic
        fun hasPermission(context: Context, permission: String): Boolean {
            val packageManager = context.packageManager
            val packageName = DeviceIdProvider.getInstance().getPackageName(context)
            val result = packageManager.checkPermission(permission, packageName)
            return result == PackageManager.PERMISSION_GRANTED
        }

        /**
         * Only logs, per permission, whether it is granted; it neither requests permissions nor
         * returns a result. An Exception from any check ends the loop and is logged.
         */
        @JvmStatic
        fun checkPermissions(context: Context, permissions: Array<String>) {
            try {
                for (permission in permissions) {
                    if (hasPermission(context, permission)) {
                        LogUtil.info("CheckPermissionShanYanTask", "getPermission success:", permission)
                    } else {
                        LogUtil.info("CheckPermissionShanYanTask", "getPermission lacks:", permission)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtil.error("ExceptionShanYanTask", "getPermission Exception_e:", e)
            }
        }

        /**
         * Cancelling the scope's Job also cancels its child coroutines; a scope with no Job throws
         * IllegalStateException rather than being ignored.
         */
        @JvmStatic
        fun cancelScope(context: CoroutineScope) {
            val job = context.coroutineContext[Job]
            if (job != null) {
                job.cancel(null)
            } else {
                throw IllegalStateException("Scope cannot be cancelled because it does not have a job: $context")
            }
        }

        /**
         * Reads in 8192-char chunks until read returns -1 and returns everything as one String.
         * The reader is left open for the caller to close, and IOException propagates.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun readAll(reader: BufferedReader): String {
            val sb = StringWriter()
            val buf = CharArray(8192)
            var nread: Int
            while (reader.read(buf).also { nread = it } >= 0) {
                sb.write(buf, 0, nread)
            }
            return sb.toString()
        }

        /**
         * Returns "" while GlobalState.localIpEnabled is off, when no non-loopback IPv4 address
         * exists, or when enumerating interfaces throws.
         */
        @JvmStatic
        fun getLocalIp(): String {
            try {
                var ip = ""
                if (GlobalState.localIpEnabled) {
                    val enumeration = Collections.list(NetworkInterface.getNetworkInterfaces())
                    var i = enumeration.iterator()
                    while (i.hasNext()) {
                        val addrs = Collections.list((i.next() as NetworkInterface).inetAddresses)
                        var j = addrs.iterator()
                        while (j.hasNext()) {
                            val addr = j.next() as InetAddress
                            // the last non-loopback IPv4 address wins
                            if (!addr.isLoopbackAddress && addr is Inet4Address) {
                                ip = addr.hostAddress
                            }
                        }
                    }
                }
                return ip
            } catch (e: Exception) {
            }
            return ""
        }

        /**
         * Reads the static PROXY_SERVICES field named by path through CommonUtil2.getStaticField;
         * a null or non-Map result gives a new empty HashMap, so callers get a map rather than
         * null. The cast does not check element types.
         */
        @JvmStatic
        fun getProxyServices(path: String?): Map<Any?, Any?> {
            return (CommonUtil2.getStaticField(path, "PROXY_SERVICES") as? Map<Any?, Any?>) ?: HashMap()
        }
    }

    /**
     * CookieJar hooks: this jar never supplies or keeps cookies, so each request made through it
     * goes out without any.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> = emptyList()
    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {}
    /**
     * Gson ObjectConstructor hook: each call yields a fresh empty LinkedTreeMap.
     */
    override fun construct(): Any = LinkedTreeMap<Any, Any>()
    /**
     * DiskCache hooks: lookups always miss, and put, delete and clear discard their input without
     * touching disk.
     */
    override fun get(k: Key): File? = null
    override fun put(key: Key, entry: DiskCache.Writer) {}
    override fun delete(key: Key) {}
    override fun clear() {}
    fun A() {}
    fun C() {}
    fun onComplete() {}
    fun H() {}
    fun K() {}
    fun L() {}
    fun M() {}
    fun N() {}
    fun P() {}
    fun d() {}
    fun e() {}
    fun j() {}
    fun p() {}
    fun s() {}
    fun u() {}
    fun v() {}
    fun y() {}

}
