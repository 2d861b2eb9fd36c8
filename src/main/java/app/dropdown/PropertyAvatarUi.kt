/*
 * Builds the Compose views that show a property avatar as a clipped shape holding either a loaded
 * image or a text abbreviation. avatarContent is the shared renderer: it uses a Coil AsyncImage
 * for file or byte-array sources and falls back to avatarLabel for an unset avatar. propertyAvatar
 * passes it the selected entry from the view model's avatar state. The two map pin functions
 * overlay it on a pin drawable inside AppTheme. avatarButton wraps any image slot in an 88dp
 * surface with an optional loading shimmer and an optional edit badge.
 */
package app.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.AppTheme
import coil.ImageLoader
import coil.compose.AsyncImage
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.valentinilk.shimmer.shimmer
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.domain.property.PropertyViewModel

/**
 * Draws the abbreviation as one bold white line on a colored surface, clipped rather than
 * ellipsized when too wide. With size 24 and font scale 1.5, dpToTextUnit(12) gives 8sp, which
 * still renders 12dp tall.
 */
@Composable
fun avatarLabel(text: String, size: Int) {
    Surface(color = Color(0xFF00567D)) {
        // Font size comes from half of size, using integer division. For example, size 24 gives
        // 12, which is 12sp at font scale 1.0 and renders 12dp tall at any font scale.
        Text(
            text = text,
            fontSize = dpToTextUnit(size / 2),
            fontWeight = FontWeight.Bold,
            color = Color.White,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Clip,
            modifier = Modifier.padding(horizontal = 7.dp),
        )
    }
}

/**
 * The image slot is centered at a fixed 88dp whatever the caller's modifier says, and the edit
 * badge appears only when editable is true and onEditClick is not null.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun avatarButton(
    modifier: Modifier = Modifier,
    onEditClick: (() -> Unit)? = null,
    editable: Boolean,
    loading: Boolean,
    image: @Composable () -> Unit,
    shape: Shape = CircleShape,
) {
    Box(modifier = modifier) {
        // While loading, a translucent black gradient sweeps across the image surface's own
        // bounds; otherwise the plain Modifier leaves the surface unchanged.
        val shimmerModifier = if (loading) {
            Modifier.shimmer(
                rememberShimmer(
                    shimmerBounds = ShimmerBounds.View,
                    theme = defaultShimmerTheme.copy(
                        shaderColors = listOf(
                            Color.Black.copy(alpha = 0.25f),
                            Color.Black.copy(alpha = 0.5f),
                            Color.Black.copy(alpha = 0.25f),
                        ),
                    ),
                ),
            )
        } else {
            Modifier
        }
        Surface(
            modifier = Modifier.align(Alignment.Center).size(88.dp).then(shimmerModifier),
            shape = shape,
        ) {
            image()
        }
        if (editable && onEditClick != null) {
            // The edit badge sits on the bottom-right corner, pushed outwards by its border width.
            val borderWidth = 3.dp
            // With a 3dp border, the badge is 39dp across and shifted 3dp right and 3dp down from
            // the Box's bottom-right corner, so it overhangs the edge, and its border is drawn in
            // the theme background color.
            Surface(
                onClick = onEditClick,
                modifier = Modifier
                    .align(Alignment.BottomEnd)
                    .offset(borderWidth, borderWidth)
                    .size(42.dp - borderWidth),
                shape = CircleShape,
                color = Color(0xFFEFEFEF),
                border = BorderStroke(borderWidth, MaterialTheme.colors.background),
            ) {
                Box {
                    // Clicks on this icon button and on the badge surface around it both call
                    // onEditClick.
                    IconButton(onClick = onEditClick) {
                        EditIconContent()
                    }
                }
            }
        }
    }
}

/**
 * Same layout as mapPinAvatar, but with a different pin drawable and rounded corners instead of a
 * circle.
 */
@Composable
fun mapPinRvAvatar(avatar: AvatarSource, imageLoader: ImageLoader) {
    AppTheme {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.ic_map_pin_rv),
                contentDescription = "map_pin",
            )
            // Padding plus size makes a 50dp-tall child that the Box centers, so the 42dp avatar
            // sits 4dp above the pin's center.
            Surface(
                modifier = Modifier.padding(bottom = 8.dp).size(42.dp),
                shape = roundedAvatarShape,
            ) {
                avatarContent(avatar, imageLoader)
            }
        }
    }
}

@Composable
fun avatarContent(
    avatar: AvatarSource,
    imageLoader: ImageLoader,
    size: Int = 24,
) {
    // A local source loads from its file and a remote source from its byte array, both cropped to
    // fill the parent. An unset source shows its abbreviation, with the font derived from size.
    when (avatar) {
        is AvatarSource.LocalAvatarSource -> {
            AsyncImage(
                model = avatar.file,
                contentDescription = null,
                imageLoader = imageLoader,
                contentScale = ContentScale.Crop,
            )
        }

        is AvatarSource.RemoteAvatarSource -> {
            AsyncImage(
                model = avatar.byteArray,
                contentDescription = null,
                imageLoader = imageLoader,
                contentScale = ContentScale.Crop,
            )
        }

        is AvatarSource.NotSetAvatarSource -> {
            avatarLabel(avatar.abbr, size)
        }
    }
}

@Composable
fun propertyAvatar(
    propertyAvatarState: PropertyViewModel.PropertyAvatarState,
    imageLoader: ImageLoader,
) {
    // A null selectedAvatarIndex becomes -1, so getOrNull yields null and nothing is drawn. An
    // index past the end of availableAvatars also draws nothing.
    val img = propertyAvatarState.availableAvatars.getOrNull(propertyAvatarState.selectedAvatarIndex ?: -1) ?: return
    // No size is passed, so an unset avatar's label uses the default 24.
    avatarContent(img, imageLoader)
}

@Composable
fun mapPinAvatar(
    avatar: AvatarSource,
    imageLoader: ImageLoader,
) {
    AppTheme {
        Box(contentAlignment = Alignment.Center) {
            Image(
                painter = painterResource(R.drawable.ic_map_pin),
                contentDescription = "map_pin",
            )
            Surface(
                modifier = Modifier.padding(bottom = 8.dp).size(42.dp),
                shape = CircleShape,
            ) {
                avatarContent(avatar, imageLoader)
            }
        }
    }
}

/**
 * Each corner radius is 25 percent of the shorter side, so on the 42dp map pin avatar every corner
 * is 10.5dp.
 */
val roundedAvatarShape = RoundedCornerShape(25)

// Divides the value by the font scale and returns it in sp, so the text is as tall as that many dp.
@Composable
fun dpToTextUnit(dp: Int): TextUnit = (dp / LocalDensity.current.fontScale).sp
