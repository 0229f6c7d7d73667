package base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/** Told which item of a list was tapped, and where it stands. */
fun interface OnItemClickListener<T> {
    fun onItemClick(item: T, position: Int)
}

/**
 * A tappable list of [T], each item shown in a view made by [inflate] and filled by [bind]; items
 * with the same [key] (or, without one, equal items) are the same item.
 */
class CompaniesAdapter<VB : ViewBinding, T : Any>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    key: ((T) -> Any)?,
    private val bind: (VB, T) -> Unit,
) : ListAdapter<T, CompaniesAdapter.Holder<VB>>(
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = key?.let { it(oldItem) == it(newItem) } ?: (oldItem == newItem)

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    },
) {
    var onItemClickListener: OnItemClickListener<T>? = null

    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) {
        val item = getItem(position)
        bind(holder.binding, item)
        holder.binding.root.setOnClickListener { onItemClickListener?.onItemClick(item, holder.bindingAdapterPosition) }
    }
}
