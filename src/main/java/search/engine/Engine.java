/*
 * Contract for any object that exposes a DataProvider as the search engine.
 */
package search.engine;

import app.data.provider.DataProvider;

public interface Engine {
	public DataProvider getEngine();
}
