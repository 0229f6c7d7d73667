/*
 * Plain exception with an optional message and cause; unlike the others, it carries no string
 * resource.
 */
package app.common.common.repository

class RepositoryException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
