package app.account

/**
 * Length of a possibly null text, 0 for null; the profile checks compare it with 3 and 13.
 */
fun String?.getLength(): Int = this?.length ?: 0
