/*
 * Hosts the add-card Compose screen, wrapping it in the app theme and handing the activity to
 * AddTallinjaCardScreen when the activity is created.
 */
package app.meep.tallinjaCard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.navArgs
import navargs.AddTallinjaCardArgs
import app.theme.AppTheme

class AddTallinjaCardActivity : AppCompatActivity() {

    /**
     * navArgs parses the arguments lazily from the launching intent's extras the first time this
     * property is read.
     */
    val viewModel: AddTallinjaCardArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                AddTallinjaCardScreen(this@AddTallinjaCardActivity)
            }
        }
    }
}
