/*
 * Returns icons whose names contain the given text, case-sensitively, keeping list order.
 */
@file:JvmName("IconKt")

package app.meep.domain.models

fun List<Icon>.filterByName(name: String): List<Icon> {
    val icons = mutableListOf<Icon>()
    forEach { icon ->
        if (icon.name.contains(name)) {
            icons += icon
        }
    }
    return icons
}
