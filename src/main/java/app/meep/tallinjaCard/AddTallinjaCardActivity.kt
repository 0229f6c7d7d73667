package app.meep.tallinjaCard

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.navigation.navArgs
import i.g_2
import navargs.AddTallinjaCardArgs
import theme.MeepTheme

class AddTallinjaCardActivity : g_2() {

    /**
     * Resolved lazily from the launching intent's extras on first access, not when the activity is
     * constructed.
     */
    val viewModel: AddTallinjaCardArgs by navArgs()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            MeepTheme {
                AddTallinjaCardScreen(this@AddTallinjaCardActivity)
            }
        }
    }
}
