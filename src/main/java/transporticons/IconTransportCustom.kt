/*
 * Gives the badge base the transit layout and attribute ids, so colour and line name come from
 * XML; the icon is loaded by URL through Glide.
 */
package transporticons

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.meep.customviews.R
import colors.ColorUtils
import com.bumptech.glide.Glide

/** A transit badge whose icon is the provider's, loaded from a URL. */
class IconTransportCustom @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    IconTransportBase(context, attrs, defStyleAttr) {
    override val styleable: IntArray get() = R.styleable.IconTransportTransit
    override val styleableColor: Int get() = R.styleable.IconTransportTransit_color
    override val styleableLine: Int get() = R.styleable.IconTransportTransit_line
    /**
     * Initialised before the init block runs, so applyAttributes can fall back to it.
     */
    override val defaultBackgroundColor: Int = ColorUtils.resolveBackgroundColor(this)

    /**
     * Inflation must come first: applyAttributes sets lineName, which looks up the child views by
     * id.
     */
    init {
        ViewGroup.inflate(context, R.layout.icon_transport_transit, this)
        applyAttributes(attrs, defStyleAttr)
    }

    fun setIcon(iconUrl: String) {
        Glide.with(this).load(iconUrl).into(iconTransport)
    }
}
