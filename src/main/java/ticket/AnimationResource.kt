package ticket

import androidx.annotation.RawRes

/** The flavour's animation behind a shown ticket, if it has one. */
class AnimationResource(@RawRes val animationResId: Int?)
