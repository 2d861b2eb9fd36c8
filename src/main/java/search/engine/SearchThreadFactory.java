package search.engine;

import java.util.concurrent.ThreadFactory;

/**
 * Custom thread factory that names search engine threads
 */
public final class SearchThreadFactory implements ThreadFactory {
    @Override
    public final Thread newThread(Runnable r) {
        // Every thread gets the same name, so names cannot tell them apart.
        return new Thread(r, "SearchEngine executor");
    }
}
