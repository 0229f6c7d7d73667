package validation

object PropertyValidator {
    /** A property counts only when it is present. */
    fun isValid(value: Any?): Boolean = value != null
}
