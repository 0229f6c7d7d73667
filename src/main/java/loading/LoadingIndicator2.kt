/*
 * Shows a circular progress spinner [size] dp wide and high, with the size applied after the
 * caller's modifier.
 */
package loading

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** A spinner [size] dp wide. */
@Composable
fun LoadingIndicator2(modifier: Modifier = Modifier, size: Int) {
    CircularProgressIndicator(modifier.size(size.dp))
}
