package tripmap

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType

/** [text] in [style], hidden behind dots where [inputType] is a password's, as a field of that type shows it. */
@Composable
internal fun Label(text: String, style: TextStyle, inputType: KeyboardType) {
    val hidden = inputType == KeyboardType.Password || inputType == KeyboardType.NumberPassword
    Text(if (hidden) "\u2022".repeat(text.length) else text, style = style)
}
