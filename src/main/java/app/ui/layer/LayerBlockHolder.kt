/*
 * Mutable holder for a recorded draw block, null until recordLayer sets it.
 */
package app.ui.layer

import kotlin.jvm.internal.Lambda

internal class LayerBlockHolder {
    var block: Lambda<*>? = null
}
