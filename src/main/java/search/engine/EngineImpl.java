/*
 * Engine implementation that keeps the DataProvider passed to its constructor and returns that
 * same reference from getEngine.
 */
package search.engine;

import app.data.provider.DataProvider;
import app.data.provider.DefaultLoader;

public final class EngineImpl implements Engine {
    public final DataProvider engine;
    @Override
    public final DataProvider getEngine() {
    	return engine;
    }
    
    public EngineImpl(DataProvider engine, DefaultLoader loader) {
    	this.engine = engine;
    }
}
