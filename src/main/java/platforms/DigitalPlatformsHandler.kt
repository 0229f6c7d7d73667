package platforms

/** Where the user goes from a digital platform's link (the browser, by default). */
fun interface DigitalPlatformsHandler {
    fun open(url: String)
}
