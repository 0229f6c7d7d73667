package app.common.webview

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * How long a page has to say it has loaded ([duration] [unit]s); its [latch] is counted down when
 * it does.
 */
class Timeout(val duration: Long, val unit: TimeUnit) {
    val latch = CountDownLatch(1)
}
