package app.location

import thirdparty.ThirdPartyAppActions.ThirdPartyAppAction

/** Opens the operator's own app (or its store page) as [action] says. */
fun interface UserLocationProvider {
    operator fun invoke(action: ThirdPartyAppAction)
}
