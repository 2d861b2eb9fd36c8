/*
 * Wraps a spring configuration as a vectorized animation spec by forwarding every member to one
 * VectorizedFloatAnimationSpec built at construction. The optional visibility threshold decides
 * which float spring model that delegate uses; nothing else in the class depends on it.
 */
package app.anim.core

internal class SpringVectorSpec<V : AnimationVector>(
        dampingRatio: Float,
        stiffness: Float,
        visibilityThreshold: V?
) : VectorizedAnimationSpec<V> {

    override val isInfinite: Boolean
        get() = delegate.isInfinite

    override fun getDurationNanos(initialValue: V, targetValue: V, initialVelocity: V): Long {
        return delegate.getDurationNanos(initialValue, targetValue, initialVelocity)
    }

    override fun getValueFromNanos(
            playTimeNanos: Long,
            initialValue: V,
            targetValue: V,
            initialVelocity: V
    ): V {
        return delegate.getValueFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    override fun getTargetValue(initialValue: V, targetValue: V, initialVelocity: V?): V {
        return delegate.getTargetValue(initialValue, targetValue, initialVelocity)
    }

    override fun getVelocityFromNanos(
            playTimeNanos: Long,
            initialValue: V,
            targetValue: V,
            initialVelocity: V
    ): V {
        return delegate.getVelocityFromNanos(playTimeNanos, initialValue, targetValue, initialVelocity)
    }

    /**
     * A null threshold selects SpringAnimations; otherwise ThresholdSpringAnimations receives the
     * threshold along with the damping ratio and stiffness. Members reach the delegate only after
     * construction, so declaring it below them is harmless.
     */
    private val delegate =
            if (visibilityThreshold == null) {
                VectorizedFloatAnimationSpec<V>(
                        SpringAnimations(dampingRatio, stiffness)
                )
            } else {
                VectorizedFloatAnimationSpec<V>(
                        ThresholdSpringAnimations(dampingRatio, stiffness, visibilityThreshold)
                )
            }
}
