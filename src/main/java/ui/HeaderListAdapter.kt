/*
 * Flattens sections into one list in which each entry is a pair: a header is (header, null) and a
 * row is (null, row). The view type, the item id and the binding used are all chosen from that
 * pair. Holders are inflated and bound through the lambdas passed in, which are cast back to their
 * generic binding types.
 */
package ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of [Section]s: each header, then its rows, each made from its own binding; a row is
 * known by [rowKey] and tapped through [onRowClick] where one is given.
 */
class HeaderListAdapter<H, R, HB : ViewBinding, RB : ViewBinding>(
    private val inflateHeader: (LayoutInflater, ViewGroup, Boolean) -> HB,
    private val inflateRow: (LayoutInflater, ViewGroup, Boolean) -> RB,
    private val onRowClick: ((R) -> Unit)?,
    private val rowKey: (R) -> Any?,
    private val bindHeader: HB.(H) -> Unit,
    private val bindRow: RB.(R) -> Unit,
) : RecyclerView.Adapter<HeaderListAdapter.Holder>() {

    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /** A header (left) or a row (right). */
    private var items: List<Pair<H?, R?>> = emptyList()

    fun setSections(sections: List<Section<H, R>>) {
        /**
         * For example, sections with two rows and with no rows give four entries: header, row,
         * row, header. An empty section still shows its header.
         */
        items = sections.flatMap { section -> listOf(section.header to null) + section.rows.map { null to it } }
        /**
         * Rebinds the whole list, with no per-item diffing.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    /**
     * An entry counts as a header exactly when its row slot is null.
     */
    override fun getItemViewType(position: Int) = if (items[position].second == null) HEADER else ROW

    /**
     * Hashes the row's key, or the header for a header entry. Equal keys give equal ids.
     */
    override fun getItemId(position: Int): Long = (items[position].second?.let(rowKey) ?: items[position].first).hashCode().toLong()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        // The view is not attached to the parent here, because RecyclerView attaches it itself.
        return Holder(if (viewType == HEADER) inflateHeader(inflater, parent, false) else inflateRow(inflater, parent, false))
    }

    /**
     * The casts hold because the binding was inflated in onCreateViewHolder for the same view
     * type.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        val (header, row) = items[position]
        if (row == null) {
            (holder.binding as HB).bindHeader(header as H)
        } else {
            (holder.binding as RB).bindRow(row)
            // The listener captures this bind's row and is replaced on each rebind. When
            // onRowClick is null, no listener is ever set.
            onRowClick?.let { click -> holder.itemView.setOnClickListener { click(row) } }
        }
    }

    private companion object {
        const val HEADER = 0
        const val ROW = 1
    }
}
