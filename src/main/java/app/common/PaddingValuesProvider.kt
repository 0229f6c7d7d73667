package app.common

import androidx.compose.foundation.layout.PaddingValues

/** Gives a map the [padding] its content is laid out in; [id] tells apart the places that build one. */
class PaddingValuesProvider(private val padding: PaddingValues, val id: Int) : () -> PaddingValues {
    override fun invoke(): PaddingValues = padding
}
