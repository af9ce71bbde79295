/*
 * Base64 helpers for building and unpacking HTTP Basic credentials with Android's codec.
 */
package com.melnetro.myenel.common.utils

import android.util.Base64

object BasicAuth {

    @JvmStatic
    fun basicAuthHeader(user: String, password: String): String {
        // NO_WRAP keeps the header value free of line breaks. DEFAULT, as used below, adds them.
        return Base64.encodeToString("$user:$password".toByteArray(), Base64.NO_WRAP)
    }

    fun encodeBase64(input: String): String {
        return Base64.encodeToString(input.toByteArray(), Base64.DEFAULT)
    }

    @JvmStatic
    fun decodeBase64(input: String): String {
        return Base64.decode(input, Base64.DEFAULT).toString(Charsets.UTF_8)
    }

    fun splitCredentials(data: String): Pair<String, String> {
        // For example, "a:b:c" returns (a, b), so a password containing a colon is cut short.
        val parts = data.split(":").dropLastWhile { it.isEmpty() }
        val userPass = parts.toTypedArray()

        if (userPass.size < 2) return Pair("", "")
        return Pair(userPass[0], userPass[1])
    }
}
