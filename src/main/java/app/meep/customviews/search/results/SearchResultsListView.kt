/*
 * Shows search results as a vertical list. setResults flattens a SearchResults into header and
 * result rows for ResultsAdapter, and clearResults empties the list. The view itself is the
 * adapter's listener and passes each result click on to onItemClickListener. Item animations are
 * off, and type icons are shown unless the showTypeIcons attribute turns them off.
 */
package app.meep.customviews.search.results

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.meep.customviews.R
import colors.ColorUtils
import searchresults.ListItem
import searchresults.ResultGroup
import searchresults.ResultsAdapter
import searchresults.ResultsItemDecoration
import searchresults.SearchResult
import searchresults.SearchResults
import titles.TitleFormatter
import units.dpToPx

class SearchResultsListView(context: Context, attrs: AttributeSet?) :
    RecyclerView(context, attrs, 0), ResultsAdapter.Listener {
    var onItemClickListener: ResultsAdapter.Listener? = null

    /**
     * Lazy, but first touched in init when it is set as the adapter; it receives this view as its
     * click listener.
     */
    private val resultsAdapter by lazy { ResultsAdapter(this) }

    init {
        setBackgroundColor(ColorUtils.backgroundColor(context))
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        // No animator, so full refreshes through notifyDataSetChanged don't animate rows.
        itemAnimator = null
        adapter = resultsAdapter
        addItemDecoration(
            ResultsItemDecoration(
                ColorUtils.dividerColor(this@SearchResultsListView),
                ColorUtils.backgroundColor(context),
                context.dpToPx(2),
                context.dpToPx(20)
            )
        )

        val styledAttributes =
            context.obtainStyledAttributes(attrs, R.styleable.SearchResultsListView, 0, 0)
        // Defaults to true when the attribute is absent.
        resultsAdapter.showTypeIcons =
            styledAttributes.getBoolean(R.styleable.SearchResultsListView_showTypeIcons, true)
        styledAttributes.recycle()
    }

    fun setResults(results: SearchResults) {
        // Row order is: the recommended result under its own header, each item under its own
        // header, then one Other header over all the others. Recommended r, items a and b, and
        // others c and d give nine rows: header, r, header, a, header, b, header, c, d. No Other
        // header is added when others is empty.
        val listItems =
            mutableListOf<ListItem>().apply {
                if (results.recommended != null) {
                    add(ListItem.Header(TitleFormatter.format(ResultGroup.RECOMMENDED)))
                    add(ListItem.Result.Standard(results.recommended))
                }

                results.items.forEach { result ->
                    add(ListItem.Header(result.header))
                    add(ListItem.Result.Standard(result))
                }

                if (results.others.isNotEmpty()) {
                    add(ListItem.Header(TitleFormatter.format(ResultGroup.OTHER)))
                    addAll(results.others.map { result -> ListItem.Result.Other(result) })
                }
            }
        resultsAdapter.apply {
            this.items = listItems
            // The whole list is swapped at once, so every visible row is rebound.
            notifyDataSetChanged()
        }
        // New results always start at the top; clearResults does not scroll.
        scrollToPosition(0)
    }

    fun clearResults() {
        resultsAdapter.apply {
            this.items = emptyList()
            notifyDataSetChanged()
        }
    }

    override fun onResultClick(searchResult: SearchResult) {
        // With no listener set, the click is dropped.
        onItemClickListener?.onResultClick(searchResult)
    }
}
