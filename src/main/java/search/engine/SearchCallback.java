package search.engine;

import java.util.ArrayList;

/**
 * Callback receiving search results or an error.
 */
public interface SearchCallback {
	/**
	 * Results come as a raw ArrayList, so element types go unchecked.
	 */
	public void onResults(ArrayList results, Refreshable refresh);
	public void onError(Exception error);
}
