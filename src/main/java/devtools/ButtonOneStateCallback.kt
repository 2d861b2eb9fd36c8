/*
 * Writes each button-one state into the fob fragment's label; a null state shows as the text null.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class ButtonOneStateCallback(private val fragment: FobDemoFragment) : ((Int?) -> Unit) {

    override fun invoke(state: Int?) {
        fragment.binding.buttonOneState.text = "Button One State: $state"
    }

}
