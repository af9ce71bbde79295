/*
 * Offers screen that loads its settingUrl address in a WebFragment. On each resume it updates the
 * MainActivity header and tracks an OFFERS screen view.
 */
package app.jaldalio

import app.analytics.AnalyticsEvent
import app.events.ScreenName

import com.melnetro.myenel.main.MainActivity

import ro.ppcenergy.myppc.R

class OffersFragment : WebFragment() {
    companion object {
        val TAG: String = OffersFragment::class.java.simpleName
    }

    override fun getUrl(): String = settingUrl("https://portal.company.example/router/route/oferte")

    override fun onResume() {
        super.onResume()
        // With no activity this returns early, but a host of another type still fails the cast.
        val activity = activity as MainActivity? ?: return
        with(activity){
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true,R.string.deals)
            applyHeaderStyle()
        }
        analytics.track(AnalyticsEvent(ScreenName.OFFERS.screenName))
    }
}
