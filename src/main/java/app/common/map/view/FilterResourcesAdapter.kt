/*
 * Shows the filter grid from lists of FilterSection. submit replaces the whole list, the section
 * and item counts are read straight from it, and each position binds a plain TextView header or
 * CheckBox. A tap hands the item's type to onToggle. The checked flag shown comes only from the
 * last submitted sections, so any rebind after a submit shows that data.
 */
package app.common.map.view

import android.annotation.SuppressLint
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import app.common.R
import app.meep.common.models.transport.getStringResId
import app.meep.domain.models.pelviNex.TransportType
import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter

/** The filter grid: a header per category, a check box per transport type; a tap toggles it. */
class FilterResourcesAdapter(private val onToggle: (TransportType) -> Unit) : StickyHeaderGridAdapter() {
    /**
     * Empty until the first submit, so the grid shows no sections before then.
     */
    private var sections: List<FilterSection> = emptyList()

    @SuppressLint("NotifyDataSetChanged")
    fun submit(sections: List<FilterSection>) {
        this.sections = sections
        // The whole grid is redrawn on every submit, since no difference between the old and new
        // sections is worked out.
        notifyDataSetChanged()
    }

    override fun getSectionCount(): Int = sections.size

    override fun getSectionItemCount(section: Int): Int = sections[section].items.size

    override fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int) = HeaderViewHolder(TextView(parent.context))

    override fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int) = ItemViewHolder(CheckBox(parent.context))

    override fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, section: Int) {
        (viewHolder.itemView as TextView).setText(sections[section].category.getStringResId())
    }

    override fun onBindItemViewHolder(viewHolder: ItemViewHolder, section: Int, offset: Int) {
        val item = sections[section].items[offset]
        (viewHolder.itemView as CheckBox).apply {
            setText(item.type.label())
            isChecked = item.isChecked
            // The listener is set again on every bind, so a recycled box reports the type it now
            // shows, not the one it first held.
            setOnClickListener { onToggle(item.type) }
        }
    }
}

/** The name of a transport type, as the filters show it. */
fun TransportType.label(): Int = when (this) {
    TransportType.Transit -> R.string.transport_type_transit
    TransportType.BicycleSharing -> R.string.transport_type_bicycle_sharing
    TransportType.VehicleSharing -> R.string.transport_type_vehicle_sharing
    TransportType.Taxi -> R.string.transport_type_taxi
    TransportType.OnDemand -> R.string.transport_type_on_demand
    TransportType.Shuttle -> R.string.transport_type_shuttle
    TransportType.Parking -> R.string.transport_type_parking
    TransportType.ChargingPoint -> R.string.transport_type_charging_point
    TransportType.GeneralServices -> R.string.transport_type_general_services
}
