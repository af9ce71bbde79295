/*
 * Shows the loaded sale campaigns in a non-cancelable dialog as a pager with tabs that advances by
 * itself. onAttach injects the factory. onViewCreated gets the activity-scoped view model,
 * observes campaigns and alerts, binds the model to the layout and then asks for the load.
 * Selecting a page tints the close icon with that page's text color and restarts the five-second
 * auto-scroll. The close icon clears the stored alert flag, dismisses the dialog and notifies the
 * dismiss listener.
 */
package app.fenvivik

import android.content.Context
import android.content.DialogInterface
import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.binding.SalesCampaignsDialogBinding
import app.navigation.Navigator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.melnetro.myenel.MyEnelApplication
import com.melnetro.myenel.common.service.responses.FenviVik
import dialogs.AlertDialogBuilder
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject
import androidx.viewpager2.widget.ViewPager2
import ro.ppcenergy.myppc.R
import app.jaldalio.settingUrl

class FenviVikDialogFragment : AppCompatDialogFragment() {

    // Moves the pager to the next page periodically, wrapping around after the last one
    private inner class AutoScroller {
        /**
         * Timer ticks run off the main thread, so they post the scroll to the main looper, where
         * views can be touched.
         */
        private val handler = Handler(Looper.getMainLooper())
        private var timer: Timer? = null
        private val period = 5000L
        private val scrollRunnable = Runnable {
            // Binding is null after onDestroyView, so a late tick does nothing.
            binding?.run {
                val currentItem = viewPager.currentItem
                // Example: with 3 pages, page 2 is the last, so the next item is 0; from page 1 it
                // is 2.
                val nextItem =
                    if (currentItem != (viewPager.adapter?.itemCount ?: 0) - 1)
                        currentItem + 1 else 0
                viewPager.setCurrentItem(nextItem, true)
            }
        }

        fun start() {
            // Each start makes a new Timer. The first tick comes one period after start, and later
            // ticks follow every period.
            timer = Timer().apply {
                schedule(object : TimerTask() {
                    override fun run() {
                        handler.post(scrollRunnable)
                    }
                }, period, period)
            }
        }

        fun stop() {
            // cancel stops future ticks, and purge removes the cancelled task from the timer's
            // queue.
            timer?.run {
                cancel()
                purge()
            }
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var binding: SalesCampaignsDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window it throws.
     */
    private val bindingOrThrow get() = binding!!
    /**
     * Assigned in observeCampaigns, so that call must come before bindViewModel, observeAlert and
     * loadSaleCampaigns.
     */
    lateinit var viewModel: CampaignDialogViewModel
    private val autoScroller = AutoScroller()


    private var dismissListener: DialogInterface.OnDismissListener? = null
    fun setDismissListener(listener: DialogInterface.OnDismissListener?) {
        dismissListener = listener
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application = context.applicationContext as MyEnelApplication
        // Fills viewModelFactory, which observeCampaigns needs later.
        application.appComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.FenviVikDialogStyle)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Takes whatever listener is set at this point; a listener set after the dialog exists is
        // reached only through the close icon.
        dialog.setOnDismissListener(dismissListener)
        dialog.setCanceledOnTouchOutside(false)
        dialog.setCancelable(false)
        dialog.setOnKeyListener { di, i, event -> isBackKey(di, i, event) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SalesCampaignsDialogBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        autoScroller.stop()
    }

    override fun onResume() {
        super.onResume()
        autoScroller.start()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        // Order matters: this call assigns viewModel, which the later calls read, and the load
        // runs last, after the observers are in place.
        observeCampaigns()
        bindViewModel()
        observeAlert()
        loadSaleCampaigns()
    }

    private fun bindViewModel() {
        bindingOrThrow.lifecycleOwner = viewLifecycleOwner
        bindingOrThrow.campaign = viewModel.uiModel
    }

    private fun loadSaleCampaigns() {
        viewModel.loadCampaigns()
    }

    private fun observeAlert() {
        viewModel.uiModel.alert
            .observe(viewLifecycleOwner, Observer {
                if (it) {
                    AlertDialogBuilder(requireContext())
                        .setTitle(R.string.dialog_alert_title)
                        .setPositiveButton(R.string.ok) { di, _ ->
                            viewModel.uiModel.alert.value = false
                            di.dismiss()
                        }
                        .setMessage(viewModel.uiModel.alertMessage.value)
                        .setCancelable(false)
                        .setCanceledOnTouchOutside(false)
                        .show()
                }
            })
    }

    // Consumes the back key so the dialog can only be closed with its own button
    private fun isBackKey(di: DialogInterface, i: Int, event: KeyEvent): Boolean {
        return i == KeyEvent.KEYCODE_BACK
    }

    private fun setupViews() {
        with(bindingOrThrow) {
            icon.setOnClickListener {
                viewModel.dismissAlert()
                dismiss()
                dismissListener?.onDismiss(dialog)
            }
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    bindingOrThrow.icon.setColorFilter(viewModel.getTextColor(position))
                    // Restarting resets the countdown, so a manual swipe and an automatic step
                    // each get a full period before the next move.
                    autoScroller.stop()
                    autoScroller.start()
                }
            })
        }
    }

    private fun observeCampaigns() {
        val factory = viewModelFactory
        // Scoped to the activity, so the same view model instance outlives this dialog when it is
        // recreated within that activity.
        viewModel = ViewModelProvider(requireActivity(), factory)
            .get(CampaignListViewModel::class.java)

        viewModel.uiModel.campaigns.observe(viewLifecycleOwner,
            Observer { campaigns: List<FenviVik> ->
                with(bindingOrThrow) {
                    // Each new list replaces the whole adapter, so every page is rebuilt.
                    viewPager.adapter = FenviVikAdapter(campaigns, this@FenviVikDialogFragment::showDetails)
                    // The tab configuration is empty, so each page gets an untitled tab.
                    TabLayoutMediator(tabLayout, viewPager) { _: TabLayout.Tab, _: Int -> }.attach()
                }
            })
    }

    private fun showDetails(campaign: FenviVik) {
        // Builds the link from the campaign's linkKey and token and passes it through settingUrl
        // before opening it.
        val url = settingUrl("https://portal.example/cd/router/route/${campaign.linkKey}?token=${campaign.token}")
        Navigator.openUrl(requireActivity(), url)
    }
}
