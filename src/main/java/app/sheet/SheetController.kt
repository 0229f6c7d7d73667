package app.sheet

import app.ui.bottomsheet.ScaffoldState

/** The home map's sheet as its actions drive it; [Status] says whether its content is ready. */
class SheetController(val scaffoldState: ScaffoldState) {
    enum class Status {
        Loading, Ready;

        fun isReady(): Boolean = this == Ready
    }
}
