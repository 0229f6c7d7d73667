package databinding

import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding

/** Typed handles to view_route_avatar; RouteAvatarView looks the views up itself. */
class RouteAvatarBinding(
    private val rootView: FrameLayout,
    val icon: ImageView,
    val tvShortName: TextView,
) : ViewBinding {
    override fun getRoot(): FrameLayout = rootView
}
