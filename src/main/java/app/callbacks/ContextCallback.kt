/*
 * Declares one callback that receives a Context and a nullable Long id.
 */
package app.callbacks

import android.content.Context

interface ContextCallback {
    fun onResult(context: Context, id: Long?)
}
