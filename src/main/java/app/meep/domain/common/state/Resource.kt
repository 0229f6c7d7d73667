package app.meep.domain.common.state

/**
 * The outcome of a call: its [Success] value, its [Failure] error, or [Loading] while it runs.
 */
sealed class Resource<out E, out T> {
    data class Success<out T>(val data: T) : Resource<Nothing, T>()

    data class Failure<out E>(val error: E) : Resource<E, Nothing>()

    data object Loading : Resource<Nothing, Nothing>()
}
