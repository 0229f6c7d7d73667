/*
 * Holds typed references to one provider row's icon, name, sign-up status, subtext and forward
 * arrow. inflate inflates the row without attaching it, binds it, and adds it to parent only when
 * attachToParent is true and parent is not null. bind resolves every id with requireViewById, so a
 * missing view or a root that is not a LinearLayout throws instead of giving a partial binding.
 */
package app.meep.preferences.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import app.meep.preferences.R

/** Typed handles to the views of a provider's row. */
class ItemProviderBinding private constructor(
    private val rootView: LinearLayout,
    val icon: ImageView,
    val providerName: TextView,
    val signUpStatus: TextView,
    val tvSubText: TextView,
    val ivForward: ImageView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootView

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemProviderBinding =
            bind(inflater.inflate(R.layout.item_provider, parent, false)).also { if (attachToParent) parent?.addView(it.root) }

        fun bind(rootView: View) = ItemProviderBinding(
            rootView as LinearLayout,
            rootView.requireViewById(R.id.icon),
            rootView.requireViewById(R.id.providerName),
            rootView.requireViewById(R.id.signUpStatus),
            rootView.requireViewById(R.id.tvSubText),
            rootView.requireViewById(R.id.ivForward),
        )
    }
}
