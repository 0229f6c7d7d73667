package scaffold

import app.ui.bottomsheet.Navigator

/** The sheet scaffold a home sheet version draws into: its [navigator] (the sheet's slots and state). */
class ScaffoldNavigator(val navigator: Navigator)
