package app.ui

import app.ui.widgets.Lerp

import coroutines.CoroutineScope
import kotlinx.coroutines.launch

import drawing.DrawScope

import geometry.CanvasSize
import geometry.Offset
import geometry.OffsetFactory

import graphics.Color

import interactions.Interaction

import kotlin.math.max

import runtime.LifecycleCallbacks
import runtime.State

import snapshots.StateMap

/**
 * Draws one circle per pressed interaction. Entries leave the map when their animation ends or is
 * cancelled.
 */
class RippleIndicationNode(
    private val bounded: Boolean,
    private val radius: Float,
    private val color: State<Color>,
    private val rippleAlpha: State<RippleAlpha>,
) : IndicationInstance(rippleAlpha, bounded), LifecycleCallbacks {

    /**
     * Keyed by interaction so onRelease finds the ripple started by the matching press.
     */
    private val ripples = StateMap<Interaction, RippleAnimationState>()

    override fun onReset() {
        ripples.clear()
    }

    override fun draw(drawScope: DrawScope) {
        val drawColor = color.value.packedValue

        with(drawScope) {
            drawContent()
            drawBackground(this, radius, drawColor)

            ripples.entries.forEach { (_, ripple) ->

                val alpha = rippleAlpha.value
                // With zero pressed alpha nothing is drawn, and the sizes below stay unset until a
                // visible frame.
                val rippleVisible = alpha.pressedAlpha != 0f

                if (rippleVisible) {

                    val color =
                        Color.withAlpha(drawColor, alpha.pressedAlpha)

                    // Fixed on the first drawn frame from the canvas size at that moment. The
                    // start radius is 30% of the longer side, so a 200 by 100 canvas gives 60.
                    if (ripple.maxRadius == null) {
                        ripple.maxRadius =
                            max(
                                CanvasSize.width(size),
                                CanvasSize.height(size)
                            ) * 0.3f
                    }

                    if (ripple.targetRadius == null) {
                        // A NaN radiusDp means no explicit radius. The end radius then comes from
                        // RippleUtils and the bounds.
                        val calculatedRadius = ripple.radiusDp
                            .takeIf { ripple.radiusDp.isNaN().not() }
                            ?.let { radius -> toPx(radius) }
                            ?: RippleUtils.endRadius(this, ripple.bounded, size)

                        ripple.targetRadius = calculatedRadius
                    }
                    // Unbounded ripples get no press origin, so they start from the centre.
                    if (ripple.origin == null) {
                        ripple.origin = Offset(center)
                    }
                    if (ripple.center == null) {
                        ripple.center =
                            Offset(OffsetFactory.create(CanvasSize.width(size) / 2f, CanvasSize.height(size) / 2f))
                    }
                    // While fading out and not yet finished, opacity is held at full.
                    val modifiedAlpha =
                        if (ripple.fadeOut.value && !ripple.finished.value) 1f else ripple.opacity.value

                    val modifiedColor =
                        Color.withAlpha(color, Color.alpha(color) * modifiedAlpha)
                    // The radius goes from the start size to targetRadius as radiusProgress runs.
                    // The centre moves from origin towards center with progress.
                    val lerpRadius = Lerp.lerp(
                        ripple.maxRadius!!,
                        ripple.targetRadius!!,
                        ripple.radiusProgress.value
                    )
                    val lerpOffset = OffsetFactory.create(
                        x = Lerp.lerp(
                            Offset.x(ripple.origin!!.packedValue),
                            Offset.x(ripple.center!!.packedValue),
                            ripple.progress.value
                        ),
                        y = Lerp.lerp(
                            Offset.y(ripple.origin!!.packedValue),
                            Offset.y(ripple.center!!.packedValue),
                            ripple.progress.value
                        )
                    )
                    // Bounded ripples are clipped to the canvas rectangle. save and restore keep
                    // the clip away from later draws.
                    if (ripple.bounded) {
                        val width = CanvasSize.width(size)
                        val height = CanvasSize.height(size)
                        val context = drawContext
                        val previousSize = context.size
                        // Clip the ripple to the bounds while drawing it
                        context.canvas.save()
                        context.transform.clipRect(0f, 0f, width, height, 1)
                        drawCircle(color = modifiedColor, radius = lerpRadius, center = lerpOffset)
                        context.canvas.restore()
                        context.size = previousSize
                    } else {
                        drawCircle(color = modifiedColor, radius = lerpRadius, center = lerpOffset)
                    }
                }
            }
        }
    }

    private suspend fun animateToRipple(ripple: RippleAnimationState, interaction: Interaction) {
        // finally removes the entry even when the coroutine is cancelled, so a ripple that ended
        // or was aborted is no longer drawn.
        try {
            ripple.animate()
        } finally {
            ripples.remove(interaction)
        }
    }

    override fun onPress(
        interactionSource: Interaction,
        scope: CoroutineScope,
    ) {
        // Finish existing ripples
        for ((_, currentRipple) in ripples.entries) {
            currentRipple.fadeOut.value = true
            currentRipple.signal.complete(Unit)
        }

        // Add new ripple
        val rippleAnimation = RippleAnimationState(
            origin = if (bounded) Offset(interactionSource.position) else null,
            radiusDp = radius,
            bounded = bounded,
        )

        // Stored before the animation launches, so draw and onRelease can already see it.
        ripples[interactionSource] = rippleAnimation

        scope.launch {
            animateToRipple(rippleAnimation, interactionSource)
        }
    }

    override fun onRelease(interaction: Interaction) {
        // Releasing an unknown or already removed interaction does nothing.
        val endedRipple = ripples[interaction]
        endedRipple?.run {
            fadeOut.value = true
            signal.complete(Unit)
        }
    }

    override fun onAppear() {
        // no-op
    }

    /**
     * Clearing stops drawing at once. Running animations still remove their own keys when they
     * end.
     */
    override fun onDispose() {
        ripples.clear()
    }
}
