/*
 * A transit leg icon built on IconTransportBase. It gives the base the styleable array and the
 * colour and line indexes to read, inflates its own layout, and then applies the XML attributes in
 * that order. setTransportMode maps a TransportMode to a drawable on the inherited icon view.
 */
package app.meep.customviews.search.results.legs

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import app.meep.customviews.R
import app.meep.domain.models.pelviNex.TransportMode
import colors.ColorUtils
import transporticons.IconTransportBase

public class IconTransportTransit : IconTransportBase {
    override val styleable: IntArray
        get() = R.styleable.IconTransportTransit

    override val styleableColor: Int
        get() = R.styleable.IconTransportTransit_color

    override val styleableLine: Int
        get() = R.styleable.IconTransportTransit_line

    /**
     * Evaluated once per instance during construction, after the superclass constructor and before
     * the constructor body inflates the layout.
     */
    override val defaultBackgroundColor: Int = ColorUtils.resolveBackgroundColor(this)

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        ViewGroup.inflate(context, R.layout.icon_transport_transit, this)
        applyAttributes(attrs, defStyleAttr)
    }

    public fun setTransportMode(transportMode: TransportMode) {
        // Several modes share drawables: CableCar uses the tram icon and Funicular the train icon,
        // and any mode not listed falls back to the bus icon.
        val drawable = when (transportMode) {
            TransportMode.Bus -> R.drawable.ic_transport_bus
            TransportMode.CableCar -> R.drawable.ic_tram
            TransportMode.Funicular -> R.drawable.ic_train
            TransportMode.Subway -> R.drawable.ic_subway
            TransportMode.Tram -> R.drawable.ic_tram
            TransportMode.Rail -> R.drawable.ic_train
            TransportMode.Ferry -> R.drawable.ic_ferry
            else -> R.drawable.ic_transport_bus
        }
        iconTransport.setImageResource(drawable)
    }
}
