/*
 * Forwards the error of a Failure load result to onError; a null result or any other kind is
 * ignored.
 */
package selvoro

import app.meep.domain.common.state.Error

class ErrorStateCoroutine(
    private val onError: (Error) -> Unit
) {
    suspend operator fun invoke(result: LoadResult?) {
        if (result is LoadResult.Failure) {
            val error = result.error
            onError(error)
        }
    }
}
