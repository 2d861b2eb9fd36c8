/*
 * Runs a suspending scroll block at a given mutate priority, handing the block a
 * ScrollDeltaConsumer and completing through the continuation.
 */
package app.coroutine;

import androidx.compose.foundation.MutatePriority;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface ScrollDelegate {
    Object scroll(MutatePriority connectHomeTabListener,
            Function2<? super ScrollDeltaConsumer, ? super Continuation<? super Unit>, ? extends Object> block,
            Continuation<? super Unit> continuation);
}
