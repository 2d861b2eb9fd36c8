package app.subscriptions

import app.util2.Resource

/**
 * The treasury mappers answer null for a missing body; [Resource.data] is nullable already, so
 * the mapped resource keeps the non-null type and a null result becomes absent data.
 */
internal fun <T, R> Resource<out T>.map(transformation: (T) -> R?): Resource<R> {
    @Suppress("UNCHECKED_CAST")
    return Resource(status, transformation(data as T), message, responseCode)
}
