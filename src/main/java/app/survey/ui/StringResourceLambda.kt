package app.survey.ui

/**
 * The key is looked up again on every call; nothing is cached.
 */
class StringResourceLambda(private val key: String) : () -> Any? {
    override fun invoke(): Any? = Vl.b_2.b(key)
}
