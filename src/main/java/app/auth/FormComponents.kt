/*
 * Supplies reusable Compose form widgets that hold none of the form's data. Values, validity and
 * errors arrive through parameters or an InputState or PhoneInputState, and each edit or choice
 * goes back out through a callback, so the screen that owns the state decides what changes. Local
 * remember state is kept only for view concerns: whether a menu is open, whether the first focus
 * event has passed, or the measured height of a label. Both phone inputs always compose
 * CountryDropdown and toggle only its visible flag, so its list scroll state outlives each
 * opening. Borders switch from the brand color to the theme error color when the state reports an
 * error.
 */
package app.auth

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.ArrowDropUp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.valentinilk.shimmer.Shimmer
import com.valentinilk.shimmer.ShimmerBounds
import com.valentinilk.shimmer.defaultShimmerTheme
import com.valentinilk.shimmer.rememberShimmer
import com.pelrotix.halo.R
import app.dropdown.InputState
import app.countrypicker.Country
import app.countrypicker.showCountryPicker as CountryPicker
import app.countrypicker.PhoneInputViewModel
import phone.PhoneVisualTransformation
import theme.primaryFontFamily
import theme.secondaryFontFamily

/**
 * Shared 8 dp unit. TextInputField uses it as its corner radius and CheckboxButton uses it for its
 * rounded end corners, so the two shapes match when placed side by side.
 */
val Spacing: Dp = 8.dp


/* -------------------------------------------------------------------------- */
/* Buttons                                                                    */
/* -------------------------------------------------------------------------- */

@Composable
fun PrimaryButton(
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(100),
    text: String,
    enabled: Boolean = true,
    loading: Boolean = false,
    horizontalPadding: Dp? = null,
    onClick: () -> Unit
) {
    // Padding is applied before fillMaxWidth, so the default 36 dp on each side is taken from the
    // full width. On a 360 dp wide parent the button ends up 288 dp wide. Passing
    // horizontalPadding replaces both sides with that value.
    Button(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = horizontalPadding ?: 36.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max),
        enabled = enabled,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            backgroundColor = colorResource(R.color.brand_primary),
            contentColor = colorResource(R.color.white)
        ),
        contentPadding = PaddingValues(14.dp)
    ) {
        // Height of the label, so the progress indicator keeps the button size
        var textHeight by remember { mutableStateOf(0) }
        // The remembered height sits before this branch, so it survives the switch to loading. The
        // spinner is sized to the height measured at the label's most recent layout, which keeps
        // the button from changing size when the label is swapped out.
        if (loading) {
            // The size is converted from pixels to dp through the current density. For example, a
            // 48 px label at density 3 gives a 16 dp spinner.
            CircularProgressIndicator(
                modifier = Modifier.size(with(LocalDensity.current) { textHeight.toDp() }),
                color = Color.White,
                strokeWidth = 3.dp
            )
        } else {
            // onTextLayout reports the laid-out label height in pixels. Only this branch writes
            // textHeight, so the value stays fixed while loading is shown.
            Text(
                text = text,
                fontSize = 16.sp,
                fontFamily = primaryFontFamily(),
                onTextLayout = { textHeight = it.size.height },
                style = LocalTextStyle.current.copy(
                    letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing
                )
            )
        }
    }
}

/**
 * Outlined counterpart of PrimaryButton. It has a brand-colored border, a content color chosen by
 * resource id, and an optional icon pinned to the start. The spinner is drawn in the brand color,
 * because the surface behind it is not filled.
 */
@Composable
fun OutlinedButton(
    modifier: Modifier = Modifier,
    text: String,
    shape: Shape = RoundedCornerShape(100),
    enabled: Boolean = true,
    loading: Boolean = false,
    iconRes: Int? = null,
    horizontalPadding: Dp? = null,
    contentColorRes: Int = R.color.black,
    onClick: () -> Unit
) {
    // This call resolves to the Material OutlinedButton, not to this function. Its border, colors
    // and contentPadding arguments and its trailing content lambda match only the library
    // overload.
    OutlinedButton(
        onClick = onClick,
        modifier = modifier
            .padding(horizontal = horizontalPadding ?: 36.dp)
            .fillMaxWidth(),
        enabled = enabled,
        shape = shape,
        border = BorderStroke(
            ButtonDefaults.outlinedBorder.width,
            SolidColor(colorResource(R.color.brand_primary))
        ),
        colors = ButtonDefaults.outlinedButtonColors(contentColor = colorResource(contentColorRes)),
        contentPadding = PaddingValues(14.dp)
    ) {
        // Height of the label, so the progress indicator keeps the button size
        var textHeight by remember { mutableStateOf(0) }
        // Uses the same height-preserving spinner as PrimaryButton, fed by the label's
        // onTextLayout below.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier.size(with(LocalDensity.current) { textHeight.toDp() }),
                color = colorResource(R.color.brand_primary),
                strokeWidth = 3.dp
            )
        } else {
            // The Box lets the icon hug the start edge while the label stays centered across the
            // full width. Because of this, adding an icon does not shift the text.
            Box(modifier = Modifier.fillMaxWidth()) {
                // The icon is drawn only when a drawable id is given. Without one, only the
                // centered label is shown.
                if (iconRes != null) {
                    Image(
                        painter = painterResource(iconRes),
                        contentDescription = null,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .size(18.dp)
                            .align(Alignment.CenterStart)
                    )
                }
                // This label is what sets textHeight. If it is never laid out, the spinner has no
                // measured height to use.
                Text(
                    text = text,
                    modifier = Modifier.align(Alignment.Center),
                    fontSize = 16.sp,
                    fontFamily = primaryFontFamily(),
                    onTextLayout = { textHeight = it.size.height },
                    style = LocalTextStyle.current.copy(
                        letterSpacing = MaterialTheme.typography.subtitle1.letterSpacing
                    )
                )
            }
        }
    }
}

/* -------------------------------------------------------------------------- */
/* Phone Input Composables                                                    */
/* -------------------------------------------------------------------------- */

@Composable
fun PhoneNumberField(
    modifier: Modifier = Modifier,
    phoneInputState: PhoneInputViewModel.PhoneInputState,
    onValueChange: (String) -> Unit,
    onFocusChanged: (() -> Unit)? = null,
    onCountryChanged: (Country) -> Unit
) {

    // Tracks whether the first focus event has arrived. The onFocusChanged modifier delivers the
    // node's initial focus state once when it attaches, and that event must not count as the user
    // leaving the field.
    var focusedOnce by remember { mutableStateOf(false) }
    // Controls whether the country picker is shown. The flag button sets it to true, and the
    // picker's onDismiss sets it back to false.
    var showPicker by remember { mutableStateOf(false) }

    // Always composed, with only its visibility toggled. Because of this, its LazyListState and
    // its scroll-to-selection effect persist between openings instead of being recreated each
    // time.
    CountryDropdown(
        visible = showPicker,
        state = phoneInputState,
        onCountryChanged = onCountryChanged,
        onDismiss = { showPicker = false }
    )

    // animateContentSize smooths the height change when the invalid-number message below appears
    // or disappears.
    Column(
        modifier = modifier
            .padding(horizontal = 36.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // The text shown comes only from phoneInputState.phoneNumber. Typed input reaches the
        // screen through onValueChange and becomes visible only after the caller updates the
        // state.
        OutlinedTextField(
            value = phoneInputState.phoneNumber,
            onValueChange = { onValueChange(it) },
            modifier = Modifier
                .onFocusChanged { focusState ->
                    // The first event is the initial state; only later focus losses are reported
                    if (focusedOnce) {
                        // Example sequence: the field attaches unfocused, which sets the flag; the
                        // user taps in, and nothing is reported; the user moves away, and
                        // onFocusChanged fires. This pattern suits validation on blur.
                        if (onFocusChanged != null && !focusState.hasFocus) onFocusChanged()
                    } else {
                        // This branch runs only for the first event, whatever focus state it
                        // carries.
                        focusedOnce = true
                    }
                }
                .fillMaxWidth(),
            enabled = phoneInputState.enabled,
            readOnly = false,
            textStyle = LocalTextStyle.current.copy(
                fontSize = 16.sp,
                fontFamily = primaryFontFamily()
            ),
            placeholder = {
                val hint = phoneInputState.placeholder
                if (hint != null) {
                    // Reads the color the text field applies to its placeholder, so the dimmed
                    // part is a fainter shade of the same color.
                    val textColor = LocalTextStyle.current.color
                    // The part after the first space or dash is dimmed
                    val splitIndex = hint.indexOfFirst { it == ' ' || it == '-' }
                        .let { if (it < 0) hint.length else it }
                    // Example: the hint "555 123-4567" has its first separator at index 3. The
                    // prefix is "555", and the rest, " 123-4567", including the leading space, is
                    // dimmed. A hint with no space or dash is shown entirely as the prefix, with
                    // an empty rest.
                    val prefix = hint.substring(0 until splitIndex)
                    // substring with an until range excludes the end index. Ranges from 0 up to
                    // the split point and from the split point up to the length together cover the
                    // whole hint once.
                    val rest = hint.substring(splitIndex until hint.length)
                    Text(
                        text = buildAnnotatedString {
                            append(prefix)
                            // An alpha of 0.2 keeps the hidden part visible as a faint guide to
                            // the expected format.
                            withStyle(SpanStyle(color = textColor.copy(alpha = 0.2F))) {
                                append(rest)
                            }
                        },
                        fontSize = 16.sp,
                        fontFamily = primaryFontFamily()
                    )
                }
            },
            leadingIcon = {
                IconButton(onClick = { showPicker = true }) {
                    // A state without a country falls back to the unknown flag drawable. The flag
                    // sits inside an IconButton, so tapping it opens the picker instead of
                    // focusing the field.
                    Image(
                        painter = painterResource(
                            phoneInputState.country?.flag ?: R.drawable.flag_unknown
                        ),
                        contentDescription = null
                    )
                }
            },
            isError = !phoneInputState.isValid,
            visualTransformation = phoneInputState.mask?.let { PhoneVisualTransformation(it) }
                ?: VisualTransformation.None,
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Phone,
                imeAction = ImeAction.Next
            ),
            singleLine = true,
            shape = RoundedCornerShape(8.dp),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = colorResource(R.color.primaryB_87),
                cursorColor = colorResource(R.color.primaryB_87),
                focusedBorderColor = colorResource(R.color.brand_primary),
                unfocusedBorderColor = colorResource(R.color.brand_primary),
                focusedLabelColor = colorResource(R.color.brand_primary),
                unfocusedLabelColor = colorResource(R.color.brand_primary)
            )
        )

        // The message shares the same validity check as isError above, so the red outline and the
        // text always appear together.
        if (!phoneInputState.isValid) {
            Text(
                text = stringResource(R.string.edit_invalid_phone_number),
                color = MaterialTheme.colors.error,
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily()
            )
        }
    }
}


/**
 * General single-line text field driven by InputState. Despite its name, the trailing parameter
 * replaces the default 36 dp horizontal padding, while the content slot becomes the field's
 * trailing icon. Focus losses are reported with the same first-event skip used in
 * PhoneNumberField.
 */
@Composable
fun TextInputField(
    modifier: Modifier = Modifier,
    state: InputState,
    onValueChange: (String) -> Unit,
    onFocusChanged: (() -> Unit)? = null,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    content: (@Composable () -> Unit)? = null,
    trailing: Dp? = null,
) {
    // Despite its name, this flag records that the initial focus event has been seen. It does not
    // track whether the field currently has focus. After it is set, every later loss of focus
    // calls onFocusChanged.
    var hasFocus by remember { mutableStateOf(false) }

    // trailing is applied as horizontal padding on both sides. For example, passing 16 dp gives a
    // field 32 dp narrower than its parent instead of 72 dp narrower.
    Column(
        modifier = modifier
            .padding(horizontal = trailing ?: 36.dp)
            .animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // fillMaxWidth comes before onFocusChanged in the chain. Both modifiers are independent of
        // each other, so their order does not change layout or focus reporting.
        OutlinedTextField(
            value = state.value,
            onValueChange = onValueChange,
            modifier = Modifier
                .fillMaxWidth()
                .onFocusChanged { focusState ->
                    // The first event is the initial state; only later focus losses are reported
                    if (hasFocus) {
                        if (onFocusChanged != null && !focusState.hasFocus) onFocusChanged()
                    } else {
                        hasFocus = true
                    }
                },
            enabled = state.isEnabled,
            readOnly = false,
            textStyle = LocalTextStyle.current.copy(
                fontSize = 16.sp,
                fontFamily = primaryFontFamily()
            ),
            placeholder = {
                val label = state.placeholder
                if (label != null) {
                    // placeholder is a string resource id, resolved here at composition time.
                    Text(
                        text = stringResource(label),
                        fontSize = 16.sp,
                        fontFamily = primaryFontFamily()
                    )
                }
            },
            trailingIcon = content,
            isError = state.error != null,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            singleLine = true,
            shape = RoundedCornerShape(Spacing),
            colors = TextFieldDefaults.outlinedTextFieldColors(
                textColor = colorResource(R.color.primaryB_87),
                cursorColor = colorResource(R.color.primaryB_87),
                focusedBorderColor = colorResource(R.color.brand_primary),
                unfocusedBorderColor = colorResource(R.color.brand_primary),
                focusedLabelColor = colorResource(R.color.brand_primary),
                unfocusedLabelColor = colorResource(R.color.brand_primary)
            )
        )

        // The outline turns red for any non-null error, but text is printed only for a
        // ResourceInputError. Other error kinds mark the field without showing a message.
        val error = state.error
        // The is-check narrows error, so resolve() can be called on it without a cast.
        if (error is InputState.InputError.ResourceInputError) {
            Text(
                text = error.resolve(),
                color = MaterialTheme.colors.error,
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily()
            )
        }
    }
}

/**
 * Wraps the country picker for both phone inputs. It holds the picker's list state and scrolls it
 * to the current country, and it renders the picker only while visible is true. Its callers keep
 * it composed at all times so that the scroll position and the effect survive hiding.
 */
@Composable
fun CountryDropdown(
    visible: Boolean,
    state: PhoneInputViewModel.PhoneInputState,
    onCountryChanged: (Country) -> Unit,
    onDismiss: () -> Unit
) {
    // Created here rather than inside the picker, so the effect below can scroll the list before
    // it is shown.
    val listState = rememberLazyListState()
    // Fixed list of four countries, remembered so that indexOf compares against the same list on
    // every recomposition. The order here is the display order passed to the picker.
    val countries = remember {
        listOf(Country.US, Country.CA, Country.AU, Country.NZ)
    }

    // Keeps the selected country in view
    LaunchedEffect(state.country) {
        // Example: when Country.AU is selected, the index is 2 and the list scrolls so that AU is
        // the first visible item. A null country, or one outside the list, gives -1, and the
        // scroll position is left as it was.
        val index = countries.indexOf(state.country)
        // LaunchedEffect is keyed on state.country, so this scroll runs once on entry and again
        // only when the selected country changes.
        if (index >= 0) listState.scrollToItem(index)
    }

    // When visible turns false, the picker leaves the composition entirely, but listState stays
    // owned by this function.
    if (visible) {
        // The selection goes straight to onCountryChanged. This function does not close the picker
        // by itself; hiding it depends on the caller's onDismiss flipping its flag.
        CountryPicker(
            state.country,
            onCountryChanged,
            countries,
            onDismiss,
            listState
        )
    }
}

/* -------------------------------------------------------------------------- */
/* Checkbox / Dialogs                                                         */
/* -------------------------------------------------------------------------- */


@Composable
fun CheckboxButton(
    checked: Boolean,
    showCheck: Boolean = false,
    onClick: () -> Unit,
    enabled: Boolean = true
) {
    // Row that pairs an optional green check mark with a checkbox sitting in a dark, field-height
    // surface. Its shape is square at the start and rounded at the end, so it can sit against the
    // end edge of a text field.
    Row(
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The check mark is shown only when showCheck is true, and it takes a spacing slot of 8 dp
        // ahead of the box.
        if (showCheck) {
            Image(painter = painterResource(R.drawable.ic_check_green), contentDescription = null)
        }
        // TextFieldDefaults.MinHeight matches the Material text field's minimum height, so the box
        // lines up with a neighboring field.
        Surface(
            modifier = Modifier.height(TextFieldDefaults.MinHeight),
            shape = RoundedCornerShape(
                topStart = 0.dp,
                topEnd = Spacing,
                bottomEnd = Spacing,
                bottomStart = 0.dp
            ),
            color = Color.Black.copy(alpha = 0.24F)
        ) {
            // Clicks are handled by the IconButton, which calls onClick. The caller must flip
            // checked; this function holds no checked state of its own.
            IconButton(onClick = onClick, enabled = enabled) {
                // A null onCheckedChange makes the Checkbox display-only. Taps are left to the
                // surrounding IconButton, which also stops a tap from being handled twice.
                Checkbox(checked = checked, onCheckedChange = null)
            }
        }
    }
}

/**
 * Modal dialog with a title, a message and two text buttons aligned to the end. confirmText and
 * cancelText default to string resources, and both are shown in upper case.
 */
@Composable
fun ConfirmDialog(
    title: String,
    message: String,
    confirmText: String = stringResource(R.string.confirm),
    cancelText: String = stringResource(R.string.dialog_cancel),
    onDismiss: () -> Unit,
    onPositive: () -> Unit,
    onNegative: (() -> Unit)? = null
) {
    // Tapping outside the dialog or pressing back calls only onDismiss. Neither onPositive nor
    // onNegative runs in that case.
    Dialog(onDismissRequest = { onDismiss() }) {
        // background and border use the same 16 dp shape, so the fill and the outline follow the
        // same corners. The padding is applied last, so it sits inside both.
        Column(
            modifier = Modifier
                .background(colorResource(R.color.theme_background), RoundedCornerShape(16.dp))
                .border(1.dp, colorResource(R.color.theme_secondary), RoundedCornerShape(16.dp))
                .padding(16.dp)
        ) {
            Text(
                text = title,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                fontFamily = primaryFontFamily()
            )
            Text(
                text = message,
                modifier = Modifier.padding(vertical = 8.dp),
                color = colorResource(R.color.primary_54),
                fontFamily = secondaryFontFamily()
            )
            // Arrangement.End pushes the cancel and confirm actions to the trailing edge. Cancel
            // comes first, followed by an 8 dp spacer.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                Text(
                    text = cancelText.uppercase(),
                    modifier = Modifier
                        .clickable {
                            // onDismiss runs before the optional onNegative, so the caller can
                            // hide the dialog first and then act on the cancel.
                            onDismiss()
                            onNegative?.invoke()
                        }
                        .padding(8.dp),
                    color = colorResource(R.color.brand_primary),
                    fontFamily = secondaryFontFamily()
                )
                Spacer(modifier = Modifier.width(8.dp))
                Text(
                    text = confirmText.uppercase(),
                    modifier = Modifier
                        .clickable {
                            // Confirm follows the same order as cancel: the dismissal first, then
                            // onPositive, which is always called.
                            onDismiss()
                            onPositive()
                        }
                        .padding(8.dp),
                    color = colorResource(R.color.brand_primary),
                    fontFamily = secondaryFontFamily()
                )
            }
        }
    }
}

/* -------------------------------------------------------------------------- */
/* Dropdowns, Inputs, etc.                                                    */
/* -------------------------------------------------------------------------- */

@Composable
fun <T> SelectionDropdown(
    modifier: Modifier = Modifier,
    items: List<T>,
    selectedItem: T?,
    label: Int = 1,
    toPresentation: (T) -> String,
    onSelectItem: (T) -> Unit,
    isRequired: Boolean = false,
    isOptional: Boolean = true,
    helperText: String? = null
) {
    // Open state of the menu. Clicking the row toggles it, and picking an item or dismissing the
    // menu closes it.
    var expanded by remember { mutableStateOf(false) }

    // The Box anchors the DropdownMenu to the bordered row, so the menu opens at the row's
    // position.
    Box(modifier = modifier) {
        // The row accepts clicks only when isRequired is false and isOptional is true. With
        // isRequired true, it shows a spinner and cannot open. With both false, it shows no icon
        // and cannot open.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .border(1.dp, colorResource(R.color.brand_primary), RoundedCornerShape(8.dp))
                .clickable(enabled = !isRequired && isOptional) { expanded = !expanded }
                .padding(16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // weight(1F) gives the text column all the width not used by the trailing spinner or
            // arrow.
            Column(modifier = Modifier.weight(1F)) {
                // The helper text is drawn above the value only when one is given.
                helperText?.let {
                    Text(
                        text = it,
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(bottom = 4.dp),
                        fontSize = 14.sp,
                        fontFamily = secondaryFontFamily()
                    )
                }
                // With nothing selected, an empty string is shown. The label parameter sets the
                // line limit, after which the text is cut with an ellipsis.
                Text(
                    text = selectedItem?.let { toPresentation(it) } ?: "",
                    fontFamily = primaryFontFamily(),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = label
                )
            }
            // The spinner takes priority over the arrow, matching the clickable check above, which
            // blocks opening while isRequired is true.
            if (isRequired) {
                CircularProgressIndicator()
            } else if (isOptional) {
                // The arrow follows the expanded state, pointing up while the menu is open.
                Icon(
                    imageVector = if (expanded) Icons.Filled.ArrowDropUp else Icons.Filled.ArrowDropDown,
                    contentDescription = null,
                    modifier = Modifier.padding(start = 8.dp)
                )
            }
        }

        // The menu lists every item in the order given, each rendered through toPresentation and
        // limited to label lines.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.fillMaxWidth()
        ) {
            items.forEach {
                // The menu closes before the selection is reported. The shown value changes only
                // when the caller passes the new selectedItem back in.
                DropdownMenuItem(onClick = {
                    expanded = false
                    onSelectItem(it)
                }) {
                    Text(toPresentation(it), maxLines = label)
                }
            }
        }
    }
}

/**
 * Read-only dropdown field built on ExposedDropdownMenuBox. The value shown is state.value, and it
 * can change only through a menu entry, which is passed to onValueChange as a string. The selected
 * flag adds " *" to the label.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun StateDropdown(
    modifier: Modifier = Modifier,
    state: InputState,
    selected: Boolean? = null,
    onValueChange: (String) -> Unit,
    menuList: List<String>
) {
    // Written both by the box's onExpandedChange, when the anchor is tapped, and by the menu's
    // dismiss and selection handlers.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // ExposedDropdownMenuBox makes its content the anchor and toggles expanded when that
        // anchor is clicked.
        ExposedDropdownMenuBox(
            expanded = expanded,
            onExpandedChange = { expanded = it }
        ) {
            // Any non-null error turns the border red, whether or not a message is shown for it.
            val borderColor = if (state.error != null) {
                MaterialTheme.colors.error
            } else {
                colorResource(R.color.brand_primary)
            }
            // The error message and the arrow share this bordered row with the field column. The
            // column takes a weight of 0.95, and the remaining items are measured at their own
            // size.
            Row(
                modifier = Modifier
                    .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Holds the small label above the value, with 4 dp between them.
                Column(
                    modifier = Modifier.weight(0.95F),
                    verticalArrangement = Arrangement.spacedBy(4.dp)
                ) {
                    val label = state.placeholder
                    if (label != null) {
                        val labelText = stringResource(label)
                        // selected equal to true appends " *". A null or false value leaves the
                        // label unchanged.
                        Text(
                            text = if (selected == true) labelText + " *" else labelText,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp,
                            fontFamily = secondaryFontFamily()
                        )
                    }
                    Row(
                        modifier = Modifier
                            .height(IntrinsicSize.Min)
                            .padding(vertical = 4.dp),
                        horizontalArrangement = Arrangement.spacedBy(6.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // readOnly blocks typing, so onValueChange here is reached only through
                        // the menu items below. The field can still take focus and show the cursor
                        // brush.
                        BasicTextField(
                            value = state.value,
                            onValueChange = onValueChange,
                            modifier = Modifier.weight(1F),
                            enabled = state.isEnabled,
                            readOnly = true,
                            textStyle = LocalTextStyle.current.copy(
                                color = colorResource(R.color.primaryB_87),
                                fontSize = 16.sp,
                                fontFamily = primaryFontFamily()
                            ),
                            keyboardOptions = KeyboardOptions.Default,
                            keyboardActions = KeyboardActions.Default,
                            singleLine = true,
                            visualTransformation = VisualTransformation.None,
                            cursorBrush = SolidColor(colorResource(R.color.primaryB_87))
                        )
                    }
                }
                // As in TextInputField, a message is printed only for a ResourceInputError.
                val error = state.error
                if (error is InputState.InputError.ResourceInputError) {
                    Text(
                        text = error.resolve(),
                        color = MaterialTheme.colors.error,
                        fontSize = 14.sp,
                        fontFamily = secondaryFontFamily()
                    )
                }
                // The arrow drawable follows expanded: down while closed, up while open.
                if (!expanded) {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_down),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                } else {
                    Image(
                        painter = painterResource(R.drawable.ic_arrow_up),
                        contentDescription = null,
                        modifier = Modifier.size(24.dp)
                    )
                }
            }
            // exposedDropdownSize(true) makes the menu match the anchor's width.
            ExposedDropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier.exposedDropdownSize(true)
            ) {
                // Each entry is reported as its own string, and the menu closes afterwards.
                // Duplicate strings in menuList appear as separate rows that report the same
                // value.
                menuList.forEach { entry ->
                    DropdownMenuItem(onClick = {
                        onValueChange(entry)
                        expanded = false
                    }) { Text(entry) }
                }
            }
        }
    }
}
/* -------------------------------------------------------------------------- */
/* Phone Input w/ Label                                                       */
/* -------------------------------------------------------------------------- */

@Composable
fun PhoneInputWithLabel(
    modifier: Modifier = Modifier,
    label: Int? = null,
    required: Boolean? = null,
    phoneInputState: PhoneInputViewModel.PhoneInputState,
    onValueChange: (String) -> Unit,
    onCountryChanged: (Country) -> Unit
) {
    // Controls whether the country picker is shown. Tapping the flag sets it to true, and the
    // picker's onDismiss resets it.
    var visible by remember { mutableStateOf(false) }

    // Kept composed at all times, as in PhoneNumberField, so the picker's scroll position persists
    // between openings.
    CountryDropdown(
        visible = visible,
        state = phoneInputState,
        onCountryChanged = onCountryChanged,
        onDismiss = { visible = false }
    )

    // animateContentSize smooths the height change when the invalid-number line below appears or
    // disappears.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // The border and the message below both follow isValid, so the outline and the text change
        // together.
        val borderColor = if (!phoneInputState.isValid) {
            MaterialTheme.colors.error
        } else {
            colorResource(R.color.brand_primary)
        }
        // Inset-label layout: the label and the input sit inside one bordered 10 dp box, rather
        // than using a Material outlined field.
        Column(
            modifier = Modifier
                .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Uses the caller's label resource when one is given, and otherwise the generic
            // phone-number string. required equal to true then appends " *".
            val labelText = label?.let { stringResource(it) } ?: stringResource(R.string.phone_number)
            Text(
                text = if (required == true) labelText + " *" else labelText,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 12.sp,
                fontFamily = secondaryFontFamily()
            )
            // IntrinsicSize.Min makes the row as tall as its tallest child's minimum height, so
            // the flag and the text line center against each other.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Unlike PhoneNumberField, the flag here is a bare clickable image. It has no
                // IconButton touch target and no focus reporting.
                Image(
                    painter = painterResource(
                        phoneInputState.country?.flag ?: R.drawable.flag_unknown
                    ),
                    contentDescription = null,
                    modifier = Modifier.clickable { visible = true }
                )
                // Uses ImeAction.Done where PhoneNumberField uses Next. A mask, when present, is
                // applied as a PhoneVisualTransformation; without one the digits are shown as
                // stored.
                BasicTextField(
                    value = phoneInputState.phoneNumber,
                    onValueChange = onValueChange,
                    modifier = Modifier.weight(1F),
                    enabled = phoneInputState.enabled,
                    textStyle = LocalTextStyle.current.copy(
                        color = colorResource(R.color.primaryB_87),
                        fontSize = 16.sp,
                        fontFamily = primaryFontFamily()
                    ),
                    keyboardOptions = KeyboardOptions(
                        keyboardType = KeyboardType.Phone,
                        imeAction = ImeAction.Done
                    ),
                    singleLine = true,
                    visualTransformation = phoneInputState.mask?.let { PhoneVisualTransformation(it) }
                        ?: VisualTransformation.None,
                    cursorBrush = SolidColor(colorResource(R.color.primaryB_87))
                )
            }
        }

        // The message is shown outside the bordered box, below it, and only while the number is
        // invalid.
        if (!phoneInputState.isValid) {
            Text(
                text = stringResource(R.string.edit_invalid_phone_number),
                color = MaterialTheme.colors.error,
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily()
            )
        }
    }
}

/* -------------------------------------------------------------------------- */
/* Labeled TextField (Inset Label style)                                      */
/* -------------------------------------------------------------------------- */

@Composable
fun LabeledTextField(
    modifier: Modifier = Modifier,
    state: InputState,
    required: Boolean? = null,
    onValueChange: (String) -> Unit,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    content: (@Composable () -> Unit)? = null,
    sideContent: Boolean? = null
) {
    // animateContentSize smooths the change when the error line appears or disappears. The outer
    // Column holds the bordered box and that message.
    Column(
        modifier = modifier.animateContentSize(),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Any error marks the border red, but only a ResourceInputError also gets the message at
        // the bottom.
        val borderColor = if (state.error != null) {
            MaterialTheme.colors.error
        } else {
            colorResource(R.color.brand_primary)
        }
        // The border and the inner padding wrap the label, the field and any content placed below
        // it.
        Column(
            modifier = Modifier
                .border(1.dp, borderColor, RoundedCornerShape(10.dp))
                .padding(horizontal = 16.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Places the content slot either after the field column, when sideContent is true, or
            // inside that column below the field.
            Row(
                modifier = Modifier.height(IntrinsicSize.Min),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With side content the field takes half of the row, otherwise the content goes below it
                Column(
                    modifier = if (sideContent == true) Modifier.weight(0.5F) else Modifier.weight(1F),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // The label is shown only when the state has a placeholder resource. required
                    // equal to true then appends " *".
                    val label = state.placeholder
                    if (label != null) {
                        val labelText = stringResource(label)
                        Text(
                            text = if (required == true) labelText + " *" else labelText,
                            modifier = Modifier.fillMaxWidth(),
                            fontSize = 12.sp,
                            fontFamily = secondaryFontFamily()
                        )
                    }
                    // weight(1F) inside this Column lets the field take the column's remaining
                    // height after the label.
                    BasicTextField(
                        value = state.value,
                        onValueChange = onValueChange,
                        modifier = Modifier.weight(1F),
                        enabled = state.isEnabled,
                        readOnly = false,
                        textStyle = LocalTextStyle.current.copy(
                            color = colorResource(R.color.primaryB_87),
                            fontSize = 16.sp,
                            fontFamily = primaryFontFamily()
                        ),
                        keyboardOptions = keyboardOptions,
                        keyboardActions = keyboardActions,
                        singleLine = true,
                        visualTransformation = visualTransformation,
                        cursorBrush = SolidColor(colorResource(R.color.primaryB_87))
                    )
                    // When sideContent is not true, the content is drawn under the field, inside
                    // the field column.
                    if (sideContent != true && content != null) content()
                }
                // With sideContent true, the content takes the half of the row that the 0.5 weight
                // leaves free beside the field. Exactly one of these two lines draws the content,
                // and neither does when content is null.
                if (sideContent == true && content != null) content()
            }
        }

        // The message is drawn below the bordered box, and only for a ResourceInputError.
        val error = state.error
        if (error is InputState.InputError.ResourceInputError) {
            Text(
                text = error.resolve(),
                color = MaterialTheme.colors.error,
                fontSize = 14.sp,
                fontFamily = secondaryFontFamily()
            )
        }
    }
}

/**
 * Appends one of two modifier chains depending on condition. Each lambda is run on a fresh empty
 * Modifier, not on the receiver, and the result is chained with then, so earlier modifiers are
 * kept. Example: Modifier.padding(4.dp).applyIf(true, { border(...) }) gives padding followed by
 * border. With condition false and no else branch, then(Modifier) returns the receiver unchanged.
 */
inline fun Modifier.applyIf(
    condition: Boolean,
    modifierWhenTrue: Modifier.() -> Modifier,
    noinline modifierWhenFalse: (Modifier.() -> Modifier)? = null
): Modifier = this.then(
    if (condition) modifierWhenTrue(Modifier) else modifierWhenFalse?.invoke(Modifier) ?: Modifier
)

/**
 * Builds a remembered Shimmer from the library's default theme, replacing its blend mode and
 * gradient colors. The angle parameter is passed through as the blend mode. The gradient runs from
 * 25% alpha to 50% and back to 25% of the given color, defaulting to primaryB_87.
 */
@Composable
fun shimmerBrush(
    shimmerBounds: ShimmerBounds = ShimmerBounds.View,
    angle: BlendMode = BlendMode.SrcIn,
    color: Color = colorResource(id = R.color.primaryB_87)
): Shimmer {
    // rememberShimmer keeps one Shimmer per call site across recompositions, so the shimmer effect
    // is not recreated on every frame.
    return rememberShimmer(
        shimmerBounds = shimmerBounds,
        theme = defaultShimmerTheme.copy(
            blendMode = angle,
            shaderColors = listOf(
                color.copy(alpha = 0.25F),
                color.copy(alpha = 0.50F),
                color.copy(alpha = 0.25F)
            )
        )
    )
}
