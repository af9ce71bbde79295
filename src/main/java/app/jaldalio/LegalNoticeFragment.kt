/*
 * Legal notice screen built on ContentWebFragment, so its page is downloaded and rendered as an
 * HTML string rather than loaded by the WebView. On each resume it hides the logo, shows back
 * navigation, sets the legal title and tracks a LEGAL_NOTICE screen view.
 */
package app.jaldalio

import app.analytics.AnalyticsEvent
import app.events.ScreenName

import com.melnetro.myenel.main.MainActivity

import ro.ppcenergy.myppc.R

/**
 * The legal notice screen, whose content is loaded from the internet using [ContentLoadTask]
 */
class LegalNoticeFragment : ContentWebFragment() {
    companion object {
        val TAG: String = LegalNoticeFragment::class.java.simpleName
    }

    /**
     * The base address is passed through settingUrl before the download.
     */
    override fun getUrl() =settingUrl("https://portal.company.example/pp")

    override fun onResume() {
        super.onResume()
        (activity as MainActivity).let { mainActivity ->
            mainActivity.setLogoVisible(false)
            mainActivity.setBackButtonVisible(true)
            mainActivity.setTitleResource(true, R.string.legal)
            mainActivity.applyHeaderStyle()
        }

        analytics.track(AnalyticsEvent(ScreenName.LEGAL_NOTICE.screenName))
    }
}
