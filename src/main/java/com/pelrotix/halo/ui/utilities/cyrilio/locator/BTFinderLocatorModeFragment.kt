/*
 * Shows a live Bluetooth signal-strength screen. The fragment hosts a Compose view that observes
 * RSSI values from a view model shared with its activity. Each value becomes a number in the
 * middle of the screen and an animated circle whose radius grows as the signal gets stronger.
 * onViewCreated starts the composition and sets up the toolbar, and renderLocator draws the
 * screen. A button closes the screen once the user has found the device.
 */
package com.pelrotix.halo.ui.utilities.cyrilio.locator

import android.os.Bundle
import android.view.View
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.pelrotix.halo.R
import com.pelrotix.halo.databinding.FragmentBTFinderLocatorModeBinding
import com.pelrotix.halo.domain.utilities.btfinder.BTFinderViewModel
import app.util2.HaloTypography
import app.dropdown.OutlinedButton
import app.menu.HomeRoundedSelectListener
import app.ui.theme.HaloColors

/**
 * Inflates fragment_b_t_finder_locator_mode, which must contain composeView and tbDevices because
 * onViewCreated reads both through the binding.
 */
class BTFinderLocatorModeFragment : Fragment(R.layout.fragment_b_t_finder_locator_mode) {
    /**
     * The binding is made from the fragment's view, so it can be read only while that view exists,
     * which is why it is used in onViewCreated.
     */
    private val viewBinding by viewBinding(FragmentBTFinderLocatorModeBinding::bind)

    /**
     * Scoped to the activity, so every fragment of that activity gets the same instance and the
     * same RSSI stream, and the instance outlives this fragment.
     */
    private val viewModel: BTFinderViewModel by activityViewModels()

    /**
     * Reads viewModel and requireContext from the fragment, so it works only inside the
     * composition set up in onViewCreated while the fragment is attached. It recomposes each time
     * the RSSI changes.
     */
    @Composable
    fun renderLocator() {
        // Null until the LiveData holds a value. A null value falls back to 0f, which is in no
        // bucket, and the else branch then yields 120 because the null check fails. A real reading
        // of 0 instead gives 261, because 0 > -25. Readings below -135 also give 120.
        val rssi by viewModel.rssiLiveData.observeAsState()

        // Maps the RSSI value to the radius of the filled signal circle.
        val rssiColorRadius = when (rssi?.toFloat() ?: 0f) {
            in -135f..-97f -> 120f
            in -96f..-90f -> 162f
            in -89f..-80f -> 174f
            in -79f..-75f -> 186f
            in -74f..-70f -> 198f
            in -69f..-65f -> 210f
            in -64f..-60f -> 218f
            in -59f..-55f -> 226f
            in -54f..-50f -> 232f
            in -49f..-45f -> 240f
            in -44f..-40f -> 248f
            in -39f..-35f -> 260f
            in -34f..-25f -> 261f
            else -> if (rssi?.toFloat()?.let { it > -25f } == true) 261f else 120f
        }

        // Moves the drawn radius toward each new bucket over 700 ms instead of jumping. If a new
        // target arrives mid-animation, it continues from the current value.
        val animatedRadius by animateFloatAsState(
                targetValue = rssiColorRadius,
                animationSpec = tween(durationMillis = 700)
        )

        // Stacks a header bar, instructions, the 300 dp signal graphic and the bottom button area
        // from top to bottom.
        Column(modifier = Modifier
                .padding(bottom = 8.dp)
        ) {
            Row(
                    modifier = Modifier
                            .height(30.dp)
                            .background(HaloColors.headerBackground)
                            .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                        text = stringResource(R.string.btf_locating_dot),
                        color = Color.White,
                        fontFamily = HaloTypography.titleFontFamily()
                )
            }

            Divider()

            // The large top and bottom padding separates the instructions from the header and from
            // the graphic.
            Text(
                    text = stringResource(R.string.btf_rssi_increases),
                    modifier = Modifier.padding(
                            top = 48.dp,
                            bottom = 80.dp,
                            start = 16.dp,
                            end = 16.dp
                    ),
                    fontSize = 14.sp,
                    fontFamily = HaloTypography.mediumFontFamily(),
            )

            // The box is sized in dp, but the circle radii below are in pixels, so the graphic
            // takes up a different share of the box at different screen densities.
            Box(modifier = Modifier.size(300.dp)) {
                Canvas(modifier = Modifier.matchParentSize()) {
                    val canvasWidth = size.width
                    val canvasHeight = size.height

                    // Every circle shares this center, so they draw as concentric rings.
                    val centerOff = Offset(canvasWidth / 2, canvasHeight / 2)

                    // Later draw calls paint over earlier ones, so the order of these circles sets
                    // what is visible. This solid base circle has radius 120, the same as the
                    // weakest-signal bucket. At weak, null or too-low RSSI, the overlay sits
                    // exactly on it.
                    drawCircle(
                            color = Color(
                                    ContextCompat.getColor(
                                            requireContext(),
                                            R.color.brand_primary,
                                    )
                            ),
                            radius = 120f,
                            center = centerOff
                    )
                    // Translucent signal circle. For example, RSSI -72 maps to 198, -38 maps to
                    // 260, and -20 is above every bucket, so it maps to 261.
                    drawCircle(
                            color = Color(
                                    ContextCompat.getColor(
                                            requireContext(),
                                            R.color.brand_primary,
                                    )
                            ),
                            radius = animatedRadius,
                            center = centerOff,
                            alpha = 0.6f
                    )

                    // Drawn after both fills, so these gray rings stay visible on top of the
                    // signal circle. Their radii of 160, 210 and 260 lie within the range of
                    // signal radii.
                    drawCircle(color = Color.Gray, radius = 160f, center = centerOff, style = Stroke(width = 5f))
                    drawCircle(color = Color.Gray, radius = 210f, center = centerOff, style = Stroke(width = 5f))
                    drawCircle(color = Color.Gray, radius = 260f, center = centerOff, style = Stroke(width = 5f))

                    // No style is given, so this circle is filled. It is drawn last at alpha 1, so
                    // inside radius 260 the earlier circles show through only as far as the
                    // resource color is itself transparent. A 261 signal radius reaches one pixel
                    // beyond it.
                    drawCircle(
                            color = Color(
                                    ContextCompat.getColor(
                                            requireContext(),
                                            R.color.primary_06,
                                    )
                            ),
                            radius = 260f,
                            center = centerOff,
                            alpha = 1f
                    )
                }

                // Centered over the canvas so the reading sits in the middle of the rings.
                Column(
                        modifier = Modifier.align(Alignment.Center)
                ) {
                    // Shows the raw reading, or the placeholder string while no value has arrived.
                    Text(
                            text = rssi?.toString() ?: stringResource(R.string.empty_device_value),
                            color = Color.White,
                            fontSize = 20.sp,
                            fontFamily = HaloTypography.mediumFontFamily(),
                    )
                    Text(
                            text = stringResource(R.string.btf_rssi_upper),
                            color = Color.White,
                            fontSize = 9.sp,
                            fontFamily = HaloTypography.mediumFontFamily(),
                    )
                }
            }

            // Fills the space left in the column and pins the button and caption to its bottom.
            Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
            ) {
                Column {
                    // Leaves the locator by popping it off the back stack. The Boolean result of
                    // popBackStack is ignored.
                    OutlinedButton(
                            onClick = {
                                findNavController().popBackStack()
                            },
                            title = stringResource(R.string.btf_device_located),
                            modifier = Modifier.padding(
                                    top = 42.dp,
                                    start = 32.dp,
                                    end = 32.dp,
                                    bottom = 8.dp,
                            )
                    )

                    Text(
                            text = stringResource(R.string.btf_tap_when_found),
                            modifier = Modifier.padding(bottom = 80.dp),
                            color = HaloColors.primary,
                            fontSize = 10.sp,
                            fontFamily = HaloTypography.captionFontFamily()
                    )
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(viewBinding) {
            // Ties disposal of the composition to the fragment's view lifecycle, so the
            // composition is dropped along with the view, for example when the fragment goes onto
            // the back stack.
            composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // MaterialTheme gives the Material Text and Divider calls inside renderLocator their
            // default theme values.
            composeView.setContent {
                MaterialTheme {
                    renderLocator()
                }
            }
            val toolbar = tbDevices
            // The toolbar's back arrow goes up through the NavController found from the toolbar
            // view.
            toolbar.setNavigationOnClickListener {
                toolbar.findNavController().navigateUp()
            }

            // Menu item clicks are handed to HomeRoundedSelectListener, which is given the
            // toolbar.
            toolbar.setOnMenuItemClickListener(HomeRoundedSelectListener(toolbar))
        }
    }
}
