package itemmap

import androidx.annotation.StringRes
import app.meep.domain.models.MeepResource

/** One-off effects of the item map: a message to show, or a transit stop to open. */
sealed interface ScreenEffect {
    data class ShowMessage(@StringRes val message: Int) : ScreenEffect

    data class OpenTransit(val transit: MeepResource.Item.Single.Transit) : ScreenEffect
}
