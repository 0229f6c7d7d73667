package extensions

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.fragment.findNavController
import app.common.R
import colors.ColorUtils
import tracking.trackScreen

fun Context.dividerColor(): Int = ContextCompat.getColor(this, R.color.color_divider)

fun Fragment.navController(): NavController = findNavController()

/** Follows [directions] unless the current destination doesn't know them (a second tap while leaving). */
fun NavController.navigateTo(directions: NavDirections) {
    if (currentDestination?.getAction(directions.actionId) != null || graph.getAction(directions.actionId) != null) {
        navigate(directions)
    }
}

/** Tracks this fragment's screen by its class, each time it shows. */
fun Fragment.attach() = trackScreen(javaClass.simpleName)

fun View.iconColor(): Int = ContextCompat.getColor(context, R.color.white)

fun View.iconBackgroundColor(): Int = ColorUtils.getNeutralBackgroundColor(this)

/** Shows [text], or hides the view when it is blank. */
fun TextView.applyText(text: String?) {
    this.text = text
    isVisible = !text.isNullOrBlank()
}
