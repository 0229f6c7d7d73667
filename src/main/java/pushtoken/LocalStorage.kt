package pushtoken

import android.content.Context
import app.meep.domain.models.push.PushToken
import tokenstore.TokenStore

/** Keeps the push token and whether the backend has it, in the app's preferences. */
class LocalStorage(context: Context) : TokenStore {
    private val preferences = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)

    fun save(token: PushToken) {
        preferences.edit().putBoolean(KEY_SAVED, true).putString(KEY_TOKEN, token.token).putBoolean(KEY_SENT, token.sent).apply()
    }

    /** The kept token; null when none is kept. */
    fun load(): PushToken? =
        if (preferences.getBoolean(KEY_SAVED, false)) PushToken(preferences.getString(KEY_TOKEN, null), preferences.getBoolean(KEY_SENT, false)) else null

    /** Forgets the kept token. */
    fun refresh() {
        preferences.edit().clear().apply()
    }

    override fun getToken(): PushToken? = load()

    private companion object {
        const val FILE = "push_token"
        const val KEY_SAVED = "saved"
        const val KEY_TOKEN = "token"
        const val KEY_SENT = "sent"
    }
}
