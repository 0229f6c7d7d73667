/*
 * Turns header and result items into two row kinds, a plain TextView per header and a
 * SearchResultView per result, each full width. Binding sets the title, or the result's data, info
 * icon and click; setting items or showTypeIcons does not notify the adapter.
 */
package searchresults

import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.meep.customviews.search.results.SearchResultView

/** The rows of a results list: headers and result rows; a tap on a result goes to [listener]. */
class ResultsAdapter(private val listener: Listener) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface Listener {
        fun onResultClick(searchResult: SearchResult)
    }

    var items: List<ListItem> = emptyList()

    /** Whether result rows show the info icon of their type. */
    var showTypeIcons: Boolean = true

    private class Holder(view: android.view.View) : RecyclerView.ViewHolder(view)

    override fun getItemCount() = items.size

    /**
     * Headers must stay type 0, because ResultsItemDecoration tells headers by itemViewType == 0.
     */
    override fun getItemViewType(position: Int) = if (items[position] is ListItem.Header) HEADER else RESULT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = if (viewType == HEADER) TextView(parent.context) else SearchResultView(parent.context)
        view.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return Holder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (val item = items[position]) {
            is ListItem.Header -> (holder.itemView as TextView).text = item.title
            is ListItem.Result -> (holder.itemView as SearchResultView).apply {
                setData(item.searchResult)
                // The info icon shows only for Standard results while showTypeIcons is set; the !!
                // throws if the result view has no ivInfo child.
                findViewById<android.view.View>(app.meep.customviews.R.id.ivInfo)!!.visibility =
                    if (showTypeIcons && item is ListItem.Result.Standard) android.view.View.VISIBLE else android.view.View.GONE
                // The listener is set again on each bind so that a recycled row reports its
                // current item.
                setOnClickListener { listener.onResultClick(item.searchResult) }
            }
        }
    }

    private companion object {
        const val HEADER = 0
        const val RESULT = 1
    }
}
