/*
 * A hand-written data binding for the transit stop sheet. It finds every view once in bind and
 * keeps a dirty flag: setting transit or calling invalidateAll marks it and requests a rebind, and
 * executeBindings clears it and writes the stop name.
 */
package binding

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.common.R
import app.meep.domain.models.MeepResource
import stop.TransitStopViewModel

/**
 * The transit stop sheet's views (fragment_bottom_sheet_resource_transit_stop); setting [transit]
 * shows its name on the next binding pass.
 */
class TransitStopBottomSheetBinding private constructor(
    root: View,
    val content: ConstraintLayout,
    val ivResourceIcon: ImageView,
    val tvName: TextView,
    val tvNote: TextView,
    val favouriteButton: FavouriteButtonBinding,
    val progressBar: ProgressBar,
    val rvTimes: RecyclerView,
) : ViewDataBinding(null, root, 0) {

    /**
     * Starts as true so the first pass writes the name.
     */
    private var dirty = true

    var transit: MeepResource.Item.Single.Transit? = null
        set(value) {
            field = value
            dirty = true
            requestRebind()
        }

    lateinit var viewModel: TransitStopViewModel

    /**
     * Accepts no variables through setVariable, so transit has to be set directly.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false

    override fun invalidateAll() {
        dirty = true
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean = dirty

    override fun executeBindings() {
        dirty = false
        // A null transit clears the name.
        tvName.text = transit?.getStopName(true)
    }

    companion object {
        /**
         * JvmStatic makes bind a real static method, which BottomSheetFragment finds with
         * getMethod and calls with a null receiver.
         */
        @JvmStatic
        fun bind(root: View) = TransitStopBottomSheetBinding(
            root,
            root.requireViewById(R.id.content),
            root.requireViewById(R.id.ivResourceIcon),
            root.requireViewById(R.id.tvName),
            root.requireViewById(R.id.tvNote),
            FavouriteButtonBinding.bind(root.requireViewById(R.id.favouriteButton)),
            root.requireViewById(R.id.progressBar),
            root.requireViewById(R.id.rvTimes),
        )
    }
}
