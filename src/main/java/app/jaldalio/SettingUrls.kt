package app.jaldalio

/**
 * Each web address the code names is a setting (a system property), defaulting to the code's
 * value: the portal pages under myppc.portal.url, the points list under myppc.points.url, the
 * support page under myppc.info.url. An address with no setting stays as written.
 */
private val urlSettings = linkedMapOf(
    "https://portal.company.example" to "myppc.portal.url",
    "https://portal.example" to "myppc.portal.url",
    "https://www.energy-provider.example/" to "myppc.points.url",
    "https://www.company.example/company/app/informatii-suport-app" to "myppc.info.url"
)

fun settingUrl(codeUrl: String): String {
    val base = urlSettings.keys.firstOrNull { codeUrl.startsWith(it) } ?: return codeUrl
    return System.getProperty(urlSettings.getValue(base), base) + codeUrl.substring(base.length)
}
