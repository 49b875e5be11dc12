// 以下协程相关方法需要访问 kotlinx.coroutines 的内部 API
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package db

import android.content.Context
import android.text.TextUtils
import android.util.Log
import app.common.CommonUtil2
import deque.DequeFactory
import http.HttpCallback
import http.HttpRequest
import http.HttpResponse
import map.MapFactory
import token.TokenCallback
import com.tencent.qqmini.sdk.launcher.log.QMLog
import com.tencent.qqmini.sdk.launcher.model.BaseLibInfo
import com.tencent.qqmini.sdk.launcher.model.MiniAppInfo
import kotlinx.coroutines.COMPLETING_WAITING_CHILDREN
import kotlinx.coroutines.CompletedExceptionally
import kotlinx.coroutines.CompletedWithCancellation
import kotlinx.coroutines.Job
import kotlinx.coroutines.ThreadLocalEventLoop
import kotlinx.coroutines.internal.DispatchedContinuation
import kotlinx.coroutines.internal.NO_THREAD_ELEMENTS
import kotlinx.coroutines.internal.ScopeCoroutine
import kotlinx.coroutines.internal.restoreThreadContext
import kotlinx.coroutines.internal.updateThreadContext
import kotlinx.coroutines.unboxState
import kotlinx.coroutines.updateUndispatchedCompletion
import java.io.BufferedInputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.UnsupportedEncodingException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.TreeMap
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import org.json.JSONObject

/**
 * Logger2 gives the program a no-op HTTP response handler, a cache-file namer and a factory for
 * sorted maps; its companion holds stateless helpers for MD5 and SHA-1 hex, hex parsing, 3DES
 * decryption, flag-gated logging, corner distance, launch reporting and resuming coroutines.
 */
public class Logger2 : DequeFactory, HttpCallback, MapFactory {

    /* ---------------- HttpCallback -------------- */
    override fun onResponse(request: HttpRequest?, response: HttpResponse) {
    }

    /* ------------ 缓存文件名：URL 的 MD5 + 扩展名 ------------ */
    override fun cacheFileName(url: String): String {
        // The extension stays empty unless the URL ends in a short suffix after its last slash.
        var ext = ""
        val index = url.lastIndexOf('.')
        // The extension is kept only if the dot comes after the last '/' and index + 6 > length,
        // so at most five characters follow it: "a/b.png" (index 3, length 7) keeps "png", but
        // "a/b.jpeg1x" (index 3, length 10) keeps nothing.
        if (index != -1 && index > url.lastIndexOf('/') && index + 2 + 4 > url.length) {
            ext = url.substring(index + 1)
        }

        val md5 = try {
            // toByteArray encodes the URL as UTF-8, so the same URL always maps to the same name.
            val digest = MessageDigest.getInstance("MD5").digest(url.toByteArray())
            val sb = StringBuilder()
            // "%02x" pads each byte to two lowercase hex digits and prints negative bytes
            // unsigned, giving 32 characters in all.
            digest.forEach { sb.append("%02x".format(it)) }
            sb.toString()
        } catch (e: NoSuchAlgorithmException) {
            // A missing MD5 provider becomes an unchecked exception instead of a fallback name.
            throw IllegalStateException(e)
        }
        // A trailing dot leaves ext empty, so the result is then the bare 32-character hash with
        // no dot.
        return if (!TextUtils.isEmpty(ext)) md5 + "." + ext else md5
    }

    /* ------------ MapFactory：创建 TreeMap ------------ */
    override fun create(): Any = TreeMap<Any, Any>()

    /* ------------ 伴生对象：工具集合 + 常量 ------------ */
    companion object {
        @JvmField
        var ratio: Double = 0.0

        // These @JvmField vars are plain mutable statics for Java callers, so any code can
        // reassign the endpoint at runtime.
        @JvmField
        var thinAccountInitUrl: String = "https://sy.cl2m.cn/flash/thin/accountInit/v3"

        @JvmField
        var accountInitUrl: String = "https://sy.cl2m.cn/flash/accountInit/v4"

        @JvmStatic
        fun dpToPx(context: Context, value: Float): Int {
            val density = context.resources.displayMetrics.density
            // Adding 0.5f before toInt rounds to the nearest pixel for non-negative values: 3dp at
            // density 1.5 is 4.5, then 5.0, giving 5; negative values truncate toward zero
            // instead.
            return (value * density + 0.5f).toInt()
        }

        @JvmStatic
        fun md5Hex(str: ByteArray): String {
            // If hashing throws, the catch below only prints it, and the method returns whatever
            // was appended so far, normally an empty string.
            val md5Str = StringBuffer()
            try {
                val digest = MessageDigest.getInstance("MD5")
                digest.reset()
                digest.update(str)

                val byteArray = digest.digest()
                for (i in byteArray.indices) {
                    // 取字节的无符号值
                    val intHex = 0xFF and byteArray[i].toInt()
                    // Values 0..15 print as one hex digit, so a '0' is prepended: 0x0a becomes
                    // "0a" and the result stays 32 characters.
                    if (Integer.toHexString(intHex).length == 1) {
                        md5Str.append("0").append(Integer.toHexString(intHex))
                    } else {
                        md5Str.append(Integer.toHexString(intHex))
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return md5Str.toString()
        }

        @JvmStatic
        fun joinWithStars(vararg objArr: Any?): String {
            // Every argument, the last one too, is followed by "**" and a null prints as "null":
            // ("a", 1, null) gives "a**1**null**", and no arguments give "".
            val sb = StringBuilder()
            try {
                for (o in objArr) {
                    sb.append(o).append("**")
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return sb.toString()
        }

        @JvmStatic
        fun logVerbose(tag: String?, vararg str: Any?) {
            // Verbose output is gated by debugEnabled, while logDebug and logWarn check the
            // separate enabled flag; the joined string is built only when the flag is set.
            if (CommonUtil2.debugEnabled) {
                Log.v(tag, joinWithStars(*str))
            }

        }

        @JvmStatic
        fun logDebug(tag: String?, vararg str: Any?) {
            if (CommonUtil2.enabled) {
                Log.d(tag, joinWithStars(*str))
            }
        }

        @Throws(UnsupportedEncodingException::class)
        @JvmStatic
        fun toKeyBytes(key: String): ByteArray {
            // DESede takes a 24-byte key; shorter UTF-8 keys are right-padded with zero bytes and
            // longer ones are cut to their first 24 bytes, so "abc" yields 3 key bytes then 21
            // zeros.
            val keybytes = ByteArray(24)
            val temp = key.toByteArray(charset("UTF-8"))
            // When both lengths are exactly 24, the else branch copies all 24 bytes.
            if (keybytes.size > temp.size) {
                System.arraycopy(temp, 0, keybytes, 0, temp.size)
            } else {
                System.arraycopy(temp, 0, keybytes, 0, keybytes.size)
            }
            return keybytes
        }

        @JvmStatic
        fun logWarn(tag: String?, vararg str: Any?) {
            if (CommonUtil2.enabled) {
                Log.w(tag, joinWithStars(*str))
            }

        }

        @JvmStatic
        fun decryptDesEde(keyStr: String, cryptData: String): String? {
            try {
                val key = toKeyBytes(keyStr)
                val secretKey = SecretKeySpec(key, "DESede")
                // With no mode or padding given, the provider's default transformation for DESede
                // is used, so ciphertext must have been made with the same defaults.
                val cipher = Cipher.getInstance("DESede")
                cipher.init(Cipher.DECRYPT_MODE, secretKey)
                // String(bytes) decodes the plaintext with the platform default charset.
                return String(
                    cipher.doFinal(
                        hexStringToBytes(
                            cryptData.toByteArray(
                                charset(
                                    "UTF-8"
                                )
                            )
                        )
                    )
                )
            } catch (ex: NoSuchAlgorithmException) {
                ex.printStackTrace()
            } catch (ex: NoSuchPaddingException) {
                ex.printStackTrace()
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
            // All three catch blocks only print the error, so every failure, including odd-length
            // or non-hex input, ends up here.
            return null
        }

        // These two shared instances are built with the same first argument and differ only in
        // their names.
        @JvmField
        val UNDEFINED = TokenCallback(2, "UNDEFINED")

        @JvmField
        val REUSABLE_CLAIMED = TokenCallback(2, "REUSABLE_CLAIMED")

        @JvmStatic
        fun maxDistanceFromCorner(
            centerX: Float,
            centerY: Float,
            width: Float,
            height: Float
        ): Float {
            // Subtracting 0.0f is the offset from the left and top edges at zero.
            val topLeftCorner = centerX - 0.0f
            val topLeftCorner1 = centerY - 0.0f
            val top = Math.hypot(topLeftCorner.toDouble(), topLeftCorner1.toDouble()).toFloat()
            val topRightCorner = width - centerX
            val topRightCorner1 = centerY - 0.0f
            val topRight = Math.hypot(topRightCorner.toDouble(), topRightCorner1.toDouble()).toFloat()
            val bottomRightCorner = width - centerX
            val bottomRightCorner1 = height - centerY
            val bottomRight = Math.hypot(
                bottomRightCorner.toDouble(),
                bottomRightCorner1.toDouble()
            ).toFloat()
            val bottomLeftCorner = centerX - 0.0f
            val bottomLeftCorner1 = height - centerY
            val bottomLeft =
                Math.hypot(bottomLeftCorner.toDouble(), bottomLeftCorner1.toDouble()).toFloat()
            // The comparisons are strict, so ties fall through to later corners; at the exact
            // center all four are equal and bottomLeft is returned with the same value.
            if (top > topRight && top > bottomRight && top > bottomLeft) {
                return top
            }
            if (topRight > bottomRight && topRight > bottomLeft) {
                return topRight
            }
            return if (bottomRight > bottomLeft) {
                bottomRight
            } else bottomLeft
        }

        // sha1Hex indexes this lowercase table directly with each 4-bit nibble value from 0 to 15.
        @JvmField
        val HEX_DIGITS =
            charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

        @JvmStatic
        fun md5Short(input: String?, gotLong: Boolean): String {
            // TextUtils.isEmpty is true for null as well as "", so input is non-null past this
            // check and the !! below cannot throw for null.
            if (TextUtils.isEmpty(input)) {
                return ""
            }
            var ret = ""
            try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(input!!.toByteArray())
                val md5Code = md5.digest()
                val strBuf = StringBuffer("")
                for (i in md5Code.indices) {
                    var tmp = md5Code[i].toInt()
                    // Adding 256 maps a signed byte into 0..255, so -1 becomes 255 and prints as
                    // "ff".
                    if (tmp < 0) {
                        tmp += 256
                    }
                    if (tmp < 16) {
                        strBuf.append("0")
                    }
                    strBuf.append(Integer.toHexString(tmp))
                }
                ret = strBuf.toString()
                if (!gotLong) {
                    // With gotLong false, only the middle 16 hex characters, indices 8 to 23, are
                    // kept; otherwise all 32 are returned.
                    ret = ret.substring(8, 24)
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return ret
        }

        @JvmStatic
        fun md5FullHex(input: ByteArray?): String {
            // Only null returns "" here; an empty array is still hashed and gives a full
            // 32-character result.
            if (input == null) {
                return ""
            }
            var ret = ""
            try {
                val md5 = MessageDigest.getInstance("MD5")
                md5.update(input)
                val md5Code = md5.digest()
                val strBuf = StringBuffer("")
                for (i in md5Code.indices) {
                    var tmp = md5Code[i].toInt()
                    if (tmp < 0) {
                        tmp += 256
                    }
                    if (tmp < 16) {
                        strBuf.append("0")
                    }
                    strBuf.append(Integer.toHexString(tmp))
                }
                ret = strBuf.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
            return ret
        }

        @JvmStatic
        fun hexStringToBytes(hexString: ByteArray): ByteArray {
            // Each output byte needs two hex characters, so an odd length is rejected at once.
            if (hexString.size % 2 != 0) throw IllegalArgumentException("length must be even number")
            val ret = ByteArray(hexString.size / 2)
            var i = 0
            while (i < hexString.size) {
                // The two bytes are decoded as a string and read in base 16, which accepts upper-
                // or lowercase digits; any non-hex pair throws NumberFormatException.
                val str = String(hexString, i, 2)
                // parseInt gives 0..255 and toByte wraps values above 127, so "0aff" gives the
                // bytes 10 and -1.
                ret[i / 2] = Integer.parseInt(str, 16).toByte()
                i += 2
            }
            return ret
        }

        // Wraps Kotlin's lazy in its default synchronized mode, so Java callers can build a Lazy
        // from a lambda.
        @JvmStatic
        fun <T> createLazy(initializer: () -> T): Lazy<T> = lazy(initializer)

        @JvmStatic
        fun wnsGameBaseLibInfo(): BaseLibInfo? {
            // The config value for this section and key is used when present; otherwise the
            // built-in JSON default is used.
            var baseLibJson = CommonUtil2.getConfigOrDefault("qqtriton", "MiniGameBaseLib",
                    "{\"key1\":\"https://d3g.qq.com/sngapp/app/update/20200323171054_1567/lib_1.13.0.00014.zip\",\"key2\":\"\",\"key3\":\"1.4.8\",\"key4\": {\"file_length\": 5591276},\"key5\":2}");
            QMLog.i("minigame", "MiniEng getWnsGameBaseLibInfo $baseLibJson");

            // An empty config value gives null, and malformed JSON is logged and also gives null
            // instead of throwing.
            return if (!TextUtils.isEmpty(baseLibJson)) {
                try {
                    BaseLibInfo.fromJSON(JSONObject(baseLibJson))
                } catch (e: Exception) {
                    QMLog.e("minigame", "MiniEng getWnsGameBaseLibInfo failed", e)
                    null
                }
            } else null
        }

        @JvmStatic
        @Throws(IOException::class, NoSuchAlgorithmException::class)
        fun sha1Hex(filePath: String): String {
            // 1) 计算 SHA-1
            var inputStream: InputStream? = null
            val md = try {
                inputStream = BufferedInputStream(FileInputStream(filePath))
                val bytes = ByteArray(4 * 1024)
                val digest = MessageDigest.getInstance("SHA1")
                while (true) {
                    val read = inputStream.read(bytes)
                    // read returns -1 at end of stream; the loop also stops on a zero-length read.
                    if (read <= 0) break
                    digest.update(bytes, 0, read)
                }
                digest
            } finally {
                try {
                    inputStream?.close()
                } catch (e: IOException) {
                    // 关闭失败时忽略
                }
            }
            val sha1 = md.digest()
            // 2) 转十六进制
            val sb = StringBuilder(sha1.size * 2)
            for (b in sha1) {
                // The high nibble is masked before the unsigned shift, so sign extension cannot
                // produce an index outside 0..15: byte 0xA7 gives h = 10 ('a') and l = 7, printed
                // as "a7".
                val h = (b.toInt() and 0xF0) ushr 4
                val l = (b.toInt() and 0x0F)
                sb.append(HEX_DIGITS[h]).append(HEX_DIGITS[l])
            }
            return sb.toString()
        }

        @JvmStatic
        fun postLaunch(
            type: Int,
            subType: Int,
            launchCost: Long,
            timeCost: Long,
            info: MiniAppInfo?,
            page: String?,
            from: String?,
            fromType: String?,
            isUpgrade: String?,
            targetChannel: String?,
            targetAppId: String?,
            isLoadAsset: String?,
            isLoadCertainAsset: String?,
            isFinishLoadAsset: String?,
            isUpdate: String?,
        ) {
            if (type == 1) {
                val appId = MiniProgramReportHelper.getAppId(info)
                if (!TextUtils.isEmpty(appId)) {
                    // The launch id is the current time in milliseconds as a decimal string,
                    // stored under the app id.
                    val launchId = System.currentTimeMillis().toString()
                    MiniProgramReportHelper.launchIds.put(appId, launchId)
                    QMLog.i(
                        "MiniProgramReportHelper",
                        "[mini] assignAppLaunchId [appId= $appId] [launchId=$launchId]"
                    )
                }
                // currentApp is set for every type-1 call, even when no app id could be read and
                // no launch id was assigned.
                MiniProgramReportHelper.currentApp = info
            }
            // The report is only posted to the shared handler, so the task runs later on that
            // handler's thread, not inside this call.
            AppRuntime.instance.handler.post(
                MiniLaunchTask(
                    type,
                    subType,
                    timeCost,
                    launchCost,
                    info,
                    from,
                    targetAppId,
                    isLoadAsset,
                    page,
                    fromType,
                    isUpgrade,
                    targetChannel,
                    isLoadCertainAsset,
                    isFinishLoadAsset,
                    isUpdate
                )
            )
        }

        @JvmStatic
        public fun <T> Continuation<T>.resumeCancellableWith(
            result: Result<T>,
            onCancellation: ((cause: Throwable) -> Unit)?
        ) {
            if (this is DispatchedContinuation) {
                // A success is wrapped with onCancellation so the handler can still see the value
                // if the job turns out cancelled; a failure becomes CompletedExceptionally.
                val state: Any? = result.fold(
                    onSuccess = { if (onCancellation != null) CompletedWithCancellation(it, onCancellation) else it },
                    onFailure = { CompletedExceptionally(it) }
                )
                val delegate = continuation
                if (dispatcher.isDispatchNeeded(context)) {
                    // _state and resumeMode must be set before dispatch, because the dispatched
                    // run reads them to resume the continuation.
                    _state = state
                    // 可取消的恢复模式
                    resumeMode = 1
                    dispatcher.dispatch(context, this)
                } else {
                    val eventLoop = ThreadLocalEventLoop.eventLoop
                    // When an unconfined loop is already running on this thread, the resume is
                    // queued on it instead of run nested, which keeps chains of resumes from
                    // growing the stack.
                    if (eventLoop.isUnconfinedLoopActive) {
                        _state = state
                        resumeMode = 1
                        eventLoop.dispatchUnconfined(this)
                    } else {
                        // Marking the loop as in use for unconfined work sends nested resumes on
                        // this thread into the queuing branch above until the matching decrement.
                        eventLoop.incrementUseCount(true)
                        try {
                            var cancelled = false
                            val job = context[Job]
                            // An inactive job means the coroutine was cancelled, so the stored
                            // result is handed to the cancellation handling and the continuation
                            // resumes with the cancellation exception instead of the value.
                            if (job != null && !job.isActive) {
                                val cause = job.getCancellationException()
                                cancelCompletedResult(state, cause)
                                resumeWith(Result.failure(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val delegateContext = delegate.context
                                // The delegate's thread-context elements are installed for the
                                // duration of the resume; updateUndispatchedCompletion may take
                                // over restoring them later.
                                val oldValue = updateThreadContext(delegateContext, countOrElement)
                                val undispatchedCompletion = if (oldValue !== NO_THREAD_ELEMENTS) {
                                    delegate.updateUndispatchedCompletion(delegateContext, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    delegate.resumeWith(result)
                                } finally {
                                    // The old context is restored here unless an undispatched
                                    // completion has taken over that job and does not ask for it
                                    // to be cleared.
                                    if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                                        restoreThreadContext(delegateContext, oldValue)
                                    }
                                }
                            }
                            // 执行完队列中的非受限任务
                            while (eventLoop.processUnconfinedEvent()) {
                            }
                        } catch (e: Throwable) {
                            // Any throwable from the inline resume or the queue drain goes to
                            // handleFatalException rather than to this caller.
                            handleFatalException(e, null)
                        } finally {
                            // Always balances the earlier increment, even when resuming threw.
                            eventLoop.decrementUseCount(true)
                        }
                    }
                }
            } else {
                // Continuations that are not dispatched resume straight away, and onCancellation
                // is not used.
                resumeWith(result)
            }
        }

        @JvmStatic
        fun <T> startUndispatchedOrReturn(
            coroutine: ScopeCoroutine<T>,
            receiver: ScopeCoroutine<T>,
            block: suspend ScopeCoroutine<T>.() -> T
        ): Any? {
            val result: Any? = try {
                block.startCoroutineUninterceptedOrReturn(receiver, coroutine)
            } catch (e: Throwable) {
                // An exception thrown by the block is turned into an exceptional result so it goes
                // through the same completion path.
                CompletedExceptionally(e)
            }
            if (result === COROUTINE_SUSPENDED) return COROUTINE_SUSPENDED
            val state = coroutine.makeCompletingOnce(result)
            // If children are still running, completion waits for them and the caller sees a
            // suspension.
            if (state === COMPLETING_WAITING_CHILDREN) return COROUTINE_SUSPENDED
            // A failed completion rethrows its cause directly; otherwise the unboxed final value
            // is returned.
            if (state is CompletedExceptionally) throw state.cause
            return state.unboxState()
        }

        @JvmStatic
        fun throwIfFatal(throwable: Throwable) {
            if (throwable is VirtualMachineError) {
                throw throwable
            }
            if (throwable is ThreadDeath) {
                throw throwable
            }
            if (throwable is LinkageError) {
                throw throwable
            }
        }
    }
}
