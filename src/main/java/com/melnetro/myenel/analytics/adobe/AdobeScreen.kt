/*
 * Holds a screen name and string properties, which the getters return unchanged.
 */
package com.melnetro.myenel.analytics.adobe

import app.analytics.ScreenViewEvent as AnalyticsScreen

class AdobeScreen(
    private val pageName: String,
    private val properties: Map<String, String>,
) : AnalyticsScreen(pageName, properties) {
    override fun getScreenName() = pageName
    override fun getScreenParams() = properties
}
