// Stand-in for haze-materials' HazeMaterials (haze-materials-android is not served by Maven Central): blur styles
// for haze-android, the thinner ones letting more of the content behind show through the container colour.
package dev.chrisbanes.haze.materials

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Color
import dev.chrisbanes.haze.HazeDefaults
import dev.chrisbanes.haze.HazeStyle
import dev.chrisbanes.haze.HazeTint

object HazeMaterials {

    @Composable
    @ReadOnlyComposable
    fun ultraThin(containerColor: Color = MaterialTheme.colorScheme.surface): HazeStyle =
        material(containerColor, tintAlpha = 0.35f)

    @Composable
    @ReadOnlyComposable
    fun thin(containerColor: Color = MaterialTheme.colorScheme.surface): HazeStyle =
        material(containerColor, tintAlpha = 0.6f)

    private fun material(containerColor: Color, tintAlpha: Float): HazeStyle = HazeStyle(
        backgroundColor = containerColor,
        tint = HazeTint(containerColor.copy(alpha = containerColor.alpha * tintAlpha)),
        blurRadius = HazeDefaults.blurRadius,
        noiseFactor = HazeDefaults.noiseFactor,
    )
}
