/*
 * Defines a light and a dark color scheme, a shape set and a type scale, and a composable that
 * applies them. StudyLevelTheme picks a scheme from darkTheme, sets the status bar icon style on
 * the hosting window to match, then passes scheme, typography and shapes to MaterialTheme.
 * Composables inside content read these values from MaterialTheme.
 */
package com.zenvitro.app.ui.theme

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Shapes
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.view.WindowCompat

/**
 * Color roles not passed here, such as error, keep the defaults that lightColorScheme supplies.
 */
private val LightColors = lightColorScheme(
    primary = Color(0xFF5F3FE6),
    onPrimary = Color.White,
    primaryContainer = Color(0xFFEAE5FF),
    onPrimaryContainer = Color(0xFF241060),
    secondary = Color(0xFF087F75),
    onSecondary = Color.White,
    secondaryContainer = Color(0xFFD7F5EF),
    onSecondaryContainer = Color(0xFF003731),
    tertiary = Color(0xFFB83F56),
    onTertiary = Color.White,
    tertiaryContainer = Color(0xFFFFE1E7),
    onTertiaryContainer = Color(0xFF4A0718),
    background = Color(0xFFF8F6FC),
    onBackground = Color(0xFF1B1728),
    surface = Color(0xFFFFFBFF),
    onSurface = Color(0xFF1B1728),
    surfaceVariant = Color(0xFFE9E5F0),
    onSurfaceVariant = Color(0xFF625D6C),
    outline = Color(0xFF7C7488)
)

/**
 * Sets the same roles as LightColors, so switching darkTheme changes every one of them together.
 * Roles not listed fall back to darkColorScheme defaults.
 */
private val DarkColors = darkColorScheme(
    primary = Color(0xFFBEB0FF),
    onPrimary = Color(0xFF2D147A),
    primaryContainer = Color(0xFF45309E),
    onPrimaryContainer = Color(0xFFE9E3FF),
    secondary = Color(0xFF78D9C7),
    onSecondary = Color(0xFF003731),
    secondaryContainer = Color(0xFF075148),
    onSecondaryContainer = Color(0xFFB2F2E6),
    tertiary = Color(0xFFFFB1BE),
    onTertiary = Color(0xFF680025),
    tertiaryContainer = Color(0xFF8F2940),
    onTertiaryContainer = Color(0xFFFFD9DF),
    background = Color(0xFF12101C),
    onBackground = Color(0xFFF2EFF8),
    surface = Color(0xFF191622),
    onSurface = Color(0xFFF2EFF8),
    surfaceVariant = Color(0xFF373241),
    onSurfaceVariant = Color(0xFFCEC6D7),
    outline = Color(0xFF968E9F)
)

/**
 * Only small, medium and large are overridden. extraSmall and extraLarge keep the Material
 * defaults.
 */
private val ZenvitroShapes = Shapes(
    small = RoundedCornerShape(10.dp),
    medium = RoundedCornerShape(16.dp),
    large = RoundedCornerShape(24.dp)
)

/**
 * Styles not passed here keep the Material defaults. A passed style replaces the default as a
 * whole, so fields left out, like font family, are not inherited from it.
 */
private val ZenvitroTypography = Typography(
    displaySmall = TextStyle(
        fontSize = 36.sp,
        lineHeight = 40.sp,
        fontWeight = FontWeight.ExtraBold,
        letterSpacing = (-1.1).sp
    ),
    headlineSmall = TextStyle(
        fontSize = 26.sp,
        lineHeight = 31.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.45).sp
    ),
    titleLarge = TextStyle(
        fontSize = 22.sp,
        lineHeight = 28.sp,
        fontWeight = FontWeight.Bold,
        letterSpacing = (-0.2).sp
    ),
    titleMedium = TextStyle(
        fontSize = 17.sp,
        lineHeight = 23.sp,
        fontWeight = FontWeight.SemiBold
    ),
    bodyLarge = TextStyle(
        fontSize = 17.sp,
        lineHeight = 26.sp
    ),
    bodyMedium = TextStyle(
        fontSize = 15.sp,
        lineHeight = 22.sp
    ),
    labelLarge = TextStyle(
        fontSize = 14.sp,
        fontWeight = FontWeight.Bold
    )
)

@Composable
fun StudyLevelTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colors = if (darkTheme) DarkColors else LightColors
    val view = LocalView.current
    // In editor previews the view's context is not a real Activity, so this window step is skipped
    // there.
    if (!view.isInEditMode) {
        // Dark status bar icons on the light scheme, light icons on the dark one.
        val window = (view.context as Activity).window
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !darkTheme
    }
    // content receives these values from MaterialTheme, so the theme applies only to composables
    // placed inside it.
    MaterialTheme(
        colorScheme = colors,
        typography = ZenvitroTypography,
        shapes = ZenvitroShapes,
        content = content
    )
}
