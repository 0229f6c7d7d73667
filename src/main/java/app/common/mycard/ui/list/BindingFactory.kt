/*
 * Turns an inflated layout view into its FragmentMyCardListBinding, serving as the fragment's
 * view-binding factory.
 */
package app.common.mycard.ui.list

import android.view.View
import app.common.databinding.FragmentMyCardListBinding

object BindingFactory : (View) -> FragmentMyCardListBinding {
    override fun invoke(view: View): FragmentMyCardListBinding =
        FragmentMyCardListBinding.bind(view)
}
