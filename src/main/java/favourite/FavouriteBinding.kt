package favourite

import app.common.R
import binding.FavouriteButtonBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** Shows [favourite]'s value on the button for as long as [scope] lives. */
fun FavouriteButtonBinding.bind(favourite: StateFlow<Boolean>, scope: CoroutineScope) {
    scope.launch {
        favourite.collect { isFavourite ->
            button.isSelected = isFavourite
            button.setText(if (isFavourite) R.string.stop_favourite_remove else R.string.stop_favourite_add)
        }
    }
}
