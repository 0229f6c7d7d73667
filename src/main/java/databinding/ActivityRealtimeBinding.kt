/*
 * Gives typed access to the realtime trip layout. inflate inflates it without a parent and passes
 * it to bind, which casts the root to FrameLayout and fetches each view by id, throwing if the
 * cast fails or an id is missing.
 */
package databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.common.R
import app.meep.customviews.text.Chronometer
import com.google.android.material.card.MaterialCardView

/** Typed handles to the views of the realtime trip screen: the map, its buttons, the courtesy card and the leg pages. */
class ActivityRealtimeBinding private constructor(
    private val rootView: FrameLayout,
    val btnBack: ImageButton,
    val btnCancel: ImageButton,
    val btnHelp: ImageButton,
    val countdownView: Chronometer,
    val mapArea: View,
    val materialCardViewCourtesy: MaterialCardView,
    val pager: ViewPager2,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView

    companion object {
        /**
         * The root comes back unattached and with no parent, so the caller must add it itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityRealtimeBinding =
            bind(inflater.inflate(R.layout.activity_realtime, null, false))

        /**
         * mapArea is kept as a plain View, so a view of any type under that id binds.
         */
        @JvmStatic
        fun bind(rootView: View) = ActivityRealtimeBinding(
            rootView as FrameLayout,
            rootView.requireViewById(R.id.btnBack),
            rootView.requireViewById(R.id.btnCancel),
            rootView.requireViewById(R.id.btnHelp),
            rootView.requireViewById(R.id.countdownView),
            rootView.requireViewById(R.id.mapArea),
            rootView.requireViewById(R.id.materialCardViewCourtesy),
            rootView.requireViewById(R.id.pager),
        )
    }
}
