package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first

/** The first value [flow] gives; suspends until it comes. */
suspend fun <T> awaitFirst(flow: Flow<T>): T = flow.first()
