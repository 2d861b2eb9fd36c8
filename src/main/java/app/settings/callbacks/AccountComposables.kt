/*
 * Supplies small, stateless composables for the account settings screen: text labels, icons and a
 * bold button label. Each one reads its string, color or drawable from app resources during
 * composition. All three icons pass a null content description, so accessibility services get no
 * label for them.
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R

/**
 * Composable content used by the account settings pane.
 */
internal object AccountComposables {
    @Composable
    fun AccountDetailsTitle(): Unit = Text(stringResource(R.string.account_details))

    @Composable
    fun IconContent(): Unit = Icon(Icons.Filled.ArrowBack, contentDescription = null)

    /**
     * The white color resource replaces the icon's default content tint.
     */
    @Composable
    fun WhiteTintedIcon(): Unit =
        Icon(Icons.Filled.Close, contentDescription = null, tint = colorResource(R.color.white))

    @Composable
    fun RandomIcon(): Unit = Icon(painterResource(R.drawable.ic_random), contentDescription = null)

    /**
     * This is declared as a RowScope extension, so it can only be called from row-scoped content
     * such as a Button's content lambda.
     */
    @Composable
    fun RowScope.SaveButtonLabel(): Unit =
        Text(stringResource(R.string.save), fontSize = 16.sp, fontWeight = FontWeight.Bold)
}
