package screentime

/**
 * Measures how long a screen is shown: counting runs between [startCounting] and [stopCounting].
 */
interface ScreenTimeCounterAnalytics {
    fun startCounting()

    fun stopCounting()
}
