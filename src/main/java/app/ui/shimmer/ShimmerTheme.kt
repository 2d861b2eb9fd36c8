package app.ui.shimmer

import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.animation.core.AnimationSpec

/**
 * Holds a set of values that are meant to config the appearance of shimmering effect.
 * All rotation and shimmerWidth values are in degrees and dp units respectively.
 *
 * @property animationSpec the animation spec used to create an animating float value that drives the movement of the shimmer.
 * @property blendMode the blend mode determines how source pixels (brush) blend with already rendered pixels (layers)
 * @property rotation the angle of the shimmering effect (in degrees)
 * @property shaderColors the colors to be used in the shader for the shimmering effect.
 * @property shaderColorStops the colorStops for applying to the colors as defined in the [shaderColors] param.
 * @property shimmerWidth the width of the shimmer effect
 */
internal data class ShimmerTheme(
    val animationSpec: AnimationSpec<Float>,
    val blendMode: BlendMode,
    val rotation: Float,
    val shaderColors: List<Color>,
    val shaderColorStops: List<Float>?,
    val shimmerWidth: Dp
)
