package realtimestate

import android.app.Activity
import android.content.Intent
import app.meep.domain.common.state.Error
import app.meep.domain.common.state.Resource
import app.meep.domain.models.coordinate.Coordinate

/** One-shot events of the realtime trip screen. */
sealed class RealtimeCommand {
    /** An activity to open for a result. */
    data class Resolve(val resolution: Resolution) : RealtimeCommand()

    /** The reserve's cancellation: loading, done, or failed. */
    data class CancelResult(val result: Resource<Error, Unit>) : RealtimeCommand()

    /** Centre the map on [target]. */
    data class MoveCamera(val target: Coordinate) : RealtimeCommand()

    class Resolution(private val intent: Intent) {
        fun start(activity: Activity, requestCode: Int) = activity.startActivityForResult(intent, requestCode)
    }
}
