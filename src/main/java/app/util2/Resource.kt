package app.util2

data class Resource<T> (
    val status: LoadState,
    val data: T? = null,
    val message: String? = null,
    val responseCode: Int? = null,
) {
    /** The error text of an ERROR resource (its message). */
    val error: String? get() = message

    // Creates resources in common states.
    companion object ResourceFactory {
        /**
         * A loading resource carries no data, message or response code.
         */
        fun <T> loading() : Resource<T> {
            return Resource(LoadState.LOADING, null, null, null)
        }
    }
}
