package app.util2

data class Resource<T> (
    val status: LoadState,
    val data: T? = null,
    val message: String? = null,
    val responseCode: Int? = null,
) {
    /** The error text of an ERROR resource (its message). */
    val error: String? get() = message

    /** The HTTP response code (responseCode). */
    val code: Int? get() = responseCode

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
