package app.ui.bottomsheet

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.theme.LocalAppIconography
import app.ui.event.SheetEvent

/** Receives what happens to a point's sheet. */
fun interface PoiSheetCallbacks {
    fun onEvent(event: SheetEvent)
}

/** The icon after the QR-scan action's label. */
val QrScanIcon: @Composable () -> Unit = {
    Icon(LocalAppIconography.current.qrCode.painter(), null, Modifier.size(18.dp))
}
