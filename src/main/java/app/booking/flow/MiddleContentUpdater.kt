/*
 * Re-invokes ItineraryBottomSheets.ZoneFooter with the captured navigator, the first argument and
 * the stored flags ORed with 1.
 */
package app.booking.flow

import app.ui.bottomsheet.Navigator

class MiddleContentUpdater(private val sheetScope: Navigator, private val changedFlags: Int) : Function2<a0.l_2, Int, Unit> {
    override fun invoke(s: a0.l_2, num: Int) {
        val composer = s
        ItineraryBottomSheets.ZoneFooter(this.sheetScope, composer, a0.S0_2.a(this.changedFlags or 1))
    }
}
