/*
 * Runs a Compose navigation flow for one Provider passed in the launching intent. onCreate reads
 * the provider, finishes at once if it is missing, and picks the start route from its
 * signUpStatus. It then builds a NavHost with four routes, each rendered by one of the show
 * helpers. Back callbacks go through finishIfNoBackStack, which pops the navigation stack or
 * closes the activity. Forward callbacks push the "login" or "register" routes. The logged-in
 * screen closes the activity directly instead.
 */
package app.meep.providerConnect

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.meep.domain.models.provider.Provider
import app.meep.domain.models.provider.SignUpStatus
import providerscreens.ProviderBackScreen
import providerscreens.ProviderConnectDestination
import providerscreens.ProviderConnectScreen
import providerscreens.ProviderSignUpScreen
import providerscreens.ProviderStartScreen
import app.theme.AppTheme
import logging.Logger

class ProviderConnectActivity : AppCompatActivity() {
    companion object {
        @Composable
        fun showProviderConnectScreen(
            activity: ProviderConnectActivity,
            provider: Provider,
            navController: NavHostController
        ) {
            // The first callback steps back through finishIfNoBackStack and the second pushes
            // "register". The sign-up screen pushes "login", so switching between the two adds a
            // new entry each time, and back walks them in reverse.
            ProviderConnectScreen(
                provider,
                { finishIfNoBackStack(activity, navController) },
                { navController.navigate("register") }
            )
        }

        @Composable
        fun showProviderBackScreen(
            activity: ProviderConnectActivity,
            provider: Provider
        ) {
            // Only reached as the LoggedIn start destination, so finishing directly skips the
            // stack check done by the other screens.
            ProviderBackScreen(
                provider,
                { activity.finish() }
            )
        }

        @Composable
        fun showProviderSignUpScreen(
            activity: ProviderConnectActivity,
            provider: Provider,
            navController: NavHostController
        ) {
            ProviderSignUpScreen(
                provider,
                { finishIfNoBackStack(activity, navController) },
                { navController.navigate("login") }
            )
        }

        /**
         * For example, opened at SignedOut and moved to "login": the first call pops back to the
         * start screen, and the second finds nothing to pop and finishes.
         */
        fun finishIfNoBackStack(
            activity: ProviderConnectActivity,
            navController: NavHostController
        ) {
            // Closes the activity when the navigation stack has nothing left to go back to
            if (!navController.navigateUp()) {
                activity.finish()
            }
        }
    }

    /**
     * Declared on the instance rather than in the companion, so it passes this as the activity to
     * finishIfNoBackStack.
     */
    @Composable
    fun showProviderStartScreen(
        provider: Provider,
        navController: NavHostController
    ) {
        ProviderStartScreen(
            provider,
            { finishIfNoBackStack(this, navController) },
            { navController.navigate("login") },
            { navController.navigate("register") }
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The as? cast yields null both when the extra is absent and when it holds another type,
        // so both cases end in the branch below.
        val provider = intent.getSerializableExtra("provider") as? Provider
        if (provider == null) {
            Logger.error("ProviderConnectActivity opened without provider")
            finish()
            return
        }
        // Only LOGGED_IN opens the LoggedIn screen; every other status starts at SignedOut.
        val startDestination: ProviderConnectDestination = when (provider.signUpStatus) {
            SignUpStatus.LOGGED_IN -> ProviderConnectDestination.LoggedIn
            else -> ProviderConnectDestination.SignedOut
        }
        setContent {
            AppTheme {
                // rememberNavController keeps the same controller, and its back stack, across
                // recompositions of this content.
                val navController = rememberNavController()
                NavHost(
                    navController = navController,
                    startDestination = startDestination.route
                ) {
                    composable(ProviderConnectDestination.SignedOut.route) {
                        showProviderStartScreen(
                            provider = provider,
                            navController = navController
                        )
                    }
                    composable(ProviderConnectDestination.LoggedIn.route) {
                        showProviderBackScreen(
                            activity = this@ProviderConnectActivity,
                            provider = provider
                        )
                    }
                    // These two routes are plain strings and must match the ones passed to
                    // navigate in the helpers above.
                    composable("login") {
                        showProviderConnectScreen(
                            activity = this@ProviderConnectActivity,
                            provider = provider,
                            navController = navController
                        )
                    }
                    composable("register") {
                        showProviderSignUpScreen(
                            activity = this@ProviderConnectActivity,
                            provider = provider,
                            navController = navController
                        )
                    }
                }
            }
        }
    }
}
