/*
 * Writes each button-three state into the fob fragment's label through its binding; a null state
 * shows as the text null.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class ButtonThreeStateCallback(private val fragment: FobDemoFragment) : ((Int?) -> Unit) {

    override fun invoke(state: Int?) {
        with(fragment.binding) {
            buttonThreeState.text = "Button Three State: $state"
        }
    }
}
