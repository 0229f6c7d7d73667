package scaffold

import app.ui.bottomsheet.ScaffoldState

/** The home scaffold's state as the home's sheet handlers reach it: its [sheets]. */
class HomeScaffoldState(val sheets: Sheets) {

    /** The sheets of the home scaffold; [bottomSheet] is the home's bottom sheet. */
    class Sheets(val bottomSheet: ScaffoldState)

    /** Whether the map shows ([Map]) or the sheet covers it ([Sheet]); only a shown map follows the camera. */
    enum class Mode {
        Map, Sheet;

        fun canUpdateBounds(): Boolean = this == Map
    }
}
