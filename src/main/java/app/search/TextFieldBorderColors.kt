/*
 * Groups the border colors for a text field's default, focused and error states. Default leaves
 * all three Unspecified. ThemeColorsFactory instead maps the app scheme's outline, primary and
 * error colors onto them.
 */
package app.search

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import app.theme.LocalAppColors

data class TextFieldBorderColors(
    val defaultColor: Color,
    val focusedColor: Color,
    val errorColor: Color
) {
    companion object {
        val Default = TextFieldBorderColors(
            defaultColor = Color.Unspecified,
            focusedColor = Color.Unspecified,
            errorColor = Color.Unspecified
        )
    }

    object ThemeColorsFactory {
        @Composable
        fun rememberColors(): TextFieldBorderColors {
            val colors = LocalAppColors.current.colorScheme
            return TextFieldBorderColors(
                defaultColor = colors.outline,
                focusedColor = colors.primary,
                errorColor = colors.error
            )
        }
    }
}
