package app.dashboard

/**
 * The screens a push message or deep link can ask for, by the screen id ("s") it carries.
 */
enum class DashboardRoute(val id: String) {
    DASHBOARD("0"),
    INDEX("10"),
    SEND_INDEX("11"),
    INDEX_HISTORY("12"),
    INDEX_GRAPH("13"),
    INVOICES_AND_PAYMENTS("20"),
    BALANCE("21"),
    PAYMENT_INVOICES("22"),
    PAYMENT_HISTORY("23"),
    ADVANCE_NOTICE("24"),
    MANAGE_ACCOUNT("30"),
    CONTACT_DATA("31"),
    CHANGE_PASSWORD("32"),
    ADD_CONSUMPTION_LOCATION("33"),
    DELETE_CONSUMPTION_LOCATION("34"),
    CONSUMPTION_LOCATIONS("35"),
    ELECTRONIC_INVOICE("36"),
    CONFIGURE_NOTIFICATIONS("37"),
    PROMOTIONAL_MESSAGES("38"),
    PROMOTIONAL_MESSAGES_HISTORY("39"),
    DELETE_ACCOUNT("40"),
    MY_CARDS("41"),
    USEFUL_INFORMATIONS("50"),
    PROMOTIONS("51"),
    DEALS("52"),
    QUICK_BALANCE("53"),
    ENEL_POINTS("54"),
    CONTACT("60"),
    ALTERNATIVE_CHANNELS("61");

    companion object {
        /** Null for a null or unknown screen id. */
        fun fromValue(value: String?): DashboardRoute? = values().firstOrNull { it.id == value }

        fun fromId(id: String?): DashboardRoute? = fromValue(id)

        fun fromScreenId(screenId: String?): DashboardRoute? = fromValue(screenId)
    }
}

/**
 * The sub-screens of My account, Invoices and Index that deep links open, by their route's id.
 */
enum class AccountScreen(val index: String) {
    CONTACT_DATA(DashboardRoute.CONTACT_DATA.id),
    CHANGE_PASSWORD(DashboardRoute.CHANGE_PASSWORD.id),
    MY_CARDS(DashboardRoute.MY_CARDS.id),
    CONSUMPTION_LOCATIONS(DashboardRoute.CONSUMPTION_LOCATIONS.id),
    DELETE_CONSUMPTION_LOCATION(DashboardRoute.DELETE_CONSUMPTION_LOCATION.id),
    ELECTRONIC_INVOICE(DashboardRoute.ELECTRONIC_INVOICE.id),
    PROMOTIONAL_MESSAGES(DashboardRoute.PROMOTIONAL_MESSAGES.id),
    CONFIGURE_NOTIFICATIONS(DashboardRoute.CONFIGURE_NOTIFICATIONS.id),
    PAYMENT_INVOICES(DashboardRoute.PAYMENT_INVOICES.id),
    ADVANCE_NOTICE(DashboardRoute.ADVANCE_NOTICE.id),
    PAYMENT_HISTORY(DashboardRoute.PAYMENT_HISTORY.id),
    INDEX_HISTORY(DashboardRoute.INDEX_HISTORY.id),
    INDEX_GRAPH(DashboardRoute.INDEX_GRAPH.id)
}

/**
 * The dashboard sections the server can block (VersionCheck's blocked sections, by name).
 */
enum class DashboardSection(val key: String) {
    GENERAL("GENERAL"),
    INDEX("INDEX"),
    INVOICES_AND_PAYMENTS("INVOICES_AND_PAYMENTS"),
    MY_ACCOUNT("MY_ACCOUNT"),
    DEALS("DEALS"),
    PROMOTIONS("PROMOTIONS"),
    USEFUL_INFORMATIONS("USEFUL_INFORMATIONS"),
    QUICK_BALANCE("QUICK_BALANCE"),
    ENEL_POINTS("ENEL_POINTS"),
    CONTACT("CONTACT");

    fun sectionName(): String = key
}
