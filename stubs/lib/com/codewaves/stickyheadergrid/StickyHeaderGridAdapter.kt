// Stands in for StickyHeaderGridAdapter of the StickyHeaderGrid library
// (com.codewaves.stickyheadergrid), which no registry serves: an adapter of sections, each a
// header followed by its items, laid out by StickyHeaderGridLayoutManager.
package com.codewaves.stickyheadergrid

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

abstract class StickyHeaderGridAdapter : RecyclerView.Adapter<StickyHeaderGridAdapter.ViewHolder>() {
    open class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    open class HeaderViewHolder(itemView: View) : ViewHolder(itemView)

    open class ItemViewHolder(itemView: View) : ViewHolder(itemView)

    abstract fun getSectionCount(): Int

    abstract fun getSectionItemCount(section: Int): Int

    abstract fun onCreateHeaderViewHolder(parent: ViewGroup, headerType: Int): HeaderViewHolder

    abstract fun onCreateItemViewHolder(parent: ViewGroup, itemType: Int): ItemViewHolder

    abstract fun onBindHeaderViewHolder(viewHolder: HeaderViewHolder, section: Int)

    abstract fun onBindItemViewHolder(viewHolder: ItemViewHolder, section: Int, offset: Int)

    /** Whether the row at [position] is a section header. */
    fun isHeader(position: Int): Boolean = locate(position).second < 0

    /** The section of [position] and the item's offset in it, -1 for the header. */
    private fun locate(position: Int): Pair<Int, Int> {
        var start = 0
        for (section in 0 until getSectionCount()) {
            val end = start + 1 + getSectionItemCount(section)
            if (position < end) return section to position - start - 1
            start = end
        }
        throw IndexOutOfBoundsException("No row at $position")
    }

    override fun getItemCount(): Int = (0 until getSectionCount()).sumOf { 1 + getSectionItemCount(it) }

    override fun getItemViewType(position: Int): Int = if (isHeader(position)) TYPE_HEADER else TYPE_ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        if (viewType == TYPE_HEADER) onCreateHeaderViewHolder(parent, 0) else onCreateItemViewHolder(parent, 0)

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val (section, offset) = locate(position)
        if (offset < 0) {
            onBindHeaderViewHolder(holder as HeaderViewHolder, section)
        } else {
            onBindItemViewHolder(holder as ItemViewHolder, section, offset)
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
    }
}
