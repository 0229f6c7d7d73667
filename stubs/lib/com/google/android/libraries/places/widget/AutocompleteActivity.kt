/*
 * Stands for the Places SDK's Autocomplete screen (see com.google.android.libraries.places.api.Places):
 * a search field over the places found at Places.searchUrl; a tap hands the place back.
 */
package com.google.android.libraries.places.widget

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.TextWatcher
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ListView
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import org.json.JSONArray
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

class AutocompleteActivity : Activity() {
    private val executor = Executors.newSingleThreadExecutor()
    private val main = Handler(Looper.getMainLooper())
    private var places = emptyList<Place>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val query = EditText(this).apply { hint = "Search" }
        val list = ListView(this)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        list.adapter = adapter
        setContentView(LinearLayout(this).apply {
            orientation = LinearLayout.VERTICAL
            addView(query)
            addView(list)
        })
        query.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                val text = s?.toString()?.trim().orEmpty()
                if (text.isEmpty()) return
                executor.execute {
                    val found = runCatching { search(text) }
                    main.post {
                        found.onSuccess { places = it }.onFailure { return@post fail(it) }
                        adapter.clear()
                        adapter.addAll(places.map { it.name })
                    }
                }
            }
        })
        list.setOnItemClickListener { _, _, position, _ ->
            setResult(RESULT_OK, Intent().putExtra(Autocomplete.EXTRA_PLACE, places[position]))
            finish()
        }
    }

    override fun onDestroy() {
        executor.shutdownNow()
        super.onDestroy()
    }

    private fun fail(error: Throwable) {
        setResult(
            RESULT_ERROR,
            Intent().putExtra(Autocomplete.EXTRA_STATUS, CommonStatusCodes.NETWORK_ERROR)
                .putExtra(Autocomplete.EXTRA_STATUS + ".message", error.message),
        )
        finish()
    }

    private fun search(text: String): List<Place> {
        // The search needs only Places.searchUrl and never Places.initialize, while the SDK needs
        // Places.initialize first. When the URL is unset, the check throws inside runCatching, so
        // the screen finishes through fail with RESULT_ERROR.
        val url = URL("${checkNotNull(Places.searchUrl) { "Places are not set up" }}?query=${URLEncoder.encode(text, "UTF-8")}")
        val connection = url.openConnection() as HttpURLConnection
        try {
            val json = JSONArray(connection.inputStream.bufferedReader().readText())
            return (0 until json.length()).map { index ->
                val place = json.getJSONObject(index)
                val name = place.optString("name")
                // The address repeats the name, since the search answer holds no address; the
                // SDK's Place carries the place's own address here.
                Place(name, name, LatLng(place.getDouble("lat"), place.getDouble("lon")))
            }
        } finally {
            connection.disconnect()
        }
    }

    companion object {
        const val RESULT_ERROR = 2
    }
}
