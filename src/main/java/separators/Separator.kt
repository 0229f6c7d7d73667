package separators

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.LocalAppColors

/** A thin line between the sections of a card or list. */
@Composable
fun Separator(modifier: Modifier = Modifier) {
    HorizontalDivider(modifier, color = LocalAppColors.current.border)
}
