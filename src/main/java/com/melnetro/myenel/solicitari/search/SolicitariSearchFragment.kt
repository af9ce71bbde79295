/*
 * Shows a claim search screen as Compose content inside a fragment, driven by an injected
 * SearchViewModel. Injection in onAttach comes before onCreateView builds the composition. The
 * composition loads consumption points, collects the view model's result and UI state, and shows
 * either the search content, one claim's details or an empty-state message. Picking a claim also
 * sets a private flag, which hasBottomBar reads to close the details and clear the selection.
 */
package com.melnetro.myenel.solicitari.search

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseFragment
import details.SolicitareDetails
import com.melnetro.myenel.common.compose.theme.AppTheme
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.main.mainActivity
import com.melnetro.myenel.solicitari.ui.BaseDialog
import com.melnetro.myenel.solicitari.ui.DialogButton
import com.melnetro.myenel.solicitari.ui.LoadingView
import result.ResultState
import ro.ppcenergy.myppc.R
import javax.inject.Inject

class SolicitariSearchFragment : BaseFragment() {

    /**
     * Lateinit, so reading it before the inject call in onAttach throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var viewModel: SearchViewModel

    // -------------------------------------------------------------------------
    // Lifecycle
    // -------------------------------------------------------------------------

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before onCreateView, whose setContent block reads viewModel.
        appComponent.inject(this)
    }

    // -------------------------------------------------------------------------
    // Compose UI
    // -------------------------------------------------------------------------

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the fragment's view lifecycle is destroyed, not the
            // fragment itself, so each recreated view starts a fresh composition.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // Keyed on Unit, so it runs once each time this composition starts; a
                    // recreated view triggers the load again.
                    LaunchedEffect(Unit) { viewModel.loadConsumptionPoints() }
                    // Collection pauses while the view lifecycle is below STARTED, and the last
                    // collected value stays in use.
                    val resultState by viewModel.resultState.collectAsStateWithLifecycle()
                    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

                    // Search content or empty state message
                    if (uiState.locConsum.isNotEmpty()) {
                        // Read once into a local so both visibility conditions and the details
                        // branch use the same value.
                        val claim = uiState.claim
                        // This block and the one below use opposite conditions on claim, so only
                        // one is visible, apart from overlap during the enter and exit animations.
                        AnimatedVisibility(visible = claim == null) {
                            SolicitariSearchContent(
                                list = uiState.locConsum,
                                consumptionState = uiState.claimListTab,
                                claimState = uiState.claimSearchTab,
                                onStringTriple = { point, status, perioada ->
                                    viewModel.searchClaimsCL(
                                        status,
                                        perioada,
                                        point.clientCode,
                                        point.eneltel
                                    )
                                },
                                onDismiss = { viewModel.searchSingleClaim() },
                                onIndexChanged = { viewModel.resetFilters() },
                                onRangeChanged = { tab, place, month ->
                                    viewModel.updateConsumptionIndices(tab, place, month)
                                },
                                onStringPair = { number, code ->
                                    viewModel.setClaimKey(number, code)
                                },
                                onClaimSelected = {
                                    viewModel.selectClaim(it)
                                    showDetailTitle()
                                }
                            )
                        }
                        AnimatedVisibility(visible = claim != null) {
                            // AnimatedVisibility can still compose its content while it animates
                            // out, and by then claim is null, so the let block draws nothing.
                            claim?.let {
                                SolicitareDetails(claim = it)
                            }
                        }
                    } else {
                        // Shown whenever the consumption point list is empty, in place of both the
                        // search content and the details.
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(getAppColors().background),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(
                                modifier = Modifier.padding(getSpacing().medium),
                                text = stringResource(R.string.not_set_place_of_consumption),
                                style = getAppTextStyle().withColorAndSize(getAppColors().textPrimary, 15.sp),
                            )
                        }
                    }

                    // Loading / error overlays
                    when (resultState) {
                        is ResultState.Loading -> LoadingView()
                        is ResultState.Error -> BaseDialog(
                            title = stringResource(R.string.error),
                            message = stringResource(R.string.server_error),
                            leftButton = DialogButton(
                                text = stringResource(R.string.cancel).uppercase(),
                                onClick = { viewModel.clearError() },
                                color = getAppColors().primary
                            ),
                            onDismissRequest = { viewModel.clearError() }
                        )
                        else -> {}
                    }
                }
            }
        }
    }

    // -------------------------------------------------------------------------
    // Lifecycle hooks (keep MainActivity in sync)
    // -------------------------------------------------------------------------

    override fun onResume() {
        super.onResume()
        // When mainActivity is null, none of the header changes below are made.
        val activity = mainActivity ?: return
        activity.setTitleResource(true, R.string.solicitare_menu_2)
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.applyHeaderStyle()
    }

    // -------------------------------------------------------------------------
    // Claim detail navigation
    // -------------------------------------------------------------------------

    private var claimDetailOpen = false

    /**
     * When the claim details are open, this closes them and returns true; otherwise it changes
     * nothing and returns false. A caller therefore gets true only when a details view was just
     * dismissed.
     */
    override fun hasBottomBar(): Boolean {
        if (claimDetailOpen) {
            hideDetail()
            return true
        }
        return false
    }

    /**
     * Runs right after selectClaim, so the flag becomes true together with the selection; the
     * title is set to the same resource that onResume uses.
     */
    private fun showDetailTitle() {
        claimDetailOpen = true
        mainActivity?.setTitleResource(true, R.string.solicitare_menu_2)
    }

    /**
     * Resets the flag and passes null to selectClaim, the call that selection also uses.
     * claimDetailOpen is a plain field, so it is not kept if the fragment is recreated.
     */
    private fun hideDetail() {
        claimDetailOpen = false
        viewModel.selectClaim(null)
        mainActivity?.setTitleResource(true, R.string.solicitare_menu_2)
    }

    companion object
}
