package resourceicon

import android.widget.ImageView
import app.common.R
import app.meep.domain.models.Icon
import app.meep.domain.models.promotions.Promotion

/** The company zone's icon; images are not fetched here, so the transport's plain icon stands for it. */
fun ImageView.load(icons: List<Icon>) {
    setImageResource(R.drawable.ic_transit_stop)
    contentDescription = icons.firstOrNull()?.name
}

/** Marks the icon while the company zone has a promotion for the user. */
fun ImageView.applyPromotion(promotion: Promotion?) {
    isActivated = promotion != null
}
