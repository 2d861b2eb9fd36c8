/*
 * Bridges LiveData to Compose: each value passed to onChanged is written into the held
 * MutableState, replacing the previous one.
 */
package app.livedata;

import androidx.lifecycle.Observer;

import androidx.compose.runtime.MutableState;

public final class StateObserver implements Observer<Object> {
    public final MutableState<Object> state;

    public StateObserver(MutableState<Object> mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void onChanged(Object t) {
        state.setValue(t);
    }
}
