package scaffold

import app.ui.bottomsheet.ScaffoldState

/** The home scaffold's state as the home's sheet handlers reach it: its [sheets]. */
class HomeScaffoldState(val sheets: Sheets) {

    /** The sheets of the home scaffold; [bottomSheet] is the home's bottom sheet. */
    class Sheets(val bottomSheet: ScaffoldState)
}
