/*
 * Navigates up from the search screen when the one-shot event's consume() returns non-null. The
 * value itself is not inspected.
 */
package app.fensario.callbacks

import app.notifications.OnceValue
import com.pelrotix.halo.ui.fensario.FensarioSearchFragment

internal class SearchBooleanLambda(private val fragment: FensarioSearchFragment) : Function1<Any?, Unit> {
    override fun invoke(event: Any?) {
        (event as OnceValue<*>).consume()?.let {
            fragment.lazyHost.value.navigateUp()
        }
    }
}
