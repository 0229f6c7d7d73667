/*
 * Gives typed access to the on-the-go trip layout. inflate inflates it with no parent and passes
 * the result to bind, which looks each view up by id and groups the bottom sheet with its header
 * into nested holders. bind throws if the root is not a CoordinatorLayout or if any id is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.viewbinding.ViewBinding
import app.common.R
import app.meep.customviews.loading.LoadingButton
import com.google.android.material.card.MaterialCardView

/**
 * Typed handles to the views of the on-the-go trip screen.
 */
class ActivityOnTheGoDetailBinding private constructor(
    private val rootView: CoordinatorLayout,
    val bottomSheet: Sheet,
    val cancelButton: LoadingButton,
    val cancelButtonView: ImageButton,
    val cancelTimerText: TextView,
    val materialCardViewCancelTimer: MaterialCardView,
    val progressBar: ProgressBar,
) : ViewBinding {
    /**
     * Narrows ViewBinding's root to CoordinatorLayout, which bind's cast already guarantees.
     */
    override fun getRoot(): CoordinatorLayout = rootView

    /** The trip's bottom sheet: its header and the host of the on-demand details. */
    class Sheet(val bottomSheet: LinearLayout, val tripHeader: Header, val ondemandHost: FrameLayout)

    class Header(val tripHeader: LinearLayout, val headerContainer: LinearLayout)

    companion object {
        /**
         * With no parent and attachToRoot false, the root's XML layout params are not applied, and
         * the caller must attach the returned root itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityOnTheGoDetailBinding =
            bind(inflater.inflate(R.layout.activity_on_the_go_detail, null, false))

        /**
         * Every lookup starts from the root, so tripHeader and headerContainer are found anywhere
         * below it, not only inside bottomSheet.
         */
        @JvmStatic
        fun bind(rootView: View) = ActivityOnTheGoDetailBinding(
            rootView as CoordinatorLayout,
            Sheet(
                rootView.requireViewById(R.id.bottomSheet),
                Header(rootView.requireViewById(R.id.tripHeader), rootView.requireViewById(R.id.headerContainer)),
                rootView.requireViewById(R.id.ondemandHost),
            ),
            rootView.requireViewById(R.id.cancelButton),
            rootView.requireViewById(R.id.cancelButtonView),
            rootView.requireViewById(R.id.cancelTimerText),
            rootView.requireViewById(R.id.materialCardViewCancelTimer),
            rootView.requireViewById(R.id.progressBar),
        )
    }
}
