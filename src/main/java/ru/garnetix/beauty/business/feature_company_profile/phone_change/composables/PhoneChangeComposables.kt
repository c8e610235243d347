/*
 * Builds the phone-editing screen: a card listing each phone as a swipeable input row with a
 * country-code dropdown, an add-number row, and a hint text below. PhoneChange holds no phone data
 * itself and reports every edit, deletion, addition and country pick upward with the row index, so
 * the caller owns the list and recomposes with new values. One shared expanded flag plus one
 * clicked index decide which single row's dropdown is open. Focus is dropped both when the
 * keyboard hides and when blank space is tapped.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.composables

import android.view.ViewTreeObserver
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.SwipeToRevealContainer
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi.CountryCodeUi

@Composable
fun PhoneChange(
    phonesList: List<PhoneUi>,
    countryCodesList: List<CountryCodeUi>,
    onAddPhoneClick: () -> Unit,
    onPhoneChanged: (index: Int, phoneUi: PhoneUi) -> Unit,
    onPhoneDeleted: (index: Int, phoneUi: PhoneUi) -> Unit,
    onCountryCodeClick: (CountryCodeUi, index: Int) -> Unit,
) {
    // The host view is needed twice: to read its root window insets and to clear its focus from
    // inside the layout listener.
    val viewT = LocalView.current
    val viewTreeObserver = viewT.viewTreeObserver
    // Keyed on the observer, so a new observer gets a fresh listener and the old one is removed in
    // onDispose.
    DisposableEffect(viewTreeObserver) {
        // Drop focus once the keyboard is hidden
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            // Runs on every global layout pass. Insets can be null before the view is attached, in
            // which case nothing happens; otherwise focus is cleared whenever the IME is not
            // visible, so an input does not stay focused after the keyboard is dismissed.
            ViewCompat.getRootWindowInsets(viewT)?.let { insets ->
                if (!insets.isVisible(WindowInsetsCompat.Type.ime())) viewT.clearFocus()
            }
        }
        viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            // Removing a listener from an observer that is no longer alive throws, so removal only
            // happens while it is alive.
            if (viewTreeObserver.isAlive) {
                viewTreeObserver.removeOnGlobalLayoutListener(listener)
            }
        }
    }

    val focusManager = LocalFocusManager.current
    // These two states are shared by all rows: expanded says a dropdown is wanted,
    // clickedDropDownIndex says for which row, and -1 means none.
    val expanded = remember { mutableStateOf(false) }
    val clickedDropDownIndex = remember { mutableIntStateOf(-1) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_window))
            .verticalScroll(rememberScrollState())
            .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
            .padding(top = dimensionResource(id = R.dimen.margin_16dp))
            .pointerInput(Unit) {
                // Taps that reach the outer column clear focus, which hides the keyboard when
                // blank space is tapped.
                detectTapGestures(
                    onTap = {
                        focusManager.clearFocus()
                    }
                )
            }
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(corner = CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                .background(color = colorResource(id = R.color.color_card))
                .animateContentSize()
        ) {
            // The index passed to each callback is the row's position in phonesList, so the caller
            // must update the same position.
            phonesList.forEachIndexed { index, phoneUi ->
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .animateContentSize()
                ) {
                    // A separator goes above every row except the first, so it only ever sits
                    // between rows.
                    if (index != 0) {
                        Separator()
                    }
                    // The Box places the dropdown in the same parent as the input, so the menu
                    // opens next to the row whose code was tapped.
                    Box {
                        PhoneInput(
                            phone = phoneUi,
                            onPhoneChanged = { onPhoneChanged(index, it) },
                            onPhoneDeleted = { onPhoneDeleted(index, it) },
                            onCountryCodeClick = {
                                expanded.value = true
                                clickedDropDownIndex.intValue = index
                            },
                            manager = focusManager
                        )
                        // Because the flag and the index are shared, opening one row's menu closes
                        // any other: tapping row 2 after row 0 sets the index to 2, and row 0's
                        // check turns false.
                        val showDrop = expanded.value && clickedDropDownIndex.intValue == index
                        // The selection mark is added to copies and not stored. A country is
                        // marked when its mobileCode equals this row's code, so with code "+7"
                        // every entry whose mobileCode is "+7" is marked. phonesList[index] is the
                        // same element as phoneUi.
                        val newList = countryCodesList.map {
                            if (phonesList[index].code == it.mobileCode) {
                                it.copy(isSelected = true)
                            } else it
                        }
                        // Closing the menu resets the index to -1; the flag receives the Boolean
                        // passed back, which CountriesDropdownMenu always sends as false.
                        CountriesDropdownMenu(
                            expanded = showDrop,
                            onCountryClick = { onCountryCodeClick(it, index) },
                            onDismissRequest = {
                                expanded.value = it
                                clickedDropDownIndex.intValue = -1
                            },
                            countryCodesList = newList
                        )
                    }
                }
            }
            // The separator above the add row appears under the same size and last-number rule as
            // the add row itself, but never for an empty list, where there is no row above it.
            if (phonesList.isNotEmpty() && phonesList.size < 10 && phonesList.last().number.isNullOrEmpty().not()) {
                Separator()
            }
            // The add row shows for an empty list, or for fewer than 10 phones whose last number
            // is non-empty. With 3 phones and last number "12" it shows; with last number "" or
            // null it is hidden until that number is filled; with 10 phones it is hidden.
            if (phonesList.size < 10 && phonesList.lastOrNull()?.number?.isNotEmpty() == true
                || phonesList.isEmpty()
            ) {
                AddNumberButton(onAddPhoneClick)
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        Text(
            text = stringResource(id = R.string.profile_add_phone_description),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14().copy(
                color = colorResource(id = R.color.gray_2),
            )
        )
        NavigationBarSpacing(dimensionResource(id = R.dimen.margin_16dp))
    }
}


@Composable
internal fun PhoneInput(
    phone: PhoneUi,
    onPhoneChanged: (PhoneUi) -> Unit,
    onPhoneDeleted: (PhoneUi) -> Unit,
    onCountryCodeClick: () -> Unit,
    manager: FocusManager = LocalFocusManager.current,
) {
    // The text starts from the phone's number, or "" when the number is null.
    val phoneText = rememberSaveableWithVolatileInitialValue(phone.number ?: "")
    // The same interaction source goes to the row content, and its focus state is read here so the
    // content can react to focus.
    val interactionSource = remember { MutableInteractionSource() }
    val isFocused = interactionSource.collectIsFocusedAsState()
    // PhoneInputContent's result is invoked right away as the draggable part. The fixed part is
    // the red delete icon, which reports this row's phone through onPhoneDeleted.
    SwipeToRevealContainer(
        draggableContent = {
            PhoneInputContent(
                onCountryCodeClick,
                phone,
                phoneText,
                manager,
                onPhoneChanged,
                interactionSource,
                isFocused
            )()
        },
        content = {
            Icon(
                painter = painterResource(id = R.drawable.ic_delete_white_19dp_x_22dp),
                contentDescription = null,
                modifier = Modifier
                    .background(colorResource(id = R.color.red))
                    .rippleClickable { onPhoneDeleted(phone) }
                    .padding(dimensionResource(id = R.dimen.margin_16dp)),
                tint = colorResource(id = R.color.white)
            )
        }
    )
}

@Composable
internal fun AddNumberButton(onAddNumberClick: () -> Unit) {
    val interactionSource = remember { MutableInteractionSource() }
    // A bounded gray ripple keeps the press effect inside the row's bounds.
    val ripple = ripple(
        bounded = true,
        color = colorResource(id = R.color.gray_2)
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = ripple,
                onClick = { onAddNumberClick() }
            )
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_12dp)
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_circle_add),
            contentDescription = null,
            modifier = Modifier
                .width(20.dp)
                .height(20.dp)
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
        Text(
            text = stringResource(id = R.string.profile_add_phone_number),
            style = textNormal14().copy(
                color = colorResource(id = R.color.blue),
            )
        )
    }
}

@Composable
internal fun CountriesDropdownMenu(
    expanded: Boolean,
    onCountryClick: (CountryCodeUi) -> Unit,
    onDismissRequest: (Boolean) -> Unit,
    countryCodesList: List<CountryCodeUi>
) {
    // Each item is counted as 50dp when sizing the menu.
    val itemHeight = remember { mutableStateOf(50.dp) }

    val configuration = LocalConfiguration.current
    val screenHeight = configuration.screenHeightDp.dp
    // Remembered without a key, so it keeps the screen height read on first composition.
    val halfOfScreenHeight = remember {
        mutableStateOf((screenHeight.value / 2).dp)
    }

    // Recomputed only when the number of codes changes: 50dp times the count, capped at half the
    // screen. With 6 codes the height is 300dp; with 20 codes on an 800dp screen, 1000dp is capped
    // to 400dp.
    val height = remember(countryCodesList.size) {
        mutableStateOf(
            minOf((itemHeight.value.value * countryCodesList.size).dp, halfOfScreenHeight.value)
        )
    }

    // The theme is overridden only around this menu, so its extraSmall shape, which the Material 3
    // dropdown container takes, uses the 12dp card radius.
    MaterialTheme(
        shapes = MaterialTheme.shapes.copy(
            extraSmall = RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))
        )
    ) {
        // Any outside dismissal is reported as false, which the caller treats as closing the menu.
        DropdownMenu(
            modifier = Modifier
                .background(colorResource(id = R.color.color_card))
                .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp)))),
            expanded = expanded,
            onDismissRequest = { onDismissRequest(false) }
        ) {
            // The items receive the height state and the dismiss callback along with the list and
            // click handler.
            CountriesDropdownItems(
                countryCodesList,
                onCountryClick,
                onDismissRequest,
                height = height
            )
        }
    }
}

@Composable
internal fun CountriesDropdownItems(
    countryCodesList: List<CountryCodeUi>,
    onCountryClick: (CountryCodeUi) -> Unit,
    onDismissRequest: (Boolean) -> Unit,
    height: MutableState<Dp>
) {

}

@Preview
@Composable
internal fun PhoneChangePreview() {
    // Sample phones in several number formats, all with an empty third argument.
    val phones = listOf(
        PhoneUi(
            code = "+7",
            number = "9999999999",
            "",
        ),
        PhoneUi(
            code = "+971",
            number = "999 999 44",
            "",
        ),
        PhoneUi(
            code = "+7",
            number = "(999) 999-99-99",
            "",
        ),
        PhoneUi(
            code = "+7",
            number = "999 999 99 99",
            "",
        )
    )
    // A single sample code that matches none of the sample phones, so no entry is marked selected.
    val codes = listOf(
        CountryCodeUi(
            id = 3951,
            countryName = "Singapore",
            mobileCode = "+234",
            mask = "",
            isSelected = false,
        )
    )
    PhoneChange(
        phonesList = phones,
        countryCodesList = codes,
        onAddPhoneClick = {},
        onPhoneChanged = { _, _ -> },
        onPhoneDeleted = { _, _ -> },
        onCountryCodeClick = { _, _ -> },
    )
}

@Preview(showBackground = true)
@Composable
internal fun PhoneInputPreview() {
    val phoneP = PhoneUi(
        code = "+7",
        number = "999 999 99 99",
        "",
    )
    // The current focus manager is passed explicitly, the same way PhoneChange supplies its own.
    val manager = LocalFocusManager.current
    PhoneInput(
        phone = phoneP,
        onPhoneChanged = {},
        onPhoneDeleted = {},
        onCountryCodeClick = { },
        manager = manager,
    )
}
