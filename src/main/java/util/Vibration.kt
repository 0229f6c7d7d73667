package util

import android.content.Context
import android.media.AudioAttributes

/** Off and on times in ms of the app's vibration: two short pulses. */
val DEFAULT_VIBRATION_PATTERN = longArrayOf(0, 200, 100, 200)

fun Context.vibrate(pattern: LongArray, audioAttributes: AudioAttributes) = haptics.vibrate(this, pattern, audioAttributes)
