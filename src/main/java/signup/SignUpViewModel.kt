package signup

import base.BaseStateViewModel
import signup.ErrorSource

/**
 * Starts in LoginState.Idle and exposes errorSource publicly.
 */
class SignUpViewModel(val errorSource: ErrorSource) : BaseStateViewModel<LoginState, LoginResult>(initialState = LoginState.Idle)
