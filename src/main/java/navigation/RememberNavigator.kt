package navigation

import androidx.activity.compose.LocalOnBackPressedDispatcherOwner
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** A [Navigator] whose back is the system back of the screen it is remembered in. */
@Composable
fun rememberNavigator(): Navigator {
    val owner = LocalOnBackPressedDispatcherOwner.current
    return remember(owner) {
        object : Navigator {
            override fun back() {
                owner?.onBackPressedDispatcher?.onBackPressed()
            }
        }
    }
}
