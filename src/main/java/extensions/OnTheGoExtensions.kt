/*
 * Parses hex colours, formats countdowns for display, and reports an activity's screen to
 * analytics on each resume.
 */
package extensions

import android.content.Context
import android.graphics.Color
import androidx.activity.ComponentActivity
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import app.analytics.screens.AnalyticsTracker
import app.common.R
import app.meep.domain.models.HexColor
import org.koin.android.ext.android.get
import java.time.Duration

fun HexColor.toColor(): Int = Color.parseColor(color)

/** "mm:ss", or "h:mm:ss" from an hour up. */
fun Duration.toFormattedCountdownText(context: Context): String {
    // A negative duration shows as zero rather than with a minus sign.
    val total = seconds.coerceAtLeast(0)
    return if (total >= 3600) {
        // For example, 5025 seconds gives 1 hour, 23 minutes and 45 seconds.
        context.getString(R.string.countdown_hours, total / 3600, total % 3600 / 60, total % 60)
    } else {
        // For example, 125 seconds gives 2 and 5.
        context.getString(R.string.countdown_minutes, total / 60, total % 60)
    }
}

/** Tracks [screen] as shown each time this activity resumes; callable from its constructor. */
fun ComponentActivity.trackScreen(screen: Any) {
    lifecycle.addObserver(object : DefaultLifecycleObserver {
        override fun onResume(owner: LifecycleOwner) {
            // The tracker is fetched from Koin on each resume rather than at registration, which
            // is why calling this from the constructor works.
            get<AnalyticsTracker>().trackScreen(screen)
        }
    })
}
