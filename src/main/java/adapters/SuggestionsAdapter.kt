/*
 * Shows suggestions as rows built in code, each a vertical LinearLayout holding a title and a
 * subtitle TextView. ListAdapter uses Diff to match the old and new rows and rebind the changed
 * ones, and onBindViewHolder fills a row and routes its tap to the listener.
 */
package adapters

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import model.Suggestion

/** The rows of a suggestions list: a title and, where there is one, a subtitle; a tap goes to [listener]. */
class SuggestionsAdapter(private val listener: SuggestionClickListener) :
    ListAdapter<Suggestion, SuggestionsAdapter.Holder>(Diff) {

    fun interface SuggestionClickListener {
        fun onItemClick(suggestion: Suggestion)
    }

    class Holder(val root: LinearLayout) : RecyclerView.ViewHolder(root) {
        val title = TextView(root.context)
        val subtitle = TextView(root.context)

        init {
            root.orientation = LinearLayout.VERTICAL
            root.addView(title)
            root.addView(subtitle)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = Holder(
        LinearLayout(parent.context).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        },
    )

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val suggestion = getItem(position)
        holder.title.text = suggestion.title
        holder.subtitle.text = suggestion.subtitle
        // The subtitle is set at every bind because holders are reused, so a row without a
        // subtitle takes up only the title's height.
        holder.subtitle.isVisible = !suggestion.subtitle.isNullOrEmpty()
        // The click listener is replaced at every bind, so a reused row reports the suggestion it
        // now shows.
        holder.root.setOnClickListener { listener.onItemClick(suggestion) }
    }

    private object Diff : DiffUtil.ItemCallback<Suggestion>() {
        /**
         * Rows with the same place count as the same item even if their text changed, and
         * areContentsTheSame then decides whether to rebind.
         */
        override fun areItemsTheSame(old: Suggestion, new: Suggestion) = old.place == new.place
        override fun areContentsTheSame(old: Suggestion, new: Suggestion) = old == new
    }
}
