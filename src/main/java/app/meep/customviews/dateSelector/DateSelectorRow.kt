/*
 * Row form of the date selector. It inflates its layout into itself, makes its background
 * transparent, and hands storing and binding of the DateSelected to a holder built on the date
 * child view.
 */
package app.meep.customviews.dateSelector

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import app.meep.customviews.R
import dateselection.DateSelected
import dateselection.DateSelectedHolder
import java.io.Serializable

class DateSelectorRow @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : LinearLayout(context, attrs, 0), Serializable {

    private val dateSelectedHolder: DateSelectedHolder

    //region getter setter
    var dateSelected: DateSelected
        get() = dateSelectedHolder.dateSelected
        set(value) {
            dateSelectedHolder.dateSelected = value
            dateSelectedHolder.bind(value)
        }
    //endregion

    //region init
    init {
        LayoutInflater.from(context).inflate(R.layout.view_date_selector_row, this, true)
        //set background transparent
        setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        // requireViewById fails at construction if the layout has no date view. The holder is
        // assigned here because the val has no initializer.
        dateSelectedHolder = DateSelectedHolder(requireViewById(R.id.date))
    }
    //endregion
}
