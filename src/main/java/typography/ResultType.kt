package typography

/** Whether an outcome was a success or a failure. */
enum class ResultType { Success, Failure }
