/*
 * Useful information screen that loads its settingUrl address in a WebFragment. On each resume it
 * sets the MainActivity header and tracks a screen view.
 */
package app.jaldalio

import app.analytics.AnalyticsEvent
import app.events.ScreenName

import com.melnetro.myenel.main.MainActivity

import ro.ppcenergy.myppc.R

class UsefulInfoFragment : WebFragment() {
    companion object{
        val TAG: String = UsefulInfoFragment::class.java.simpleName
    }

    override fun getUrl(): String = settingUrl("https://portal.company.example/router/route/informatii")

    override fun onResume() {
        super.onResume()
        val activity = activity as MainActivity
        with(activity){
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true,R.string.useful_informations)
            applyHeaderStyle()
        }
        // This reports the INFO screen name, the same one InfoFragment reports.
        analytics.track(AnalyticsEvent(ScreenName.INFO.screenName))
    }
}
