/*
 * Builds the content of an About screen as Compose lambdas held on a single object, so a caller
 * can pass them straight into screen slots: a scrollable body that takes the surrounding padding,
 * a top-bar title, and a navigation icon. The body stacks mission, vision and about sections,
 * paragraphs with images and captions, a divider and a closing line, all in a fixed top-to-bottom
 * order. All text comes from string resources, and most text is colored with the same primaryB_87
 * color resource. A private preview renders NavigateUpScreen with NoOpAction for the design tools.
 */
package app.settings.callbacks

import android.annotation.SuppressLint
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R

/**
 * Each member is a val holding a lambda rather than a function, so callers hand the lambda itself
 * to a slot parameter instead of calling it.
 */
object AboutComposables {
    /**
     * The incoming padding is applied first, so the 16dp side margin sits inside the caller's
     * insets. verticalScroll comes after both paddings, so the content scrolls within the padded
     * area. rememberScrollState keeps the scroll position across recompositions of this lambda.
     */
    val bodyComposable: @Composable (PaddingValues) -> Unit = { pv ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(pv)
                .padding(horizontal = 16.dp)
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {
            // Passing fontSize and color directly overrides the same values in mediumTitleStyle,
            // because Text's own parameters win over style. The fixed 44dp height suits a single
            // line at 36sp, so a longer translated title may be cut off.
            Text(
                text = stringResource(R.string.about_title_mission),
                modifier = Modifier.padding(top = 30.dp, bottom = 12.dp).height(44.dp),
                fontSize = 36.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(color = colorResource(R.color.primaryB_87)),
                color = colorResource(R.color.primaryB_87),
            )
            // Body paragraphs copy the ambient LocalTextStyle and change only the line height to
            // 26sp, so every other setting comes from the surrounding theme.
            Text(
                text = stringResource(R.string.about_paragraph_mission),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87),
                modifier = Modifier
            )
            // Same heading layout as the mission title, but with a 40dp top gap instead of 30dp to
            // set it apart from the paragraph above.
            Text(
                text = stringResource(R.string.about_title_vision),
                modifier = Modifier.padding(top = 40.dp, bottom = 12.dp).height(44.dp),
                fontSize = 36.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(color = colorResource(R.color.primaryB_87)),
                color = colorResource(R.color.primaryB_87),
            )
            Text(
                text = stringResource(R.string.about_paragraph_vision),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87),
                modifier = Modifier,
            )
            // Unlike the two headings above, this one has no fixed height and uses 24sp, so a long
            // title can wrap onto more lines.
            Text(
                text = stringResource(R.string.about_title),
                modifier = Modifier.padding(top = 60.dp, bottom = 12.dp),
                fontSize = 24.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(color = colorResource(R.color.primaryB_87)),
                color = colorResource(R.color.primaryB_87),
            )
            Text(
                text = stringResource(R.string.about_subtitle),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87),
                modifier = Modifier
            )
            // Paragraphs one to four share 30dp top and 12dp bottom padding, so changing the
            // rhythm means editing all four blocks.
            Text(
                text = stringResource(R.string.about_paragraph_1),
                modifier = Modifier.padding(top = 30.dp, bottom = 12.dp),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87)
            )
            // Clipping comes after padding and fillMaxWidth, so the 8dp rounded corners apply to
            // the image itself and not to its padding. Crop fills the full width and trims
            // whatever overflows. A null contentDescription makes accessibility services skip the
            // image.
            Image(
                painter = painterResource(R.drawable.pelrotix_antenna),
                contentDescription = null,
                modifier = Modifier
                    .padding(top = 20.dp, bottom = 10.dp).fillMaxWidth()
                    .clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // Only the first and fourth images have captions. Captions use grayTextStyle instead
            // of primaryB_87.
            Text(
                text = stringResource(R.string.about_image_1_caption),
                modifier = Modifier.padding(bottom = 12.dp),
                fontFamily = HaloTypography.regularFontFamily(),
                style = HaloTypography.grayTextStyle()
            )
            Text(
                text = stringResource(R.string.about_paragraph_2),
                modifier = Modifier.padding(top = 30.dp, bottom = 12.dp),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87)
            )
            // This image and the next have no caption, so the following paragraph's 30dp top
            // padding gives the only gap below them.
            Image(
                painter = painterResource(R.drawable.adventures),
                contentDescription = null,
                modifier = Modifier.padding(top = 20.dp, bottom = 10.dp)
                    .fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(R.string.about_paragraph_3),
                modifier = Modifier.padding(top = 30.dp, bottom = 12.dp),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87)
            )
            Image(
                painter = painterResource(R.drawable.friends_together),
                contentDescription = null,
                modifier = Modifier.padding(top = 20.dp, bottom = 10.dp)
                    .fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            Text(
                text = stringResource(R.string.about_paragraph_4),
                modifier = Modifier.padding(top = 30.dp, bottom = 12.dp),
                style = LocalTextStyle.current.copy(
                    lineHeight = 26.sp
                ),
                fontFamily = HaloTypography.regularFontFamily(),
                color = colorResource(R.color.primaryB_87)
            )
            Image(
                painter = painterResource(R.drawable.manufacturing),
                contentDescription = null,
                modifier = Modifier.padding(top = 20.dp, bottom = 10.dp)
                    .fillMaxWidth().clip(RoundedCornerShape(8.dp)),
                contentScale = ContentScale.Crop
            )
            // This caption has no padding of its own. The divider's 50dp top padding supplies the
            // space below it.
            Text(
                text = stringResource(R.string.about_image_4_caption),
                fontFamily = HaloTypography.regularFontFamily(),
                style = HaloTypography.grayTextStyle()
            )
            // The divider is a literal black, not a color resource, so it will not follow theme or
            // resource color changes.
            Divider(
                modifier = Modifier
                    .padding(top = 50.dp, bottom = 30.dp),
                color = Color.Black,
                thickness = 2.dp
            )
            // The 30dp bottom padding is the last spacing in the scroll content, so it keeps the
            // closing line clear of the bottom edge.
            Text(
                text = stringResource(R.string.about_outro),
                modifier = Modifier.padding(bottom = 30.dp),
                fontSize = 20.sp,
                fontFamily = HaloTypography.boldFontFamily(),
                style = HaloTypography.mediumTitleStyle(color = colorResource(R.color.primaryB_87)),
                color = colorResource(R.color.primaryB_87)
            )
        }
    }


    /**
     * Only the title text is set here. Alignment and styling come from whatever bar hosts this
     * lambda.
     */
    val topBarComposable: @Composable () -> Unit = {
        Text(
            text = stringResource(
                R.string.about
            )
        )
    }

    /**
     * Draws the Close icon without a click handler or content description, so the caller must
     * provide the action and any accessible label.
     */
    val navIconComposable: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = null
        )
    }

    /**
     * Private and annotated with Preview, so it is only run by the design tools. The SuppressLint
     * annotation silences the named lint check for this preview.
     */
    @SuppressLint("ViewModelConstructorInComposable")
    @Composable
    @Preview()
    private fun aboutPreviewComposable() {
        // NoOpAction is passed as the argument to NavigateUpScreen, so the preview renders without
        // wiring up a real action.
        NavigateUpScreen(NoOpAction)
    }
}
