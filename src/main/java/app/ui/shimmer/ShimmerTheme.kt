package app.ui.shimmer

import m2.p_2
import m2.y_2
import w3.f_2
import app.anim.core.k_2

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
    val animationSpec: k_2<Float>,
    val blendMode: p_2,
    val rotation: Float,
    val shaderColors: List<y_2>,
    val shaderColorStops: List<Float>?,
    val shimmerWidth: f_2
)
