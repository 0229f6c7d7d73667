package app.ui.event

/** Something that happened to a sheet, by [code]; 0 is the sheet's content leaving. */
data class SheetEvent(val code: Int)
