/*
 * Wraps a group header whose layout root is itself the TextView, so there are no children to look
 * up. inflate adds it to parent only when asked, and bind fails with a cast error on any other
 * root.
 */
package app.meep.preferences.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.preferences.R

/** The header of a group of providers: the group's name. */
class ItemProvidersHeaderBinding private constructor(private val rootView: TextView) : ViewBinding {
    override fun getRoot(): TextView = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemProvidersHeaderBinding =
            bind(inflater.inflate(R.layout.item_providers_header, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        fun bind(rootView: View) = ItemProvidersHeaderBinding(rootView as TextView)
    }
}
