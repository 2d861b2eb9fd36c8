/*
 * Fixes LogEventStore's type parameter to Object and passes all six constructor arguments straight
 * through unchanged.
 */
package app.data.provider;

import java.util.concurrent.ExecutorService;

public final class DefaultLoader extends LogEventStore<Object> {
    public DefaultLoader(String str, int i, NameChangedAction nameChangedAction, ExecutorService executorService, int i2, int i3) {
        super(str, i, nameChangedAction, executorService, i2, i3);
    }
}
