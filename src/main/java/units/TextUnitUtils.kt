package units

import androidx.compose.ui.unit.TextUnitType

/** Equality, the unit types and text of TextUnit values held in their packed long form. */
object TextUnitUtils {
    /** The unit types, in the order of their packed codes. */
    @JvmField
    val TYPES: Array<TextUnitType> = arrayOf(TextUnitType.Unspecified, TextUnitType.Sp, TextUnitType.Em)

    /** Two packed TextUnits are equal when unit and value bits are equal. */
    @JvmStatic
    fun areEqual(first: Long, second: Long): Boolean = first == second

    /** The TextUnit's text, as TextUnit.toString gives it: "Unspecified", "12.0.sp" or "1.5.em". */
    @JvmStatic
    fun describe(packed: Long): String {
        val value = Float.fromBits(packed.toInt())
        return when (packed and (0xFFL shl 32)) {
            0L -> "Unspecified"
            1L shl 32 -> "$value.sp"
            2L shl 32 -> "$value.em"
            else -> "Invalid"
        }
    }
}
