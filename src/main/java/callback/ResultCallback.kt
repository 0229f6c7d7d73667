package callback

/** Gets the result of an asynchronous call. */
interface ResultCallback<T>
