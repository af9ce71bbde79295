/*
 * Each method builds one analytics screen record by returning a new AdobeScreen. The record pairs
 * a page name with an ordered map of string properties, and mapOf keeps the insertion order of
 * those keys. Screens shown after sign-in pull user status, unique id, UPN and category from the
 * given ServiceSession through the resolve helpers. Those helpers run again on every call, so each
 * record reflects the session as it is when the method is invoked. Public-area screens take no
 * session and use fixed placeholders instead. The object holds no state of its own, so the methods
 * can be called in any order and as often as needed.
 */
package com.melnetro.myenel.analytics.adobe

import app.biometric2.ServiceSession

/** Builds the Adobe Analytics page data sent for each screen. */
object AdobePageFactory {
    /**
     * Invoice list screen, made of 13 properties. Four of them (userStatus, uniqueID, userUPN,
     * userCategory) come from the session, one resolve call each. The rest are literals. In every
     * method of this object, pageName is passed the same string as the "pagename" property, so a
     * rename has to change both.
     */
    fun createInvoiceListPage(storage: ServiceSession): AdobeScreen {
        // level3 holds a single space rather than an empty string. Other screens use the same
        // single-space placeholder for unused levels and for an absent userUPN.
        return AdobeScreen(
            pageName = "invoices and payments:invoice list",
            properties = mapOf(
                "pagename" to "invoices and payments:invoice list",
                "pagetype" to "invoices page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "invoice list",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Invoices and payments index screen. Unlike the invoice list, userStatus is the literal
     * "logged" rather than a session lookup. Only three resolve helpers run here: uniqueID,
     * userUPN and userCategory.
     */
    fun createInvoicesPage(storage: ServiceSession): AdobeScreen {
        // Both level2 and level3 hold the single-space placeholder because this screen is the top
        // of its section, with level1 alone naming it.
        return AdobeScreen(
            pageName = "invoices and payments",
            properties = mapOf(
                "pagename" to "invoices and payments",
                "pagetype" to "index page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to " ",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Login screen, built without a session, so nothing here depends on who is signed in. It
     * carries 9 properties. uniqueID, level3, userType and userCategory are absent rather than set
     * to "n.a.", so a consumer looking them up gets no entry for this screen.
     */
    fun createLoginPage(): AdobeScreen {
        // server is "public area" here, while the session-based screens report "app". That value
        // separates pre-login traffic from in-app traffic.
        return AdobeScreen(
            pageName = "login",
            properties = mapOf(
                "pagename" to "login",
                "pagetype" to "login page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "level1" to "login",
                "level2" to " "
            )
        )
    }

    /**
     * Failed-login screen. The reason is optional: only null is replaced by "n.a.", so
     * createLoginKoPage(null) reports koReason "n.a.", and any non-null string, including an empty
     * one, is sent unchanged.
     */
    fun createLoginKoPage(koReason: String?): AdobeScreen {
        // This map has no "pagetype" key, unlike createLoginPage, but it keeps language and
        // country. pagename is "login:ko" while level1 stays "login", so the failure is reported
        // as a page inside the login section.
        return AdobeScreen(
            pageName = "login:ko",
            properties = mapOf(
                "pagename" to "login:ko",
                "koReason" to (koReason ?: "n.a."),
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "level1" to "login",
                "level2" to " "
            )
        )
    }

    /**
     * Invoice notifications screen. It has the same 13 keys and the same four session lookups as
     * createInvoiceListPage; only pagename and level2 differ ("notifications").
     */
    fun createInvoiceNotificationsPage(storage: ServiceSession): AdobeScreen {
        // userType is the literal "n.a." even though the session is available. Only userCategory
        // is resolved from storage.
        return AdobeScreen(
            pageName = "invoices and payments:notifications",
            properties = mapOf(
                "pagename" to "invoices and payments:notifications",
                "pagetype" to "invoices page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "notifications",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * First step of the online payment flow. Besides the usual keys, it adds "dispositiveName" and
     * "stepName", 15 keys in total. Screens of one flow share the same dispositiveName, here
     * "online payment", so the steps can be grouped. userStatus is the literal "logged", not
     * resolved.
     */
    fun createOnlinePaymentLandingPage(storage: ServiceSession): AdobeScreen {
        // The last segment of pagename, "landing page", is repeated both as level3 and as
        // stepName.
        return AdobeScreen(
            pageName = "invoices and payments:online payment:landing page",
            properties = mapOf(
                "pagename" to "invoices and payments:online payment:landing page",
                "pagetype" to "index page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "online payment",
                "level3" to "landing page",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "online payment",
                "stepName" to "landing page"
            )
        )
    }

    /**
     * Payment list screen, with the same key set and session lookups as the invoice list. level2
     * is "payment list" and level3 is a single space.
     */
    fun createPaymentListPage(storage: ServiceSession): AdobeScreen {
        // The four resolve helpers are evaluated in map order (status, id, UPN, category) while
        // the map literal is built, before AdobeScreen is constructed.
        return AdobeScreen(
            pageName = "invoices and payments:payment list",
            properties = mapOf(
                "pagename" to "invoices and payments:payment list",
                "pagetype" to "invoices page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "payment list",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Place-of-consumption screen under the "my account" section. pagetype is "my account page",
     * which every my-account non-outcome screen here also uses.
     */
    fun createPlaceOfConsumptionPage(storage: ServiceSession): AdobeScreen {
        // level1 is "my account" and level2 "place of consumption", matching the two
        // colon-separated segments of pagename.
        return AdobeScreen(
            pageName = "my account:place of consumption",
            properties = mapOf(
                "pagename" to "my account:place of consumption",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "place of consumption",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Failed-registration screen. Nothing comes from a session, since the user has no account yet;
     * userType and userCategory are supplied by the caller instead. A null koReason becomes
     * "n.a.", and any other value is sent as given.
     */
    fun createRegistrationKoPage(koReason: String?, userType: String, userCategory: String): AdobeScreen {
        // This map has no language, country or pagetype keys. level2 is the literal "ko",
        // mirroring the second segment of pagename.
        return AdobeScreen(
            pageName = "registration:ko",
            properties = mapOf(
                "pagename" to "registration:ko",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to "n.a.",
                "uniqueID" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "uniqueID" to "n.a.",
                "level1" to "registration",
                "level2" to "ko",
                "userType" to userType,
                "userCategory" to userCategory
            )
        )
    }

    /**
     * Account-creation form, the first registration screen. It takes no arguments, so userType and
     * userCategory are fixed at "n.a." here, while the later registration steps receive them from
     * the caller.
     */
    fun createCreateAccountPage(): AdobeScreen {
        // uniqueID is "n.a." and userUPN a single space, because no identified user exists at this
        // point.
        return AdobeScreen(
            pageName = "registration:create account",
            properties = mapOf(
                "pagename" to "registration:create account",
                "pagetype" to "registration form",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "userUPN" to " ",
                "uniqueID" to "n.a.",
                "server" to "public area",
                "level1" to "registration",
                "level2" to "create account",
                "userType" to "n.a.",
                "userCategory" to "n.a."
            )
        )
    }

    /**
     * Phone-validation step of registration. Its properties are the same as
     * createCreateAccountPage except level2 and the caller-supplied userType and userCategory,
     * which are copied into the map unchanged.
     */
    fun createPhoneValidationPage(userType: String, userCategory: String): AdobeScreen {
        // pagetype stays "registration form", shared with the other registration steps, so those
        // steps can be grouped by type while level2 separates them.
        return AdobeScreen(
            pageName = "registration:phone validation",
            properties = mapOf(
                "pagename" to "registration:phone validation",
                "pagetype" to "registration form",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "userUPN" to " ",
                "uniqueID" to "n.a.",
                "server" to "public area",
                "level1" to "registration",
                "level2" to "phone validation",
                "userType" to userType,
                "userCategory" to userCategory
            )
        )
    }

    /**
     * Registration screen for the "pre-mail ok" step, built like createPhoneValidationPage with a
     * different pagename and level2. userType and userCategory are passed through exactly as
     * received.
     */
    fun createPreMailOkPage(userType: String, userCategory: String): AdobeScreen {
        // server is "public area" for the whole registration flow, because these screens are
        // reached without a session.
        return AdobeScreen(
            pageName = "registration:pre-mail ok",
            properties = mapOf(
                "pagename" to "registration:pre-mail ok",
                "pagetype" to "registration form",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "userUPN" to " ",
                "uniqueID" to "n.a.",
                "server" to "public area",
                "level1" to "registration",
                "level2" to "pre-mail ok",
                "userType" to userType,
                "userCategory" to userCategory
            )
        )
    }

    /**
     * Failed password-reset screen. A null reason becomes "n.a.", and any non-null reason is sent
     * as given. The map has 8 keys, with no pagetype, language or country.
     */
    fun createResetPasswordKoPage(koReason: String?): AdobeScreen {
        // level2 is the literal "ko", matching the ":ko" suffix of pagename. Nothing here reads a
        // session.
        return AdobeScreen(
            pageName = "reset password:ko",
            properties = mapOf(
                "pagename" to "reset password:ko",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to "n.a.",
                "uniqueID" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "level1" to "reset password",
                "level2" to "ko"
            )
        )
    }

    /**
     * Successful password-reset screen. It has the same keys as the failed variant minus koReason,
     * so it carries 7 properties.
     */
    fun createResetPasswordOkPage(): AdobeScreen {
        // level2 "ok" mirrors the pagename suffix. userStatus and uniqueID are both "n.a.".
        return AdobeScreen(
            pageName = "reset password:ok",
            properties = mapOf(
                "pagename" to "reset password:ok",
                "userStatus" to "n.a.",
                "uniqueID" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "level1" to "reset password",
                "level2" to "ok"
            )
        )
    }

    /**
     * First password-reset step, where the user enters an email or phone. Unlike the ok/ko
     * outcomes, it includes pagetype, language and country, for 10 keys.
     */
    fun createResetPasswordInsertContactPage(): AdobeScreen {
        // pagetype "reset password page" is shared with createResetPasswordCodePage, and level2
        // tells the two steps apart.
        return AdobeScreen(
            pageName = "reset password:insert email or phone",
            properties = mapOf(
                "pagename" to "reset password:insert email or phone",
                "pagetype" to "reset password page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "uniqueID" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "level1" to "reset password",
                "level2" to "insert email or phone"
            )
        )
    }

    /**
     * Password-reset code-validation step. It is the same as createResetPasswordInsertContactPage
     * except pagename and level2 ("code validation").
     */
    fun createResetPasswordCodePage(): AdobeScreen {
        // No session is taken, so uniqueID stays "n.a." even though the user has already
        // identified themselves by contact.
        return AdobeScreen(
            pageName = "reset password:code validation",
            properties = mapOf(
                "pagename" to "reset password:code validation",
                "pagetype" to "reset password page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "n.a.",
                "uniqueID" to "n.a.",
                "userUPN" to " ",
                "server" to "public area",
                "level1" to "reset password",
                "level2" to "code validation"
            )
        )
    }

    /**
     * Notification-settings screen in the my-account section. It has 13 keys, four of them
     * resolved from the session.
     */
    fun createSetUpNotificationsPage(storage: ServiceSession): AdobeScreen {
        // The userCategory lookup comes last in the map and is evaluated after the other three
        // lookups.
        return AdobeScreen(
            pageName = "my account:set up notifications",
            properties = mapOf(
                "pagename" to "my account:set up notifications",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "set up notifications",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * My-account landing screen. Both level2 and level3 are single-space placeholders because it
     * is the section root.
     */
    fun createMyAccountPage(storage: ServiceSession): AdobeScreen {
        // userStatus here comes from resolveUserStatus, whereas createIndexPage and
        // createInvoicesPage hard-code "logged" for the same key.
        return AdobeScreen(
            pageName = "my account",
            properties = mapOf(
                "pagename" to "my account",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to " ",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * First step of the change-email flow, tagged with dispositiveName "change email" and stepName
     * "insert email". The negative and positive outcome screens of the same flow reuse that
     * dispositiveName.
     */
    fun createChangeEmailInsertDataPage(storage: ServiceSession): AdobeScreen {
        // level3 is "insert email" while the pagename segment reads "insert data". Level3 and
        // stepName are read from the literals below, not derived from pagename.
        return AdobeScreen(
            pageName = "my account:change email:insert data",
            properties = mapOf(
                "pagename" to "my account:change email:insert data",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change email",
                "level3" to "insert email",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change email",
                "stepName" to "insert email"
            )
        )
    }

    /**
     * Change-email failure screen. Its parameter order is (storage, koReason), while
     * createOnlinePaymentNegativePage takes (koReason, storage). A null reason is reported as
     * "n.a.".
     */
    fun createChangeEmailNegativePage(storage: ServiceSession, koReason: String?): AdobeScreen {
        // Outcome screens drop pagetype, language and country. That leaves 15 keys here, including
        // koReason, dispositiveName and stepName.
        return AdobeScreen(
            pageName = "my account:change email:negative outcome",
            properties = mapOf(
                "pagename" to "my account:change email:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change email",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change email",
                "stepName" to "negative outcome"
            )
        )
    }

    /**
     * Change-email success screen. It has the same keys as the negative outcome except koReason,
     * so it carries 14 properties.
     */
    fun createChangeEmailPositivePage(storage: ServiceSession): AdobeScreen {
        // stepName "positive outcome" equals level3, which lets the outcome be read from either
        // key.
        return AdobeScreen(
            pageName = "my account:change email:positive outcome",
            properties = mapOf(
                "pagename" to "my account:change email:positive outcome",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change email",
                "level3" to "positive outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change email",
                "stepName" to "positive outcome"
            )
        )
    }

    /**
     * First step of the change-name flow. level3 is "insert name" while stepName is "insert data",
     * so the two keys are not interchangeable for this flow.
     */
    fun createChangeNameInsertDataPage(storage: ServiceSession): AdobeScreen {
        // It has the same four session lookups as the other my-account screens, plus the flow keys
        // dispositiveName and stepName.
        return AdobeScreen(
            pageName = "my account:change name:insert data",
            properties = mapOf(
                "pagename" to "my account:change name:insert data",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change name",
                "level3" to "insert name",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change name",
                "stepName" to "insert data"
            )
        )
    }

    /**
     * Change-name failure screen, with parameters (storage, koReason). For example,
     * createChangeNameNegativePage(s, null) sends koReason "n.a."; a non-null reason is sent
     * verbatim.
     */
    fun createChangeNameNegativePage(storage: ServiceSession, koReason: String?): AdobeScreen {
        // level2 and dispositiveName are both "change name", which ties this outcome to
        // createChangeNameInsertDataPage.
        return AdobeScreen(
            pageName = "my account:change name:negative outcome",
            properties = mapOf(
                "pagename" to "my account:change name:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change name",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change name",
                "stepName" to "negative outcome"
            )
        )
    }

    /**
     * Change-name success screen. It has 14 keys, without koReason, pagetype, language or country.
     */
    fun createChangeNamePositivePage(storage: ServiceSession): AdobeScreen {
        // Everything except pagename, level3 and stepName matches the negative variant exactly.
        return AdobeScreen(
            pageName = "my account:change name:positive outcome",
            properties = mapOf(
                "pagename" to "my account:change name:positive outcome",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change name",
                "level3" to "positive outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change name",
                "stepName" to "positive outcome"
            )
        )
    }

    /**
     * First step of the change-password flow. level3 is "insert password" and stepName "insert
     * data", the same pairing pattern as the name and phone flows.
     */
    fun createChangePasswordInsertDataPage(storage: ServiceSession): AdobeScreen {
        // pagetype "my account page" appears only on this insert step; the password outcome
        // screens below omit it.
        return AdobeScreen(
            pageName = "my account:change password:insert data",
            properties = mapOf(
                "pagename" to "my account:change password:insert data",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change password",
                "level3" to "insert password",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change password",
                "stepName" to "insert data"
            )
        )
    }

    /**
     * Change-password failure screen. A null reason is turned into "n.a." by the elvis operator,
     * so koReason always has a non-null value.
     */
    fun createChangePasswordNegativePage(storage: ServiceSession, koReason: String?): AdobeScreen {
        // It reads four values from the session, so the reported identity is whoever the session
        // holds at call time.
        return AdobeScreen(
            pageName = "my account:change password:negative outcome",
            properties = mapOf(
                "pagename" to "my account:change password:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change password",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change password",
                "stepName" to "negative outcome"
            )
        )
    }

    /**
     * Change-password success screen, with 14 properties and no koReason.
     */
    fun createChangePasswordPositivePage(storage: ServiceSession): AdobeScreen {
        // dispositiveName "change password" is shared by all three screens of this flow.
        return AdobeScreen(
            pageName = "my account:change password:positive outcome",
            properties = mapOf(
                "pagename" to "my account:change password:positive outcome",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change password",
                "level3" to "positive outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change password",
                "stepName" to "positive outcome"
            )
        )
    }

    /**
     * First step of the change-phone flow, with level3 "insert phone" and stepName "insert data".
     */
    fun createChangePhoneInsertDataPage(storage: ServiceSession): AdobeScreen {
        // It has 17 keys: the 13 common logged-in keys, plus language/country/pagetype-style
        // literals already counted, plus dispositiveName and stepName... Put simply, it is the
        // change-email insert step with "phone" in place of "email".
        return AdobeScreen(
            pageName = "my account:change phone:insert data",
            properties = mapOf(
                "pagename" to "my account:change phone:insert data",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change phone",
                "level3" to "insert phone",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change phone",
                "stepName" to "insert data"
            )
        )
    }

    /**
     * Change-phone failure screen with parameters (storage, koReason). A null reason maps to
     * "n.a.".
     */
    fun createChangePhoneNegativePage(storage: ServiceSession, koReason: String?): AdobeScreen {
        // level3 and stepName both read "negative outcome", as in the other change flows.
        return AdobeScreen(
            pageName = "my account:change phone:negative outcome",
            properties = mapOf(
                "pagename" to "my account:change phone:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change phone",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change phone",
                "stepName" to "negative outcome"
            )
        )
    }

    /**
     * Change-phone success screen, matching the negative variant minus koReason.
     */
    fun createChangePhonePositivePage(storage: ServiceSession): AdobeScreen {
        // The four resolve helpers run once each per call, in map order.
        return AdobeScreen(
            pageName = "my account:change phone:positive outcome",
            properties = mapOf(
                "pagename" to "my account:change phone:positive outcome",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "change phone",
                "level3" to "positive outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "change phone",
                "stepName" to "positive outcome"
            )
        )
    }

    /**
     * Online payment data-entry step. userStatus is the literal "logged", as on the landing step,
     * while uniqueID, userUPN and userCategory come from the session.
     */
    fun createOnlinePaymentInsertDataPage(storage: ServiceSession): AdobeScreen {
        // level3 is "insert payment data" and stepName "insert data". pagetype is "index page",
        // the same value the landing step uses.
        return AdobeScreen(
            pageName = "invoices and payments:online payment:insert payment data",
            properties = mapOf(
                "pagename" to "invoices and payments:online payment:insert payment data",
                "pagetype" to "index page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "online payment",
                "level3" to "insert payment data",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "online payment",
                "stepName" to "insert data"
            )
        )
    }

    /**
     * Online payment failure screen. Its argument order is (koReason, storage), the reverse of the
     * my-account negative builders, so positional callers must match it. A null reason becomes
     * "n.a.".
     */
    fun createOnlinePaymentNegativePage(koReason: String?, storage: ServiceSession): AdobeScreen {
        // userStatus stays the literal "logged" here too, so only three session lookups run.
        return AdobeScreen(
            pageName = "invoices and payments:online payment:negative outcome",
            properties = mapOf(
                "pagename" to "invoices and payments:online payment:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "online payment",
                "level3" to "negative outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "online payment",
                "stepName" to "negative outcome"
            )
        )
    }

    /**
     * Online payment success screen. It has 14 keys, with userStatus fixed at "logged" and no
     * koReason.
     */
    fun createOnlinePaymentPositivePage(storage: ServiceSession): AdobeScreen {
        // dispositiveName "online payment" groups this screen with the landing, insert and
        // negative steps.
        return AdobeScreen(
            pageName = "invoices and payments:online payment:positive outcome",
            properties = mapOf(
                "pagename" to "invoices and payments:online payment:positive outcome",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "invoices and payments",
                "level2" to "online payment",
                "level3" to "positive outcome",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "online payment",
                "stepName" to "positive outcome"
            )
        )
    }

    /**
     * Electronic-invoice screen in the my-account section. It has 13 keys, four resolved from the
     * session, and level3 is a single space.
     */
    fun createElectronicInvoicePage(storage: ServiceSession): AdobeScreen {
        // pagetype "my account page" is the same value the other my-account section screens use.
        return AdobeScreen(
            pageName = "my account:electronic invoice",
            properties = mapOf(
                "pagename" to "my account:electronic invoice",
                "pagetype" to "my account page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "my account",
                "level2" to "electronic invoice",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Points list screen. pagetype is "about acme" and level1 "acme points", so it reports outside
     * the invoices and my-account sections.
     */
    fun createPointsListPage(storage: ServiceSession): AdobeScreen {
        // userStatus is resolved from the session here, unlike the index screens, which fix it to
        // "logged".
        return AdobeScreen(
            pageName = "acme points:list",
            properties = mapOf(
                "pagename" to "acme points:list",
                "pagetype" to "about acme",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "acme points",
                "level2" to "list",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Points map screen. It is identical to createPointsListPage except pagename and level2
     * ("map").
     */
    fun createPointsMapPage(storage: ServiceSession): AdobeScreen {
        // Both points screens share level1, so they can be grouped while level2 separates the list
        // view from the map view.
        return AdobeScreen(
            pageName = "acme points:map",
            properties = mapOf(
                "pagename" to "acme points:map",
                "pagetype" to "about acme",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "acme points",
                "level2" to "map",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Bill-balance failure screen. dispositiveName is "current bill balance", which differs from
     * level1 "find the bill balance". A null reason is reported as "n.a.".
     */
    fun createBillBalanceNegativePage(storage: ServiceSession, koReason: String?): AdobeScreen {
        // Here the outcome sits in level2, with level3 a single space, whereas the change flows
        // put the outcome in level3.
        return AdobeScreen(
            pageName = "find the bill balance:negative outcome",
            properties = mapOf(
                "pagename" to "find the bill balance:negative outcome",
                "koReason" to (koReason ?: "n.a."),
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "find the bill balance",
                "level2" to "negative outcome",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "current bill balance",
                "stepName" to "negative outcome"
            )
        )
    }

    /**
     * Bill-balance success screen, with 14 keys, the same as the negative variant minus koReason.
     */
    fun createBillBalancePositivePage(storage: ServiceSession): AdobeScreen {
        // It reads four values from the session, including userStatus, unlike the online payment
        // outcomes.
        return AdobeScreen(
            pageName = "find the bill balance:positive outcome",
            properties = mapOf(
                "pagename" to "find the bill balance:positive outcome",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "find the bill balance",
                "level2" to "positive outcome",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "current bill balance",
                "stepName" to "positive outcome"
            )
        )
    }

    /**
     * Bill-balance data-entry step. level2 is "insert bill code" while the pagename suffix and
     * stepName are "insert data".
     */
    fun createBillBalanceInsertDataPage(storage: ServiceSession): AdobeScreen {
        // It has 16 keys: pagetype, language and country are present here but absent from the two
        // bill-balance outcome screens.
        return AdobeScreen(
            pageName = "find the bill balance:insert data",
            properties = mapOf(
                "pagename" to "find the bill balance:insert data",
                "pagetype" to "find the bill balance page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "find the bill balance",
                "level2" to "insert bill code",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage),
                "dispositiveName" to "current bill balance",
                "stepName" to "insert data"
            )
        )
    }

    /**
     * Home screen. level1 repeats the full pagename, and level2 and level3 are single-space
     * placeholders.
     */
    fun createHomePage(storage: ServiceSession): AdobeScreen {
        // All four user fields come from the session, so userStatus reflects whatever
        // resolveUserStatus returns at call time.
        return AdobeScreen(
            pageName = "home myacme",
            properties = mapOf(
                "pagename" to "home myacme",
                "pagetype" to "home page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to resolveUserStatus(storage),
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "home myacme",
                "level2" to " ",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Consumption-compare screen under the "index" section. userStatus is fixed at "logged", and
     * the other three user fields are resolved from the session.
     */
    fun createConsumptionComparePage(storage: ServiceSession): AdobeScreen {
        // level2 "consumption compare page" is the second segment of pagename.
        return AdobeScreen(
            pageName = "index:consumption compare page",
            properties = mapOf(
                "pagename" to "index:consumption compare page",
                "pagetype" to "index page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "index",
                "level2" to "consumption compare page",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Historical-index screen. It is the same as createConsumptionComparePage except pagename and
     * level2.
     */
    fun createHistoricalIndexPage(storage: ServiceSession): AdobeScreen {
        // pagetype "index page" is shared by the three index screens and by the invoices and
        // online payment index-type screens.
        return AdobeScreen(
            pageName = "index:historical index",
            properties = mapOf(
                "pagename" to "index:historical index",
                "pagetype" to "index page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "index",
                "level2" to "historical index",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }

    /**
     * Index section root. Both level2 and level3 are single spaces, and userStatus is the literal
     * "logged" rather than a session lookup.
     */
    fun createIndexPage(storage: ServiceSession): AdobeScreen {
        // Three resolve helpers run here: uniqueID, userUPN and userCategory, in that order.
        return AdobeScreen(
            pageName = "index",
            properties = mapOf(
                "pagename" to "index",
                "pagetype" to "index page",
                "language" to "ro",
                "country" to "ro",
                "userStatus" to "logged",
                "uniqueID" to resolveUniqueId(storage),
                "userUPN" to resolveUserUpn(storage),
                "server" to "app",
                "level1" to "index",
                "level2" to " ",
                "level3" to " ",
                "userType" to "n.a.",
                "userCategory" to resolveUserCategory(storage)
            )
        )
    }
}
