/*
 * Loads the user's notification settings from a service, shows their rows in a list adapter, and
 * sends the rows back when the save button is tapped. Loading and saving each check the network
 * first and, when offline, offer a dialog whose action retries the same call. Results come back
 * through task callbacks (handleFault, showSettings, showSaveSuccess), which touch views only
 * while the fragment is visible. The response kept in settingsResponse links the two paths: saving
 * does nothing until a load has been shown.
 */
package app.notifications

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import app.biometric2.ServiceSession
import app.events.ScreenName
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.GetNotificationsSettingsResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.main.MainActivity
import ro.ppcenergy.myppc.R
import app.binding.NotificationSettingsBinding as FragmentNotificationSettingsBinding

class NotificationSettingsFragment : BaseFragment(R.layout.fragment_notification_settings){

    private val binding: FragmentNotificationSettingsBinding by viewBinding(FragmentNotificationSettingsBinding::bind)
    /**
     * Created in onAttach from the host activity, so it already exists when onViewCreated attaches
     * it to the list.
     */
    private var adapter: NotificationSettingsAdapter? = null
    /**
     * Its Rows are both what the adapter shows and what saveSettings sends; it stays null until
     * showSettings runs while the fragment is visible.
     */
    private var settingsResponse: GetNotificationsSettingsResponse? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val myEnelApplication = context.applicationContext as MyEnelApplication
        // Injection runs in onAttach so that it comes before onViewCreated and onResume.
        myEnelApplication.appComponent.inject(this)
        adapter = NotificationSettingsAdapter(getActivity())
    }

    override fun onResume() {
        super.onResume()
        val mainActivity = getActivity() as MainActivity?
        mainActivity!!.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleResource(true, R.string.configure_notifications_title)
        mainActivity.applyHeaderStyle()

        analytics.track(AnalyticsEvent(ScreenName.NOTIFICATIONS_SETTINGS.label))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Blank spacer views are added at both ends of the list before the adapter is attached.
        binding.notificationsList.addFooterView(View(context))
        binding.notificationsList.addHeaderView(View(context))
        binding.notificationsList.adapter = adapter
        binding.saveButton.setOnClickListener { onSaveClicked() }

        // Runs on each view creation, so returning to the screen fetches the settings again.
        loadSettings()

        analytics.track(AdobePageFactory.createSetUpNotificationsPage(storage))
    }

    private fun showSaveSuccess() {
        if (isVisible) {
            binding.progressWheelSaveSettings.root.visibility = View.INVISIBLE
            binding.saveButton.visibility = View.VISIBLE
        }

        context?.let {
            Toast.makeText(it, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        }

    }

    private fun showContent() {
        if (isVisible) {
            binding.progressWheel.root.visibility = View.INVISIBLE
            binding.saveButton.visibility = View.VISIBLE
        }
    }

    private fun showSaveProgress() {
        if (isVisible) {
            binding.progressWheelSaveSettings.root.visibility = View.VISIBLE
            binding.saveButton.visibility = View.INVISIBLE
        }
    }

    private fun showLoadProgress() {
        if (isVisible) {
            // Hides the save wheel and the save button while the load wheel is shown.
            binding.progressWheelSaveSettings.root.visibility = View.INVISIBLE
            binding.progressWheel.root.visibility = View.VISIBLE
            binding.saveButton.visibility = View.INVISIBLE
        }
    }

    private fun loadSettings() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            showLoadProgress()

            // Passing the fragment lets the task send its results back to handleFault and
            // showSettings.
            val task = GetNotificationsSettingsTask(
                EmptyRequest(),
                this,
                activity,
                storage,
                ServiceOperation.GetNotificationsSettings,
                GetNotificationsSettingsResponse::class.java
            )

            task.execute()
        } else {
            // The dialog action calls loadSettings again, which checks the network once more and
            // may show this dialog again.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                loadSettings()
            }
        }
    }

    private fun onSaveClicked() {
        saveSettings()
    }

    private fun handleFault(fault: Fault) {
        if (isVisible) {
            // Used for both load and save faults. showContent hides only the load wheel, so the
            // save wheel is hidden separately. When the fragment is not visible, no dialog is
            // shown.
            showContent()
            binding.progressWheelSaveSettings.root.visibility = View.INVISIBLE
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, fault)
        }
    }

    private class GetNotificationsSettingsTask(
        request: EmptyRequest,
        private val fragment: NotificationSettingsFragment,
        activity: FragmentActivity?,
        session: ServiceSession,
        serviceOperation: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, session, serviceOperation, request, responseClass) {

        override fun onFault(fault: Fault) {
            fragment.handleFault(fault)
        }

        override fun onSuccess(result: Any) {
            // The service task is typed as Any, so the result is cast to the response class that
            // loadSettings passed in.
            onSettingsLoaded(result as GetNotificationsSettingsResponse)
        }

        private fun onSettingsLoaded(result: GetNotificationsSettingsResponse) {
            fragment.showSettings(result)
        }
    }

    private fun showSettings(response: GetNotificationsSettingsResponse?) {
        // If the fragment is not visible, the response is dropped and settingsResponse keeps its
        // previous value.
        if (isVisible) {
            showContent()

            settingsResponse = response
            // Null Rows show as an empty list.
            adapter?.setItems(settingsResponse?.Rows ?: listOf())
        }
    }

    private fun saveSettings() {
        if (NetworkUtils.isNetworkAvailable(activity)) {
            // Before a successful load this does nothing: no progress wheel and no message.
            if (settingsResponse != null) {
                showSaveProgress()
                // An anonymous subclass sends the stored rows and routes its result to
                // showSaveSuccess or handleFault.
                object : SaveNotificationsTask(storage, settingsResponse?.Rows ?: listOf()) {
                    override fun onSuccess(result: SaveNotificationsTask.Result) {
                        showSaveSuccess()
                    }

                    override fun onFault(fault: Fault) {
                        handleFault(fault)
                    }
                }.execute()
            }
        } else {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { _, _ ->
                saveSettings()
            }
        }
    }

    companion object {
        val tag: String? = NotificationSettingsFragment::class.java.simpleName
    }
}
