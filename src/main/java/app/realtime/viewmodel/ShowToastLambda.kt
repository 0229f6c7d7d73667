/*
 * Logs the toast-shown analytics event, then shows a toast whose text is read from the context by
 * string resource id.
 */
package app.realtime.viewmodel

import analytics.Analytics
import analytics.AnalyticsEvents
import android.content.Context
import util.ToastUtils

class ShowToastLambda(
    val analytics: Analytics,
    val context: Context
) : Function0<Unit> {

    override fun invoke() {
        analytics.track(AnalyticsEvents.toastShown)
        val string = context.getString(2131953456)
        ToastUtils.showToast(context, string)
    }
}
