/*
 * Holds typed fields for the filter grid's root LinearLayout, apply button, list and toolbar, made
 * by bind from a view already inflated.
 */
package app.common.databinding

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.common.R

/**
 * Typed handles to the views of the transport filter grid: its toolbar, list and apply button.
 */
class FragmentFilterResourcesListBinding private constructor(
    private val rootView: LinearLayout,
    val applyButton: Button,
    val list: RecyclerView,
    val toolbar: Toolbar,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        /**
         * The apply button's id is apply_button, not the field's name; a missing id or a root that
         * is not a LinearLayout throws here.
         */
        fun bind(rootView: View) = FragmentFilterResourcesListBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.apply_button),
            rootView.requireViewById(R.id.list),
            rootView.requireViewById(R.id.toolbar),
        )
    }
}
