package app.meep.common.ui.extensions

import android.content.Context
import androidx.core.content.ContextCompat
import app.common.R

/** The colours of a status label: done, waiting on the user, and neutral. */
fun Context.getGreenColor(): Int = ContextCompat.getColor(this, R.color.status_green)

fun Context.getOrangeColor(): Int = ContextCompat.getColor(this, R.color.status_orange)

fun Context.getGreyColor(): Int = ContextCompat.getColor(this, R.color.status_grey)
