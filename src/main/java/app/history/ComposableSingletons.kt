/*
 * Holds single shared composable-lambda wrappers around SpacerComposable, DividerComposable and
 * FromToComposable, created once when the file loads and then reused by callers.
 */
package app.history

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

internal val spacerLambda: ComposableLambda = composableLambdaInstance(
    1510685037,
    false,
    SpacerComposable
)

internal val dividerLambda: ComposableLambda = composableLambdaInstance(
    247910212,
    false,
    DividerComposable
)

internal val fromToLambda: ComposableLambda = composableLambdaInstance(
    -1390155352,
    false,
    FromToComposable
)
