/*
 * Shows the screen for submitting a new request as a Compose view inside a fragment, backed by an
 * injected NewIssueViewModel. Injection happens in onAttach, so the view model is ready before
 * onCreateView builds the composition. The composition watches the view model's state and result
 * flows, loads consumption points once, and passes the typed text and chosen point id to
 * submitNewContact. An error result shows a dialog that resets the view model, and a loading
 * result shows a spinner. Each time the fragment resumes, it sets up the host activity's header.
 */
package com.melnetro.myenel.solicitari.newissue

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.base.BaseFragment
import com.melnetro.myenel.common.compose.theme.AppTheme
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.main.mainActivity
import com.melnetro.myenel.solicitari.ui.BaseDialog
import com.melnetro.myenel.solicitari.ui.DialogButton
import com.melnetro.myenel.solicitari.ui.LoadingView
import result.ResultState
import ro.ppcenergy.myppc.R
import util.log.logDebugForObject
import javax.inject.Inject

class SolicitareNewFragment : BaseFragment() {
    companion object

    @Inject
    lateinit var viewModel: NewIssueViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This must run before onCreateView, because the lateinit viewModel is read there and
        // would throw if it were not yet set.
        this.appComponent.inject(fragment = this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(this.requireContext()).apply {
            // Ties the composition to the fragment's view lifecycle, so it is disposed when the
            // view is destroyed even while the fragment itself lives on, for example on the back
            // stack.
            this.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            this.setContent {
                AppTheme {
                    // Collection pauses while the view lifecycle is below STARTED, so neither flow
                    // is collected while the screen is not visible.
                    val state by this@SolicitareNewFragment.viewModel.state.collectAsStateWithLifecycle()
                    val result by this@SolicitareNewFragment.viewModel.result.collectAsStateWithLifecycle()
                    // The Unit key makes this run once per composition. A newly created view
                    // starts a new composition, so the consumption points are loaded again.
                    LaunchedEffect(Unit) {
                        this@SolicitareNewFragment.viewModel.loadConsumptionPoints()
                    }

                    this@apply.logDebugForObject("state: $result")

                    SolicitareNewContent(
                        state = state,
                        onSend = { text, pointId ->
                            this@SolicitareNewFragment.viewModel.submitNewContact(
                                pointId = pointId,
                                text = text
                            )
                        }
                    )

                    // The dialog stays up while result is an Error. Both the cancel button and
                    // dismissal go through resetState, the only route shown here that closes it.
                    when (result) {
                        is ResultState.Error -> {
                            BaseDialog(
                                title = stringResource(id = R.string.error),
                                message = stringResource(id = R.string.server_error).uppercase(),
                                leftButton = DialogButton(
                                    text = stringResource(
                                        id = R.string.cancel
                                    ),
                                    onClick = {
                                        this@SolicitareNewFragment.viewModel.resetState()
                                    },
                                    color = getAppColors().primary
                                ),
                                onDismissRequest = {
                                    this@SolicitareNewFragment.viewModel.resetState()
                                }
                            )
                        }

                        ResultState.Loading -> {
                            LoadingView()
                        }

                        else -> {
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // With no main activity available, the header setup is skipped entirely.
        val mainActivity = this.mainActivity ?: return
        mainActivity.setLogoVisible(false)
        mainActivity.setBackButtonVisible(true)
        mainActivity.setTitleResource(true, R.string.solicitare_menu_1)
        mainActivity.applyHeaderStyle()
    }
}
