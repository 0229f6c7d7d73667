/*
 * Declares loading, empty, retry and dismiss hooks plus a success-resource getter.
 */
package O6

import app.meep.domain.common.state.Resource

interface ResourceCallbacks {
    fun onLoading()

    fun onEmpty()

    fun onRetry()

    fun onDismiss()

    fun getSuccess(): Resource.Success<*>
}
