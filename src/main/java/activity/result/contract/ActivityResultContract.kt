package activity.result.contract

import android.content.Intent
import androidx.activity.ComponentActivity

/**
 * Defines how to build the [Intent] for an input of type [I] and how to turn the
 * returned result into an output of type [O].
 *
 * @param I Type of the input to be passed into [ActivityResultContract.createIntent]
 * @param O Type of the result which is returned by
 *                          [ActivityResultContract.parseResult]
 */
abstract class ActivityResultContract<I, O : Any?> {
    /**
     * Create the intent to launch for the given input.
     */
    abstract fun createIntent(context: ComponentActivity, input: I): Intent

    /**
     * Convert the returned intent and result code to [O].
     */
    abstract fun parseResult(intent: Intent?, resultCode: Int): O

    /**
     * An optional method to determine synchronously whether a result can be returned
     * immediately without launching an activity.
     *
     * By default, this returns `null`, which indicates that the activity should be launched.
     *
     * @return `null` if the activity should be launched, otherwise an
     * instance of the expected output type ([O]).
     */
    open fun getSynchronousResult(
        context: ComponentActivity,
        input: I
    ): SynchronousResult<O>? = null

    /**
     * The result wrapper for [getSynchronousResult].
     *
     * @see getSynchronousResult
     */
    class SynchronousResult<T>(val value: T)
}
