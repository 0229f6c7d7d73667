package app.legal

import app.common.R
import app.ui.legal.LegalText

/** The legal notices the booking screens ask the user to accept. */
class LegalTextsProvider {

    /** The ferry operator's terms of carriage. */
    fun ferryLegalText() = LegalText(R.string.itinerary_ferry_terms, R.string.itinerary_ferry_terms_link, null)
}
