/*
 * Builds the root sign-up screen and its back handling. SignUpScreen gets the view model from Koin
 * with RememberKeysFactory parameters and follows the current route from the nav back stack. A
 * LaunchedEffect passes each view model command to SignUpStateHandler. The same view model, state
 * holder, tracker and state objects go to SignUpScreenContent. cancelDialogState is shared by the
 * back actions and the dialog and decides when the cancel dialog is drawn. handleSignUpResult
 * holds the back rule: track the route's close or back event, then pop the stack, or open the
 * cancel dialog when back is disabled or nothing can be popped.
 */
package signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.navigation.NavHostController
import androidx.navigation.compose.currentBackStackEntryAsState
import androidx.navigation.compose.rememberNavController
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.common.state.Error
import app.meep.domain.models.user.IdentityCardType
import app.meep.domain.models.user.UserInfoField
import app.meep.domain.models.user.UserLoginInfo
import dialog.AlertDialogHost
import form.FormState
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel
import scaffold.ScreenScaffold

/**
 * Root sign-up screen. Hosts the sign-up content inside a scaffold and shows the cancel
 * confirmation dialog when [DialogState.CancelDialog] is set.
 */
@Composable
fun SignUpScreen(
    snackbarsHostState: FormState,
    identityCardTypes: Set<IdentityCardType>,
    isRegistering: Boolean,
    userInfoFields: Set<UserInfoField>,
    userLoginInfo: UserLoginInfo?,
    showPhoneStep: Boolean,
    onAction: () -> Unit,
    navigator: () -> Unit,
    onFinished: () -> Unit,
    onBack: (Error) -> Unit,
    resourceProvider: () -> Unit,
) {
    // This one tracker goes to the command handler, both back actions and the content.
    val analyticsTracker = koinInject<AnalyticsTracker>()
    // The parameters come from RememberKeysFactory, so isRegistering reaches the view model in the
    // hasError slot.
    val viewModel = koinViewModel<SignUpViewModel2>(
        parameters = RememberKeysFactory(identityCardTypes, isRegistering, userInfoFields, userLoginInfo)
    )
    val navController = rememberNavController()
    // Reading the back stack entry as state recomposes the screen on every navigation, so the top
    // bar and back flags follow the route. A missing or unknown route gives null, and both flags
    // then fall back to false.
    val backStackEntry = navController.currentBackStackEntryAsState()
    val currentRoute = SignUpNavigator.fromRoute(backStackEntry.value?.destination?.route)
    val showsTopBar = currentRoute?.showsTopBar ?: false
    val isBackEnabled = currentRoute?.isBackEnabled ?: false
    val context = LocalContext.current
    // The scope is tied to this composition and is handed to the command handler.
    val scope = rememberCoroutineScope()
    // Lifecycle-aware collection: the state only updates while the lifecycle is at least started.
    val stateHolder = viewModel.state.collectAsStateWithLifecycle()
    // Keyed on the view model, so a new view model instance resets the phone field to empty.
    val userLoginInfoState = remember(viewModel, calculation = EmptyPhoneStateFactory)
    // The wrong-code flag starts false and survives configuration changes.
    val isLoadingState = rememberSaveable(init = FalseStateFactory)
    // Starts as None. Back handling sets it to CancelDialog, and the dialog's actions reset it,
    // which redraws the when block below.
    val cancelDialogState = remember {
        mutableStateOf<DialogState>(DialogState.None)
    }

    // Keyed on viewModel, so collection restarts only for a new view model instance; collect
    // suspends until the effect leaves composition.
    LaunchedEffect(viewModel) {
        val handler = SignUpStateHandler(
            navController,
            analyticsTracker,
            scope,
            context,
            onBack,
            stateHolder,
            snackbarsHostState,
            userLoginInfoState,
            isLoadingState,
        )
        // Commands are handled one at a time in the order they are emitted, so a handler that
        // suspends holds back the next command.
        viewModel.commands.collect(handler::handle)
    }

    // Back click and system back each get their own NavigateToStepAction, built from the same
    // tracker, dialog state, route and controller.
    ScreenScaffold(
        title = stringResource(2131952056),
        onBackClick = NavigateToStepAction(analyticsTracker, cancelDialogState, currentRoute, navController),
        onBackPress = NavigateToStepAction(analyticsTracker, cancelDialogState, currentRoute, navController),
        showsTopBar = showsTopBar,
        isBackEnabled = isBackEnabled,
        snackbarsHostState = snackbarsHostState,
    ) { formState ->
        SignUpScreenContent(
            viewModel,
            navController,
            isRegistering,
            showPhoneStep,
            userLoginInfo,
            stateHolder,
            analyticsTracker,
            cancelDialogState,
            userLoginInfoState,
            isLoadingState,
            onFinished,
            resourceProvider,
        )(formState)
    }

    // Only CancelDialog draws the dialog. None draws nothing, so setting the state back to None
    // closes it.
    when (val cancelDialogValue = cancelDialogState.value) {
        is DialogState.CancelDialog -> {

                val cancelDialogTitle= context.resources.getString(2131952047)
                val cancelDialogSubtitle =context.resources.getString(2131952046)
                val cancelDialogPrimaryText = context.resources.getString(2131952044)
                val cancelDialogSecondaryText = context.resources.getString(2131952045)
                // Dismissing and the secondary button each reset the dialog state through their
                // own action. Only the primary button gets the dialog value, including
                // isBackClick, plus onAction and navigator.
                val onDismissRequest: () -> Unit = ResetStateAction(cancelDialogState)
                val onPrimaryClick: () -> Unit = ConfirmSignInAction(cancelDialogValue, onAction, navigator, cancelDialogState)
                val onSecondaryClick: () -> Unit = ResetStateAction2(cancelDialogState)

            AlertDialogHost(
                title = cancelDialogTitle,
                subtitle = cancelDialogSubtitle,
                primaryText = cancelDialogPrimaryText,
                secondaryText = cancelDialogSecondaryText,
                onDismissRequest = onDismissRequest,
                onPrimaryClick = onPrimaryClick,
                onSecondaryClick = onSecondaryClick,
            )
        }


        else -> {}

    }
}

/**
 * Handles a back action: on routes that do not allow going back it asks to cancel the sign-up,
 * otherwise it goes back and asks to cancel when there is nothing left to go back to.
 */
fun handleSignUpResult(
    analyticsTracker: AnalyticsTracker,
    cancelDialogState: MutableState<DialogState>,
    result: SignUpNavigator?,
    navController: NavHostController
) {
    // Known route with back disabled: nothing is popped. closeEvent is tracked if present, and the
    // cancel dialog opens with isBackClick false.
    if (result != null && !result.isBackEnabled) {
        result.closeEvent?.let {
            analyticsTracker.track(it)
        }
        cancelDialogState.value = DialogState.CancelDialog(isBackClick = false)
    } else {
        // Otherwise, an unknown route included, backEvent is tracked when present before trying to
        // pop.
        result?.backEvent?.let {
            analyticsTracker.track(it)
        }
        // popBackStack returns false when no pop happened, as on the start destination, so the
        // cancel dialog opens with isBackClick true instead.
        if (!navController.popBackStack())
            cancelDialogState.value = DialogState.CancelDialog(isBackClick = true)
    }
}
