package logging

/** Where the app reports failures it recovers from; a reporter writes them to the app's log. */
object ErrorLogger {
    fun interface Reporter {
        fun report(error: Any)
    }

    var reporter: Reporter? = Reporter { error ->
        if (error is Throwable) Logger.logException(error) else Logger.error(error.toString())
    }
}
