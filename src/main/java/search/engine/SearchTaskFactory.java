package search.engine;

import app.task.SearchTask;

public interface SearchTaskFactory {
    /**
     * Takes the AnimationState and SearchCallback the returned task is built with.
     */
    SearchTask createTask(AnimationState state, SearchCallback listener);
}
