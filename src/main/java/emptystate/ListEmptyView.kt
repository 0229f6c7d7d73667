/*
 * Exposes EmptyView's icon, colours and button click as properties. Each setter stores the value
 * and forwards it to EmptyView's matching method.
 */
package emptystate

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes
import androidx.core.view.children
import com.google.android.material.button.MaterialButton
import emptyview.EmptyView

/** An [EmptyView] set through properties, whose button runs [onButtonClickListener]. */
open class ListEmptyView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
    EmptyView(context, attrs, defStyleAttr) {

    /**
     * The JvmName keeps this setter's JVM signature from clashing with the inherited setIcon(Int).
     */
    @DrawableRes
    @set:JvmName("assignIcon")
    var icon: Int = 0
        set(value) {
            field = value
            setIcon(value)
        }

    /**
     * The stored value is only the last one set; the default 0 is never applied to the view.
     */
    @ColorInt
    @set:JvmName("assignIconIntColor")
    var iconIntColor: Int = 0
        set(value) {
            field = value
            setIconIntColor(value)
        }

    @ColorInt
    @set:JvmName("assignIconBackgroundIntColor")
    var iconBackgroundIntColor: Int = 0
        set(value) {
            field = value
            setIconBackgroundIntColor(value)
        }

    var onButtonClickListener: (() -> Unit)? = null
        set(value) {
            field = value
            // Finds the button by scanning children for MaterialButton. Setting null installs a
            // listener that does nothing rather than removing it.
            children.filterIsInstance<MaterialButton>().forEach { button -> button.setOnClickListener { value?.invoke() } }
        }
}
