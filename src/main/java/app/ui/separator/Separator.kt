package app.ui.separator

import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** A thin line between two sections of a sheet or card. */
@Composable
fun Separator(modifier: Modifier = Modifier) = HorizontalDivider(modifier)
