/*
 * Splash screen that asks the update checker whether an update is required, then waits for the
 * view model to emit an intent. It launches that intent with this activity's own extras copied in,
 * then closes itself.
 */
package app.common.splash.view

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import app.fenteno.config.AppConfig

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

import splash.SplashViewModel

class SplashActivity : AppCompatActivity() {

    private val viewModel: SplashViewModel by viewModel()
    private val configLazy = inject<AppConfig>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel.also {
            it.appUpdateChecker.isAppUpdateRequired()
            it.callEvent.observe(this, { intent ->
                startActivity(intent.putExtras(this.intent))
                finish()
            })
        }
    }
}
