/*
 * Holds a LiveData that starts with a null value; posting Unit notifies its observers.
 */
package invitation;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;

public final class ActionSignal {

    public final MutableLiveData<Unit> signal = new MutableLiveData<>(null);
}
