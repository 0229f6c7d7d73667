package resource

enum class ResourceStatus { LOADING, SUCCESS, ERROR }

/** A call's state: loading, done with [data], or failed with [exception] and its [message]. */
data class ResourceState<T>(
    val status: ResourceStatus,
    val data: T?,
    val message: String = "",
    val exception: Exception? = null,
) {
    fun isSuccess() = status == ResourceStatus.SUCCESS

    fun isError() = status == ResourceStatus.ERROR

    companion object {
        fun <T> loading() = ResourceState<T>(ResourceStatus.LOADING, null)

        fun <T> success(data: T) = ResourceState(ResourceStatus.SUCCESS, data)

        fun <T> error(exception: Exception) = ResourceState<T>(ResourceStatus.ERROR, null, exception.message ?: "", exception)
    }
}
