package databinding

import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.google.android.material.card.MaterialCardView

/**
 * Typed handles to the views of loading_button_view. LoadingButton looks the views up itself and
 * builds this; the root and card are the same card view.
 */
class LoadingButtonBinding(
    private val rootView: MaterialCardView,
    val imageViewIcon: ImageView,
    val card: MaterialCardView,
    val progressBar: ProgressBar,
    val textViewTitle: TextView,
) : ViewBinding {
    override fun getRoot(): MaterialCardView = rootView
}
