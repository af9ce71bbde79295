/*
 * Builds AdobeEvent instances for fixed user actions. Each one mixes constant page labels with
 * three session-derived values: uniqueID, userUPN and userCategory. These come from the
 * ServiceSession extensions, which fall back to "n.a.". userStatus is the constant "logged" in
 * every event here, not the result of resolveUserStatus.
 */
package com.melnetro.myenel.analytics.adobe

import app.biometric2.ServiceSession

object AdobeEventFactory {


    /**
     * Login is the only event whose server is "public area"; the others use "app".
     */
    fun loginEvent(
        storage: ServiceSession,
    ) = AdobeEvent(
        name = "loginOK",
        eventParams = mapOf(
            "eventSource" to "login",
            "server" to "public area",
            "level1" to "login",
            "level2" to " ",
            "userStatus" to "logged",
            "uniqueID" to storage.resolveUniqueId(),
            "userUPN" to storage.resolveUserUpn(),
            "userType" to "n.a.",
            "userCategory" to storage.resolveUserCategory(),
        ),
    )

    fun startDispositiveEvent(
        storage: ServiceSession
    )=AdobeEvent(
        name = "startDispositive",
        eventParams = mapOf(
            "eventSource" to "my account",
            "server" to "app",
            "level1" to "my account",
            "userStatus" to "logged",
            "uniqueID" to storage.resolveUniqueId(),
            "userUPN" to  storage.resolveUserUpn(),
            "userType" to "n.a.",
            "userCategory" to  storage.resolveUserCategory(),
        ),
    )
    fun changePasswordEvent(
        storage: ServiceSession
    )=AdobeEvent(
        name = "changePassword",
        eventParams = mapOf(
            "eventSource" to "my account:change password",
            "server" to "app",
            "level1" to "my account",
            "userStatus" to "logged",
            "uniqueID" to storage.resolveUniqueId(),
            "userUPN" to  storage.resolveUserUpn(),
            "userType" to "n.a.",
            "userCategory" to  storage.resolveUserCategory(),
        ),
    )
    fun tapPaymentEvent(
        storage: ServiceSession
    )=AdobeEvent(
        name = "tapPayment",
        eventParams = mapOf(
            "eventSource" to "invoices and payments",
            "server" to "app",
            "level1" to "invoices and payments",
            "level2" to " ",
            "userStatus" to "logged",
            "uniqueID" to storage.resolveUniqueId(),
            "userUPN" to  storage.resolveUserUpn(),
            "userType" to "n.a.",
            "userCategory" to  storage.resolveUserCategory(),
        ),
    )

    fun deleteAccountEvent(
        storage: ServiceSession
    )=AdobeEvent(
        name = "deleteMyAccountOk",
        eventParams = mapOf(
            "eventSource" to "my account:delete my account",
            "server" to "app",
            "level1" to "my account",
            "userStatus" to "logged",
            "uniqueID" to storage.resolveUniqueId(),
            "userUPN" to  storage.resolveUserUpn(),
            "userType" to "n.a.",
            "userCategory" to  storage.resolveUserCategory(),
        ),
    )
}
