package app.livedata;

import androidx.lifecycle.Observer;

import v1.x1_2;

/**
 * Forwards each emitted value unchanged, including null, to state.setValue.
 */
public final class StateObserver implements Observer<Object> {
    public final x1_2<Object> state;

    public StateObserver(x1_2<Object> mutableState) {
        this.state = mutableState;
    }

    @Override
    public final void onChanged(Object t) {
        state.setValue(t);
    }
}
