package app.meep.signIn

import android.os.Bundle
import androidx.activity.compose.setContent
import i.g_2
import theme.MeepTheme

class SignInActivity : g_2() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Base setup must run before setContent builds the Compose content.
        super.onCreate(savedInstanceState)

        setContent {
            MeepTheme {
                SignInScreen(this@SignInActivity)
            }
        }
    }
}
