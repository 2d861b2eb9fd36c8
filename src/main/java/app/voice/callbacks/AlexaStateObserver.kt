/*
 * Reacts to one-shot Alexa state results by switching the fragment's enable and disable Alexa
 * views and the update section's top border color. Each event is consumed once. The resource
 * status decides which views show. On success, the boolean payload chooses between the two panels,
 * and the border color then follows from the enable view's visibility.
 */
package app.voice.callbacks

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.voice.HaloVoiceDeviceFragment
import app.util2.LoadState
import app.util2.Resource
import app.util2.showFormattedToast

class AlexaStateObserver(private val fragment: HaloVoiceDeviceFragment): (OnceValue<out Resource<*>>) -> Unit {
    override fun invoke(event: OnceValue<out Resource<*>>) {
        event.consume()?.let {
            with(fragment.binding) {
                when (it.status) {
                    LoadState.SUCCESS -> {
                        // The payload must be a Boolean or null, and any other type makes this
                        // cast throw. Trace: true shows only llDisableAlexa, false shows only
                        // enableAlexa, and null hides both.
                        val enabled = it.data as Boolean?
                        enableAlexa.visibility =
                            when {
                                enabled != null && !enabled -> View.VISIBLE
                                else -> View.GONE
                            }
                        resourcesAndRemove.llDisableAlexa.visibility =
                            when {
                                enabled != null && enabled -> View.VISIBLE
                                else -> View.GONE
                            }
                        // This reads the visibility set just above, so it must come after those
                        // assignments. Only the false case gets a transparent border; true and
                        // null get the positive color.
                        if (enableAlexa.visibility == View.VISIBLE) {
                            updateTopBorder.setBackgroundColor(
                                fragment.resources.getColor(
                                    R.color.transparent,
                                    null
                                )
                            )
                        } else {
                            updateTopBorder.setBackgroundColor(
                                fragment.resources.getColor(
                                    R.color.positive,
                                    null
                                )
                            )
                        }
                    }
                    LoadState.ERROR -> {
                        enableAlexa.visibility = View.GONE
                        resourcesAndRemove.llDisableAlexa.visibility = View.GONE
                        fragment.showFormattedToast(R.string.alexa_state_error)
                    }
                    // EMPTY leaves every view as it was.
                    LoadState.EMPTY -> {}
                    LoadState.LOADING -> {
                        enableAlexa.visibility = View.GONE
                        resourcesAndRemove.llDisableAlexa.visibility = View.GONE
                    }
                }
            }
        }
    }
}
