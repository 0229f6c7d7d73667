package shuttle.ui

import checkout.CheckoutSelection

/** The checkout form's callbacks: a passenger type's new count, a new departure (epoch millis), a new selection. */
typealias IncrementCallback = (String, Int) -> Unit
typealias DecrementCallback = (String, Int) -> Unit
typealias DateTimeCallback = (Long) -> Unit
typealias StateAction = (CheckoutSelection) -> Unit
