/*
 * Shows journeys in a RecyclerView through a ListAdapter, with rows built by a replaceable
 * factory. The adapter creates rows through journeyViewHolderFactory and binds each journey. It
 * attaches a tap listener only while clickable, and DiffUtil matches items by token.
 * JourneysAdapterInitializer builds an adapter whose taps go to a JourneyList's listener.
 */
package journeys

import android.text.format.DateFormat
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.meep.customviews.journeys.JourneyList

/** A row of the journey list. */
abstract class JourneyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(journey: Journey)
}

/** Makes the journey list's rows. */
interface JourneyViewHolderFactory {
    fun create(parent: ViewGroup): JourneyViewHolder
}

/** Rows of plain text: where the journey goes, its operator, and when. */
class DefaultJourneyViewHolderFactory : JourneyViewHolderFactory {
    override fun create(parent: ViewGroup): JourneyViewHolder {
        val context = parent.context
        val title = TextView(context)
        val detail = TextView(context)
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            addView(title)
            addView(detail)
        }
        return object : JourneyViewHolder(row) {
            override fun bind(journey: Journey) {
                // Null parts are dropped. A journey from "A" with no destination shows just "A",
                // and one without title or date leaves the detail empty.
                title.text = listOfNotNull(journey.from, journey.to).joinToString(" → ")
                val date = journey.startDate?.let { DateFormat.getMediumDateFormat(context).format(it) }
                detail.text = listOfNotNull(journey.title, date).joinToString(" · ")
            }
        }
    }
}

/** The journeys of a [JourneyList]; a tap on a row goes to [onClick] while [clickable]. */
class JourneysAdapter(private val onClick: (Journey) -> Unit) :
    ListAdapter<Journey, JourneyViewHolder>(JourneyDiff) {

    /**
     * Read on each bind, so rows already bound keep their old listener until they are bound again.
     */
    var clickable = false

    /**
     * Read only when a row is created, so existing rows keep the factory that made them.
     */
    var journeyViewHolderFactory: JourneyViewHolderFactory = DefaultJourneyViewHolderFactory()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = journeyViewHolderFactory.create(parent)

    override fun onBindViewHolder(holder: JourneyViewHolder, position: Int) {
        val journey = getItem(position)
        holder.bind(journey)
        holder.itemView.setOnClickListener(if (clickable) View.OnClickListener { onClick(journey) } else null)
    }

    private object JourneyDiff : DiffUtil.ItemCallback<Journey>() {
        /**
         * The same token means the same row. Any other field change counts as changed content
         * through data class equality and rebinds the row.
         */
        override fun areItemsTheSame(oldItem: Journey, newItem: Journey) = oldItem.token == newItem.token
        override fun areContentsTheSame(oldItem: Journey, newItem: Journey) = oldItem == newItem
    }
}

/** Builds the adapter of [list], passing taps to the list's item click listener. */
class JourneysAdapterInitializer(private val list: JourneyList) : () -> JourneysAdapter {
    /**
     * The listener is read at tap time, so one set after the adapter is built still applies. With
     * none set, taps do nothing.
     */
    override fun invoke() = JourneysAdapter { journey -> list.itemClickListener?.invoke(journey) }
}
