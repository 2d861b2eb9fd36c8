/*
 * Reads values from a SampleBuffer's sample list at the current index and records a scaled clock
 * time each time it does so. advance takes the sample at index, holds the last sample once index
 * passes the end, and falls back to 0.0 for an empty list; it never moves index itself. The
 * constructor also builds a coroutine scope on the main dispatcher and keeps it, together with its
 * job, in a RouteLineState.
 */
package app.sampler;

import android.os.SystemClock;

import com.google.android.gms.internal.measurement.t6_2;

import coroutines.CoroutineDispatchers;
import coroutines.CoroutineScopes;
import coroutines.DismissAction;
import coroutines.internal.ContextBoundScope;
import coroutines.internal.DispatchersMain;
import coroutines.scheduling.Dispatcher;

import app.barcode.RouteLineState;

import kotlin.collections.CollectionsKt;

public final class Tracker {

    public final SampleBuffer source;

    public final RouteLineState scope;

    public int index;

    public double lastTime;

    /**
     * Clock multiplier; 1.0 gives real seconds.
     */
    public double timeScale;

    public double value;

    public Tracker(SampleBuffer source) {
        this.source = source;
        DismissAction job = t6_2.a();
        Dispatcher defaultDispatcher = CoroutineDispatchers.DEFAULT;
        ContextBoundScope scope = CoroutineScopes.create(job.plus(DispatchersMain.dispatcher));
        this.scope = new RouteLineState(job, scope);
        this.timeScale = 1.0;
    }

    public final void advance() {
        double now = elapsedSeconds();
        lastTime = now;
        // Past the end of the samples the last one is held.
        if (index >= source.samples.size()) {
            Sample last = CollectionsKt.lastOrNull(source.samples);
            value = last == null ? 0.0 : last.measure();
        } else {
            // A negative index reaches get and throws.
            value = source.samples.get(index).measure();
        }
    }

    public final double elapsedSeconds() {
        // elapsedRealtimeNanos × 1e-9 × timeScale; 2.5e9 ns at scale 2 gives 5.0.
        return SystemClock.elapsedRealtimeNanos() * 1e-9 * timeScale;
    }
}
