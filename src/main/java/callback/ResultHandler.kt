/*
 * Suspending handler whose handle call reports its outcome as a Boolean.
 */
package callback

interface ResultHandler {
    suspend fun handle(): Boolean
}
