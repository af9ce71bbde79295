/*
 * Publishes the app's colors, text styles and spacing to composables through static composition
 * locals, and wraps content in MaterialTheme. The top-level getters and get functions only read
 * those locals. Inside AppTheme they return the provided values, and elsewhere they return the
 * locals' defaults.
 */
package com.melnetro.myenel.common.compose.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import kotlin.jvm.JvmName

/**
 * Static locals let readers skip tracking, so changing a provided value recomposes the whole
 * provided subtree rather than only the readers.
 */
private val LocalAppColors = staticCompositionLocalOf { ThemeColors.appColors() }
private val LocalAppTextStyle = staticCompositionLocalOf { AppTextStyle }
private val LocalSpacing = staticCompositionLocalOf { defaultSpacing() }

@Composable
fun AppTheme(darkTheme: Boolean = false, content: @Composable () -> Unit) {

    val colors = ThemeColors.appColors()
    CompositionLocalProvider(
        LocalAppColors provides colors,
        LocalAppTextStyle provides appTextStyle,
        LocalAppColors provides appColors,
        LocalSpacing provides spacing
    ) {
        MaterialTheme(
            colorScheme = colors.material,
            typography = defaultTypography(),
            content = content
        )
    }
}

val appColors: AppColors
    @Composable
    @ReadOnlyComposable
    get() = LocalAppColors.current

val appTextStyle: AppTextStyle
    @Composable
    @ReadOnlyComposable
    get() = LocalAppTextStyle.current

val spacing: AppSpacing
    @Composable
    @ReadOnlyComposable
    get() = LocalSpacing.current

// The call forms the screens use for the three values above (getX() and appTypography).
@Composable
@ReadOnlyComposable
@JvmName("appColorsOf")
fun getAppColors(): AppColors = appColors

/**
 * Kotlin already compiles the getter of appTextStyle to getAppTextStyle, so the JvmName gives this
 * function a distinct JVM signature; the same holds for the other get functions.
 */
@Composable
@ReadOnlyComposable
@JvmName("appTextStyleOf")
fun getAppTextStyle(): AppTextStyle = appTextStyle

@Composable
@ReadOnlyComposable
@JvmName("spacingOf")
fun getSpacing(): AppSpacing = spacing

val appTypography: AppTextStyle
    @Composable
    @ReadOnlyComposable
    get() = appTextStyle

@Composable
@ReadOnlyComposable
@JvmName("appTypographyOf")
fun getAppTypography(): AppTextStyle = appTextStyle
