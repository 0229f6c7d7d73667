package app.ui.bottomsheet

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The space always kept free above the sheet and its footer. */
val SheetTopSpacing: Dp = 48.dp
