package com.pelrotix.WDAL.network

/** Outcome of a device request: the decoded data, or the error that stopped it. */
sealed class Result<out T> {
    data class Success<out T>(val data: T) : Result<T>()
    data class Failure(val error: Exception) : Result<Nothing>()
}
