package app.meep.mycard.ui.compose.detail.screen.offer

/** Marks the previews of the card screens. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION)
annotation class MyCardPreviews
