package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.compose.runtime.RememberObserver;

/**
 * Keeps a LiveData and its observer paired; a() passes that same observer to liveData.i.
 */
public final class ObserverBinding implements RememberObserver {

    public final LiveData liveData;
    public final Observer observer;

    public ObserverBinding(LiveData liveData, StateObserver observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void a() {
        this.liveData.i(this.observer);
    }
}
