/*
 * Support information screen that loads its address through settingUrl in a WebFragment. On each
 * resume it sets the MainActivity header and logs an INFO screen view.
 */
package app.jaldalio

import app.analytics.AnalyticsEvent
import app.events.ScreenName

import com.melnetro.myenel.main.MainActivity

import ro.ppcenergy.myppc.R

class InfoFragment : WebFragment() {
    companion object {
        val TAG: String = InfoFragment::class.java.simpleName
    }

    override fun getUrl(): String = settingUrl("https://www.company.example/company/app/informatii-suport-app")

    override fun onResume() {
        super.onResume()
        // The cast requires the fragment to be attached to a MainActivity.
        val activity = activity as MainActivity
        with(activity){
            setLogoVisible(false)
            setBackButtonVisible(true)
            setTitleResource(true,R.string.error_details)
            applyHeaderStyle()
        }
        analytics.track(AnalyticsEvent(ScreenName.INFO.screenName))
    }
}
