/*
 * Holds a coroutine scope.
 */
package app.result;

import com.google.android.gms.internal.measurement.s0_2;

import kotlinx.coroutines.CoroutineScope;

public final class CoroutineScopeHolder {
    public final CoroutineScope scope;

    /**
     * Only the coroutine scope is stored; the remaining parameters are not kept.
     */
    public CoroutineScopeHolder(LogEventStore logEventStore, s0_2 measurement, kotlinx.coroutines.internal.ContextScope coroutineScope, ComposableLambdas composableLambdas, StateHolder stateHolder){
        this.scope = coroutineScope;
    }

}
