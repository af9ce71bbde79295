package com.melnetro.myenel.analytics.adobe

import app.analytics.ScreenViewEvent as AnalyticsScreen

/**
 * Unlike AdobeEvent, params can never be null here.
 */
class AdobeScreen(
    private val name: String,
    private val params: Map<String, String>,
) : AnalyticsScreen(name, params) {
    override fun getScreenName() = name
    override fun getScreenParams() = params
}
