package app.ui.sheet

import androidx.compose.foundation.layout.ColumnScope

/** The scope of a sheet's content: its column. */
typealias SheetContentScope = ColumnScope
