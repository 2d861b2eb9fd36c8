package app.property.callbacks

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import com.pelrotix.halo.R
import app.util2.HaloTypography
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack

/**
 * Holds reusable composable content lambdas for property screens: an edit-avatar label, a
 * back-arrow icon and a choose-photo label.
 */
object PropertyComposables {

    val editAvatarLambda = @Composable {
        Text(
            text = stringResource(id = R.string.edit_rv_avatar)
        )
    }

    /**
     * Draws only a filled back-arrow icon; a null contentDescription means accessibility services
     * do not announce it.
     */
    val emptyStateLambda = @Composable {
        Icon(
            imageVector = Icons.Filled.ArrowBack,
            contentDescription = null
        )
    }

    /**
     * Typed as a RowScope extension so it fits Row-based content slots; the text uses the bold
     * font family at 16sp with zero letter spacing.
     */
    val choosePhotoButtonLambda: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = R.string.choose_photo),
            fontSize = 16.sp,
            fontFamily = HaloTypography.boldFontFamily(),
            letterSpacing = 0.sp
        )
    }
}
