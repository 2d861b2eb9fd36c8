/*
 * Composables for the device pages: a data-amount card, a reading cell, a titled section, a
 * feature status row and a contact section. All share one look, with primary_06 backgrounds,
 * primary_54 secondary text and HaloTypography's medium or regular fonts. A null value generally
 * shows the placeholder dash instead of empty text. DeviceFeatureSection takes the caller's rows
 * as a ColumnScope block, so FeatureStatusRow, StatItem or DataUsageCard calls can be stacked
 * inside it.
 */
package app.device

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.util2.HaloTypography
import com.pelrotix.halo.R
import java.text.DecimalFormat

/** One decimal at most, as the device screens show data amounts. */
private val amountFormat = DecimalFormat("###.#")

/**
 * A card with a data amount in GB over its [label]; a null [value] (not loaded yet) shows the dash
 * placeholder.
 */
@Composable
fun DataUsageCard(value: Float?, label: String, modifier: Modifier = Modifier) {
    // The rounded background comes before the padding, so the 16 dp padding lies inside the tinted
    // card rather than around it.
    Column(
        modifier = modifier
            .background(colorResource(R.color.primary_06), RoundedCornerShape(8.dp))
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A non-null amount is formatted with at most one decimal and put into the GB template, so
        // 12.34f becomes "12.3" and 5.0f becomes "5" because the pattern drops a zero decimal;
        // null shows the dash.
        Text(
            text = value?.let { stringResource(R.string.starlink_data_gb_template, amountFormat.format(it)) }
                ?: stringResource(R.string.placeholder_dash),
            fontSize = 24.sp,
            fontFamily = HaloTypography.mediumFontFamily(),
        )
        Text(
            text = label,
            modifier = Modifier.padding(top = 4.dp),
            color = colorResource(R.color.primary_54),
            fontSize = 14.sp,
            textAlign = TextAlign.Center,
            fontFamily = HaloTypography.regularFontFamily(),
        )
    }
}

/** One cell of a row of readings: the [value] (the dash while null) over its [label]. */
@Composable
fun StatItem(label: String, value: String?, modifier: Modifier = Modifier) {
    // The background has no shape here, so the cells are square-cornered, unlike the rounded
    // DataUsageCard.
    Column(
        modifier = modifier
            .background(colorResource(R.color.primary_06))
            .padding(vertical = 12.dp, horizontal = 4.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
    ) {
        // Only null falls back to the dash; an empty string is shown as an empty line.
        Text(
            text = value ?: stringResource(R.string.placeholder_dash),
            fontSize = 16.sp,
            fontFamily = HaloTypography.mediumFontFamily(),
        )
        Text(
            text = label,
            color = colorResource(R.color.primary_54),
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            fontFamily = HaloTypography.regularFontFamily(),
        )
    }
}

/** A titled section of a device page: the [title], its rows ([content]) and an optional [hint] under them. */
@Composable
fun DeviceFeatureSection(
    title: String,
    modifier: Modifier = Modifier,
    hint: String? = null,
    content: @Composable ColumnScope.() -> Unit,
) {
    // spacedBy puts 8 dp between the title, each row the caller adds and the hint.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = title,
            color = colorResource(R.color.primary_54),
            fontSize = 14.sp,
            fontFamily = HaloTypography.mediumFontFamily(),
        )
        // The block runs in this Column's scope, so the caller's rows stack under the title and
        // share the 8 dp spacing.
        content()
        // A null hint adds no child, so no empty gap is left below the rows.
        if (hint != null) {
            Text(
                text = hint,
                color = colorResource(R.color.primary_54),
                fontSize = 12.sp,
                fontFamily = HaloTypography.regularFontFamily(),
            )
        }
    }
}

/**
 * A feature's [label] and its [status], with a [detail] line under them when there is one, and an
 * action button when both [actionLabel] and [onAction] are given.
 */
@Composable
fun FeatureStatusRow(
    label: String,
    status: String,
    detail: String? = null,
    actionLabel: String? = null,
    onAction: (() -> Unit)? = null,
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // weight(1f) gives the text column all the width the action button leaves, which keeps the
        // button at the row's end.
        Column(modifier = Modifier.weight(1f)) {
            // SpaceBetween pushes the status to the right edge of the text column, opposite its
            // label.
            Row(horizontalArrangement = Arrangement.SpaceBetween, modifier = Modifier.fillMaxWidth()) {
                Text(text = label, fontSize = 16.sp, fontFamily = HaloTypography.regularFontFamily())
                Text(text = status, fontSize = 16.sp, fontFamily = HaloTypography.mediumFontFamily())
            }
            if (detail != null) {
                Text(
                    text = detail,
                    color = colorResource(R.color.primary_54),
                    fontSize = 12.sp,
                    fontFamily = HaloTypography.regularFontFamily(),
                )
            }
        }
        // The button needs both a label and a callback; a label alone draws nothing.
        if (actionLabel != null && onAction != null) {
            TextButton(onClick = onAction) { Text(actionLabel) }
        }
    }
}

/**
 * Whom to contact about the device: its maker's logo and name, and the maker's link, which
 * [onContactClick] receives when tapped. A spinner stands in while [loading].
 */
@Composable
fun ContactSection(
    contact: ManufacturerData,
    modifier: Modifier = Modifier,
    loading: Boolean = false,
    onContactClick: (String) -> Unit,
) {
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text(
            text = stringResource(R.string.contact_support),
            color = colorResource(R.color.primary_54),
            fontSize = 14.sp,
            fontFamily = HaloTypography.mediumFontFamily(),
        )
        // While loading, only the section title and a spinner show; return@Column skips the logo,
        // name and link.
        if (loading) {
            CircularProgressIndicator(modifier = Modifier.size(24.dp))
            return@Column
        }
        Row(verticalAlignment = Alignment.CenterVertically) {
            // companyLogo is used as a drawable resource id, and no image is drawn when it is
            // null.
            contact.companyLogo?.let {
                Image(
                    painter = painterResource(it),
                    contentDescription = null,
                    modifier = Modifier.size(32.dp).padding(end = 8.dp),
                )
            }
            // The name falls back from companyName to manufacturer to the dash.
            Text(
                text = contact.companyName ?: contact.manufacturer ?: stringResource(R.string.placeholder_dash),
                fontSize = 16.sp,
                fontFamily = HaloTypography.regularFontFamily(),
            )
        }
        // The link line appears only when url is non-null, and a tap passes that same string to
        // onContactClick.
        contact.url?.let { url ->
            Text(
                text = url,
                modifier = Modifier.clickable { onContactClick(url) },
                color = colorResource(R.color.brand_primary),
                textDecoration = TextDecoration.Underline,
                fontFamily = HaloTypography.regularFontFamily(),
            )
        }
    }
}
