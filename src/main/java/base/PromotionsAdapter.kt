package base

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * A list of [T], each item shown in a view made by [inflate] and filled by [bind]; items with the
 * same [key] are the same item.
 */
class PromotionsAdapter<VB : ViewBinding, T : Any>(
    private val inflate: (LayoutInflater, ViewGroup, Boolean) -> VB,
    key: (T) -> Any,
    private val bind: (VB, T) -> Unit,
) : ListAdapter<T, PromotionsAdapter.Holder<VB>>(
    object : DiffUtil.ItemCallback<T>() {
        override fun areItemsTheSame(oldItem: T, newItem: T) = key(oldItem) == key(newItem)

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: T, newItem: T) = oldItem == newItem
    },
) {
    class Holder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: Holder<VB>, position: Int) = bind(holder.binding, getItem(position))
}
