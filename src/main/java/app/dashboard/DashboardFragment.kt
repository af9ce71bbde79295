package app.dashboard

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.a1_2
import app.binding.AbstractDashboardBinding
import app.ext.getAppComponent
import app.navigation.ActivityNavigator
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.internal.a_2
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.main.getMainActivity
import dialogs.AlertDialogBuilder
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import s2.c_2

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard) {
    private val binding by c_2.e(
        this,
        { fragment: Fragment -> AbstractDashboardBinding.bind(fragment.requireView()) },
        a_2.a(),
    )

    @Inject
    lateinit var viewModelFactory: a1_2.b_2
    override lateinit var viewModel: DashboardViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // viewModelFactory must be injected before onViewCreated builds the view model.
        context.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs once per fragment instance, before any view exists and before loadIcons issues
        // requests.
        initImageLoader()
    }

    override fun onResume() {
        super.onResume()
        // With no MainActivity the toolbar setup is skipped.
        getMainActivity()?.apply {
            hideLogo(true)
            showBackButton(false)
            setTitleResource(false, 0)
            hideToolbar()
            applyLightBarStyle()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // bindViewModel and observeErrors both read viewModel, so it must be set first.
        setupViewModel()
        bindViewModel()
        observeErrors()
        loadIcons()
        // The home page is tracked every time a view is created, not once per fragment.
        analytics.trackPage(AdobePageFactory.createHomePage(storage))
        getMainActivity()?.apply {
            resetOverflowIcon()
        }
    }

    private fun setupViewModel() {
        // The provider is scoped to this fragment; the PushNavigationPresenter it returns must be
        // a DashboardViewModel, or the cast throws ClassCastException.
        viewModel =
            a1_2(this, viewModelFactory).a(PushNavigationPresenter::class.java)
                .apply {
                    // The navigator holds the current activity and is set again each time the view
                    // is created.
                    navigationController = ActivityNavigator(activity = requireActivity())
                }
        as DashboardViewModel
    }

    private fun bindViewModel() {
        binding.M(viewLifecycleOwner)
        binding.state = viewModel.uiModel
        binding.listener = viewModel
    }

    private fun observeErrors() {
        viewModel.uiModel.errorDialogVisible.g(
            viewLifecycleOwner,
        ) { visible ->
            if (visible) {
                // The dialog can be neither cancelled nor dismissed by an outside touch, so only
                // OK closes it and the flag is always reset.
                AlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_alert_title)
                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                        viewModel.uiModel.errorDialogVisible.m(false)
                        val pendingAction = viewModel.uiModel.pendingAction
                        // A pending action runs once and is then cleared, so reopening the dialog
                        // does not run it again.
                        if (pendingAction.e() != null) {
                            pendingAction.e()?.invoke()
                            pendingAction.m(null)
                        }
                        dialogInterface.dismiss()
                    }
                    .setMessage(viewModel.uiModel.errorMessage.e())
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }
    }

    /**
     * Each icon is an SVG from the app's assets, loaded into its matching button view.
     */
    private fun loadIcons() {
        coil.a_2.a(binding.btnIndexIcon.context).a(
            coil.request.h_2.a_2(binding.btnIndexIcon.context)
                .d("file:///android_asset/svg/index.svg")
                .k(binding.btnIndexIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnInformationsIcon.context).a(
            coil.request.h_2.a_2(binding.btnInformationsIcon.context)
                .d("file:///android_asset/svg/info_utile.svg")
                .k(binding.btnInformationsIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnBalanceQuicklyIcon.context).a(
            coil.request.h_2.a_2(binding.btnBalanceQuicklyIcon.context)
                .d("file:///android_asset/svg/sold.svg")
                .k(binding.btnBalanceQuicklyIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnContactIcon.context).a(
            coil.request.h_2.a_2(binding.btnContactIcon.context)
                .d("file:///android_asset/svg/contact.svg")
                .k(binding.btnContactIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnDealsIcon.context).a(
            coil.request.h_2.a_2(binding.btnDealsIcon.context)
                .d("file:///android_asset/svg/oferte.svg")
                .k(binding.btnDealsIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnEnelPointsIcon.context).a(
            coil.request.h_2.a_2(binding.btnEnelPointsIcon.context)
                .d("file:///android_asset/svg/harta.svg")
                .k(binding.btnEnelPointsIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnMyEnelIcon.context).a(
            coil.request.h_2.a_2(binding.btnMyEnelIcon.context)
                .d("file:///android_asset/svg/myaccount.svg")
                .k(binding.btnMyEnelIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnPaymentsIcon.context).a(
            coil.request.h_2.a_2(binding.btnPaymentsIcon.context)
                .d("file:///android_asset/svg/factplati.svg")
                .k(binding.btnPaymentsIcon)
                .apply { c(true) }
                .a()
        )

        coil.a_2.a(binding.btnPromotionsIcon.context).a(
            coil.request.h_2.a_2(binding.btnPromotionsIcon.context)
                .d("file:///android_asset/svg/promotii.svg")
                .k(binding.btnPromotionsIcon)
                .apply { c(true) }
                .a()
        )
    }
}
