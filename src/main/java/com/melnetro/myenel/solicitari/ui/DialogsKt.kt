/*
 * Renders a modal dialog with a title, a message and one or two tappable text buttons, all styled
 * through the app theme helpers. Callers pass DialogButton values that carry text, color and a
 * click handler. Nothing in BaseDialog closes the dialog, so the button handlers and
 * onDismissRequest must stop composing it when it should disappear.
 */
package com.melnetro.myenel.solicitari.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.melnetro.myenel.common.compose.clickableNoRipple
import com.melnetro.myenel.common.compose.components.SpacerM
import com.melnetro.myenel.common.compose.components.SpacerS
import com.melnetro.myenel.common.compose.components.smallShape
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle
import com.melnetro.myenel.common.compose.theme.getSpacing

@Composable
fun BaseDialog(
    title: String,
    message: String,
    leftButton: DialogButton,
    rightButton: DialogButton? = null,
    onDismissRequest: () -> Unit = {}
) {
    // With the default empty onDismissRequest, back presses and outside taps trigger nothing, so
    // the dialog stays up until a button handler or the caller stops composing it.
    Dialog(onDismissRequest = onDismissRequest) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Color.White),
        ) {
            // The inner column paints the themed surface in smallShape and adds dialogPadding, so
            // all text sits inside the padded surface.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(color = getAppColors().surface, shape = smallShape)
                    .padding(getSpacing().dialogPadding),
            ) {

                Text(
                    text = title,
                    modifier = Modifier,
                    style = getAppTextStyle().text500(getAppColors().textPrimary, 20.sp),
                )

                SpacerM()

                Text(
                    text = message,
                    style = getAppTextStyle().text400(getAppColors().textSecondary, 16.sp),
                )

                SpacerM()

                // SpaceEvenly centres a lone left button; with a right button, the spacer becomes
                // a third child and the free space is spread evenly around all three.
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                ) {
                    // A tap only calls leftButton.onClick, so any closing of the dialog has to
                    // happen in that handler.
                    Text(
                        modifier = Modifier.clickableNoRipple { leftButton.onClick() },
                        text = leftButton.text,
                        style = getAppTextStyle().text700(
                            leftButton.color,
                            16.sp
                        ),
                        textAlign = TextAlign.Center
                    )

                    // The right button and its spacer appear only when rightButton is non-null,
                    // and the 88.dp minimum width applies to this button alone.
                    rightButton?.let {
                        SpacerS()

                        Text(
                            modifier = Modifier.widthIn(min = 88.dp)
                                .clickableNoRipple { rightButton.onClick() },
                            text = rightButton.text,
                            style = getAppTextStyle().text700(
                                rightButton.color,
                                16.sp
                            ),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            }
        }
    }
}
