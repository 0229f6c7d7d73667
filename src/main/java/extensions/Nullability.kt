/*
 * Null check written as an extension callable on any value.
 */
package extensions

fun Any?.isNull(): Boolean = this == null
