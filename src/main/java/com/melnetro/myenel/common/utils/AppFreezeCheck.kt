/*
 * Fetches a JSON freeze notice over OkHttp without blocking the caller and, if it parses into a
 * FreezeStatus, passes it to showFreezeDialog. A network error, a non-2xx status, a missing body
 * or a parse error each falls back to checkForNewVersion instead. Both callbacks run on OkHttp's
 * worker thread, not the main thread.
 */
package com.melnetro.myenel.common.utils

import com.google.gson.GsonBuilder
import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import util.log.logException
import util.log.logInfoWithTag

fun checkAppFreeze(
    checkForNewVersion: () -> Unit,
    showFreezeDialog: (status: FreezeStatus) -> Unit
) {
    OkHttpClient().newCall(
        Request.Builder()
            .url(System.getProperty("myppc.freeze.url", "https://www.app-notices.example/wp-content/uploads/informare-android.json"))
            .get()
            .build()
    ).enqueue(object : Callback {
        override fun onFailure(call: Call, e: IOException) {
            logException(e, "onFailure ")
            checkForNewVersion()
        }

        override fun onResponse(call: Call, response: Response) {
            if (!response.isSuccessful) {
                checkForNewVersion()
                return
            }
            try {
                // The body is nullable, and a null body is treated like a failed request.
                val body = response.body?.string() ?: run {
                    checkForNewVersion()
                    return
                }
                logInfoWithTag("checkFreezeApp", "body: $body")
                runCatching {
                    // Lenient Gson also accepts loosely formed JSON. A parse exception goes to
                    // onFailure here, not to the outer catch.
                    GsonBuilder().setLenient().create().fromJson(body, FreezeStatus::class.java)
                }.onFailure {
                    logInfoWithTag("checkFreezeApp", "parseJson onFailure")
                    checkForNewVersion()
                }.onSuccess {
                    showFreezeDialog(it)
                }
            } catch (e: Exception) {
                logException(e, "parse error ")
                checkForNewVersion()
            }
        }
    })
}
