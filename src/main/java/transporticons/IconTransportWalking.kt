package transporticons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import app.meep.customviews.R

/** The walking icon of a leg without a time. */
class IconTransportWalking @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageView(context, attrs) {
    init {
        setImageResource(R.drawable.ic_walk)
    }
}
