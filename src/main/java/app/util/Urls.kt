/*
 * Helpers that open a link in an outside activity and turn a hex colour into a Compose colour.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.ui.graphics.Color
import app.meep.domain.models.HexColor

/** Opens [url] in the browser. */
fun Context.openUrl(url: String) =
    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))

/**
 * parseColor throws IllegalArgumentException for a string it cannot read.
 */
fun HexColor.toColor(): Color = Color(android.graphics.Color.parseColor(color))
