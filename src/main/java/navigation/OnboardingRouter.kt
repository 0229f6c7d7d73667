package navigation

import android.content.Context
import android.content.Intent

/**
 * Where the first-run walkthrough leads. The screens are named, not referenced: their own classes
 * are not all in the build yet.
 */
class OnboardingRouter(private val context: Context) {
    fun mapIntent(): Intent = Intent().setClassName(context, "app.common.main.MainActivity")

    fun loginIntent(): Intent = Intent().setClassName(context, "app.meep.signIn.SignInActivity")
}
