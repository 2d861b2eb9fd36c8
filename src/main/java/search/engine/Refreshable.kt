package search.engine

/** What a result list answers: the request options it was made with, the raw response and whether the request can be run again. */
class Refreshable(val requestOptions: Any?, val coreSearchResponse: Any?, val isReproducible: Boolean)
