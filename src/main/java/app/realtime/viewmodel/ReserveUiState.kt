package app.realtime.viewmodel

/** The reserve detail's state under the name its other screen version and load handler give it. */
typealias ReserveUiState = RealtimeState
