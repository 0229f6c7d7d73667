package app.navigation.screens

// Plain callbacks that the home screen's small actions run after tracking their event.

typealias CallbackHandler = () -> Unit

typealias ConfirmHandler = () -> Unit

typealias ActionHandler = () -> Unit

typealias OnComplete = () -> Unit

typealias OnClose = () -> Unit
