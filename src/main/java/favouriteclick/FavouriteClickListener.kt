package favouriteclick

import android.view.View
import app.common.detail.transit.view.TransitStopBottomSheetFragment

/** Switches the sheet's stop in or out of the user's favourites. */
class FavouriteClickListener(private val fragment: TransitStopBottomSheetFragment) : View.OnClickListener {
    override fun onClick(view: View) = fragment.viewModel.toggleFavourite()
}
