/*
 * Pairs a screen name with optional, privately held parameters.
 */
package app.analytics

class ScreenData(val name: String, private val parameters: Map<String, Any>?)
