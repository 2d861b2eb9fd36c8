/*
 * TaskRunner that runs blocks directly and ignores map events.
 */
package app.runner;

import app.maps.MapEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public final class DefaultTaskRunner implements TaskRunner {
    @Override
    public <T> Object runWith(RouteResponseInfo tripRoute, Function2<? super ParseArguments, ? super Continuation<? super T>, ?> block, Continuation<? super T> cont) {
        // tripRoute is ignored, and the block always gets ParseArguments(false), so response
        // structure optimisation is off.
        return block.invoke(new ParseArguments(false), cont);
    }

    @Override
    public void handle(MapEvent event) {
    }

}
