package app.auth.signin

import y2.W_2
import y2.g_2

// Navigation argument: not nullable, default false.
internal object ArgDefaultBoolLambdaB : (g_2) -> Unit {
    override fun invoke(p1: g_2) {
        p1.a.a = W_2.h
        // False matches the default below, which is never null.
        p1.a.b = false
        p1.a(false)
    }
}
