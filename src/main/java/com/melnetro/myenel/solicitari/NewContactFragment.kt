/*
 * Builds a contact menu screen. A fragment hosts a Compose tree of tappable rows: some rows
 * navigate inside the app through Navigator, and others hand off to the phone dialer or a browser
 * through intents. The fragment gets its ServiceSession injected in onAttach, which the lifecycle
 * runs before onCreateView reads canCreateRequest from it to decide whether the first row appears.
 * ContactViewContent stacks the rows between dividers, and Item draws each row with a label, an
 * optional secondary label and a trailing arrow. onResume sets up the host activity's header each
 * time the screen comes back.
 */
package com.melnetro.myenel.solicitari

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.base.BaseFragment
import app.biometric2.ServiceSession
import app.navigation.Navigator
import com.melnetro.myenel.common.compose.components.ItemDivider
import com.melnetro.myenel.common.compose.components.SpacerM
import com.melnetro.myenel.common.compose.components.SpacerXS
import com.melnetro.myenel.common.compose.theme.AppTheme
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTypography
import com.melnetro.myenel.common.compose.theme.getSpacing
import com.melnetro.myenel.main.mainActivity
import ro.ppcenergy.myppc.R
import javax.inject.Inject

class NewContactFragment : BaseFragment() {

    @Inject
    lateinit var storage: ServiceSession

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection comes right after super.onAttach, and storage is lateinit. Reading it before
        // this line would throw UninitializedPropertyAccessException.
        appComponent.inject(this)
    }

    @Suppress("unused_parameter", "unused")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed with the view tree's lifecycle, not the fragment's. When
            // the view is recreated, for example on return from the back stack, a fresh
            // composition is built.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                AppTheme {
                    // canCreateRequest is a plain call result and not observed state. Its value is
                    // read when this content composes and is not tracked afterwards.
                    ContactViewContent(
                        canCreateRequest = storage.canCreateRequest(),
                        onClick = {
                            this@NewContactFragment.mainActivity?.also { Navigator.openNewContact(it) }
                        },
                        onSecondaryClick = {
                            this@NewContactFragment.mainActivity?.also { Navigator.openSolicitariSearch(it) }
                        }
                    )
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // If mainActivity is null, the header is left untouched. Both click lambdas above likewise
        // do nothing in that case.
        val activity = mainActivity ?: return

        // Running this in onResume re-applies the title, logo and back button every time the
        // fragment returns to the foreground, not just once.
        activity.setLogoVisible(false)
        activity.setBackButtonVisible(true)
        activity.setTitleResource(true, R.string.contact)
        activity.applyHeaderStyle()
    }

    companion object
}

@Composable
private fun ContactViewContent(
    canCreateRequest: Boolean = false,
    onClick: () -> Unit = {},
    onSecondaryClick: () -> Unit = {}
) {
    val appColors = getAppColors()
    // The context is captured during composition so the click lambdas below can call startActivity
    // on it.
    val context = LocalContext.current
    Box(modifier = Modifier
        .fillMaxWidth()
        .background(color = appColors.background)) {

        Column {

            SpacerM()
            ItemDivider()

            // The first entry is offered only when the stored session allows it
            if (canCreateRequest) {
                Item(
                    text = R.string.solicitare_menu_1,
                    onClick = onClick)

                ItemDivider()
            }

            // The claims search; onSecondaryClick was handed in but no row used it.
            Item(
                text = R.string.solicitare_menu_2,
                onClick = onSecondaryClick)

            ItemDivider()

            Item(
                text = R.string.solicitare_menu_3,
                secondaryText = R.string.solicitare_menu_3_1) {
                // ACTION_DIAL only opens the dialer with the number filled in and does not place
                // the call, so no call permission is needed. If no app handles the intent,
                // startActivity throws and the catch turns the tap into a no-op.
                try {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:0000000"))
                    context.startActivity(intent)

                } catch (exception : Exception) {
                }
            }

            ItemDivider()

            Item(
                text = R.string.solicitare_menu_4,
                onClick = {
                    try {
                        // ACTION_VIEW with an https Uri goes to a browser or another app that
                        // claims the link. A missing handler is caught the same way as the dial
                        // row.
                        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://booking.example/easyq/map"))
                        context.startActivity(intent)

                    } catch (exception : Exception) {
                    }
                })

            ItemDivider()
        }
    }
}

@Composable
private fun Item(@StringRes text: Int,
                 @StringRes secondaryText: Int? = null,
                 onClick: () -> Unit = {}) {
    val spacing = getSpacing()
    val appColors = getAppColors()

    // The click target is the whole full-width row, not just the text.
    Row(modifier = Modifier
        .fillMaxWidth()
        .clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {

        Text(modifier = Modifier.padding(
            start = spacing.medium,
            top = spacing.medium,
            end = 0.dp,
            bottom = spacing.medium),
            text = stringResource(id = text),
            style = getAppTypography().textStyle(appColors.textPrimary, 14.sp)
        )

        secondaryText?.let {
            Text(modifier = Modifier,
                text = " " + stringResource(id = it),
                style = getAppTypography().textStyle(appColors.textSecondary, 14.sp)
            )
        }

        // The weighted spacer takes all remaining width, which pushes the arrow and the small
        // trailing spacer to the end edge whatever the label lengths.
        Spacer(modifier = Modifier
            .weight(1f))

        Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = "")
        SpacerXS()
    }
}
