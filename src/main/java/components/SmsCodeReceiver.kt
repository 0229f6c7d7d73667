package components

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.platform.LocalContext
import androidx.core.content.ContextCompat

/**
 * While composed, listens for the SMS Retriever's broadcast and gives [onCodeReceived] the first
 * [codeLength] digits in a row of the message.
 */
@Composable
fun SmsCodeReceiver(codeLength: Int = 6, onCodeReceived: (String) -> Unit) {
    val context = LocalContext.current
    val onCode = rememberUpdatedState(onCodeReceived)
    DisposableEffect(context, codeLength) {
        val receiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val message = intent.extras?.getString(EXTRA_SMS_MESSAGE) ?: return
                Regex("\\d{$codeLength}").find(message)?.let { onCode.value(it.value) }
            }
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(SMS_RETRIEVED_ACTION), SMS_RETRIEVER_SEND_PERMISSION, null,
            ContextCompat.RECEIVER_EXPORTED,
        )
        onDispose { context.unregisterReceiver(receiver) }
    }
}

/** The SMS Retriever's action and extra (com.google.android.gms.auth.api.phone.SmsRetriever). */
private const val SMS_RETRIEVED_ACTION = "com.google.android.gms.auth.api.phone.SMS_RETRIEVED"
private const val EXTRA_SMS_MESSAGE = "com.google.android.gms.auth.api.phone.EXTRA_SMS_MESSAGE"

/** The permission the SMS Retriever holds when it sends its broadcast (SmsRetriever.SEND_PERMISSION). */
private const val SMS_RETRIEVER_SEND_PERMISSION = "com.google.android.gms.auth.api.phone.permission.SEND"
