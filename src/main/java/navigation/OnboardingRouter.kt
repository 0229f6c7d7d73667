package navigation

import android.content.Context
import android.content.Intent
import app.common.main.MainActivity
import app.meep.signIn.SignInActivity

/**
 * Where the first-run walkthrough leads: the map, or sign-in.
 */
class OnboardingRouter(private val context: Context) {
    fun mapIntent(): Intent = Intent(context, MainActivity::class.java)

    fun loginIntent(): Intent = Intent(context, SignInActivity::class.java)
}
