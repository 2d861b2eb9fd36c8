package numbers

/** One step of a data class's hash code: adds the hash of [value] to [hash] and multiplies by [factor]. */
object FloatHashHelper {
    @JvmStatic
    fun hashStep(value: Float, hash: Int, factor: Int): Int = (hash + value.hashCode()) * factor
}
