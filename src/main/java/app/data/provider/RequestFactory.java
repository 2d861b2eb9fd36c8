/*
 * Builds a Task from a LogEventStore and a SearchRequest.
 */
package app.data.provider;

import app.search.engine.SearchRequest;
import app.task.Task;

public interface RequestFactory {
    Task buildRequest(LogEventStore logEventStore, SearchRequest searchRequest);
}
