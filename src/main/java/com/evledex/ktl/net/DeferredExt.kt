/*
 * Awaits a deferred ResponseTO and gives back its data only on success with non-null data; the JVM
 * class is named HttpApiKt.
 */
@file:JvmName("HttpApiKt")

package com.evledex.ktl.net

import com.evledex.tos.ResponseTO
import kotlinx.coroutines.Deferred

suspend fun <T> Deferred<ResponseTO<T>?>.getData() : T?{
    // A null response, a false success(), or null data all give null; an exception from await() is
    // rethrown by getData rather than turned into null.
    await()?.let {
        return if(it.success() && it.data!=null){
            it.data
        }else{
            null
        }
    }
    return null
}
