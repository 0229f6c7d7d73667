package util

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull

/** The first value [flow] gives; suspends until it comes, or null when [flow] ends with none. */
suspend fun <T> awaitFirst(flow: Flow<T>): T? = flow.firstOrNull()
