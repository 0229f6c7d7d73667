/*
 * A ConstraintLayout view that shows one transport icon, either from a drawable resource via
 * setIcon or from a URL loaded by Glide via loadIcon, plus a discount badge toggled through
 * hasDiscount. Both image views are found lazily on first use, which works only because the
 * constructor inflates the layout into this view first.
 */
package app.meep.customviews.search.results.legs

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.meep.customviews.R
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.ViewTarget

public class IconTransportOther : ConstraintLayout {
    private val iconImage by lazy { findViewById<ImageView>(R.id.imgIcon)!! }
    private val iconDiscount by lazy { findViewById<ImageView>(R.id.imgIconDiscount)!! }
    /**
     * Assigning false makes the badge GONE, so it takes no layout space; the initial false does
     * not run the setter, so the badge keeps its layout-defined visibility until first assigned.
     */
    public var hasDiscount: Boolean = false
        set(value) {
            field = value
            iconDiscount.visibility = if (value) View.VISIBLE else View.GONE
        }

    @JvmOverloads
    public constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
            super(context, attrs, defStyleAttr) {
        ViewGroup.inflate(context, R.layout.icon_transport, this)
    }

    /**
     * The request is bound to this view through Glide.with(this), and the returned target lets a
     * caller cancel or reuse the load.
     */
    public fun loadIcon(iconUrl: String): ViewTarget<ImageView, Drawable>? {
        return Glide.with(this)
            .load(iconUrl)
            .into(iconImage)
    }

    public fun setIcon(resId: Int) {
        iconImage.setImageResource(resId)
    }
}
