package client

import android.content.Context
import app.network.RetrofitFactory
import http.HttpClient
import retrofit2.Retrofit

/**
 * Talks to the app's HTTP API at [baseUrl]: [create] gives the Retrofit service of an API interface.
 */
class ApiClient(
    context: Context,
    baseUrl: String,
    httpClient: HttpClient = HttpClient(),
) {
    val moshi = RetrofitFactory.createMoshi(null)

    val retrofit: Retrofit = RetrofitFactory.createRetrofit(baseUrl, httpClient.okHttpClient, moshi)

    fun <T> create(service: Class<T>): T = retrofit.create(service)
}
