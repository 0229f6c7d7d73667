/*
 * Hosts the main screen. On creation it starts a trip load on the view model's scope and, while
 * the activity is started, turns true review requests into a review flow when the prompt is
 * enabled. Launch extras are mapped into a PushNotification and passed to the view model once per
 * intent. A consumed flag, saved across recreation, stops onResume from handling the same intent
 * again, and onNewIntent clears it.
 */
package app.common.main

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import app.common.R
import app.common.common.model.PushNotification
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.launch
import base.BaseActivity
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.trips.ui.TripViewModel
import review.ReviewPrompt
import logging.LoggerHolder
import review.ReviewCompleteListener

class MainActivity : BaseActivity(R.layout.activity_main) {

    private val tripViewModel by viewModel<TripViewModel>()
    private val tripStateSource by lazy { get<TripState>() }

    private val reviewManager by lazy { get<ReviewPrompt>() }

    /**
     * Set once the current intent has been handled. It is restored in onCreate from the saved
     * bundle, so a recreated activity does not reapply the launch intent, and onNewIntent clears
     * it.
     */
    private var consumedIntent: Boolean = false

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        LoggerHolder.logger?.debug("onActivityResult: $requestCode, $resultCode, $data")
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Reads the same key that onSaveInstanceState writes. On a fresh launch the bundle is null
        // and the flag stays false, so the first onResume handles the launch intent.
        savedInstanceState?.apply {
            consumedIntent = getBoolean("SAVED_INSTANCE_STATE_CONSUMED_INTENT")
        }

        // Runs on the view model's scope with the IO dispatcher, so the load is bound to the view
        // model's lifetime rather than to this activity instance.
        tripViewModel.viewModelScope.launch(Dispatchers.IO) {
            tripViewModel.loadTrips()
        }

        // Collection runs only while the activity is started. False events are ignored, and true
        // ones start the review flow only when the prompt is enabled.
        lifecycleScope.launchWhenStarted {
            tripStateSource.reviewRequests.collect { reviewEvent ->
                if (reviewEvent) {
                    if (reviewManager.enabled) {
                        LoggerHolder.logger?.verbose("APP Review triggered")
                        reviewManager.client.requestReviewFlow().addOnCompleteListener(ReviewCompleteListener(reviewManager, this@MainActivity))
                    }
                }
            }
        }
    }

    /**
     * Clears the flag and handles the delivered intent at once. handleIntent sets the flag again,
     * so the onResume that follows skips handling.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        LoggerHolder.logger?.info("onNewIntent $this")
        consumedIntent = false
        handleIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (!consumedIntent) {
            handleIntent(intent)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("SAVED_INSTANCE_STATE_CONSUMED_INTENT", consumedIntent)
    }

    /**
     * Marks the intent consumed before checking extras, so an intent without extras is not retried
     * either. Any non-null extras produce a PushNotification, and each field is null when its key
     * is absent.
     */
    private fun handleIntent(intent: Intent?) {
        consumedIntent = true
        val extras = intent?.extras
        if (extras != null) {
            tripViewModel.let { viewModel ->
                val pushNotification = PushNotification(
                    extras.getString("id"),
                    extras.getString("statusMessage"),
                    extras.getString("token")
                )

                GlobalScope.launch {
                    viewModel.handleNotification(pushNotification)
                }
            }
        }
    }
}
