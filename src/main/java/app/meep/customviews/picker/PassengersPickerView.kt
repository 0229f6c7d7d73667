/*
 * Supplies PickerBase with a plural passengers label, where persons both picks the plural form and
 * fills the text, and with activeColor() as the button colour.
 */
package app.meep.customviews.picker

import android.content.Context
import android.util.AttributeSet
import app.meep.customviews.R
import colors.activeColor

class PassengersPickerView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : PickerBase(context, attrs, 0) {
    override fun getPassengerLabel(persons: Int) =
        resources.getQuantityString(R.plurals.passengers_picker_text, persons, persons)

    override fun getActiveButtonColor(): Int = activeColor()

}
