package text

import android.content.Context
import androidx.annotation.StringRes

/** The text of a message resource, in the context's language. */
object TextResolver {
    fun resolve(@StringRes message: Int, context: Context): String = context.getString(message)
}
