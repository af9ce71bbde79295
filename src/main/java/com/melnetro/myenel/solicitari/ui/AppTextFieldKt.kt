/*
 * Renders a themed text field by wrapping BasicTextField in the Material 3 DecorationBox, so
 * placeholder, padding, indicator and rounded container come from TextFieldDefaults while
 * BasicTextField does the editing. The caller owns the text: value comes in and each edit goes
 * back out through onValueChange, and nothing here stores it.
 */
package com.melnetro.myenel.solicitari.ui

import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.melnetro.myenel.common.compose.components.mediumShape
import com.melnetro.myenel.common.compose.theme.appColors
import com.melnetro.myenel.common.compose.theme.appTextStyle

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppTextField(
    modifier: Modifier = Modifier,
    value: String,
    minLines: Int = 1,
    maxLines: Int = 1,
    placeholder: String = "",
    contentPadding: PaddingValues = PaddingValues(start = 8.dp, top = 8.dp, end = 8.dp, bottom = 8.dp),
    onValueChange: (String) -> Unit
) {
    // Focused and unfocused states get the same container and indicator colors, so gaining focus
    // changes no color.
    val colors = TextFieldDefaults.colors(
        focusedContainerColor = appColors.containerColor,
        unfocusedContainerColor = appColors.containerColor,
        focusedIndicatorColor = appColors.indicatorColor,
        unfocusedIndicatorColor = appColors.indicatorColor
    )
    val textStyle = appTextStyle.body(
        appColors.textColor,
        fontSize = 12.sp,
    )

    BasicTextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = textStyle,
        maxLines = maxLines,
        minLines = minLines,
        decorationBox = { innerTextField: @Composable () -> Unit ->
            val singleLine = minLines == 1
            val interactionSource = remember { MutableInteractionSource() }
            TextFieldDefaults.DecorationBox(
                value = value,
                innerTextField = innerTextField,
                placeholder = {
                    Text(
                        text = placeholder,
                        style = appTextStyle.body(
                            appColors.textColor,
                            fontSize = 12.sp,
                        ),
                    )
                },
                contentPadding = contentPadding,
                enabled = true,
                singleLine = singleLine,
                visualTransformation = VisualTransformation.None,
                interactionSource = interactionSource,
                isError = false,
                colors = colors,
                container = {
                    val ci = remember { MutableInteractionSource() }
                    TextFieldDefaults.ContainerBox(
                        enabled = true,
                        isError = false,
                        interactionSource = ci,
                        colors = colors,
                        shape = mediumShape
                    )
                }
            )
        }
    )
}
