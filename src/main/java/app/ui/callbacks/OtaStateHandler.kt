/*
 * Shows the OTA screen layout that matches each update-state event. When consume() gives null,
 * nothing happens. Otherwise, the state is saved to the fragment's updateState and logged.
 * Ordinals 5, 6, 7 and 11 then each show one of the four layouts and hide the other three, and any
 * other ordinal leaves the layouts as they are.
 */
package app.ui.callbacks

import android.view.View
import app.notifications.OnceValue
import com.pelrotix.halo.databinding.OtaLayoutBinding
import com.pelrotix.WDAL.ota.OTAUpdateState
import com.pelrotix.halo.R
import com.pelrotix.halo.ui.connect.ConnectOTAFragment
import androidx.appcompat.content.res.AppCompatResources
import logging.Logger2

class OtaStateHandler(
    private val fragment: ConnectOTAFragment,
    private val binding: OtaLayoutBinding,
) : (OnceValue<*>) -> Unit {
    override fun invoke(event: OnceValue<*>) {
        // The cast throws if the consumed value is non-null but not an OTAUpdateState, and a null
        // result returns before updateState changes.
        val state = event.consume() as OTAUpdateState? ?: return
        with(fragment) {
            updateState = state

            val msg = state.toString()
            Logger2.d(msg)

            // The layouts are switched on the state's ordinal position
            when (state.ordinal) {
                // Because the match is on ordinal, reordering the OTAUpdateState entries changes
                // which state shows which layout.
                5 -> {
                    binding.layoutProgress.visibility = View.VISIBLE
                    binding.layoutCheckingForUpdate.visibility = View.GONE
                    binding.layoutNoUpdate.visibility = View.GONE
                    binding.layoutStart.visibility = View.GONE
                }

                6 -> {
                    binding.layoutProgress.visibility = View.GONE
                    binding.layoutNoUpdate.visibility = View.GONE
                    binding.layoutStart.visibility = View.GONE
                    binding.layoutCheckingForUpdate.visibility = View.VISIBLE
                }


                7 -> {
                    binding.layoutCheckingForUpdate.visibility = View.GONE
                    binding.layoutProgress.visibility = View.GONE
                    binding.layoutStart.visibility = View.GONE
                    binding.layoutNoUpdate.visibility = View.VISIBLE
                }

                11 -> {
                    binding.layoutProgress.visibility = View.GONE
                    binding.layoutCheckingForUpdate.visibility = View.GONE
                    binding.layoutNoUpdate.visibility = View.GONE
                    binding.layoutStart.visibility = View.VISIBLE

                    // Only ordinal 11 touches the app bar: it sets a white navigation tint and
                    // replaces the icon with ic_arrow_left.
                    binding.layoutAppBar.appbar.setNavigationIconTint(
                        resources.getColor(
                            R.color.white,
                            null
                        )
                    )

                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_arrow_left).apply {
                        binding.layoutAppBar.appbar.navigationIcon = this
                    }
                }

                else -> {}
            }
        }
    }
}
