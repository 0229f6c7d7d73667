/*
 * Holds one single resource item, its display inputs, a coroutine scope, several collaborators and
 * a long list of navigation and action callbacks, so the resource detail screen can be drawn later
 * through a plain call. Every field is fixed at construction and nothing is changed here. Control
 * passes straight through: a caller inside composition invokes the instance, and invoke forwards
 * everything to ResourceDetailScreen. Only the nullable location provider and tracker may be
 * absent; all other inputs must be supplied.
 */
package app.home

import androidx.compose.runtime.Composable
import androidx.fragment.app.J_2
import appconfig.Config
import app.meep.domain.models.MeepResource
import app.navigation.screens.*
import app.notifications.FormState
import app.analytics.screens.AnalyticsTracker
import location.LocationProvider
import kotlinx.coroutines.CoroutineScope

/**
 * Calls [ResourceDetailScreen] again with the captured arguments when it is recomposed.
 */
internal class ResourceItemContent(
    private val resource: MeepResource.Item.Single,
    private val isSelected: Boolean,
    private val label: String,
    private val scope: CoroutineScope,
    private val viewModel: Config,
    private val fragmentManager: J_2,
    private val notifier: FormState,
    private val locationProvider: LocationProvider?,
    private val tracker: AnalyticsTracker?,
    private val onRetry: OnRetry,
    private val onSelectCity: OnSelectCity,
    private val onCloseSheet: OnCloseSheet,
    private val onShowMap: OnShowMap,
    private val onComplete: OnComplete,
    private val onDone: OnDone,
    private val onClose: OnClose,
    private val navigateToDefaultScreen: NavigateToDefaultScreen,
    private val onRefresh: OnRefresh,
    private val onBack: OnBack,
    private val onNavigate: OnNavigate,
    private val onOpenTrip: OnOpenTrip,
    private val onOpenStop: OnOpenStop,
    private val onOpenRoute: OnOpenRoute,
    private val onOpenLink: OnOpenLink,
    private val onShare: OnShare,
    private val onReport: OnReport,
    private val onLogin: OnLogin,
    private val onLogout: OnLogout,
    private val onSettings: OnSettings,
    private val onHelp: OnHelp,
    private val onFeedback: OnFeedback,
    private val onAddFavourite: OnAddFavourite,
    private val onRemoveFavourite: OnRemoveFavourite,
    private val onCallPhone: OnCallPhone,
    private val onOpenWebsite: OnOpenWebsite,
    private val onRate: OnRate,
    private val onToggleFlag: OnToggleFlag,
) {
    // Because invoke is marked @Composable, it can only be called from another composable
    // function; calling it from ordinary code does not compile.
    @Composable
    operator fun invoke() {
        // Each field is forwarded by name, so order does not matter here, but isSelected is
        // renamed and reaches the screen as isFavourite. Adding a parameter to the screen needs
        // both a new constructor field and a matching named argument in this call.
        ResourceDetailScreen(
            resource = resource,
            isFavourite = isSelected,
            label = label,
            scope = scope,
            viewModel = viewModel,
            fragmentManager = fragmentManager,
            notifier = notifier,
            locationProvider = locationProvider,
            tracker = tracker,
            onRetry = onRetry,
            onSelectCity = onSelectCity,
            onCloseSheet = onCloseSheet,
            onShowMap = onShowMap,
            onComplete = onComplete,
            onDone = onDone,
            onClose = onClose,
            navigateToDefaultScreen = navigateToDefaultScreen,
            onRefresh = onRefresh,
            onBack = onBack,
            onNavigate = onNavigate,
            onOpenTrip = onOpenTrip,
            onOpenStop = onOpenStop,
            onOpenRoute = onOpenRoute,
            onOpenLink = onOpenLink,
            onShare = onShare,
            onReport = onReport,
            onLogin = onLogin,
            onLogout = onLogout,
            onSettings = onSettings,
            onHelp = onHelp,
            onFeedback = onFeedback,
            onAddFavourite = onAddFavourite,
            onRemoveFavourite = onRemoveFavourite,
            onCallPhone = onCallPhone,
            onOpenWebsite = onOpenWebsite,
            onRate = onRate,
            onToggleFlag = onToggleFlag,
        )
    }
}
