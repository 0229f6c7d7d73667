package colors

import android.content.Context
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import app.common.R

/**
 * The theme colours the custom views paint with, read from the app's colour resources.
 */
object ColorUtils {

    /** Foreground on accent or neutral fills: button titles, empty-state icons. */
    @ColorInt
    fun getNeutralColor(view: View): Int = color(view.context, R.color.color_neutral)

    /** Fill behind a neutral empty-state icon. */
    @ColorInt
    fun getNeutralBackgroundColor(view: View): Int = color(view.context, R.color.color_neutral_background)

    @ColorInt
    fun getAccentColor(view: View): Int = color(view.context, R.color.color_accent)

    @ColorInt
    fun getErrorColor(view: View): Int = color(view.context, R.color.color_error)

    /** Fill behind an error icon. */
    @ColorInt
    fun getErrorBackgroundColor(view: View): Int = color(view.context, R.color.color_error_background)

    /** Colour of a struck-through original price. */
    @ColorInt
    fun getHighlightColor(context: Context): Int = color(context, R.color.color_highlight)

    @ColorInt
    fun getTextColor(view: View): Int = color(view.context, R.color.color_text_primary)

    /** Default fill of a transit line badge. */
    @ColorInt
    fun resolveBackgroundColor(view: View): Int = color(view.context, R.color.color_transit_badge_background)

    /** Centre dot of a leg start marker. */
    @ColorInt
    fun defaultInnerColor(view: View): Int = color(view.context, R.color.color_leg_start_inner)

    /** Outer ring of a leg start marker when the layout sets no colour. */
    @ColorInt
    fun defaultOutsideColor(view: View): Int = color(view.context, R.color.color_leg_start_outside)

    /** Background of result lists, also the gap colour between their items. */
    @ColorInt
    fun backgroundColor(context: Context): Int = color(context, R.color.color_list_background)

    @ColorInt
    fun dividerColor(view: View): Int = color(view.context, R.color.color_divider)

    private fun color(context: Context, res: Int): Int = ContextCompat.getColor(context, res)
}
