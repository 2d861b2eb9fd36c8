/*
 * Adapts a Kotlin no-argument callback to Cancellable: each cancel call runs the stored action
 * again, and nothing prevents repeat calls.
 */
package app.task;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class CallbackCancellable implements Cancellable {
    public final Function0<Unit> action;

    public CallbackCancellable(Function0<Unit> action) {
        this.action = action;
    }

    @Override
    public final void cancel() {
        action.invoke();
    }
}
