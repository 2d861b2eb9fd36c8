package search.engine

/** A running search that [SearchTaskFactory] started; its results go to the search's callback. */
interface SearchTask {
    /** Stops the search; its callback is not called after this. */
    fun cancel()
}
