/*
 * A color space in which every conversion first clamps each component to [-2, 2], the range that
 * getMinValue and getMaxValue report for every component. The array conversions clamp the first
 * three entries in place and return the same array, so the caller's input is changed.
 */
package app.map.adapters

import colors.ColorUtils

internal class ClampedSrgbColorSpace(name: String, primaries: Long, id: Int) : PageSource(name, primaries, id) {
    @Override
    override fun toXy(component1: Float, component2: Float, component3: Float): Long {
        // Packs the first clamped component's bits into the high 32 bits and the second's into the
        // low 32; the mask keeps a negative Int's sign extension out of the high half.
        return (clampUnit(component1).toBits().toLong() shl 32) or (clampUnit(component2).toBits().toLong() and 0xFFFFFFFFL)
    }

    @Override
    override fun getMaxValue(component: Int): Float {
        return 2.0f
    }

    @Override
    override fun toXyz(vNorm: FloatArray): FloatArray {
        vNorm[0] = Companion.clampUnit(vNorm[0])
        vNorm[1] = Companion.clampUnit(vNorm[1])
        vNorm[2] = Companion.clampUnit(vNorm[2])
        return vNorm
    }

    @Override
    override fun xyzaToColor(c1: Float, c2: Float, c3: Float, a: Float, colorSpace: PageSource): Long {
        return ColorUtils.pack(Companion.clampUnit(c1), Companion.clampUnit(c2), Companion.clampUnit(c3), a, colorSpace)
    }

    @Override
    override fun getMinValue(component: Int): Float {
        return -2.0f
    }

    @Override
    override fun toZ(component1: Float, component2: Float, component3: Float): Float {
        return Companion.clampUnit(component3)
    }

    @Override
    override fun fromXyz(vNorm: FloatArray): FloatArray {
        vNorm[0] = Companion.clampUnit(vNorm[0])
        vNorm[1] = Companion.clampUnit(vNorm[1])
        vNorm[2] = Companion.clampUnit(vNorm[2])
        return vNorm
    }

    companion object {
        fun clampUnit(v: Float): Float {
            return v.coerceIn(-2.0f, 2.0f)
        }
    }
}
