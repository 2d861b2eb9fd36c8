/*
 * Binds a Handler to the main Looper, then builds a MainThreadExecutor that is given this
 * dispatcher only after mainHandler is set.
 */
package app.executor;

import android.os.Handler;
import android.os.Looper;

public final class MainThreadDispatcher {
    public final MainThreadExecutor callback;

    public final Handler mainHandler;

    public MainThreadDispatcher() {
        Looper mainLooper = Looper.getMainLooper();
        this.mainHandler = new Handler(mainLooper);
        this.callback = new MainThreadExecutor(this);
    }
}
