/*
 * Hosts the sign-in Compose screen: on creation it sets themed content and passes the activity
 * itself to SignInScreen.
 */
package app.meep.signIn

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.theme.AppTheme

class SignInActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                SignInScreen(this@SignInActivity)
            }
        }
    }
}
