/*
 * Shows a screen for choosing a property avatar and for reaching photo sources.
 * PropertyPhotosScreen lays out, in one vertically scrolling column, a large preview of the
 * selected avatar, a grid of PhotoSelectionBadge tiles, then either PhotoBucketItem rows or an
 * access button depending on enabled, and finally a take-photo row. Selection, access and
 * refreshing all come from the caller, and each tap is passed back through a callback without any
 * local change. One ImageLoader is handed down to every AsyncImage.
 */
package app.property.callbacks

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForwardIos
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.ImageLoader
import coil.compose.AsyncImage
import com.pelrotix.halo.R
import com.pelrotix.halo.domain.property.AvatarSource
import com.pelrotix.halo.domain.property.PropertyViewModel.PropertyAvatarState
import java.text.NumberFormat
import app.model3.ImageBucketData
import app.dropdown.roundedAvatarShape as AvatarShape
import app.util2.HaloTypography.regularFontFamily
import app.util2.titleFontFamily

/**
 * The opt-in is needed for the pull-refresh API. onAvatarClick receives the tile's index in
 * propertyAvatarState.avatars. Every bucket row gets the same onImageButtonClick, so that callback
 * cannot tell which bucket was tapped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PropertyPhotosScreen(
  navigateUp: () -> Unit,
  propertyAvatarState: PropertyAvatarState,
  onAvatarClick: (Int) -> Unit,
  imageLoader: ImageLoader,
  bucketsData: List<ImageBucketData>,
  enabled: Boolean,
  onRequestPermissionClick: () -> Unit,
  onImageButtonClick: () -> Unit,
  onTakePhotoClick: () -> Unit,
  refreshing: Boolean
) {
  Scaffold(
    topBar = {
      TopAppBar(
        title = { Text(stringResource(R.string.edit_rv_avatar)) },
        navigationIcon = {
          IconButton(onClick = navigateUp) {
            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = stringResource(R.string.dialog_back))
          }
        },
        backgroundColor = MaterialTheme.colors.background
      )
    }
  ) { innerPadding ->
    // The indicator only mirrors [refreshing]; no pull gesture is attached to the content.
    val pullRefreshState = rememberPullRefreshState(refreshing = refreshing, onRefresh = {})
    // The Box lets the refresh indicator sit on top of the scrolling column rather than scroll
    // with it.
    Box(
      Modifier
        .padding(innerPadding)
        .padding(horizontal = 16.dp)
    ) {
      Column(Modifier.verticalScroll(rememberScrollState())) {
        Surface(
          modifier = Modifier
            .padding(top = 32.dp)
            .align(Alignment.CenterHorizontally)
            .size(88.dp),
          shape = AvatarShape
        ) {
          // A null selectedIndex becomes -1, and getOrNull turns that or any out-of-range index
          // into a null model. For example, with 3 avatars and selectedIndex 5, no avatar is
          // loaded.
          AsyncImage(
            model = propertyAvatarState.avatars.getOrNull(propertyAvatarState.selectedIndex ?: -1),
            contentDescription = null,
            imageLoader = imageLoader,
            contentScale = ContentScale.Crop
          )
        }
        Text(
          stringResource(id = R.string.rv_avatars),
          modifier = Modifier
            .padding(top = 30.dp)
            .height(44.dp),
          fontSize = 15.sp,
          fontFamily = regularFontFamily(),
          color = colorResource(id = R.color.primaryB_87)
        )
        // The grid sits inside a verticalScroll column, so it needs a finite maximum height.
        // Without heightIn, Compose throws on the infinite height constraint.
        Surface(
          modifier = Modifier.heightIn(max = 600.dp),
          shape = RoundedCornerShape(12.dp),
          color = colorResource(id = R.color.primary_06)
        ) {
          // Adaptive fits as many columns of at least 89dp as the width allows. For example, 343dp
          // of width gives 3 columns, since 343 / 89 is about 3.85. This minimum matches the
          // badge's fixed 89dp size.
          LazyVerticalGrid(
            columns = GridCells.Adaptive(89.dp),
          ) {
            // A tile is marked selected only when its index equals selectedIndex, so a null
            // selection marks no tile.
            itemsIndexed(propertyAvatarState.avatars) { index, avatar ->
              PhotoSelectionBadge(avatar, imageLoader, index == propertyAvatarState.selectedIndex) {
                onAvatarClick(index)
              }
            }
          }
        }
        Spacer(modifier = Modifier.height(30.dp))
        // When enabled is false, the access button replaces both the photo-source header and the
        // bucket list.
        if (enabled) {
          Text(
            stringResource(id = R.string.property_wallpaper_photos_header),
            modifier = Modifier.height(44.dp),
            fontSize = 15.sp,
            fontFamily = regularFontFamily(),
            color = colorResource(id = R.color.primaryB_87)
          )
          Column(verticalArrangement = Arrangement.spacedBy(20.dp)) {
            // These rows are not lazy. Every bucket is composed at once inside the scrolling
            // column.
            bucketsData.forEach {
              PhotoBucketItem(it, imageLoader, onImageButtonClick)
            }
          }
        } else {
          OutlinedButton(
            onClick = onRequestPermissionClick,
            modifier = Modifier.fillMaxWidth(),
            colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(id = R.color.primaryB_87)),
            shape = RoundedCornerShape(10.dp),
            border = BorderStroke(ButtonDefaults.outlinedBorder.width, SolidColor(colorResource(id = R.color.primary)))
          ) {
            Text(stringResource(id = R.string.property_allow_access))
          }
        }
        // clickable comes after the top padding, so the 30dp gap above the row does not respond to
        // taps.
        Row(
          Modifier
            .padding(top = 30.dp)
            .clickable { onTakePhotoClick() },
          verticalAlignment = Alignment.CenterVertically
        ) {
          Text(
            stringResource(R.string.property_take_photo),
            modifier = Modifier
              .weight(1f)
              .padding(vertical = 24.dp),
            fontSize = 17.sp,
            fontFamily = titleFontFamily(),
            letterSpacing = 0.sp,
            color = colorResource(R.color.primaryB_87)
          )
          Icon(imageVector = Icons.Filled.ArrowForwardIos, contentDescription = null)
        }
        Spacer(modifier = Modifier.height(22.dp))
      }
      // It is placed after the column in the Box, so it draws on top at the top centre.
      PullRefreshIndicator(refreshing, pullRefreshState, Modifier.align(Alignment.TopCenter))
    }
  }
}

/**
 * Draws one avatar tile. The image is clipped to the avatar shape, and when selected is true a
 * coloured disc behind it shows as a ring. The opt-in covers the clickable Surface overload.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun PhotoSelectionBadge(
  avatarSource: AvatarSource,
  imageLoader: ImageLoader,
  selected: Boolean,
  onClick: () -> Unit
) {
  // requiredSize keeps the tile at 89dp whatever width the grid cell offers. The Adaptive grid
  // never makes a cell narrower than that.
  Box(
    Modifier.requiredSize(89.dp), contentAlignment = Alignment.Center
  ) {
    // The disc fills the full 89dp box behind the 73dp image. This leaves an 8dp ring on each
    // side, since (89 - 73) / 2 = 8.
    if (selected) {
      // The colour is read here because the Canvas draw block is not composable and cannot call
      // colorResource.
      val selectionColor = colorResource(id = R.color.positive)
      Canvas(Modifier.fillMaxSize()) {
        drawCircle(color = selectionColor)
      }
    }
    Surface(
      onClick = onClick,
      modifier = Modifier.size(73.dp),
      shape = AvatarShape
    ) {
      AsyncImage(
        model = avatarSource,
        contentDescription = null,
        imageLoader = imageLoader,
        contentScale = ContentScale.Crop
      )
    }
  }
}

/**
 * Draws one photo-source row: a 44dp rounded thumbnail, the bucket name and its formatted count,
 * then a trailing arrow. The whole row is clickable.
 */
@Composable
fun PhotoBucketItem(bucket: ImageBucketData, imageLoader: ImageLoader, onClick: () -> Unit) {
  Row(modifier = Modifier
    .clickable { onClick() }, verticalAlignment = Alignment.CenterVertically) {
    AsyncImage(
      model = bucket.thumbnailUri,
      contentDescription = null,
      imageLoader = imageLoader,
      modifier = Modifier.size(44.dp).clip(RoundedCornerShape(8.dp)),
      contentScale = ContentScale.Crop,
    )
    // weight(1f) makes the text column take the leftover width, which pushes the arrow to the
    // row's end.
    Column(
      Modifier
        .padding(horizontal = 16.dp)
        .weight(1f),
      verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
      Text(bucket.name, fontSize = 17.sp, fontFamily = titleFontFamily(), letterSpacing = 0.sp, color = colorResource(id = R.color.primaryB_87))
      // Formats the count with the default locale's grouping. For example, 12345 shows as "12,345"
      // in a US locale.
      Text(
        NumberFormat.getIntegerInstance().format(bucket.amount),
        fontSize = 15.sp,
        fontFamily = regularFontFamily(),
        letterSpacing = 0.sp,
        color = colorResource(id = R.color.primary_54)
      )
    }
    Icon(imageVector = Icons.Filled.ArrowForwardIos, contentDescription = null)
  }
}
