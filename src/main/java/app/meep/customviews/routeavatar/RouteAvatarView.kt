/*
 * Shows one route as either a tinted short-name label or an icon. Each property setter writes
 * straight into the views of the binding built in init. The type property picks which of the two
 * views is visible, while shortName, color and iconUrl fill them in. The initial property values
 * do not run their setters, so the views start as the layout defines them.
 */
package app.meep.customviews.routeavatar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import app.meep.customviews.R
import app.meep.domain.models.HexColor
import androidx.core.graphics.toColorInt
import colors.activeColor
import databinding.RouteAvatarBinding
import images.load
import viewutils.ViewFinder
import java.io.Serializable

class RouteAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: RouteAvatarBinding

    init {
        // The layout is inflated without attaching and then added by hand; its root must be a
        // FrameLayout for the cast below.
        val root = LayoutInflater.from(context).inflate(R.layout.view_route_avatar, this, false)
        addView(root)
        // Binds the required child views; missingId holds the id of the view being looked up
        var missingId = R.id.icon
        // A failed lookup leaves run with null, and the thrown message names the id held in
        // missingId at that point.
        binding = run {
            val icon = ViewFinder.findChildViewById<ImageView>(root, missingId) ?: return@run null
            missingId = R.id.tvShortName
            val tvShortName = ViewFinder.findChildViewById<TextView>(root, missingId) ?: return@run null
            RouteAvatarBinding(root as FrameLayout, icon, tvShortName)
        } ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
    }

    var shortName: String? = null
        set(value) {
            field = value
            binding.tvShortName.text = value
        }

    var color: HexColor? = null
        set(value) {
            field = value
            // A null HexColor or null colour string falls back to activeColor(). Otherwise the
            // string is parsed with toColorInt and tints the label background.
            binding.tvShortName.background.setTint(value?.color?.toColorInt() ?: activeColor())
        }

    var iconUrl: String? = null
        set(value) {
            field = value
            // Setting null clears the image, while any other value, empty included, is passed to
            // load.
            if (value == null) {
                binding.icon.setImageDrawable(null)
            } else {
                binding.icon.load(value)
            }
        }

    var type: RouteType2? = RouteType2.URBAN
        set(value) {
            field = value
            // URBAN and null both show the text and hide the icon. INTERURBAN does the reverse, so
            // exactly one of the two is visible after any assignment.
            when (value) {
                RouteType2.URBAN, null -> {
                    binding.tvShortName.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                }

                RouteType2.INTERURBAN -> {
                    binding.tvShortName.visibility = View.GONE
                    binding.icon.visibility = View.VISIBLE
                }
            }
        }

    enum class RouteType2 {
        URBAN,
        INTERURBAN
    }

    /**
     * A value holder read by RouteAvatarListView.rebuildAvatars; every field is non-null, so an
     * absent icon is expressed as an empty URL.
     */
    data class RouteView(
        val id: String,
        val color: HexColor,
        val shortName: String,
        val longName: String,
        val type: RouteType2,
        val iconUrl: String
    ) : Serializable
}
