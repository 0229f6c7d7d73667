package sheet

import app.ui.bottomsheet.SheetScope

/** The scope of the home's dynamically sized sheet content. */
interface DynamicSheetScaffoldScope : SheetScope
