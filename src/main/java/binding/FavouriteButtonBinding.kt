/*
 * A hand-written view binding that holds one button found inside the given root.
 */
package binding

import android.view.View
import android.widget.Button
import androidx.viewbinding.ViewBinding
import app.common.R

/** The favourite switch of a sheet (view_favourite_button). */
class FavouriteButtonBinding private constructor(private val rootView: View, val button: Button) : ViewBinding {
    override fun getRoot(): View = rootView

    companion object {
        /**
         * requireViewById throws when the root has no R.id.button.
         */
        fun bind(root: View) = FavouriteButtonBinding(root, root.requireViewById(R.id.button))
    }
}
