/*
 * Defines two Compose buttons that share mediumShape and a 14 sp label style from getAppTextStyle
 * and differ only in colours and border. AppButton fills with the theme primary colour, draws
 * buttonBorder and uses a white label. AppBlackButton fills black, has no border and uses the
 * onBlack label colour. Both do nothing on click unless an onClick is passed.
 */
package com.melnetro.myenel.common.compose.components

import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import com.melnetro.myenel.common.compose.theme.getAppColors
import com.melnetro.myenel.common.compose.theme.getAppTextStyle

@Composable
fun AppButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
) {
    // buttonColors, not outlinedButtonColors, gives this OutlinedButton a filled container. Its
    // contentColor matches the fill, so the label stays readable only because the Text sets its
    // own colour through its style.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = mediumShape,
        colors = ButtonDefaults.buttonColors(
            contentColor = getAppColors().primary,
            containerColor = getAppColors().primary
        ),
        border = buttonBorder
    ) {
        Text(
            text = text,
            style = getAppTextStyle().labelButton(getAppColors().white, 14.sp),
        )
    }

}

@Composable
fun AppBlackButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit = {},
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = mediumShape,
        colors = ButtonDefaults.buttonColors(
            contentColor = getAppColors().black,
            containerColor = getAppColors().black
        ),
        border = null
    ) {
        Text(
            text = text,
            style = getAppTextStyle().labelButton(getAppColors().onBlack, 14.sp),
        )
    }

}
