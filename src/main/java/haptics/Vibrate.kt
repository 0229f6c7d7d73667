package haptics

import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

/** Vibrates once in [pattern] (alternating off and on times in ms), as a sound of [audioAttributes] would. */
@Suppress("DEPRECATION")
fun vibrate(context: Context, pattern: LongArray, audioAttributes: AudioAttributes) {
    val vibrator = context.getSystemService(Vibrator::class.java) ?: return
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        vibrator.vibrate(VibrationEffect.createWaveform(pattern, -1), audioAttributes)
    } else {
        vibrator.vibrate(pattern, -1, audioAttributes)
    }
}
