package app.util2

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

// LiveData that delivers each set value to its observer only once.
class SingleEventLiveData<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean(false)

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // This only warns: the shared flag lets just one observer receive each value.
        if (hasActiveObservers()) {
            timber.log.Timber.w("Multiple observers registered but only one will be notified of changes.")
        }

        super.observe(owner, Observer {
            // compareAndSet clears the flag, so each set is delivered once.
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(it)
            }
        })
    }

    /** Posts [value] to the main thread (postValue), under the name the loaders call. */
    fun l(value: T?) = postValue(value)

    override fun setValue(value: T?) {
        // The flag must be set before super dispatches to observers.
        pending.set(true)
        super.setValue(value)
    }
}
