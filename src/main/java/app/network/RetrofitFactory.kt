/*
 * Builds the JSON layer for backend calls: a Moshi with the app's type adapters and a Retrofit
 * client that converts bodies with that Moshi. createMoshi registers the caller's adapters, then
 * the app's own, then Date as RFC 3339 (nullable), and the Kotlin reflection factory last so that
 * it only handles types no earlier adapter claims. createRetrofit takes the finished Moshi, so
 * callers build it first and pass it in.
 */
package app.network

import app.common.common.serialization.InstantAdapter
import app.common.common.serialization.LocalDateAdapter
import app.common.common.serialization.LocalDateTimeAdapter
import app.common.common.serialization.NetworkPromotionAdapter
import app.common.common.serialization.TransportCategoryAdapter
import app.common.common.serialization.TransportFilterCategoryAdapter
import app.common.common.serialization.TransportModeAdapter
import app.meep.remote.serialization.HexColorAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapters.Rfc3339DateJsonAdapter
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import java.util.Date

/**
 * Builds the app's Moshi, with every adapter of its models, and the Retrofit that talks JSON with it.
 */
object RetrofitFactory {

    /** [extra] adapters go first, so they win over the app's own. */
    fun createMoshi(extra: List<Any>?): Moshi = Moshi.Builder()
        .apply { extra?.forEach { add(it) } }
        .add(InstantAdapter())
        .add(LocalDateAdapter())
        .add(LocalDateTimeAdapter())
        .add(NetworkPromotionAdapter())
        .add(TransportCategoryAdapter())
        .add(TransportFilterCategoryAdapter())
        .add(TransportModeAdapter())
        .add(HexColorAdapter())
        .add(Date::class.java, Rfc3339DateJsonAdapter().nullSafe())
        .add(KotlinJsonAdapterFactory())
        .build()

    /**
     * Retrofit rejects a baseUrl whose path doesn't end in a slash, so the caller's URL must end
     * in one.
     */
    fun createRetrofit(baseUrl: String, client: OkHttpClient, moshi: Moshi): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .client(client)
        .addConverterFactory(MoshiConverterFactory.create(moshi))
        .build()
}
