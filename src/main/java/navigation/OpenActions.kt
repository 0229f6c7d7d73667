/*
 * The home sheet's actions, each a no-argument function object that can be handed wherever a plain
 * callback is expected. Calling one that holds a Context starts an activity from that context;
 * calling any other returns Unit at once.
 */
package navigation

import android.content.Context
import android.content.Intent
import app.common.mycard.ui.MyCardActivity
import app.common.preferences.view.PreferencesActivity
import app.common.profile.view.ProfileActivity

// Where the home sheet's actions lead. Those without a parameter lead to screens that are not in
// the app yet, and do nothing until their screen joins.

/** Sign in. */
class OpenLoginAction(private val context: Context) : () -> Unit {
    /**
     * The intent comes from OnboardingRouter, so this opens the same sign-in activity that the
     * first-run walkthrough's login leads to.
     */
    override fun invoke() = context.startActivity(OnboardingRouter(context).loginIntent())
}

/**
 * These classes keep no state and take no arguments, so a new instance behaves exactly like any
 * other.
 */
class OpenSearchAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenFiltersAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenTicketsAction : () -> Unit {
    override fun invoke() = Unit
}

/** The user's cards. */
class OpenWalletAction(private val context: Context) : () -> Unit {
    /**
     * An explicit intent with no extras: the cards screen opens with no context about where it was
     * called from.
     */
    override fun invoke() = context.startActivity(Intent(context, MyCardActivity::class.java))
}

/** The user's profile page. */
class OpenProfileAction(private val context: Context) : () -> Unit {
    override fun invoke() = context.startActivity(Intent(context, ProfileActivity::class.java))
}

/** The user's preferences page. */
class OpenSettingsAction(private val context: Context) : () -> Unit {
    /**
     * The intent is built by PreferencesActivity's own factory, so whatever that factory sets on
     * it travels with it.
     */
    override fun invoke() = context.startActivity(PreferencesActivity.createIntent(context))
}

class OpenNotificationsAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenRouteAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenStopAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenLineAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenParkingAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenBikeStationAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenCarSharingAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenScooterAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenTaxiAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenChargingPointAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenFavoritesAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenHistoryAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenPlaceAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenRoutePlannerAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenZoneInfoAction : () -> Unit {
    override fun invoke() = Unit
}

class OpenExternalAppAction : () -> Unit {
    override fun invoke() = Unit
}
