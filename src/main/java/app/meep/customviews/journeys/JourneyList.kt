/*
 * Wraps a RecyclerView as a vertical journey list. Its adapter is built lazily by an initializer
 * given this view, and init reads it, so the adapter is created during construction. Journeys
 * arrive through setJourneys or clearJourneys. Clickability and the view-holder factory are
 * forwarded to that same adapter.
 */
package app.meep.customviews.journeys

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import decorations.MarginItemDecoration
import decorations.SpaceItemDecoration
import dimens.DimensionUtils
import journeys.Journey
import journeys.JourneyViewHolderFactory
import journeys.JourneysAdapter
import journeys.JourneysAdapterInitializer
import viewutils.ViewFinder

class JourneyList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet?
) : RecyclerView(context, attrs, 0) {
    var itemClickListener: ((Journey) -> Unit)? = null
    private val journeysAdapterLazy = lazy(JourneysAdapterInitializer(this))
    private val journeysAdapter: JourneysAdapter by journeysAdapterLazy

    init {
        layoutManager = LinearLayoutManager(context)
        // With no item animator, list updates and full rebinds appear without change animations.
        itemAnimator = null
        adapter = journeysAdapter
    }

    override fun setClickable(clickable: Boolean) {
        super.setClickable(clickable)
        journeysAdapter.clickable = clickable
        // Every row is rebound so that rows already on screen pick up the new clickable flag.
        journeysAdapter.notifyDataSetChanged()
    }

    fun setItemSeparator(separator: ItemSeparator) {
        val divider: ItemDecoration = when (separator) {
            ItemSeparator.ONLY_MARGIN -> {
                SpaceItemDecoration(0, 0, ViewFinder.dpToPx(24), 0)
            }
            ItemSeparator.LINE_WITH_MARGIN -> {
                MarginItemDecoration(
                    context,
                    DividerItemDecoration.VERTICAL,
                    DimensionUtils.dpToPx(context, 16),
                    0,
                    8
                )
            }
        }

        // Each call adds another decoration and earlier ones stay, so calling this twice stacks
        // the spacing or dividers.
        addItemDecoration(divider)
    }

    fun setJourneyViewHolderFactory(journeyViewHolderFactory: JourneyViewHolderFactory) {
        journeysAdapter.journeyViewHolderFactory = journeyViewHolderFactory
    }

    fun setJourneys(journeys: List<Journey>) {
        journeysAdapter.submitList(journeys)
    }

    fun clearJourneys() {
        journeysAdapter.submitList(listOf())
    }

    /**
     * Reads the adapter's current item count, which reflects the list the adapter has applied so
     * far.
     */
    fun getJourneyCount(): Int = journeysAdapter.itemCount

    enum class ItemSeparator {
        LINE_WITH_MARGIN, ONLY_MARGIN
    }
}
