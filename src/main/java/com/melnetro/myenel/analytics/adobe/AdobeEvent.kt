/*
 * Holds an analytics event name and optional string parameters, which the getters return
 * unchanged.
 */
package com.melnetro.myenel.analytics.adobe

import app.analytics.AnalyticsEvent

class AdobeEvent(
    private val name: String,
    private val eventParams: Map<String, String>?,
) : AnalyticsEvent(name, eventParams) {
    override fun getEventName() = name
    override fun getEventParams() = eventParams
}
