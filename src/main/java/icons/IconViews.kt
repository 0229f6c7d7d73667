package icons

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import app.meep.domain.models.Icon
import app.meep.domain.models.promotions.Promotion
import images.ImageLoader

/** Shows the first of [icons] that has a picture; none leaves the view empty. */
fun ImageView.setIcons(icons: List<Icon>) {
    val url = icons.firstOrNull { it.url.isNotBlank() }?.url
    if (url == null) setImageDrawable(null) else ImageLoader.loadUrl(this, url)
}

/** Rings the icon while [promotion] runs and names it for accessibility; null clears both. */
fun ImageView.setPromotion(promotion: Promotion?) {
    contentDescription = promotion?.title
    foreground = promotion?.let {
        GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            setStroke((2 * resources.displayMetrics.density).toInt(), PROMOTION_RING_COLOR)
        }
    }
}

private const val PROMOTION_RING_COLOR = 0xFF00677F.toInt()
