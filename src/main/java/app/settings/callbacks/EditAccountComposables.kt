/*
 * Supplies the edit-account screen's labels and icons, both as composable functions and as
 * ready-made lambda fields. Callers can hand the lambdas straight to content parameters such as an
 * icon button's or button's content. Each lambda only calls the matching composable above.
 */
package app.settings.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R

/**
 * Composable content used by the account editing pane.
 */
internal object EditAccountComposables {
    @Composable
    fun PhoneNumberLabel(): Unit = Text(stringResource(R.string.phone_number))

    @Composable
    fun PhoneIconContent(): Unit = Icon(Icons.Filled.ArrowBack, contentDescription = null)

    @Composable
    fun TintedIcon(): Unit =
        Icon(Icons.Filled.Close, contentDescription = null, tint = colorResource(R.color.white))

    /**
     * This must run in a RowScope, which is why buttonContent below carries a RowScope receiver.
     */
    @Composable
    fun RowScope.ConfirmButtonLabel(): Unit =
        Text(stringResource(R.string.confirm), fontSize = 16.sp, fontWeight = FontWeight.Bold)

    /** The icons above as icon-button contents. */
    val tintedIconLambda: @Composable () -> Unit = { TintedIcon() }
    /**
     * Each lambda is created once, when the object is initialized, so callers pass the same
     * instance on every recomposition.
     */
    val iconLambda: @Composable () -> Unit = { PhoneIconContent() }
    val phoneNumberLambda: @Composable () -> Unit = { PhoneNumberLabel() }
    /**
     * The RowScope receiver matches a Button's content slot and lets the lambda call
     * ConfirmButtonLabel.
     */
    val buttonContent: @Composable RowScope.() -> Unit = { ConfirmButtonLabel() }
}
