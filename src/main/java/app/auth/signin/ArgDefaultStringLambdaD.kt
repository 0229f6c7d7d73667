package app.auth.signin

import y2.W_2
import y2.g_2

// Navigation argument: nullable, default null.
internal object ArgDefaultStringLambdaD : (g_2) -> Unit {
    override fun invoke(p1: g_2) {
        p1.a.a = W_2.j
        // Keep this true while the default set below stays null.
        p1.a.b = true
        p1.a(null)
    }
}
