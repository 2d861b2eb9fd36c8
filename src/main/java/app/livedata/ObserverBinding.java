package app.livedata;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import androidx.compose.runtime.DisposableEffectResult;

/**
 * Keeps a LiveData and its observer paired; dispose() removes that same observer from liveData.
 */
public final class ObserverBinding implements DisposableEffectResult {

    public final LiveData liveData;
    public final Observer observer;

    public ObserverBinding(LiveData liveData, StateObserver observer) {
        this.liveData = liveData;
        this.observer = observer;
    }

    @Override
    public final void dispose() {
        this.liveData.removeObserver(this.observer);
    }
}
