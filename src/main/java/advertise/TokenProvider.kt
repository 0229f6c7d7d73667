package advertise

import android.content.Context
import app.meep.domain.models.advertise.AdvertiseId

/** Whether each advertised campaign was validated by the user (e.g. a journey rated), kept on the device. */
class AdvertiseRepository(context: Context) {
    private val preferences = context.getSharedPreferences("advertise", Context.MODE_PRIVATE)

    fun setValidationToken(id: AdvertiseId, validated: Boolean) =
        preferences.edit().putBoolean(id.value, validated).apply()
}

/** Gives access to the advertised campaigns' validation tokens. */
class TokenProvider(val advertiseRepository: AdvertiseRepository)
