// Stands in for StickyHeaderGridLayoutManager of the StickyHeaderGrid library
// (com.codewaves.stickyheadergrid), which no registry serves: a grid of [spanCount] columns in
// which each section header of a [StickyHeaderGridAdapter] takes a whole row. The headers scroll
// with the list; they do not stick to the top.
package com.codewaves.stickyheadergrid

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class StickyHeaderGridLayoutManager(spanCount: Int) : GridLayoutManager(null as Context?, spanCount) {
    private var adapter: StickyHeaderGridAdapter? = null

    init {
        spanSizeLookup = object : SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (adapter?.isHeader(position) == true) this@StickyHeaderGridLayoutManager.spanCount else 1
        }
    }

    override fun onAdapterChanged(oldAdapter: RecyclerView.Adapter<*>?, newAdapter: RecyclerView.Adapter<*>?) {
        super.onAdapterChanged(oldAdapter, newAdapter)
        adapter = newAdapter as? StickyHeaderGridAdapter
    }

    override fun onAttachedToWindow(view: RecyclerView) {
        super.onAttachedToWindow(view)
        adapter = view.adapter as? StickyHeaderGridAdapter
    }
}
