/*
 * Writes each reported two-state button value, or null, into the fragment's buttonTwoStateText
 * label.
 */
package devtools

import com.pelrotix.halo.ui.devtools.FobDemoFragment

class ButtonTwoStateLambda(private val fragment: FobDemoFragment) : Function1<Int?, Unit> {
  override operator fun invoke(button: Int?) {
    fragment.binding.buttonTwoStateText.text = "Button Two State: $button"
  }
}
