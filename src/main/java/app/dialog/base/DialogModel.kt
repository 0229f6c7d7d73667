package app.dialog.base

import org.koin.core.component.KoinComponent

/**
 * What a two-button dialog shows (an icon, a title, a description and the button labels) and
 * what its buttons do.
 */
abstract class DialogModel : KoinComponent {
    abstract val title: String
    abstract val description: String
    abstract val firstButtonText: String
    abstract val secondButtonText: String

    /** Drawable shown above the title. */
    abstract val iconResId: Int

    abstract fun onFirstButtonClick()

    abstract fun onSecondButtonClick()
}
