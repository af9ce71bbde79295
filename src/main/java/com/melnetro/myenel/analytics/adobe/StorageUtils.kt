/*
 * Turns ServiceSession fields into analytics strings, using "n.a." whenever a value is missing.
 * Plain top-level wrappers expose the same lookups under separate JVM names.
 */
package com.melnetro.myenel.analytics.adobe

import app.biometric2.ServiceSession

fun ServiceSession.resolveUniqueId(): String {
    return userToken?.`realmGet$enelid`() ?: "n.a."
}

fun ServiceSession.resolveUserCategory(): String {
    return when {
        // If both IDs are present, the personal ID wins, so the result is "individual".
        !profileAccount?.`realmGet$personalId`().isNullOrBlank() -> "individual"
        !profileAccount?.`realmGet$businessId`().isNullOrBlank() -> "legal entity"
        else -> "n.a."
    }
}

fun ServiceSession.resolveUserStatus(): String {
    // A null token or token field makes isNullOrBlank true, so the result is "n.a."; only a
    // non-blank access token yields "logged".
    return when (userToken?.`realmGet$access_token`().isNullOrBlank()) {
        false -> "logged"
        else -> "n.a."
    }
}

fun ServiceSession.resolveUserUpn(): String {
    return upn ?: "n.a."
}

// The plain forms the page factory calls.
@JvmName("uniqueIdOf") fun resolveUniqueId(storage: ServiceSession) = storage.resolveUniqueId()
/**
 * Each wrapper needs its JvmName. An extension compiles to a static method that takes the receiver
 * as its first parameter, so without a new name the wrapper would clash with the extension of the
 * same name.
 */
@JvmName("userCategoryOf") fun resolveUserCategory(storage: ServiceSession) = storage.resolveUserCategory()
@JvmName("userStatusOf") fun resolveUserStatus(storage: ServiceSession) = storage.resolveUserStatus()
@JvmName("userUpnOf") fun resolveUserUpn(storage: ServiceSession) = storage.resolveUserUpn()
