package components

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

/** A stop's [name], with its [city] below when known. */
@Composable
fun StopLabel(name: String, city: String?) {
    Column {
        Text(name, style = MaterialTheme.typography.bodyLarge)
        if (city != null) Text(city, style = MaterialTheme.typography.bodySmall)
    }
}
