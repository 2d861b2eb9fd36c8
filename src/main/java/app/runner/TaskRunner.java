/*
 * Runs a suspending block with ParseArguments for a route, and also receives map events.
 */
package app.runner;

import app.maps.MapEvent;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface TaskRunner {
    <T> Object runWith(RouteResponseInfo tripRoute, Function2<? super ParseArguments, ? super Continuation<? super T>, ?> block, Continuation<? super T> cont);

    void handle(MapEvent event);
}
