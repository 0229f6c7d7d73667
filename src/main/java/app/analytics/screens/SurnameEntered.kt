/*
 * Screen event sign_up_data_surname, given only an id and labelled Surname by its toString.
 */
package app.analytics.screens

import app.analytics.ScreenEvent

data object SurnameEntered : ScreenEvent("sign_up_data_surname") {
    override fun toString() = "Surname"
}
