package app.events

/**
 * The screens' tracking names. Screens read the name under several spellings (screenName, value,
 * value(), getValue(), label, pageName, trackingName()); they all give the same text.
 */
enum class ScreenName(val screenName: String) {
    PAY("Plata"),
    PAYMENTS_MAIN("Facturi si plati"),
    PAYMENTS_HISTORY("Istoric facturi"),
    MY_PAYMENTS("Istoric plati"),
    ADVANCE_NOTICE("Preavize"),
    SOLD_RAPID_FIRS("Sold rapid"),
    ELECTRONIC_INVOICE("Factura electronica"),
    INDEX_MAIN("Transmitere index"),
    INDEX_HISTORY("Istoric index"),
    INDEX_COMPARE("Comparatie consum"),
    ENEL_POINTS("Magazine"),
    INFO("Informatii utile"),
    LEGAL_NOTICE("Nota legala"),
    OFFERS("Oferte"),
    PROMOTIONS("Promotii"),
    MY_ACCOUNT_MAIN("Contul meu"),
    CONSUMPTION_LOCATIONS("Locuri de consum"),
    CHANGE_PASSWORD("Schimbare parola"),
    CURRENT_GDPR("Acorduri GDPR"),
    NEW_GDPR("Acord GDPR nou"),
    NOTIFICATIONS_SETTINGS("Setari notificari"),
    TERMS("Termeni si conditii");

    @get:JvmName("valueText")
    val value: String get() = screenName
    val label: String get() = screenName
    val pageName: String get() = screenName

    fun value(): String = screenName
    fun getValue(): String = screenName
    fun trackingName(): String = screenName
}
