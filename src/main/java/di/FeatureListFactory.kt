package di

import org.koin.core.scope.Scope
import welcome.FeatureListSource

/**
 * Creates the welcome feature list source inside a Koin definition.
 */
interface FeatureListFactory {
    fun Scope.createFeatureList(): FeatureListSource
}
