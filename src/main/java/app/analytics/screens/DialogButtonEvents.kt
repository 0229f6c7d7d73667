package app.analytics.screens

import app.analytics.SimpleScreenEvent

/** The first (confirming) button of a dialog was tapped. */
data object FirstButtonClicked : SimpleScreenEvent("dialog_first_button_click")

/** The second (dismissing) button of a dialog was tapped. */
data object SecondButtonClicked : SimpleScreenEvent("dialog_second_button_click")
