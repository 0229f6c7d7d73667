package colors

import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.common.R

/** Colour of main text. */
@get:ColorInt
val View.primaryTextColor: Int get() = ContextCompat.getColor(context, R.color.color_text_primary)

/** Colour of secondary or unavailable text. */
@get:ColorInt
val View.secondaryTextColor: Int get() = ContextCompat.getColor(context, R.color.color_text_secondary)
