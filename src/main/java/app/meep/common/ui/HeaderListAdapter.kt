/*
 * Provides a RecyclerView adapter for a flat list of header and item rows. Each kind is inflated
 * and bound by lambdas the caller passes in. ListAdapter compares each submitted list against the
 * current one with RowDiff. The view type chooses the inflater, and binding casts back to HB or
 * IB, so a row's kind and its holder's kind must always match. headerListAdapter wraps
 * construction in lazy, so a fragment can declare the adapter as a delegated property.
 */
package app.meep.common.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of [ListRow]s, headers and items each made from its own binding; [headerKey] and [itemKey]
 * tell rows apart, and [onItemClick] hears taps on any row with its position.
 */
class HeaderListAdapter<H, I, HB : ViewBinding, IB : ViewBinding>(
    private val inflateHeader: (LayoutInflater, ViewGroup, Boolean) -> HB,
    private val inflateItem: (LayoutInflater, ViewGroup, Boolean) -> IB,
    headerKey: (H) -> Any?,
    itemKey: (I) -> Any?,
    private val bindHeader: HB.(H) -> Unit,
    private val bindItem: IB.(I) -> Unit,
) : ListAdapter<ListRow<H, I>, HeaderListAdapter.Holder>(RowDiff(headerKey, itemKey)) {

    /**
     * The binding is stored as a plain ViewBinding because one holder class serves both row kinds.
     */
    class Holder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * This is set after construction; while it is null, taps do nothing.
     */
    var onItemClick: ((ListRow<H, I>, Int) -> Unit)? = null

    /**
     * Headers get view type 0 and items get 1, and onCreateViewHolder picks the matching inflater
     * by that value.
     */
    override fun getItemViewType(position: Int) = if (getItem(position) is ListRow.Header) HEADER else ITEM

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        val inflater = LayoutInflater.from(parent.context)
        return Holder(if (viewType == HEADER) inflateHeader(inflater, parent, false) else inflateItem(inflater, parent, false))
    }

    /**
     * The unchecked casts hold because getItemViewType ensures a holder inflated for headers is
     * only ever bound to a Header row.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: Holder, position: Int) {
        when (val row = getItem(position)) {
            is ListRow.Header -> (holder.binding as HB).bindHeader(row.value)
            is ListRow.Item -> (holder.binding as IB).bindItem(row.value)
        }
        // The position is read when the tap happens rather than captured at bind time, so the
        // callback gets the row's current place after inserts or moves. NO_POSITION, for a row
        // being removed, is ignored.
        holder.itemView.setOnClickListener {
            val at = holder.bindingAdapterPosition
            if (at != RecyclerView.NO_POSITION) onItemClick?.invoke(getItem(at), at)
        }
    }

    private class RowDiff<H, I>(val headerKey: (H) -> Any?, val itemKey: (I) -> Any?) : DiffUtil.ItemCallback<ListRow<H, I>>() {
        /**
         * Rows of different kinds are never treated as the same, even when their keys are equal.
         * Rows of the same kind match by their key.
         */
        override fun areItemsTheSame(oldItem: ListRow<H, I>, newItem: ListRow<H, I>) = when {
            oldItem is ListRow.Header && newItem is ListRow.Header -> headerKey(oldItem.value) == headerKey(newItem.value)
            oldItem is ListRow.Item && newItem is ListRow.Item -> itemKey(oldItem.value) == itemKey(newItem.value)
            else -> false
        }

        /**
         * Rows are data classes, so this compares the wrapped header or item values with equals.
         */
        override fun areContentsTheSame(oldItem: ListRow<H, I>, newItem: ListRow<H, I>) = oldItem == newItem
    }

    private companion object {
        const val HEADER = 0
        const val ITEM = 1
    }
}

/** A [HeaderListAdapter] made on first use. */
fun <H, I, HB : ViewBinding, IB : ViewBinding> headerListAdapter(
    inflateHeader: (LayoutInflater, ViewGroup, Boolean) -> HB,
    inflateItem: (LayoutInflater, ViewGroup, Boolean) -> IB,
    headerKey: (H) -> Any?,
    itemKey: (I) -> Any?,
    bindHeader: HB.(H) -> Unit,
    bindItem: IB.(I) -> Unit,
): Lazy<HeaderListAdapter<H, I, HB, IB>> = lazy {
    HeaderListAdapter(inflateHeader, inflateItem, headerKey, itemKey, bindHeader, bindItem)
}
