/*
 * Copies a network icon's name and URL into a domain Icon.
 */
package app.meep.remote.models

import app.meep.domain.models.Icon

fun NetworkIcon.toIcon(): Icon = Icon(name, url)
