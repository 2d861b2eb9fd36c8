package search.engine;



public interface SearchTaskFactory {
    /**
     * Takes the PointWithRadius and SearchCallback the returned task is built with.
     */
    SearchTask createTask(PointWithRadius state, SearchCallback listener);

    /** The same search under the name the list adapter calls it by. */
    default SearchTask search(PointWithRadius state, SearchCallback listener) {
        return createTask(state, listener);
    }
}
