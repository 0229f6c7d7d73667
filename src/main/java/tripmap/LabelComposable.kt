package tripmap

import androidx.compose.runtime.Composable
import y3.G_2
import y3.I_2

@Composable
private fun LabelComposable(text: String, style: G_2, inputType: I_2) {
    // Text, style and input type go to Label unchanged.
    Label(text, style, inputType)
}
