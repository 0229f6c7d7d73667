package disclaimer

import android.view.View
import app.meep.customviews.fare.FareView

/**
 * Clicks on a fare call its disclaimer listener, but only while the fare has a disclaimer.
 */
class DisclaimerClickListener(private val fareView: FareView) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (fareView.disclaimer != null) {
            fareView.onDisclaimerClickListener?.invoke()
        }
    }
}
