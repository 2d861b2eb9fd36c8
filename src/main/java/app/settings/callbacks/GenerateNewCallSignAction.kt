/*
 * A no-argument callback that asks the held view model to generate a call sign.
 */
package app.settings.callbacks

import com.pelrotix.halo.domain.settings.EditAccountViewModel

class GenerateNewCallSignAction(
    private val model: EditAccountViewModel
) : () -> Unit {
    override operator fun invoke() {
        model.generateCallSign()
    }
}
