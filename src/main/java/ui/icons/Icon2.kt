/*
 * Wraps a drawable resource id so Compose code can draw it.
 */
package ui.icons

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource

data class Icon2(
	val resId: Int,
) {

	@Composable
	fun painter(): Painter {
		return painterResource(resId)
	}

	/**
	 * Replaces the data class default, which would print Icon2(resId=...).
	 */
	override fun toString(): String {
		return "Icon(resId=$resId)"
	}
}
