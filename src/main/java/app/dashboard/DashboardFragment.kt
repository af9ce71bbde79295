/*
 * Hosts the home dashboard. The fragment gets its dependencies in onAttach, which has to happen
 * before onViewCreated uses viewModelFactory. It takes the activity-scoped navigation view model,
 * connects it to the data-bound layout as both state and click listener, watches the model for
 * errors to show, and loads the tile icons from the app's assets. Each time the fragment resumes,
 * it hides the main activity's toolbar and logo and applies the light bar style.
 */
package app.dashboard

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.binding.AbstractDashboardBinding
import app.ext.getAppComponent
import app.navigation.ActivityNavigator
import app.ui.BaseFragment
import by.kirich1409.viewbindingdelegate.internal.emptyVbCallback
import com.melnetro.myenel.analytics.adobe.AdobePageFactory
import com.melnetro.myenel.main.getMainActivity
import dialogs.AlertDialogBuilder
import javax.inject.Inject
import ro.ppcenergy.myppc.R
import by.kirich1409.viewbindingdelegate.viewBinding

class DashboardFragment : BaseFragment(R.layout.fragment_dashboard) {
    /**
     * The layout is bound from requireView(), so the binding is only usable between onViewCreated
     * and the destruction of the view.
     */
    private val binding by viewBinding(
        { fragment: Fragment -> AbstractDashboardBinding.bind(fragment.requireView()) },
        emptyVbCallback(),
    )

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: DashboardViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Fills viewModelFactory. This has to happen before setupViewModel, because the field is
        // lateinit.
        context.getAppComponent().inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initImageLoader()
    }

    override fun onResume() {
        super.onResume()
        // If the host is not the main activity, getMainActivity() gives null and the toolbar is
        // left untouched.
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
        // The order of these calls matters. The viewModel field is lateinit and is only set here,
        // so binding the layout or observing errors before this line would throw.
        setupViewModel()
        bindViewModel()
        observeErrors()
        loadIcons()
        // A home page view is recorded each time the view is created, so returning from the back
        // stack counts again.
        analytics.trackPage(AdobePageFactory.createHomePage(storage))
        getMainActivity()?.apply {
            resetOverflowIcon()
        }
    }

    private fun setupViewModel() {
        // The provider is scoped to the activity, so the route a tile saves before the login is the
        // one MainActivity's onLoggedIn replays; the PushNavigationPresenter must be a DashboardViewModel.
        viewModel =
            ViewModelProvider(requireActivity(), viewModelFactory).get(PushNavigationPresenter::class.java)
                .apply {
                    // Each new view gets a navigator for the current activity. Because the model
                    // lives on the activity, this replaces the navigator left by any earlier view.
                    navigationController = ActivityNavigator(activity = requireActivity())
                }
        as DashboardViewModel
    }

    private fun bindViewModel() {
        // The view lifecycle owner lets LiveData in the state update the layout, and the updates
        // stop when the view is destroyed.
        binding.setLifecycleOwner(viewLifecycleOwner)
        binding.state = viewModel.uiModel
        binding.listener = viewModel
    }

    private fun observeErrors() {
        // The dialog is built each time the flag becomes true. Because it is observed with the
        // view's lifecycle, a recreated view shows the dialog again if the flag is still true.
        viewModel.uiModel.errorDialogVisible.observe(
            viewLifecycleOwner,
        ) { visible ->
            if (visible) {
                AlertDialogBuilder(requireContext())
                    .setTitle(R.string.dialog_alert_title)
                    .setPositiveButton(R.string.ok) { dialogInterface, _ ->
                        viewModel.uiModel.errorDialogVisible.setValue(false)
                        // A deferred action runs at most once. It is invoked and then set to null,
                        // so a second OK press or a later error will not repeat it.
                        val pendingAction = viewModel.uiModel.pendingAction
                        if (pendingAction.value != null) {
                            pendingAction.value?.invoke()
                            pendingAction.setValue(null)
                        }
                        dialogInterface.dismiss()
                    }
                    .setMessage(viewModel.uiModel.errorMessage.value)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
            }
        }
    }

    /**
     * Loads the nine tile icons from bundled SVG assets. Each icon is an independent request with
     * a crossfade. Adding a tile means adding a similar block that targets its view.
     */
    private fun loadIcons() {
        // Coil.imageLoader returns the app-wide singleton loader, so these requests share its
        // memory cache and its configuration.
        coil.Coil.imageLoader(binding.btnIndexIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnIndexIcon.context)
                .data("file:///android_asset/svg/index.svg")
                .target(binding.btnIndexIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnInformationsIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnInformationsIcon.context)
                .data("file:///android_asset/svg/info_utile.svg")
                .target(binding.btnInformationsIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnBalanceQuicklyIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnBalanceQuicklyIcon.context)
                .data("file:///android_asset/svg/sold.svg")
                .target(binding.btnBalanceQuicklyIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnContactIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnContactIcon.context)
                .data("file:///android_asset/svg/contact.svg")
                .target(binding.btnContactIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnDealsIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnDealsIcon.context)
                .data("file:///android_asset/svg/oferte.svg")
                .target(binding.btnDealsIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnEnelPointsIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnEnelPointsIcon.context)
                .data("file:///android_asset/svg/harta.svg")
                .target(binding.btnEnelPointsIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnMyEnelIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnMyEnelIcon.context)
                .data("file:///android_asset/svg/myaccount.svg")
                .target(binding.btnMyEnelIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnPaymentsIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnPaymentsIcon.context)
                .data("file:///android_asset/svg/factplati.svg")
                .target(binding.btnPaymentsIcon)
                .apply { crossfade(true) }
                .build()
        )

        coil.Coil.imageLoader(binding.btnPromotionsIcon.context).enqueue(
            coil.request.ImageRequest.Builder(binding.btnPromotionsIcon.context)
                .data("file:///android_asset/svg/promotii.svg")
                .target(binding.btnPromotionsIcon)
                .apply { crossfade(true) }
                .build()
        )
    }
}
