package common

import app.common.main.TripState
import app.common.onthego.OnTheGoEventManager
import com.google.android.play.core.review.ReviewManagerFactory
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.dsl.module
import review.ReviewPrompt

/**
 * Module of the common helpers every screen may use.
 */
val commonModule: Module = module {
    single { TripState() }
    single { OnTheGoEventManager() }
    // The flavour has a rate-app action, so the store review may be asked for.
    single { ReviewPrompt(ReviewManagerFactory.create(androidContext()), enabled = true) }
}
