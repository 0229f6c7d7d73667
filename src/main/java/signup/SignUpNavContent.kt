package signup

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import app.analytics.screens.AnalyticsTracker
import app.meep.domain.models.user.UserLoginInfo

/**
 * The wizard's user information route: [UserInfoScreen], whose "continue" sends the form through
 * [SignUpSubmitHandler] and whose back goes through [SubmitSignUpAction].
 */
@Composable
fun SignUpNavContent(
    entry: NavBackStackEntry,
    showPhoneStep: Boolean,
    navigator: SignUpViewModel2,
    userLoginInfo: UserLoginInfo?,
    stateHolder: State<SignUpState2>,
    navController: NavHostController,
    phoneState: AnalyticsTracker,
    errorState: MutableState<DialogState>,
) = UserInfoScreen(
    isEditMode = false,
    onContinue = SignUpSubmitHandler(phoneState, navigator),
    state = stateHolder.value,
    userLoginInfo = userLoginInfo,
    onBackClicked = SubmitSignUpAction(entry, navController, phoneState, errorState),
)
