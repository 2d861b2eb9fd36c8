// Stand-in for com.budiyev.android:code-scanner (not served): scanner modes and callbacks.
package com.budiyev.android.codescanner

import com.google.zxing.Result

enum class AutoFocusMode { SAFE, CONTINUOUS }

/** SINGLE stops decoding after the first result, CONTINUOUS keeps decoding, PREVIEW only shows. */
enum class ScanMode { SINGLE, CONTINUOUS, PREVIEW }

fun interface DecodeCallback {
    fun onDecoded(result: Result)
}

fun interface ErrorCallback {
    fun onError(thrown: Throwable)
}
