/*
 * Promotions screen that loads its settingUrl address in a WebFragment. On each resume it updates
 * the MainActivity header and tracks a PROMOTIONS view.
 */
package app.jaldalio

import app.analytics.AnalyticsEvent
import app.events.ScreenName

import com.melnetro.myenel.main.MainActivity

import ro.ppcenergy.myppc.R

class PromotionsFragment : WebFragment() {
    companion object{
        val TAG: String = PromotionsFragment::class.java.simpleName
    }

    override fun getUrl(): String = settingUrl("https://portal.company.example/router/route/promotii")

    override fun onResume() {
        super.onResume()
        // With no activity this returns early and skips tracking, but a host of another type still
        // fails the cast.
        val activity = activity as MainActivity? ?: return
        with(activity){
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true,R.string.promotions)
            applyHeaderStyle()
        }
        analytics.track(AnalyticsEvent(ScreenName.PROMOTIONS.screenName))

    }
}
