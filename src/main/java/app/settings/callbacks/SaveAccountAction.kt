/*
 * Builds a LoadAccountCoroutine for the given model and runs it in the model's viewModelScope on
 * the model's I/O dispatcher.
 */
package app.settings.callbacks

import androidx.lifecycle.viewModelScope
import com.pelrotix.halo.domain.settings.EditAccountViewModel
import com.pelrotix.halo.domain.settings.LoadAccountCoroutine
import kotlinx.coroutines.launch

/**
 * Launches the account coroutine in the view model's scope.
 */
internal class SaveAccountAction(
    private val model: EditAccountViewModel,
) : () -> Unit {
    override fun invoke() {
        val model: EditAccountViewModel = this.model
        val coroutine = LoadAccountCoroutine(model, true, false, null)
        // Each invoke starts a new coroutine and returns at once. The coroutine is cancelled along
        // with the view model's scope.
        model.viewModelScope.launch(model.dispatchers.io(), block = coroutine)
    }
}
