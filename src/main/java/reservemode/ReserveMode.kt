package reservemode

/** How a reserve was made. */
object ReserveMode {
    enum class Type { Normal }
}
