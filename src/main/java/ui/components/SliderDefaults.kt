package ui.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver

object SliderDefaults {
    /**
     * Each omitted argument takes its default; the four disabled and tick colors are derived
     * from the resolved arguments.
     */
    @JvmStatic
    @Composable
    fun sliderColors(
        thumbColor: Color = ComposableLambdas2.localColors.current.secondaryVariant.value as Color,
        // This reads thumbColor, so thumbColor's default must be resolved first.
        activeTrackColor: Color = thumbColor,
        activeTrackAlpha: Float = 0.54f,
        inactiveTrackColor: Color = Color(ComposableLambdas2.localColors.current.getSurface().toULong()),
        disabledThumbColor: Color = Color(ComposableLambdas2.localColors.current.getOnSurface().toULong()),
        inactiveTrackAlpha: Float = 0.38f,
    ): SliderColors {
        val surface = Color(ComposableLambdas2.localColors.current.getSurface().toULong())
        val disabledActiveTrackColor = thumbColor.copy(alpha = ContentAlpha.disabledAlpha).compositeOver(surface)
        val disabledInactiveTrackColor = activeTrackColor.copy(alpha = ContentAlpha.disabledAlpha).compositeOver(surface)
        val activeTickColor = inactiveTrackColor.copy(alpha = ContentAlpha.disabledAlpha).compositeOver(surface)
        val inactiveTickColor = disabledThumbColor.copy(alpha = ContentAlpha.disabledAlpha).compositeOver(surface)
        // activeTrackAlpha is applied to slots two and six, and inactiveTrackAlpha to slots four
        // and eight.
        return SliderColors(
                thumbColor,
                activeTrackColor.copy(alpha = activeTrackAlpha),
                inactiveTrackColor,
                disabledThumbColor.copy(alpha = inactiveTrackAlpha),
                disabledActiveTrackColor,
                disabledInactiveTrackColor.copy(alpha = activeTrackAlpha),
                activeTickColor,
                inactiveTickColor.copy(alpha = inactiveTrackAlpha))
    }
}
