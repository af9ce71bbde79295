/*
 * Lets the user pick a consumption point from a spinner, check whether an index can be submitted
 * for it now, show its meters as MeterView rows and send the entered readings. Selecting a point
 * runs sendIndexForPoint, and its check result decides whether requestMeterReadings builds
 * editable rows. Submitting gathers new indexes from the rows, runs UpdateMeterIndexTask and then
 * reloads with server messages shown. The selection is saved to storage and posted on the event
 * bus, which the fragment also listens to while resumed so the spinner follows selections made
 * elsewhere. A flashlight controller is opened on resume and closed on pause, and switching it on
 * goes through a camera permission request.
 */
package com.melnetro.myenel.index.send

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.MeterReadingsRequest
import com.melnetro.myenel.common.service.responses.ConsumptionPoint
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Meter
import com.melnetro.myenel.common.service.responses.MeterReadingsResponse
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.common.view.MeterView
import com.melnetro.myenel.debug.onClick
import com.melnetro.myenel.debug.onItemSelected
import com.melnetro.myenel.main.getMainActivity
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import dialogs.AlertDialogBuilder
import dialogs.AlertDialogFragment
import flashlight.FlashlightController
import flashlight.LegacyFlashlightController
import flashlight.MarshmallowFlashlightController
import javax.inject.Inject
import permissions.dispatcher.PermissionRequest
import ro.ppcenergy.myppc.R
import app.binding.MetersBinding as FragmentSetIndexBinding
import app.events.ScreenName
import app.analytics.ScreenViewEvent
import app.ui.BaseFragment
import app.ui.ConsumptionPointAdapter
import app.ui.ConsumptionPointSelectedEvent
import java.util.ArrayList
import java.util.Collections

/**
 * Background task callbacks can arrive after the view is gone, so most UI updates here are guarded
 * by isVisible.
 */
class MeterIndexFragment : BaseFragment(R.layout.fragment_set_index) {
    private val binding by viewBinding(FragmentSetIndexBinding::bind)

    @Inject
    lateinit var eventBus: Bus
    /**
     * Point whose meters are shown; onLocationSelected compares against it so picking the same
     * point again does nothing.
     */
    private var selectedPoint: ConsumptionPoint? = null
    /**
     * Created and opened in onResume and closed in onPause; the non-null assertions in the on/off
     * methods rely on that pairing.
     */
    private var flashlight: FlashlightController? = null
    /**
     * Holds what the controller's return values say, not simply the last button press.
     */
    private var flashOn = false
    /**
     * Built once on attach from storage.consumptionPoints and reused when the view is rebuilt.
     */
    private var spinnerAdapter: ConsumptionPointAdapter? = null


    /**
     * The isVisible guard matters because task callbacks call this after the view may be
     * destroyed.
     */
    private fun hideProgress() {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.GONE
        }
    }

    private fun showProgress() {
        if (isVisible) {
            binding.progressWheel.progressWheel.visibility = View.VISIBLE
        }
    }

    // Shows the first meter message as an error, otherwise confirms the update.
    private fun showReadingMessages(response: MeterReadingsResponse) {
        // A null reading list shows neither an error nor the success dialog.
        response.meterReadings?.let { meterReadings ->
            meterReadings.forEach { meter ->
                meter.message?.let { message ->
                    val fault = Fault(message)
                    DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
                    // Returns from the whole method at the first meter with a message, so only one
                    // error appears and the success dialog is skipped; with messages on meters two
                    // and three, only meter two's message is shown.
                    return
                }
            }

            AlertDialogFragment.factory
                    .createFromResource(
                            requireContext(),
                            R.string.successfully_updated_index).show(
                            childFragmentManager,
                            AlertDialogFragment.factory.tag)
        }
    }

    /**
     * Asks the server whether this point is in a valid submission window, then loads its meters
     * with the result as the editable flag. Without network a dialog offers to retry the same
     * call.
     */
    private fun sendIndexForPoint(point: ConsumptionPoint?) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                    R.style.DialogTheme_Alert_Index
            ) { dialog, which -> sendIndexForPoint(point) }
            return
        }

        // The send button stays hidden until the check succeeds with a valid date.
        binding.btnSendIndex.visibility = View.GONE
        showProgress()
        object : ConsumptionLocationCheckTask(storage) {
            public override fun onFault(fault: Fault) {
                if (isVisible) {
                    DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
                    // A failed check still loads the meters as editable, so a check error does not
                    // block input.
                    requestMeterReadings(point!!.idConsumptionLocation,
                            true,
                            false
                    )
                }
            }


            public override fun onSuccess(successValue: ConsumptionLocationCheckTask.CheckResult) {
                hideProgress()
                // Submission counts as allowed when the point is in the interval or no message
                // came back: inInterval=false with message=null still shows the button, while
                // inInterval=false with a message hides it and shows that message.
                val validDate = successValue.inInterval || successValue.message == null
                if (isVisible) {
                    if (validDate) {
                        binding.btnSendIndex.visibility = View.VISIBLE
                    } else {
                        binding.btnSendIndex.visibility = View.GONE
                        val fault = Fault(successValue.message)
                        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
                    }

                    // Meters load in both branches; only their editability follows validDate.
                    requestMeterReadings(point!!.idConsumptionLocation,
                            validDate,
                            false
                    )
                }
            }
        }.execute(point!!.idConsumptionLocation)
    }

    /**
     * The null check keeps the existing adapter and its items when the fragment is attached again.
     */
    private fun setupSpinnerAdapter(context: Context?) {
        if (spinnerAdapter == null) {
            spinnerAdapter = ConsumptionPointAdapter(context,
                    R.layout.spinner_consumption_point_item,
                    R.layout.spinner_consumption_point_dropdown_item,
                    storage.consumptionPoints)
        }
    }

    /**
     * editable decides whether rows accept input; showMessages is true only for the reload after a
     * successful submit, when per-meter server messages are shown.
     */
    private fun requestMeterReadings(
            idConsumptionLocation: String,
            editable: Boolean,
            showMessages: Boolean) {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                    R.style.DialogTheme_Alert_Index
            ) { dialog, which ->
                requestMeterReadings(
                        idConsumptionLocation,
                        editable,
                        showMessages)
            }
            return
        }

        val request = MeterReadingsRequest()
        request.idConsumptionLocation = idConsumptionLocation
        showProgress()
        object : ServiceRequestTask<MeterReadingsResponse>(activity,
                storage,
                ServiceOperation.MeterReadings,
                request,
                MeterReadingsResponse::class.java) {
            override fun onSuccess(successValue: MeterReadingsResponse) {
                showMeterReadings(successValue, editable, showMessages)
            }

            override fun onFault(fault: Fault) {
                showMeterReadingsError(fault)
            }
        }.execute()
    }

    /**
     * Compares each idMeter with the first one; lists of zero or one meter give false. For ids [A,
     * A, B] it returns true at index 2.
     */
    private fun hasDifferentMeters(meters: List<Meter>): Boolean {
        if (meters.size > 1) {
            val idMeter = meters[0].idMeter
            var i = 1
            val n = meters.size
            while (i < n) {
                if (idMeter != meters[i].idMeter) {
                    return true
                }
                ++i
            }
        }

        return false
    }

    /**
     * Send button path: network check, then row validation, then submission; invalid rows stop it
     * here without a dialog.
     */
    private fun validateAndSubmit() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                    R.style.DialogTheme_Alert_Account
            ) { dialog, which -> validateAndSubmit() }
            return
        }

        if (!allMetersFilled()) {
            return
        }

        submitMeterReadings()
    }

    /**
     * Clearing the rows means no meters stay on screen after a failed load.
     */
    private fun showMeterReadingsError(fault: Fault) {
        if (isVisible) {
            hideProgress()
            binding.metersLayout.removeAllViews()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
        }
    }

    /**
     * After a failed submit the meters are reloaded as editable so the user can try again with
     * current values.
     */
    private fun showSendError(fault: Fault?) {
        if (isVisible) {
            hideProgress()
            DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Index, fault)
            requestMeterReadings(selectedPoint!!.idConsumptionLocation,
                    true,
                    false
            )
        }
    }

    /**
     * Storage is written only when the location id differs, keeping selectedPosition matched to
     * selectedConsumptionLocation.
     */
    private fun onLocationSelected(position: Int) {
        val point = if (spinnerAdapter != null) spinnerAdapter!!.getItem(position) as ConsumptionPoint? else null
        if (selectedPoint != point) {
            selectedPoint = point
            if (point != null && storage.selectedConsumptionLocation != point.idConsumptionLocation) {
                storage.selectedConsumptionLocation = point.idConsumptionLocation
                storage.selectedPosition = position
            }
            val event = ConsumptionPointSelectedEvent()
            event.consumptionPoint = point
            event.position = position
            // This fragment also receives its own event in onLocationChanged, where the equal
            // position makes it a no-op.
            eventBus.post(event)
            binding.contentLayout.visibility = View.VISIBLE
            binding.emptyView.text.visibility = View.GONE
            binding.btnFlashLight.visibility = View.VISIBLE
            sendIndexForPoint(selectedPoint)
        }
    }

    private fun showMeterReadings(
            response: MeterReadingsResponse,
            editable: Boolean,
            showMessages: Boolean) {
        if (isVisible) {
            hideProgress()
            // Sorting in place fixes the row order, and so the order in which readings are later
            // collected and sent.
            response.meterReadings?.let { Collections.sort(it, MeterComparator()) }

            if (showMessages) {
                showReadingMessages(response)
            }

            // The send button is enabled only when at least one meter came back; an empty or null
            // list disables it and leaves no rows.
            val hasMeters = response.meterReadings != null && response.meterReadings!!.size > 0
            binding.btnSendIndex.isEnabled = hasMeters
            binding.metersLayout.removeAllViews()

            if (response.meterReadings != null) {
                for (meter in response.meterReadings!!) {
                    val meterView = MeterView(activity)
                    binding.metersLayout.addView(meterView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
                    // Each row is told whether the whole list holds meters with differing ids.
                    meterView.bind(meter, hasDifferentMeters(response.meterReadings!!))
                    // A row is editable only if the check allowed it and there are meters.
                    meterView.setEnabled(editable && hasMeters)
                }
            }
        }
    }

    /**
     * The reload after a successful submit is the one that shows per-meter messages, which is
     * where the submit's success or error dialog comes from.
     */
    private fun reloadAfterSubmit() {
        if (isVisible) {
            hideProgress()
            requestMeterReadings(selectedPoint!!.idConsumptionLocation,
                    true,
                    true
            )
        }
    }

    /**
     * API 23 and later use the Marshmallow controller with a context; older devices use the legacy
     * one.
     */
    private fun createFlashlightController(): FlashlightController {
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            MarshmallowFlashlightController(context)
        } else LegacyFlashlightController()
    }

    private fun setupLocationSpinner() {
        binding.spinnerLocations.spinner.adapter = spinnerAdapter
        // Restores the last chosen position from storage.
        binding.spinnerLocations.spinner.setSelection(storage.selectedPosition)
    }

    private fun setupFlashlightButton() {
        if (!hasFlashlight()) {
            binding.btnFlashLight.visibility = View.GONE
        } else {
            binding.btnFlashLight.visibility = View.VISIBLE
        }
    }

    /**
     * With no activity, as after detach, no toast is shown.
     */
    fun showCameraDenied() {
        activity?.let {
            Toast.makeText(it, R.string.permission_camera_denied, Toast.LENGTH_SHORT).show()
        }
    }

    fun showCameraNeverAskAgain() {
        activity?.let {
            Toast.makeText(it, R.string.permission_camera_never_ask_again, Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Allow resumes the pending permission request and deny cancels it.
     */
    fun showCameraRationale(request: PermissionRequest) {
        activity?.let {
            AlertDialogBuilder(it, R.style.DialogTheme_Alert_Index)
                .setMessage(R.string.permission_camera_rationale)
                .setPositiveButton(R.string.button_allow) { dialog, _ ->
                    dialog.dismiss()
                    request.proceed()
                }
                .setNegativeButton(R.string.button_deny) { dialog, _ ->
                    dialog.dismiss()
                    request.cancel()
                }
                .show()
        }
    }

    /**
     * Switching on does not call the controller here; it goes through the camera permission
     * request.
     */
    private fun toggleFlashlight() {
        if (flashOn) {
            turnFlashlightOff()
        } else {
            PermissionHelper.requestCameraPermission(this)
        }
    }

    private fun turnFlashlightOff() {
        if (flashOn) {
            binding.btnFlashLight.setImageResource(R.drawable.ic_flashlight_off)
            // flashOn becomes the negation of turnOff's result, so it stays true if turnOff
            // returns false, although the icon already shows off.
            flashOn = !flashlight!!.turnOff()
        }
    }

    fun turnFlashlightOn() {
        if (!flashOn) {
            binding.btnFlashLight.setImageResource(R.drawable.ic_flashlight)
            // flashOn takes turnOn's result, so a false return leaves it off while the icon shows
            // on.
            flashOn = flashlight!!.turnOn()
        }
    }

    private fun submitMeterReadings() {
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            DialogUtils.showNoInternetDialog(activity,
                    R.style.DialogTheme_Alert_Index
            ) { dialog, which -> submitMeterReadings() }
            return
        }

        // Readings are collected in row order, which is the sorted meter order; children that are
        // not MeterView are skipped.
        val readings = ArrayList<MeterReading>()
        val childCount = binding.metersLayout.childCount
        for (i in 0 until childCount) {
            val child = binding.metersLayout.getChildAt(i)
            if (child is MeterView) {
                val meterReading = child.getNewIndex()
                readings.add(meterReading)
            }
        }

        showProgress()
        // Success reloads with messages; failure shows the error and reloads editable rows.
        object : UpdateMeterIndexTask(storage) {
            public override fun onFault(fault: Fault?) {
                showSendError(fault)
            }

            public override fun onSuccess(successValue: UpdateMeterIndexTask.UpdateIndexParams) {
                reloadAfterSubmit()
            }
        }.execute(IndexUpdateBatch(selectedPoint, readings))
    }

    /**
     * Does not stop at the first invalid row, so isValid runs on every row; a layout with no rows
     * counts as filled.
     */
    private fun allMetersFilled(): Boolean {
        var filled = true
        val childCount = binding.metersLayout.childCount
        for (i in 0 until childCount) {
            val child = binding.metersLayout.getChildAt(i)
            if (child is MeterView) {
                filled = filled && child.isValid()
            }
        }

        return filled
    }

    private fun hasFlashlight(): Boolean {
        // A detached fragment has no context and reports no flashlight.
        val context = context ?: return false
        return context.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)
    }

    /**
     * Injection happens here, before onViewCreated and onResume use eventBus and storage; the
     * adapter needs storage, so it is built after injection.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).getAppComponent().inject(this)
        setupSpinnerAdapter(activity)
    }

    /**
     * Subscribed only while resumed; moves the spinner only when the posted position differs,
     * which avoids a loop with onLocationSelected.
     */
    @Subscribe
    fun onLocationChanged(event: ConsumptionPointSelectedEvent) {
        if (event.position != binding.spinnerLocations.spinner.selectedItemPosition) {
            binding.spinnerLocations.spinner.setSelection(event.position)
        }
    }

    override fun onPause() {
        super.onPause()
        eventBus.unregister(this)
        // flashOn ends false unless turnOff returns false; onResume opens a new controller.
        flashOn = flashlight != null && !flashlight!!.turnOff()
        if (flashlight != null) {
            flashlight!!.close()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are passed to PermissionHelper, which matches them to the camera request.
        PermissionHelper.handlePermissionResult(this, requestCode, grantResults)
    }

    override fun onResume() {
        super.onResume()
        eventBus.register(this)
        // Selecting the stored position again picks up a location chosen while this fragment was
        // paused.
        binding.spinnerLocations.spinner.setSelection(storage.selectedPosition)
        flashlight = createFlashlightController().open(0)
        analytics.track(ScreenViewEvent(ScreenName.INDEX_MAIN.trackingName()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Cleared so the spinner's first selection callback on a new view counts as a change and
        // loads the meters.
        selectedPoint = null
        setupLocationSpinner()
        setupFlashlightButton()
        analytics.track(AdobePageFactory.createIndexPage(storage))
        binding.apply {
            emptyView.text.setText(R.string.non_ee)
            btnSendIndex.onClick {
                validateAndSubmit()
            }

            spinnerLocations.spinner.onItemSelected { onLocationSelected(it) }
            btnFlashLight.onClick {
                toggleFlashlight()
            }
        }

        getMainActivity(this)?.applyPpcBarStyle()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        // Hides the keyboard when the fragment is no longer visible to the user.
        if (!isVisibleToUser) {
            hideKeyboard()
        }
    }


    companion object {
        private val TAG = MeterIndexFragment::class.java.simpleName
    }
}
