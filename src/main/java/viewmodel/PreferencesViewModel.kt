package viewmodel

import androidx.lifecycle.ViewModel
import app.auth.SessionRepository

/** The preferences page's view model: the session whose user the page is for. */
class PreferencesViewModel(val session: SessionRepository) : ViewModel()
