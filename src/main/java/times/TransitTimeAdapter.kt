/*
 * Binds StopTimeInfo items into item_transit_time rows, writing the route's short name, the
 * headsign and up to two arrival times as minutes from now, and forwards a row tap to listener.
 * DiffUtil matches rows by route id and pattern id, so a list update refreshes a pattern's row in
 * place.
 */
package times

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.meep.domain.models.transit.StopTimeInfo
import config.AppConfiguration
import java.util.Date
import java.util.concurrent.TimeUnit

/** A stop's departures, one row a route pattern: its line, headsign and the next two times in minutes. */
class TransitTimeAdapter(private val appConfiguration: AppConfiguration) :
    ListAdapter<StopTimeInfo, TransitTimeAdapter.Holder>(Diff) {

    /**
     * Read at tap time, so it can be set or replaced after rows are bound; while it is null, taps
     * do nothing.
     */
    var listener: ((StopTimeInfo) -> Unit)? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val route: TextView = view.requireViewById(R.id.tvRoute)
        val headsign: TextView = view.requireViewById(R.id.tvHeadsign)
        val times: TextView = view.requireViewById(R.id.tvTimes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.item_transit_time, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val info = getItem(position)
        val context = holder.itemView.context
        // Minutes are counted from the moment of binding, so they stay as shown until the row is
        // bound again.
        val now = Date()
        holder.route.text = info.route.shortName
        holder.headsign.text = info.headsign
        // Missing arrivals are dropped. toMinutes truncates, e.g. 40 s ahead gives 0, which shows
        // the now text, and 8 min 30 s gives the minutes text with 8; the two are joined by " · ".
        // Past arrivals give negative minutes and also show as now.
        holder.times.text = listOfNotNull(info.nextArrival, info.followingArrival).joinToString(" · ") {
            val minutes = TimeUnit.MILLISECONDS.toMinutes(it.time - now.time)
            if (minutes < 1) context.getString(R.string.stop_departure_now) else context.getString(R.string.stop_departure_minutes, minutes)
        }
        holder.itemView.setOnClickListener { listener?.invoke(info) }
    }

    private object Diff : DiffUtil.ItemCallback<StopTimeInfo>() {
        /**
         * The same route and pattern count as the same row, even when its times change.
         */
        override fun areItemsTheSame(old: StopTimeInfo, new: StopTimeInfo) = old.route.id == new.route.id && old.patternId == new.patternId
        /**
         * Any difference by equals rebinds the row.
         */
        override fun areContentsTheSame(old: StopTimeInfo, new: StopTimeInfo) = old == new
    }
}
