package theme

/**
 * Colour scheme an app flavour starts with.
 */
enum class Theme {
    Net,
}
