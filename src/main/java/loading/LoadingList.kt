package loading

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

/** Where a list that loads lays out its content: the box over the list's area. */
class LoadingListScope internal constructor(box: BoxScope) : BoxScope by box

/** A progress indicator while [isLoading], else [content]. */
@Composable
fun LoadingList(isLoading: Boolean, modifier: Modifier = Modifier, content: @Composable LoadingListScope.() -> Unit) {
    Box(modifier) {
        if (isLoading) CircularProgressIndicator(Modifier.align(Alignment.Center)) else LoadingListScope(this).content()
    }
}
