/*
 * Drives frame-by-frame animations inside a coroutine and mirrors each frame into an Animatable.
 * The top-level runAnimation and the decay animateTo both build an Animation and pass it to the
 * Animatable extension runAnimation. That extension waits for frames, calls onFrame on one
 * AnimationResult per frame, and loops until the result stops running. onFrame turns frame time
 * into play time using the context's animation scale, samples value and velocity, and copies them
 * into the Animatable through updateState before calling the caller's block. Cancellation marks
 * the result stopped, clears the Animatable's running flag only if this run wrote its last frame,
 * and is then rethrown.
 */
package app.anim.core

import h2.d_2
import java.util.concurrent.CancellationException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

suspend fun runAnimation(
        initialValue: Float,
        targetValue: Float,
        initialVelocity: Float,
        animationSpec: AnimationSpec<Float>,
        block: (value: Float, velocity: Float) -> Unit
) {
    // Long.MIN_VALUE tells the inner runAnimation to take the first frame's time as the start
    // time.
    val startTime = Long.MIN_VALUE
    val typeConverter = Float.VectorConverter
    // If the velocity converts to null, a new vector built from the initial value's vector is used
    // instead.
    val startVelocity =
            typeConverter.convertToVector(initialVelocity)
                    ?: typeConverter.convertToVector(initialValue).newInstance()
    val targetSpec =
            TargetBasedAnimation(
                    animationSpec,
                    typeConverter,
                    initialValue,
                    targetValue,
                    startVelocity
            )
    Animatable(typeConverter, initialValue, startVelocity).runAnimation(targetSpec, startTime) {
        // The block gets plain floats, because the velocity vector is converted back through the
        // same converter.
        block(it.value, typeConverter.convertFromVector(it.velocityVector))
    }
}

suspend fun <T, V : AnimationVector> Animatable<T, V>.animateTo(
        animationSpec: DecayAnimationSpec<T>,
        continueFromLastFrame: Boolean,
        block: (AnimationResult<T, V>) -> Unit
) {
    val animation = DecayAnimation(animationSpec, typeConverter, valueState.value, velocityVector)
    // Continuing from the last frame makes play time count from the previous frame's time, while
    // Long.MIN_VALUE lets the first new frame start the clock.
    runAnimation(animation, if (continueFromLastFrame) lastFrameTimeNanos else Long.MIN_VALUE, block)
}

internal suspend fun <T, V : AnimationVector> Animatable<T, V>.runAnimation(
        animation: Animation<T, V>,
        startTime: Long,
        block: (AnimationResult<T, V>) -> Unit
) {
    // The value and velocity at play time zero seed the first AnimationResult.
    val initialValue = animation.getValueFromNanos(0L)
    val initialVelocityVector = animation.getVelocityVectorFromNanos(0L)
    var caughtException: CancellationException? = null
    var result: AnimationResult<T, V>? = null
    try {
        if (startTime == Long.MIN_VALUE) {
            // No start time given: the time of the first frame becomes the start time.
            val animationScale = coroutineContext.animationScale()
            // Start time and last frame time both equal this frame's time, so the first onFrame
            // computes a play time of 0.
            val firstFrame: (Long) -> Unit = { frameTimeNanos ->
                val firstResult =
                        AnimationResult(
                                initialValue,
                                animation.typeConverter,
                                initialVelocityVector,
                                frameTimeNanos,
                                animation.targetValue,
                                frameTimeNanos
                        ) { isRunning = false }
                firstResult.onFrame(frameTimeNanos, animationScale, animation, this, block)
                result = firstResult
            }
            if (animation.isInfinite) {
                withInfiniteAnimationFrameNanos(firstFrame)
            } else {
                v1.q1_2.a(coroutineContext).w { firstFrame(it) }
            }
        } else {
            val startResult =
                    AnimationResult(
                            initialValue,
                            animation.typeConverter,
                            initialVelocityVector,
                            startTime,
                            animation.targetValue,
                            startTime
                    ) { isRunning = false }
            startResult.onFrame(startTime, coroutineContext.animationScale(), animation, this, block)
            result = startResult
        }
        // Each pass handles one frame. The loop ends when onFrame sees the animation finished, or
        // when a frame wait throws on cancellation.
        while (result!!.isRunning) {
            // The scale is read again on every pass, so a change applies from the next frame.
            val animationScale = coroutineContext.animationScale()
            val nextFrame: (Long) -> Unit = { frameTimeNanos ->
                result!!.onFrame(frameTimeNanos, animationScale, animation, this, block)
            }
            if (animation.isInfinite) {
                withInfiniteAnimationFrameNanos(nextFrame)
            } else {
                v1.q1_2.a(coroutineContext).w { nextFrame(it) }
            }
        }
    } catch (e: CancellationException) {
        result?.isRunning = false
        // Equal frame times mean no other run has written this Animatable since, and only then is
        // its running flag cleared.
        if (result?.lastFrameTimeNanos == lastFrameTimeNanos) {
            // The cancelled animation was the last one to update this state.
            isRunning = false
        }
        caughtException = e
    }
    // The exception is rethrown only after the state above has been reset.
    if (caughtException != null) throw caughtException
}

/**
 * Play time is the frame time minus the start time, divided by the scale. For example, a frame at
 * 1_016_000_000 ns with a start of 1_000_000_000 ns and a scale of 2.0 gives 8_000_000 ns.
 */
private fun <T, V : AnimationVector> AnimationResult<T, V>.onFrame(
        frameTimeNanos: Long,
        animationScale: Float,
        animation: Animation<T, V>,
        state: Animatable<T, V>,
        block: (AnimationResult<T, V>) -> Unit
) {
    // A scale of zero jumps straight to the end of the animation.
    val playTimeNanos =
            if (animationScale == 0.0f) {
                animation.durationNanos
            } else {
                ((frameTimeNanos - startTimeNanos) / animationScale).toLong()
            }
    lastFrameTimeNanos = frameTimeNanos
    value = animation.getValueFromNanos(playTimeNanos)
    velocityVector = animation.getVelocityVectorFromNanos(playTimeNanos)
    // On finish, the frame time becomes the finish time, and clearing isRunning ends the loop in
    // runAnimation.
    if (animation.isFinishedAt(playTimeNanos)) {
        finishedTimeNanos = lastFrameTimeNanos
        isRunning = false
    }
    // State is written before block runs, so the block sees the Animatable already holding this
    // frame.
    updateState(state)
    block(this)
}

/**
 * When the context lacks that element, the scale defaults to 1.0. A negative scale makes check
 * throw IllegalStateException.
 */
fun CoroutineContext.animationScale(): Float {
    val scale = this[d_2.a_2]?.v() ?: 1.0f
    check(scale >= 0.0f)
    return scale
}

fun <T, V : AnimationVector> AnimationResult<T, V>.updateState(
        state: Animatable<T, V>,
) {
    state.valueState.value = value
    val target = state.velocityVector
    val source = velocityVector
    // Velocity is copied element by element into the Animatable's existing vector, looping over
    // the target's size, so the source needs at least that many elements.
    for (i in 0 until target.size) {
        target.set(i, source.get(i))
    }
    state.finishedTimeNanos = finishedTimeNanos
    state.lastFrameTimeNanos = lastFrameTimeNanos
    state.isRunning = isRunning
}
