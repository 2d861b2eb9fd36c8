/*
 * Creates a search Task from a string, an executor and a listener; getKey names the source.
 */
package app.data.provider;

import app.search.engine.SearchListener;
import app.task.Task;

import java.util.concurrent.Executor;

public interface DataSourceFactory<R extends Place2> {
    Task createRequest(String str, Executor executor, SearchListener searchListener);

    String getKey();
}
