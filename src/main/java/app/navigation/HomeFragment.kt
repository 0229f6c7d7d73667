package app.navigation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import navigation.NavigationController
import navigation.Routes
import navigation.SavedStateStore
import navigation.composable

/**
 * The start destination of the main graph: the Compose host of [Routes], opening on the home map.
 */
class HomeFragment : Fragment() {

    /** The Compose host's controller, once its content is composed. */
    var navigation: NavigationController? = null
        private set

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(requireContext()).apply {
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                val navController = rememberNavController()
                val navigation = remember(navController) { NavigationController(navController) }
                val savedState = remember { SavedStateStore() }
                SideEffect { this@HomeFragment.navigation = navigation }
                NavHost(navController, startDestination = Routes.RouteHome.Home.pattern) {
                    composable(Routes.RouteHome.Home) {
                    }
                }
            }
        }
}
