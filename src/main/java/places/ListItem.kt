package places

/** An entry of the home's places list, holding what it shows (a resource, a place, ...). */
data class ListItem(val content: Any)
