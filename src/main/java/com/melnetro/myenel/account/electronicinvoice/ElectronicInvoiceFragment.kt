/*
 * Shows the client's consumption locations with their CFE and FSMS electronic invoice options and
 * saves changes to them through service request tasks. Loading runs from loadInvoices through
 * InvoiceListCallback to onInvoicesLoaded and showInvoices, which fills the adapter and sets the
 * two master switches. A change to one row goes through the adapter callback, showToggleDialog and
 * toggleInvoice to ToggleCallback, whose success path may fetch a promotion and register a GDPR
 * contest answer. A master switch instead starts a bulk chain: applyToggle handles the adapter
 * item just taken at currentIndex, and each callback moves on to the next item until
 * showToggleResult and a reload end the chain. The listeners, the chain and its callbacks share
 * toggleState, lastToggledOption, currentIndex and lastFault, so a chain depends on the reset its
 * accept handler does first.
 */
package com.melnetro.myenel.account.electronicinvoice

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticsEvent
import by.kirich1409.viewbindingdelegate.viewBinding
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.common.service.PromotionsService
import com.melnetro.myenel.common.service.ServiceOperation
import com.melnetro.myenel.common.service.ServiceRequestTask
import com.melnetro.myenel.common.service.requests.ElectronicInvoiceToggleRequest
import com.melnetro.myenel.common.service.requests.EmptyRequest
import com.melnetro.myenel.common.service.requests.RegisterGDPRContestRequest
import com.melnetro.myenel.common.service.responses.ElectronicInvoice
import com.melnetro.myenel.common.service.responses.ElectronicInvoiceResponse
import com.melnetro.myenel.common.service.responses.Fault
import com.melnetro.myenel.common.service.responses.Promotion
import com.melnetro.myenel.common.utils.DialogUtils
import com.melnetro.myenel.common.utils.FormUtils
import com.melnetro.myenel.common.utils.NetworkUtils
import com.melnetro.myenel.main.MainActivity
import dialogs.AlertDialogFragment
import app.events.ScreenName
import app.navigation.Navigator
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import ro.ppcenergy.myppc.R
import app.binding.ElectronicInvoicesBinding as FragmentManageElectronicInvoiceBinding
import app.biometric2.ServiceSession
import app.ui.BaseFragment
import java.util.concurrent.atomic.AtomicBoolean

class ElectronicInvoiceFragment : BaseFragment(R.layout.fragment_manage_electronic_invoice)
{
    /**
     * Read from the fragment's view by the viewBinding delegate, so it can only be used while that
     * view exists; most view updates below first check isVisible.
     */
    private val binding: FragmentManageElectronicInvoiceBinding by viewBinding(FragmentManageElectronicInvoiceBinding::bind)

    /**
     * Created in onAttach and kept for the fragment's life; it is the list's data source and also
     * the store that the bulk chain reads by position through count and getItem.
     */
    private var invoiceAdapter: ElectronicInvoiceAdapter? = null
    private var promotionsService: PromotionsService? = null

    // 1 = the CFE switch was toggled last, 2 = the FSMS switch
    private var lastToggledOption: Int = 0

    // Set by the toggle chain's fault callbacks, cleared by the accept handlers; reported by
    // showToggleResult where the chain ends.
    var lastFault: Fault? = null
        /**
         * Kotlin lets nested classes reach private members of their enclosing class, so the
         * callback classes below can assign this despite the private setter.
         */
        private set

    /**
     * Position of the next adapter item for the bulk chain. Each step reads getItem(currentIndex)
     * and then increments it, so with three items it is 1 after the first item is taken, and the
     * chain ends once it reaches 3.
     */
    private var currentIndex = 0

    // Keeps the switch listeners from reacting to changes made from code
    private var toggleState = 0

    override fun onAttach(context: Context)
    {
        super.onAttach(context)
        (context.applicationContext as MyEnelApplication).getAppComponent().inject(this)
        // The adapter exists before onViewCreated attaches it to the list in bindAdapterToList.
        createAdapter(activity)
    }

    private fun createAdapter(activity: Activity?)
    {
        // The row callback gets the row position and the CFE and FSMS states the user asked for on
        // that row.
        invoiceAdapter = ElectronicInvoiceAdapter(activity) { position, checkedCFE, checkedFSMS ->
            val invoice = invoiceAdapter!!.getItem(position) as ElectronicInvoice
            val client = storage.getInfoClient()
            val phone = client?.`realmGet$phone`()
            val noPhoneNumber = phone.isNullOrEmpty()
            // Only a row change of FSMS from off to on needs a phone number; without one, a dialog
            // offers to open the introduction screen to add it instead of asking for confirmation.
            if (invoice.FSMS_enabled != checkedFSMS && checkedFSMS && noPhoneNumber)
            {
                this@ElectronicInvoiceFragment.activity?.let {
                    val alertDialogFragment = AlertDialogFragment.factory.createWithButtons(
                        it, R.layout.dialog_alert_cancel,
                        R.string.add_phone_number_dialog_message,
                        { _, _ -> Navigator.openIntroduction(it) },
                        { dialog, id -> dialog.cancel() }
                    )

                    alertDialogFragment.show(childFragmentManager, AlertDialogFragment.factory.tag)
                }
            } else {
                showToggleDialog(position, checkedCFE, checkedFSMS)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A separate Retrofit client used only by fetchPromotion; a JVM system property can
        // override the base URL, and response bodies are parsed with Gson.
        val retrofit = retrofit2.Retrofit.Builder()
            .baseUrl(System.getProperty("myppc.promotions.url", "https://www.utility-portal.example/"))
            .addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
            // Answers on the main thread, as Retrofit does by itself only when it detects Android's VM.
            .callbackExecutor(androidx.core.content.ContextCompat.getMainExecutor(requireContext()))
            .build()

        promotionsService = retrofit.create(PromotionsService::class.java)
    }

    override fun onResume()
    {
        super.onResume()

        // Toolbar setup only happens when MainActivity hosts the fragment; any other host returns
        // here before the screen event is tracked.
        val activity = (activity as? MainActivity) ?: return
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)

        activity.setTitleResource(true, R.string.electronic_bill_title)
        activity.resetOverflowIcon()

        // Runs on every resume, so coming back to this screen reports it again.
        analytics.track(AnalyticsEvent(ScreenName.CONSUMPTION_LOCATIONS.getValue()))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        binding.lvInvoices.apply {
            destroyDrawingCache()
        }

        // Acts only when toggleState is 0 or 2. State 1 means the CFE listener is clearing this
        // switch, and state 3 means showInvoices is setting switches from data; in both cases the
        // state goes back to 0 and no dialog opens.
        binding.invoiceList.allSmsCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            val title = if (isChecked) R.string.activate_electronic_invoice_agreement_title else R.string.deactivate_electronic_invoice_agreement_title
            val content = if (isChecked) R.string.activate_electronic_invoice_agreement_content else R.string.deactivate_electronic_invoice_agreement_content_for_sms

            if(toggleState != 3 && toggleState != 1) {
                toggleState = 2
                lastToggledOption = 2
                // Clearing CFE fires its listener while toggleState is 2. That listener only
                // resets the state, so only one confirmation dialog opens. A CFE switch that was
                // already off fires nothing, so the state is reset here as well.
                binding.invoiceList.allEmailCheckbox.isChecked = false
                toggleState = 0
                // The switch is read back instead of using isChecked; clearing the CFE switch does
                // not change this one, so both give the same value.
                showFsmsConfirmDialog(binding.invoiceList.allSmsCheckbox.isChecked, title, content)
            } else {
                toggleState = 0
            }
        }

        // The mirror of the SMS listener: it acts in states 0 and 1 and ignores changes made while
        // the FSMS listener (2) or showInvoices (3) is running.
        binding.invoiceList.allEmailCheckbox.setOnCheckedChangeListener { buttonView, isChecked ->
            val title = if (isChecked) R.string.activate_electronic_invoice_agreement_title else R.string.deactivate_electronic_invoice_agreement_title
            val content = if (isChecked) R.string.activate_electronic_invoice_agreement_content else R.string.deactivate_electronic_invoice_agreement_content

            if(toggleState != 3 && toggleState != 2) {
                toggleState = 1
                lastToggledOption = 1
                // The two options exclude each other. Clearing FSMS here reaches its listener with
                // toggleState 1, so no second dialog opens; an FSMS switch already off fires
                // nothing, so the state is reset here as well.
                binding.invoiceList.allSmsCheckbox.isChecked = false
                toggleState = 0
                // Unlike the FSMS dialog, no phone number is required for CFE.
                showCfeConfirmDialog(binding.invoiceList.allEmailCheckbox.isChecked, title, content)
            } else {
                toggleState = 0
            }

        }
        // Enabled at first; on API 24 and later showInvoices works it out again from the loaded
        // data.
        binding.invoiceList.allSmsCheckbox.isEnabled = true

        // The adapter is attached before the first load so that the rows set by showInvoices
        // appear in this list.
        bindAdapterToList()

        loadInvoices()

        analytics.track(AdobePageFactory.createElectronicInvoicePage(storage))
    }

    private fun bindAdapterToList()
    {
        binding.lvInvoices.adapter = invoiceAdapter
    }

    private fun showFsmsConfirmDialog(checkedFSMS: Boolean, pTitleResource: Int, pContentResource: Int)
    {
        val client = storage.getInfoClient()
        val phone = client?.`realmGet$phone`()
        val noPhoneNumber = phone.isNullOrEmpty()
        if (noPhoneNumber)
        {
            activity?.let {
                val alertDialogFragment = AlertDialogFragment.factory.createWithButtons(
                    it, R.layout.dialog_alert_cancel,
                    R.string.add_phone_number_dialog_message,
                    { _, _ -> Navigator.openIntroduction(it) },
                    { dialog, _ -> dialog.cancel() }
                )

                alertDialogFragment.show(childFragmentManager, AlertDialogFragment.factory.tag)
            }
            return
        }

        val dialogFragment = ElectronicInvoiceDialog.newInstance(pTitleResource, pContentResource)
        dialogFragment.setListener (object : ElectronicInvoiceDialog.Listener
        {
            override fun onAccept() {
                // An empty list starts no chain.
                if ((invoiceAdapter?.count ?: 0) == 0) return
                showLoading()
                // Resets the shared chain state: start from the first item and drop any fault from
                // an earlier chain, so showToggleResult reports only this run.
                currentIndex = 0
                lastFault = null

                // Takes item 0 and moves currentIndex to 1 before the first request, so each
                // callback finds the next item at currentIndex.
                val invoice = invoiceAdapter!!.getItem(currentIndex++) as ElectronicInvoice
                // CFE is always requested off in this chain because the two bulk options exclude
                // each other.
                applyToggle(invoice,  false, checkedFSMS, null)
                if (isVisible)
                {
                    invoiceAdapter?.notifyDataSetChanged()
                }
            }

            override fun onDecline() {
                // Redraws the rows from the unchanged invoice data; the master switch keeps the
                // state the user gave it.
                invoiceAdapter?.notifyDataSetChanged()
            }
        })
        // Back presses and outside taps cannot close the dialog, so the user has to accept or
        // decline.
        dialogFragment.isCancelable = false
        dialogFragment.show(parentFragmentManager, ElectronicInvoiceDialog.TAG)
    }

    private fun showCfeConfirmDialog(checkedCFE: Boolean, pTitleResource: Int, pContentResource: Int)
    {
        val dialogFragment = ElectronicInvoiceDialog.newInstance(pTitleResource, pContentResource)
        dialogFragment.setListener (object : ElectronicInvoiceDialog.Listener
        {
            override fun onAccept() {
                // The loading wheel is shown before the visibility and empty-list checks;
                // showLoading itself does nothing when the fragment is not visible.
                showLoading()
                if (!isVisible) return
                if (invoiceAdapter != null && invoiceAdapter!!.count == 0) return
                currentIndex = 0
                lastFault = null

                val invoice = invoiceAdapter!!.getItem(currentIndex++) as ElectronicInvoice
                applyToggle(invoice,  checkedCFE, false, null)
                invoiceAdapter?.notifyDataSetChanged()
            }

            override fun onDecline() {
                invoiceAdapter?.notifyDataSetChanged()
            }
        })
        dialogFragment.isCancelable = false
        dialogFragment.show(parentFragmentManager, ElectronicInvoiceDialog.TAG)
    }

    /**
     * Without network, shows the no-internet dialog, whose action calls this method again.
     * Otherwise it requests the list with an empty body, and InvoiceListCallback passes the
     * outcome to onInvoicesLoaded or showFaultAndClear.
     */
    private fun loadInvoices()
    {
        try
        {
            if (!NetworkUtils.isNetworkAvailable(activity))
            {
                DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which -> loadInvoices() }
                return
            }

            showLoading()
            val request = EmptyRequest()
            val task = InvoiceListCallback(
                request, this, activity, storage,
                ServiceOperation.ElectronicInvoiceList, ElectronicInvoiceResponse::class.java
            )
            task.execute().get()
        }
        catch (ex: Exception)
        {
        }
    }

    /**
     * Saves one row: the flags are sent as given and ToggleCallback reports back. currentIndex and
     * lastFault are not touched, so this path is separate from the bulk chain.
     */
    private fun toggleInvoice(invoice: ElectronicInvoice, checkedCFE: Boolean, checkedFSMS: Boolean)
    {
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            // The dialog action calls this method again with the same invoice and flags.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                toggleInvoice(invoice, checkedCFE, checkedFSMS)
            }
            return
        }

        showLoading()

        val request = ElectronicInvoiceToggleRequest()
        request.idConsumptionLocation = invoice.idConsumptionLocation

        request.CFE = checkedCFE
        request.FSMS = checkedFSMS

        val task = ToggleCallback(request, this, invoice, checkedCFE, checkedFSMS,
            activity, storage, ServiceOperation.ElectronicInvoiceToggle, Void::class.java)

        task.execute()
    }


    /**
     * One step of the bulk chain for an invoice already taken from the adapter. retry is null for
     * normal steps; the strings "ENABLE" and "DISABLE" select the special request shapes below.
     */
    private fun applyToggle(invoice: ElectronicInvoice, checkedCFE: Boolean, checkedFSMS: Boolean, retry: String?)
    {
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            // The dialog action sends this one invoice through toggleInvoice, so ToggleCallback
            // handles the result instead of a chain callback.
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                toggleInvoice(invoice, checkedCFE, checkedFSMS)
            }
            return
        }

        // Invoices that already have CFE enabled are skipped and the next one in the list is processed
        if(invoice.CFE_enabled && (checkedCFE || checkedFSMS)) {
            // Skipping sends no request. For example, with three items that all have CFE on and
            // checkedCFE true, the calls recurse directly while currentIndex goes 1, 2, 3; then 3
            // < 3 fails and the chain ends here with the result, a reload and a redraw.
            if (currentIndex < (invoiceAdapter?.count ?: 0))
            {
                val invoice = invoiceAdapter?.getItem(currentIndex) as ElectronicInvoice
                currentIndex++
                applyToggle(invoice, checkedCFE, checkedFSMS, null)
            } else  {
                showToggleResult()
                loadInvoices()
                invoiceAdapter?.notifyDataSetChanged()
            }
        } else {

            // "ENABLE" is passed only by ToggleEnableCallback.onEnableSucceeded. The requested
            // flags are sent and ToggleFallbackCallback handles the answer.
            if(retry == "ENABLE") {
                val request = ElectronicInvoiceToggleRequest()
                request.idConsumptionLocation = invoice.idConsumptionLocation
                request.CFE = checkedCFE
                request.FSMS = checkedFSMS

                val task = ToggleFallbackCallback(
                    request, invoice, this,
                    checkedCFE, checkedFSMS, activity,
                    storage, ServiceOperation.ElectronicInvoiceToggle, Void::class.java
                )

                task.execute()
            }
            else {
                showLoading()
                // Sends the requested flags when retry is "DISABLE" and both options off
                // otherwise; ToggleEnableCallback then continues with this same invoice.
                if (checkedFSMS && invoice.CFE_enabled) {
                    val request = ElectronicInvoiceToggleRequest()
                    request.idConsumptionLocation = invoice.idConsumptionLocation

                    if (retry == "DISABLE") {
                        request.CFE = checkedCFE
                        request.FSMS = checkedFSMS
                    } else {
                        request.CFE = false
                        request.FSMS = false
                    }

                    val task = ToggleEnableCallback(
                        request, this, invoice,
                        checkedCFE, checkedFSMS, activity,
                        storage, ServiceOperation.ElectronicInvoiceToggle, Void::class.java
                    )

                    task.execute()
                } else {
                    val request = ElectronicInvoiceToggleRequest()
                    request.idConsumptionLocation = invoice.idConsumptionLocation

                    // Example: turning the FSMS master switch off gives both flags false with
                    // lastToggledOption 2, so each location keeps its current CFE value and only
                    // FSMS is switched off. Turning the CFE master switch off (option 1) sends CFE
                    // false for every location.
                    if ((!checkedFSMS && !checkedCFE) && lastToggledOption == 2) {
                        request.CFE = invoice.CFE_enabled
                    } else {
                        request.CFE = checkedCFE
                    }
                    request.FSMS = checkedFSMS

                    // This callback moves on without changing the local invoice; the reload at the
                    // end of the chain refreshes the rows.
                    val task = ToggleNextCallback(
                        request, this,
                        checkedCFE, checkedFSMS, activity,
                        storage, ServiceOperation.ElectronicInvoiceToggle, Void::class.java
                    )

                    task.execute()
                }
            }
        }
    }

    private fun showToggleDialog(position: Int, checkedCFE: Boolean, checkedFSMS: Boolean)
    {
        val invoice = invoiceAdapter!!.getItem(position) as ElectronicInvoice
        val CFEFirstLine = R.string.activate_electronic_invoice_agreement_content
        val defaultTitle = R.string.deactivate_electronic_invoice_agreement_title
        var CFESecondLine = 0

        var title = 0
        if(invoice.CFE_enabled != checkedCFE)
        {
            title = if (checkedCFE) R.string.activate_electronic_invoice_agreement_title else R.string.deactivate_electronic_invoice_agreement_title
            CFESecondLine = if (checkedCFE) R.string.activate_electronic_invoice_agreement_content else R.string.deactivate_electronic_invoice_agreement_content
        }

        if(invoice.FSMS_enabled != checkedFSMS)
        {
            CFESecondLine = if(!checkedFSMS) R.string.deactivate_electronic_invoice_agreement_content_for_sms else CFEFirstLine
            title = if (checkedFSMS) R.string.activate_electronic_invoice_agreement_title else defaultTitle
        }

        // When CFE is requested, FSMS is sent as off whatever the row showed, keeping the two
        // options exclusive.
        val sendFSMS = if (checkedCFE) false else checkedFSMS

        val dialogFragment = ElectronicInvoiceDialog.newInstance(title, CFESecondLine)
        dialogFragment.setListener (object : ElectronicInvoiceDialog.Listener
        {
            override fun onAccept() {
                // Uses the invoice object taken when the dialog was created.
                toggleInvoice(invoice, checkedCFE, sendFSMS)
            }

            override fun onDecline() {
                invoiceAdapter?.notifyDataSetChanged()
            }
        })
        dialogFragment.isCancelable = false
        dialogFragment.show(parentFragmentManager, ElectronicInvoiceDialog.TAG)
    }


    // region View state

    private fun showLoading()
    {
        // Also hides the empty view so it does not show under the wheel; after the view is gone it
        // does nothing.
        if (!isVisible) return
        binding.progressWheel.root.visibility = View.VISIBLE
        binding.emptyView.root.visibility = View.GONE
    }

    private fun hideLoading()
    {
        if (!isVisible) return
        binding.progressWheel.root.visibility = View.GONE
    }

    /**
     * setInvoices has just received the same list, so row i is checked according to item i's CFE
     * state.
     */
    private fun syncCheckedItems(invoices: List<ElectronicInvoice>)
    {
        // set items checked
        for (index in invoices.indices)
        {
            val item = invoices[index]
            binding.lvInvoices.setItemChecked(index, item.CFE_enabled)
        }
    }

    private fun showInvoices(data: MutableList<ElectronicInvoice>)
    {
        val allCFEChecked = AtomicBoolean(true)
        binding.invoiceList.allSmsCheckbox.isEnabled = true
        val uncheckedFSMS = AtomicBoolean(false)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
        {
            // Orders by location id through the difference of the ids: for ids 5 and 3 the result
            // is 2, so 3 comes first.
            data.sortWith(Comparator { o1, o2 -> (o1.idConsumptionLocation - o2.idConsumptionLocation).toInt() })

            // Any location with CFE on disables the SMS master switch; a single location with CFE
            // off leaves the CFE master switch unchecked.
            data.forEach { invoice ->
                if(invoice.CFE_enabled) {
                    binding.invoiceList.allSmsCheckbox.isEnabled = false
                } else {
                    allCFEChecked.set(false)
                }
            }
            // State 3 makes the CFE listener ignore the next line: it only resets the state to 0
            // and opens no dialog.
            toggleState = 3
            binding.invoiceList.allEmailCheckbox.isChecked = allCFEChecked.get()
            // Any location whose FSMS is still editable enables the SMS master switch again.
            // Example: one location with CFE on disables it in the loop above, and a second with
            // FSMS_editabil true turns it back on.
            data.forEach { invoice ->
                if(invoice.FSMS_editabil) {
                    binding.invoiceList.allSmsCheckbox.isEnabled = true
                    uncheckedFSMS.set(true)
                }
            }
        }


        invoiceAdapter?.setInvoices(data)
        // Returns the state to idle in case the line above did not change the checked state,
        // because then the CFE listener never fired to reset it.
        toggleState = 0

        if (!data.isEmpty())
        {
            binding.emptyView.root.visibility = View.GONE
            syncCheckedItems(data)
        }
        else
        {
            binding.emptyView.root.visibility = View.VISIBLE
        }
    }

    /**
     * Used when the list itself fails to load: the rows are replaced by the empty view before the
     * error dialog opens.
     */
    private fun showFaultAndClear(result: Fault)
    {
        if (!isVisible) return
        hideLoading()
        showInvoices(ArrayList())
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, result)
    }

    /**
     * Used for a single fault or at the end of a chain; the list data stays as it is.
     */
    private fun showFaultDialog(result: Fault)
    {
        if (!isVisible) return
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, result)
        hideLoading()
    }

    /**
     * Used when saving one row fails; redrawing puts the row switches back to the stored invoice
     * values before the error is shown.
     */
    private fun showFaultAndRefresh(result: Fault)
    {
        hideLoading()
        if (!isVisible) return
        invoiceAdapter?.notifyDataSetChanged()
        DialogUtils.showErrorDialog(activity, R.style.DialogTheme_Alert_Account, result)
    }

    /**
     * A null response is treated like an empty list, so the empty view appears.
     */
    private fun onInvoicesLoaded(response: ElectronicInvoiceResponse?)
    {
        hideLoading()
        if (!isVisible) return
        if (response != null)
        {
            showInvoices(response.electronicInvoices)
        }
        else
        {
            showInvoices(ArrayList())
        }
    }

    // Ends a bulk toggle chain: its fault, or the saved message when no request failed.
    private fun showToggleResult()
    {
        // A chain with at least one failed request ends with the last recorded fault in a dialog;
        // otherwise it ends with the saved toast.
        lastFault?.let { showFaultDialog(it) } ?: showSavedMessage()
    }

    private fun showSavedMessage()
    {
        if (!isVisible) return
        hideLoading()
        Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
    }

    /**
     * Updates the local invoice so the row is redrawn at once; the loadInvoices call at the end
     * then replaces the data with the server's. The editability flags exclude each other: with CFE
     * true and FSMS false, CFE stays editable and FSMS becomes non-editable.
     */
    private fun onToggleSaved(invoice: ElectronicInvoice, checkedCFE: Boolean, checkedFSMS: Boolean)
    {
        invoice.CFE_enabled = checkedCFE
        invoice.CFE_editabil = !checkedFSMS
        invoice.FSMS_enabled = checkedFSMS
        invoice.FSMS_editabil = !checkedCFE
        val phone = storage.getPhoneNumber()
        // The stored phone number is shown formatted only while FSMS is on; otherwise the row
        // shows "-".
        if (checkedFSMS && !TextUtils.isEmpty(phone))
        {
            invoice.telefon_FSMS = FormUtils.formatPhoneNumber(phone)
        }
        else
        {
            invoice.telefon_FSMS = "-"
        }
        hideLoading()
        if (isVisible)
        {
            invoiceAdapter?.notifyDataSetChanged()
        }
        Toast.makeText(context, R.string.options_saved_successfully, Toast.LENGTH_SHORT).show()
        // A promotion is only offered when at least one option ends up on after the save.
        if (invoice.CFE_enabled || invoice.FSMS_enabled)
        {
            fetchPromotion(invoice)
        }
        loadInvoices()
    }

    private fun showPromotionDialog(invoice: ElectronicInvoice, promotion: Promotion?) {
        // A null promotion body shows nothing. Agreeing and disagreeing both register the user's
        // answer for this invoice's client.
        promotion?.let {
            val dialog = PromotionDetailsDialog.newInstance(it.title, it.description, object : PromotionDetailsDialog.PromotionDetailsListener {
                override fun onAgree() {
                    registerGdprContest(invoice, it, true)
                }

                override fun onDisagree() {
                    registerGdprContest(invoice, it, false)
                }
            })
            dialog.show(parentFragmentManager, PromotionDetailsDialog.getLogTag())
        }
    }

    private fun registerGdprContest(invoice: ElectronicInvoice, promotion: Promotion, accept: Boolean)
    {
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                registerGdprContest(invoice, promotion, accept)
            }
            return
        }

        showLoading()

        val request = RegisterGDPRContestRequest()
        request.accept = accept
        request.cod_client = invoice.clientCode
        request.eneltel = invoice.eneltel
        request.concmark_id = promotion.id

        val task = GdprContestCallback(request, this,
            activity, storage, ServiceOperation.RegisterGDPRContest, Void::class.java)

        task.execute()
    }

    private fun fetchPromotion(invoice: ElectronicInvoice) {
        // Asks the promotions service for one promotion. The callbacks run on the main executor
        // set in onCreate, so they can update views directly.
        if (!NetworkUtils.isNetworkAvailable(activity))
        {
            DialogUtils.showNoInternetDialog(activity, R.style.DialogTheme_Alert_Account) { dialog, which ->
                fetchPromotion(invoice)
            }
            return
        }

        showLoading()
        val call = promotionsService?.getPromotion()!!

        call.enqueue(object : Callback<Promotion>
        {
            override fun onResponse(call: Call<Promotion>, response: Response<Promotion>)
            {
                hideLoading()
                // Unsuccessful responses and failures only hide the loading wheel, with no
                // message.
                if (response.isSuccessful)
                {
                    val promotion = response.body()
                    showPromotionDialog(invoice, promotion)
                }
            }

            override fun onFailure(call: Call<Promotion>, t: Throwable)
            {
                hideLoading()
            }
        })
    }

    // endregion

    // region Service callbacks

    class InvoiceListCallback(
        request: EmptyRequest,
        private val fragment: ElectronicInvoiceFragment,
        activity: FragmentActivity?,
        storage: ServiceSession,
        opcode: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
    {
        override fun onResult(result: Any?)
        {
            // The task hands the parsed body back as Any; it is cast to the
            // ElectronicInvoiceResponse class that loadInvoices passed as responseClass.
            handleInvoices(result as ElectronicInvoiceResponse?)
        }

        override fun onFault(result: Fault)
        {
            // A failed list load empties the list as well as showing the error.
            fragment.showFaultAndClear(result)
        }

        fun handleInvoices(response: ElectronicInvoiceResponse?)
        {
            fragment.onInvoicesLoaded(response)
        }
    }

    class GdprContestCallback(
        request: RegisterGDPRContestRequest,
        private val fragment: ElectronicInvoiceFragment,
        activity: FragmentActivity?,
        storage: ServiceSession,
        opcode: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
    {
        override fun onResult(result: Any?)
        {
            // The toggle and contest requests pass Void as response class, so the result carries
            // no data and only success matters.
            onGdprRegistered(result as Void?)
        }

        override fun onFault(result: Fault)
        {
            fragment.showFaultDialog(result)
        }

        fun onGdprRegistered(result: Void?)
        {
            fragment.showSavedMessage()
        }

    }

    class ToggleCallback(
        request: ElectronicInvoiceToggleRequest,
        private val fragment: ElectronicInvoiceFragment,
        private val invoice: ElectronicInvoice,
        private val checkedCFE: Boolean,
        private val checkedFSMS: Boolean,
        activity: FragmentActivity?,
        storage: ServiceSession,
        opcode: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
    {
        override fun onResult(result: Any?)
        {
            // Success for a single-row save applies the flags captured in the constructor to the
            // row's invoice through onToggleSaved.
            onToggleSucceeded(result as Void?)
        }

        fun onToggleSucceeded(result: Void?)
        {
            fragment.onToggleSaved(invoice, checkedCFE, checkedFSMS)
        }

        override fun onFault(result: Fault)
        {
            // A failed single-row save redraws the rows and shows the error, with no retry.
            fragment.showFaultAndRefresh(result)
        }
    }

    class ToggleFallbackCallback(
        request: ElectronicInvoiceToggleRequest,
        private val invoice: ElectronicInvoice,
        private val fragment: ElectronicInvoiceFragment,
        private val checkedCFE: Boolean,
        private val checkedFSMS: Boolean,
        activity: FragmentActivity?,
        storage: ServiceSession,
        opcode: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
    {
        override fun onResult(result: Any?)
        {
            // Success marks the local invoice's CFE as off and runs applyToggle again for the same
            // invoice without advancing currentIndex, so it now takes the path for invoices
            // without CFE.
            onCfeDisabled(result as Void?)
        }

        fun onCfeDisabled(result: Void?)
        {
            invoice.CFE_enabled = false
            fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
        }

        override fun onFault(result: Fault)
        {
            // Records the fault for the end of the chain, then asks for CFE on and FSMS off for
            // this location through ToggleRetryCallback.
            fragment.lastFault = result
            val request = ElectronicInvoiceToggleRequest()
            request.idConsumptionLocation = invoice.idConsumptionLocation

            request.CFE = true
            request.FSMS = false

            val task = ToggleRetryCallback(
                request,
                fragment, checkedCFE, checkedFSMS,
                fragment.activity, fragment.storage,
                ServiceOperation.ElectronicInvoiceToggle, Void::class.java
            )
            task.execute()
        }

        /**
         * Finishes the fallback for one location and then continues the chain: success and fault
         * both take the next item if there is one and end the chain otherwise. Its own fault is
         * not recorded in lastFault, so only the fallback's fault reaches showToggleResult.
         */
        class ToggleRetryCallback(
            request: ElectronicInvoiceToggleRequest,
            private val fragment: ElectronicInvoiceFragment,
            private val checkedCFE: Boolean,
            private val checkedFSMS: Boolean,
            activity: FragmentActivity?,
            storage: ServiceSession,
            opcode: ServiceOperation,
            responseClass: Class<*>
        ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
        {
            override fun onResult(result: Any?)
            {
                onRetrySucceeded(result as Void?)
            }

            fun onRetrySucceeded(result: Void?)
            {
                try
                {
                    // Example: with count 3 and currentIndex 2, item 2 is taken, the index becomes
                    // 3 and applyToggle runs; when that step finishes, 3 < 3 fails and the chain
                    // ends.
                    if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                    {
                        val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                        fragment.currentIndex++
                        fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                    }
                    else
                    {
                        fragment.showToggleResult()
                        fragment.hideLoading()
                        fragment.loadInvoices()
                        fragment.invoiceAdapter?.notifyDataSetChanged()
                    }
                }
                catch (e: IndexOutOfBoundsException)
                {
                    // Runs the same advance-or-finish step as the try block.
                    if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                    {
                        val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                        fragment.currentIndex++
                        fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                    }
                    else
                    {
                        fragment.showToggleResult()
                        fragment.loadInvoices()
                        fragment.invoiceAdapter?.notifyDataSetChanged()
                    }
                }
            }

            override fun onFault(result: Fault)
            {
                try
                {
                    // Runs the same advance-or-finish step as onRetrySucceeded.
                    if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                    {
                        val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                        fragment.currentIndex++
                        fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                    }
                    else
                    {
                        fragment.showToggleResult()
                        fragment.hideLoading()
                        fragment.loadInvoices()
                        fragment.invoiceAdapter?.notifyDataSetChanged()
                    }
                }
                catch (e: IndexOutOfBoundsException)
                {
                    if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                    {
                        val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                        fragment.currentIndex++
                        fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                    }
                    else
                    {
                        fragment.showToggleResult()
                        fragment.loadInvoices()
                        fragment.invoiceAdapter?.notifyDataSetChanged()
                    }
                }
            }
        }
    }

    /**
     * Handles the request that applyToggle sends for a location with CFE on when FSMS is
     * requested. Success runs applyToggle again on the same invoice with retry "ENABLE". A fault
     * marks the local CFE as off and runs it again with retry null. Neither path advances
     * currentIndex.
     */
    class ToggleEnableCallback(
        request: ElectronicInvoiceToggleRequest,
        private val fragment: ElectronicInvoiceFragment,
        private val invoice: ElectronicInvoice,
        private val checkedCFE: Boolean,
        private val checkedFSMS: Boolean,
        activity: FragmentActivity?,
        storage: ServiceSession,
        opcode: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
    {
        override fun onResult(result: Any?)
        {
            onEnableSucceeded(result as Void?)
        }

        fun onEnableSucceeded(result: Void?)
        {
            fragment.applyToggle(invoice, checkedCFE, checkedFSMS, "ENABLE")
        }

        override fun onFault(result: Fault)
        {
            invoice.CFE_enabled = false
            fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
        }
    }

    /**
     * Handles an ordinary chain step. Success and fault both move to the next item or end the
     * chain, so one failing location does not stop the others. Example: three locations where the
     * second fails still send all three requests, and the chain then ends with the error dialog
     * instead of the saved toast.
     */
    class ToggleNextCallback(
        request: ElectronicInvoiceToggleRequest,
        private val fragment: ElectronicInvoiceFragment,
        private val checkedCFE: Boolean,
        private val checkedFSMS: Boolean,
        activity: FragmentActivity?,
        storage: ServiceSession,
        opcode: ServiceOperation,
        responseClass: Class<*>
    ) : ServiceRequestTask<Any>(activity, storage, opcode, request, responseClass)
    {
        override fun onResult(result: Any?)
        {
            onSubmitSucceeded(result as Void?)
        }

        fun onSubmitSucceeded(result: Void?)
        {
            try
            {
                if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                {
                    val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                    fragment.currentIndex++
                    fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                }
                else
                {
                    fragment.showToggleResult()
                    fragment.hideLoading()
                    fragment.loadInvoices()
                    fragment.invoiceAdapter?.notifyDataSetChanged()
                }
            }
            catch (e: IndexOutOfBoundsException)
            {
                if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                {
                    val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                    fragment.currentIndex++
                    fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                }
                else
                {
                    fragment.showToggleResult()
                    fragment.loadInvoices()
                    fragment.invoiceAdapter?.notifyDataSetChanged()
                }
            }
        }

        override fun onFault(result: Fault)
        {
            // Recorded before advancing, so showToggleResult at the end of the chain sees it even
            // if later requests succeed.
            fragment.lastFault = result
            try
            {
                if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                {
                    val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                    fragment.currentIndex++
                    fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                }
                else
                {
                    fragment.showToggleResult()
                    fragment.hideLoading()
                    fragment.loadInvoices()
                    fragment.invoiceAdapter?.notifyDataSetChanged()
                }
            }
            catch (e: IndexOutOfBoundsException)
            {
                if (fragment.currentIndex < fragment.invoiceAdapter?.count ?: 0)
                {
                    val invoice = fragment.invoiceAdapter?.getItem(fragment.currentIndex) as ElectronicInvoice
                    fragment.currentIndex++
                    fragment.applyToggle(invoice, checkedCFE, checkedFSMS, null)
                }
                else
                {
                    fragment.showToggleResult()
                    fragment.hideLoading()
                    fragment.loadInvoices()
                    fragment.invoiceAdapter?.notifyDataSetChanged()
                }
            }

        }
    }

    companion object
    {
        // The fragment's simple class name.
        val TAG: String = ElectronicInvoiceFragment::class.java.simpleName
    }

}
