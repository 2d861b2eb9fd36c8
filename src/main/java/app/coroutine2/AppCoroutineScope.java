/*
 * Builds one coroutine scope per instance. A CompletableJob from t6_2.a() is passed through its X
 * method with t_2.a to make the scope's context, and the job and the resulting ContextScope are
 * stored together in a RouteLineState.
 */
package app.coroutine2;

import com.google.android.gms.internal.measurement.t6_2;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CompletableJob;

import requests.RequestSettings;

import app.barcode.RouteLineState;

import kotlinx.coroutines.internal.ContextScope;
import t30.t_2;

public final class AppCoroutineScope {
    /**
     * Set to RequestSettings.DEFAULT for every instance; nothing in this class changes it.
     */
    public final RequestSettings dispatcher = RequestSettings.DEFAULT;
    public final RouteLineState coroutineScope;

    public AppCoroutineScope() {
        CompletableJob supervisorJob = t6_2.a();
        v30.c_2 defaultDispatcher = Dispatchers.Default;
        ContextScope scope = kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(supervisorJob.X(t_2.a));
        // The job is kept next to the scope it built, so holders of the RouteLineState can reach
        // both.
        coroutineScope = new RouteLineState(supervisorJob, scope);
    }
}
