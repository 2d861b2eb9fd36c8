/*
 * Draws the flag of the country selected in a PhoneInputState, falling back to the flag_unknown
 * drawable when no country is set.
 */
package app.auth

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import app.countrypicker.PhoneInputViewModel.PhoneInputState
import com.pelrotix.halo.R

class FlagIconContent(private val selectedItem: PhoneInputState) {
	@Composable fun Content() = Image(painter = painterResource(selectedItem.country?.flag ?: R.drawable.flag_unknown), contentDescription = null)
}
