package base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A LiveData whose value is handed on once: an observer that comes later (the screen's new view
 * when back returns to it) does not get it again.
 */
class LiveEvent<T> : MutableLiveData<T>() {
    private val pending = AtomicBoolean()

    /**
     * All observers share the one pending flag, so with several observers only the first to be
     * called gets a value.
     */
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) =
        super.observe(owner) { if (pending.compareAndSet(true, false)) observer.onChanged(it) }

    override fun setValue(value: T?) {
        // Set before the super call, because super notifies observers straight away.
        pending.set(true)
        super.setValue(value)
    }
}
