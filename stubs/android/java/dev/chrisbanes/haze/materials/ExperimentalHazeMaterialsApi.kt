// Stand-in for haze-materials' ExperimentalHazeMaterialsApi (haze-materials-android is not served by Maven Central).
package dev.chrisbanes.haze.materials

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalHazeMaterialsApi
