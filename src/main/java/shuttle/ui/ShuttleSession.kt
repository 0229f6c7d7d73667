package shuttle.ui

import app.auth.SessionRepository
import app.meep.domain.models.PassengerOptions
import checkout.CheckoutSelection

/** A new selection reported by the checkout. */
typealias StateListener = (CheckoutSelection) -> Unit

/** A passenger type's new options. */
typealias PassengerOptionsCallback = (PassengerOptions) -> Unit

/** The user's session as the shuttle checkout asks for it. */
class SessionStore(val store: SessionRepository)

fun SessionRepository.isLoggedIn(): Boolean = session.value != null

/** Forgets the signed-in user. */
suspend fun SessionRepository.clear() = saveUserInfo(null)

/** From the onboarding on to the form. */
fun BookingViewModel.navigateNext() = navigateToForm()
