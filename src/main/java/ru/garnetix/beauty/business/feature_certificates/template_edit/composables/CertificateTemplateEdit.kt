/*
 * Renders the certificate template editor as one scrolling column of cards, driven entirely by a
 * CertificateTemplateEditState snapshot. Each user action becomes a CertificateTemplateEditIntent
 * passed to onIntent. CertificateTemplateScreenView reads the state and hands plain values and
 * callbacks to one composable per card. It also owns a small local state that decides whether the
 * settings bottom sheet is open, which setting it edits and what it starts from. The pay-for and
 * begin-date popups and the validity date picker follow flags in the state, so they change only
 * when an intent yields a new state; the sale date pickers and the bottom sheet use local flags
 * instead. The private helpers read and write MutableState holders and repeat the sheet's open and
 * submit logic for caller-supplied holders.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import coil.compose.AsyncImage
import java.time.LocalDate
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium12
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textMedium20
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getUiString
import ru.garnetix.beauty.business.feature_certificates.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.getValidityString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.RangeCertificatePrice
import ru.garnetix.beauty.business.feature_certificates.main.mvi.UsageData
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditIntent
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/**
 * Holds no copy of the certificate: every field shown comes from state and every edit leaves
 * through onIntent, so the screen changes only when a new state arrives. The opt-in to
 * ExperimentalMaterial3Api covers rememberModalBottomSheetState used for the settings sheet.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CertificateTemplateScreenView(
    state: CertificateTemplateEditState,
    onIntent: (CertificateTemplateEditIntent) -> Unit,
) {
    // Local visibility of the settings bottom sheet, not part of the state. It is kept with plain
    // remember, so it is not restored after the activity is recreated.
    var showSettingsSheet by remember { mutableStateOf(false) }
    // Chooses what the sheet edits. The same value picks the sheet's initialValue and, on submit,
    // which intent is sent. It stays WHEN_USAGE until one of the three opening callbacks sets it.
    var settingsMode by remember { mutableStateOf(SettingsMode.WHEN_USAGE) }
    // Copied from the edited setting each time the sheet is opened; every opener sets it together
    // with settingsMode and validWhenUnlimited.
    var validWhenValue by remember { mutableIntStateOf(0) }
    // Passed to the sheet as isFirstSelected. The period openers set it to true exactly when the
    // period units are UNLIMITED, and the quantity opener always sets it to false.
    var validWhenUnlimited by remember { mutableStateOf(true) }

    // The column scrolls as a whole. Background comes before the paddings, so the window colour
    // also fills the margins. The navigation bar insets are added after the fixed margins, so the
    // last card clears the system bar.
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState())
            .fillMaxSize()
            .background(colorResource(R.color.color_window))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp),
            )
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
    ) {
        // The preview card takes every text from the certificate through the extension helpers and
        // priceString; only the image URL is worked out here.
        BackgroundView(
            title = state.certificate.title,
            usedFor = state.certificate.getUsedForString(),
            price = state.certificate.priceString,
            startDate = state.certificate.getValidityString(),
            imageUrl = state.certificate.backgroundList.run {
                // Takes the background flagged isDefault, else the first entry, else null, in
                // which case BackgroundView loads its dummy drawable. Example: backgrounds [A,
                // B(default)] give B's URL, while [A, B] with no default give A's.
                find { it.isDefault }?.imageUrl ?: firstOrNull()?.imageUrl
            },
            onDesignChangeClick = { onIntent(CertificateTemplateEditIntent.OnDesignChangeClick) },
            hideInfo = state.certificate.hideText,
        )

        // Each text change is forwarded as an intent, and the field is fed back from
        // state.certificate.title on the next state.
        TitleSetting(
            title = state.certificate.title,
            onValueChange = { title ->
                onIntent(CertificateTemplateEditIntent.OnCertificateTitleChange(title))
            },
        )

        // The incoming type only seeds TypeSetting's own selection; taps update that selection
        // locally and also send OnCertificateTypeChange.
        TypeSetting(
            type = state.certificate.type,
            onTypeChange = { type ->
                onIntent(CertificateTemplateEditIntent.OnCertificateTypeChange(type))
            },
        )

        // CostSettings receives both the discrete list and the range data and shows one of them by
        // priceType. Every per-row callback carries the DiscreteCertificatePriceUi it belongs to,
        // so the intent identifies the row by item rather than by position.
        CostSettings(
            selectedPriceType = state.certificate.priceData.priceType,
            onTypeChange = { type ->
                onIntent(CertificateTemplateEditIntent.OnCertificatePriceTypeChange(type))
            },
            pricesList = state.certificate.priceData.discretePriceList,
            rangePrice = state.certificate.priceData.rangePrice,
            onPriceChanged = { price, value ->
                onIntent(CertificateTemplateEditIntent.ChangeDiscretePriceValue(price, value))
            },
            onDiscountValueChange = { price, value ->
                onIntent(CertificateTemplateEditIntent.ChangeDiscretePriceDiscount(price, value))
            },
            onDiscountTypeChange = { price, discountType ->
                val action = CertificateTemplateEditIntent.ChangeDiscretePriceDiscountType(
                    price,
                    discountType
                )
                onIntent(action)
            },
            onDeletePrice = { price ->
                onIntent(CertificateTemplateEditIntent.OnDeleteDiscretePrice(price))
            },
            currencySymbol = state.currencySymbol,
            onAddPriceClick = {
                onIntent(CertificateTemplateEditIntent.OnAddDiscretePriceClick)
            },
            onPriceRangeFromChange = { price ->
                onIntent(CertificateTemplateEditIntent.OnPriceRangeFromChange(price))
            },
            onPriceRangeToChange = { price ->
                onIntent(CertificateTemplateEditIntent.OnPriceRangeToChange(price))
            },
            onPriceRangeDiscountChange = {
                onIntent(CertificateTemplateEditIntent.OnPriceRangeDiscountChange(it))
            },
        )

        // The pay-for label is mapped from useFor to a string resource. The when is an exhaustive
        // expression over CertificateUseType, so adding a use type needs a branch here before it
        // compiles.
        ApplicabilityByDateSettings(
            payForText = when (state.certificate.usageData.useFor) {
                CertificateUseType.ONLY_GOODS -> {
                    stringResource(R.string.goods_only)
                }

                CertificateUseType.ONLY_SERVICES -> {
                    stringResource(R.string.services_only)
                }

                CertificateUseType.SERVICES_AND_GOODS -> {
                    stringResource(R.string.goods_and_services)
                }
            },
            onShowPayForSelectorClick = {
                onIntent(CertificateTemplateEditIntent.OnShowUsageSelector(show = true))
            },
            onHidePayForSelector = {
                onIntent(CertificateTemplateEditIntent.OnShowUsageSelector(show = false))
            },
            showPayForSelector = state.showUsageSelector,
            onChangeUsageType = { type ->
                onIntent(CertificateTemplateEditIntent.OnChangeUsageType(type))
            },
            onValidityBeginDateClick = {
                onIntent(CertificateTemplateEditIntent.OnShowValidityFromDateSelector(show = true))
            },
            showValidityFromSelector = state.showValidityFromSelector,
            onHideValidDateFromSelector = {
                onIntent(CertificateTemplateEditIntent.OnShowValidityFromDateSelector(show = false))
            },
            onChangeValidityDateType = { type ->
                onIntent(CertificateTemplateEditIntent.OnChangeValidityDateType(type))
            },
            dateMillis = state.certificate.usageData.validWhenMillis,
            onWhenClicked = {
                if (state.certificate.usageData.validType == CertificatesDateType.DATE) {
                    // In DATE mode the calendar is state-driven: the DatePicker at the bottom of
                    // the column is shown only while the resulting state has
                    // showApplicabilityDatePicker set.
                    onIntent(CertificateTemplateEditIntent.OnDatePickerShowClicked)
                } else {
                    // In PERIOD mode the local sheet edits validWhenPeriod instead. Mode, value
                    // and unlimited flag are all written in this one click, so the next
                    // composition sees a consistent set.
                    showSettingsSheet = true
                    settingsMode = SettingsMode.WHEN_USAGE
                    validWhenValue = state.certificate.usageData.validWhenPeriod.value
                    validWhenUnlimited =
                        state.certificate.usageData.validWhenPeriod.units == DateUnits.UNLIMITED
                }
            },
            usageData = state.certificate.usageData,
            onValidityPeriodClick = {
                showSettingsSheet = true
                settingsMode = SettingsMode.VALIDITY_PERIOD
                validWhenValue = state.certificate.usageData.validityPeriod.value
                validWhenUnlimited =
                    state.certificate.usageData.validityPeriod.units == DateUnits.UNLIMITED
            }
        )

        // Quantity reuses the same sheet with value maxAmount and the unlimited flag false. Picked
        // LocalDate values are converted with DateUtil.getMillis using month.ordinal, which is
        // zero-based, so March passes 2. Deleting resets the start to the current time and the end
        // to 0, which SaleSettings shows as unlimited.
        SaleSettings(
            onQuantityClick = {
                showSettingsSheet = true
                settingsMode = SettingsMode.QUANTITY
                validWhenValue = state.certificate.saleData.maxAmount
                validWhenUnlimited = false
            },
            quantity = state.certificate.saleData.maxAmount,
            startMillis = state.certificate.saleData.startPeriodMillis,
            endMillis = state.certificate.saleData.endPeriodMillis,
            onStartDateSelected = { date ->
                onIntent(
                    CertificateTemplateEditIntent.OnSaleStartDateChanged(
                        DateUtil.getMillis(
                            date.dayOfMonth,
                            date.month.ordinal,
                            date.year
                        )
                    )
                )
            },
            onEndDateSelected = { date ->
                onIntent(
                    CertificateTemplateEditIntent.OnSaleEndDateChanged(
                        DateUtil.getMillis(
                            date.dayOfMonth,
                            date.month.ordinal,
                            date.year
                        )
                    )
                )
            },
            onStartDeleteClick = { onIntent(CertificateTemplateEditIntent.OnSaleStartDateChanged(DateUtil.getNowMillis())) },
            onEndDeleteClick = { onIntent(CertificateTemplateEditIntent.OnSaleEndDateChanged(0)) },
        )

        // Selection and dismissal both go out as intents, so the picker stays on screen until a
        // new state clears showApplicabilityDatePicker.
        if (state.showApplicabilityDatePicker) {
            DatePicker(
                onDateSelected = { date ->
                    onIntent(CertificateTemplateEditIntent.OnSelectValidityDate(date))
                },
                onDismissRequest = { onIntent(CertificateTemplateEditIntent.OnDismissValidityDatePicker) }
            )
        }
    }

    // Composed after the scrolling column rather than inside it, so the sheet is not part of the
    // scrolled content; it exists only while showSettingsSheet is true.
    if (showSettingsSheet) {
        // Remembered inside the if, so a fresh sheet state is created each time the sheet opens
        // and is dropped when it closes.
        val sheetState = rememberModalBottomSheetState()

        // The sheet reports a ValueAndDateUnits. onDismiss only hides the sheet, while callback
        // first sends the matching intent and then hides it.
        SettingsBottomSheet(
            sheetState = sheetState,
            mode = settingsMode,
            onDismiss = { showSettingsSheet = false },
            callback = { period ->
                // The applied value goes to the setting the sheet was opened for
                when (settingsMode) {
                    SettingsMode.WHEN_USAGE ->
                        onIntent(CertificateTemplateEditIntent.OnWhenUsageChange(period))

                    SettingsMode.VALIDITY_PERIOD ->
                        onIntent(CertificateTemplateEditIntent.OnValidityPeriodChange(period))

                    // Quantity has no units, so only the number is forwarded and any units chosen
                    // in the sheet are discarded.
                    SettingsMode.QUANTITY ->
                        onIntent(CertificateTemplateEditIntent.OnQuantityChange(period.value))
                }
                showSettingsSheet = false
            },
            initialValue = when (settingsMode) {
                // initialValue is recomputed from state on every composition of the sheet, while
                // isFirstSelected comes from the flag captured when the sheet was opened.
                SettingsMode.WHEN_USAGE -> state.certificate.usageData.validWhenPeriod
                SettingsMode.VALIDITY_PERIOD -> state.certificate.usageData.validityPeriod
                // Quantity is wrapped in a ValueAndDateUnits so the same sheet can edit it; its
                // units field is filled with UNLIMITED.
                SettingsMode.QUANTITY ->
                    ValueAndDateUnits(
                        state.certificate.saleData.maxAmount,
                        DateUnits.UNLIMITED
                    )
            },
            isFirstSelected = validWhenUnlimited
        )
    }
}

// This file holds one section of the certificate template edit screen helpers. It covers
// reading and writing the screen's flag, mode and number states, and the callbacks that
// prepare those states for a validity period or quantity edit and forward a submitted value.
// Members used here but declared in other sections:
//   private fun setMode(state: MutableState<SettingsMode>, mode: SettingsMode)
//   private fun setIntValue(state: MutableIntState, value: Int)

private fun getFlag(state: MutableState<Boolean>): Boolean = state.value

/**
 * Writing a Compose MutableState schedules recomposition of every composable that read it; the
 * Boolean holders below rely on this.
 */
private fun setFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

private fun getMode(state: MutableState<SettingsMode>): SettingsMode = state.value

/**
 * Same write-through pattern for the mode holder that picks what the sheet edits.
 */
private fun setMode(state: MutableState<SettingsMode>, mode: SettingsMode) {
    state.value = mode
}

/**
 * MutableIntState is read through intValue, which keeps the number as a primitive Int without
 * boxing.
 */
private fun getIntValue(state: MutableIntState): Int = state.intValue

/**
 * Writes the primitive slot of the MutableIntState; readers of intValue recompose on change.
 */
private fun setIntValue(state: MutableIntState, value: Int) {
    state.intValue = value
}

/**
 * Same read as getFlag, kept as its own accessor for the unlimited holder.
 */
private fun isUnlimited(state: MutableState<Boolean>): Boolean = state.value

private fun setUnlimited(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * Applies to caller-supplied holders the same steps onValidityPeriodClick takes on the screen's
 * locals: open the flag, switch to VALIDITY_PERIOD, copy the period value and derive the unlimited
 * flag from its units. The four writes happen in one call, so a following composition sees them
 * together.
 */
private fun initValidityPeriodState(
    state: CertificateTemplateEditState,
    date: MutableState<Boolean>,
    mode: MutableState<SettingsMode>,
    cost: MutableIntState,
    unlimited: MutableState<Boolean>,
) {
    setFlag(date, true)

    setMode(mode, SettingsMode.VALIDITY_PERIOD)

    setIntValue(cost, state.certificate.usageData.validityPeriod.value)

    // Unlimited is true exactly when the validity period units are UNLIMITED. The value is copied
    // even then, so a period with value 5 and UNLIMITED units gives 5 and true.
    setUnlimited(unlimited, state.certificate.usageData.validityPeriod.units == DateUnits.UNLIMITED)
}

/**
 * Quantity counterpart of initValidityPeriodState: it opens the flag, switches to QUANTITY and
 * copies maxAmount.
 */
private fun initQuantityState(
    state: CertificateTemplateEditState,
    certificateAmountState: MutableState<Boolean>,
    modeState: MutableState<SettingsMode>,
    costState: MutableIntState,
    certificateQuantitySwipeableState: MutableState<Boolean>
) {
    setFlag(certificateAmountState, true)

    setMode(modeState, SettingsMode.QUANTITY)

    // Example: maxAmount 50 gives value 50 and unlimited false; maxAmount 0 gives value 0 and
    // unlimited true.
    setIntValue(costState, state.certificate.saleData.maxAmount)

    // A maximum amount of 0 means the quantity is unlimited
    setUnlimited(certificateQuantitySwipeableState, state.certificate.saleData.maxAmount == 0)
}

/** Передаёт подтверждённое значение в intent согласно текущему режиму и сбрасывает флаг. */
private fun onValueSubmitted(
    onIntent: (CertificateTemplateEditIntent) -> Unit,
    mode: MutableState<SettingsMode>,
    certificateAmountState: MutableState<Boolean>,
    valueAndUnits: ValueAndDateUnits
) {
    // Routes by the mode held when the value is submitted, so the holder must still contain the
    // mode set at opening. Every branch clears the flag after sending. Example: in VALIDITY_PERIOD
    // mode a value of 3 with its units goes out whole as OnValidityPeriodChange, while QUANTITY
    // sends only the 3.
    when (getMode(mode)) {
        SettingsMode.WHEN_USAGE -> {
            onIntent(CertificateTemplateEditIntent.OnWhenUsageChange(valueAndUnits))
            setFlag(certificateAmountState, false)
        }

        SettingsMode.VALIDITY_PERIOD -> {
            onIntent(CertificateTemplateEditIntent.OnValidityPeriodChange(valueAndUnits))
            setFlag(certificateAmountState, false)
        }

        SettingsMode.QUANTITY -> {
            onIntent(CertificateTemplateEditIntent.OnQuantityChange(valueAndUnits.value))
            setFlag(certificateAmountState, false)
        }
    }
}

/**
 * Background card of a certificate template: the image, the example view, the optional
 * info texts and the "customize appearance" action.
 */
@Composable
fun BackgroundView(
    title: String,
    usedFor: String,
    price: String,
    startDate: String,
    imageUrl: String? = null,
    onDesignChangeClick: () -> Unit,
    hideInfo: Boolean,
) {
    // The outer column centres the image card and the action text horizontally.
    Column(
        modifier = Modifier
            .fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Clipped to the card radius so the image and its overlays share the rounded corners. The
        // Box stacks its children in order: image, sample badge, then the text column.
        Box(
            modifier = Modifier.clip(RoundedCornerShape(dimensionResource(id = R.dimen.card_corner_radius_12dp))).fillMaxWidth(),
        ) {
            // With no URL, the local background_dummy drawable is loaded. aspectRatio derives the
            // height from the full width, and Crop fills that box, cutting off whatever overflows.
            AsyncImage(
                model = imageUrl ?: R.drawable.background_dummy,
                contentDescription = null,
                modifier = Modifier.fillMaxWidth().aspectRatio(1.58f),
                contentScale = ContentScale.Crop
            )
            // Drawn after the image, so it sits on top of it in the bottom end corner.
            CertificateExampleView(modifier = Modifier.align(alignment = Alignment.BottomEnd))
            // When hideInfo is true the whole text column is skipped, leaving only the image and
            // the sample badge.
            if (!hideInfo) {
                Column(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(id = R.dimen.margin_16dp),
                            top = dimensionResource(id = R.dimen.margin_16dp)
                        ),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The texts are white to sit on the image. They appear top-down as title,
                    // usage, price and validity, separated by margin_16dp spacers.
                    Text(
                        text = title,
                        style = textMedium20().copy(color = colorResource(id = R.color.white))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = usedFor,
                        style = textNormal14().copy(color = colorResource(id = R.color.white))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = price,
                        style = textMedium18().copy(color = colorResource(id = R.color.white))
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_16dp)))

                    Text(
                        text = startDate,
                        style = textNormal14().copy(color = colorResource(id = R.color.white))
                    )
                }
            }

        }

        // Placed below the image, outside the clipped Box. rippleClickable comes before padding,
        // so the padded area is also part of the tap target.
        Text(
            text = stringResource(id = R.string.customize_appearance),
            modifier = Modifier
                .rippleClickable(onClick = onDesignChangeClick)
                .padding(
                    start = dimensionResource(id = R.dimen.margin_16dp),
                    top = dimensionResource(id = R.dimen.margin_8dp),
                    end = dimensionResource(id = R.dimen.margin_16dp),
                    bottom = dimensionResource(id = R.dimen.margin_8dp)
                ),
            style = textMedium16().copy(
                color = colorResource(id = R.color.blue),
                fontWeight = FontWeight.Bold
            )
        )
    }

}

/**
 * Shows a rounded badge with the sample label. The caller's modifier comes first in the chain, so
 * positioning such as align from the parent Box applies before clip, background and padding.
 */
@Composable
fun CertificateExampleView(
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(Color(0x4D000000))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp),
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_8dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            text = stringResource(R.string.sample),
            style = textMedium12().copy(color = colorResource(R.color.white)),
        )
    }
}

/**
 * Card with a bold header and a bordered text field for the template title. The field shows the
 * title parameter and passes every change straight to onValueChange.
 */
@Composable
internal fun TitleSetting(
    title: String,
    onValueChange: (String) -> Unit,
) {
    Column(
        modifier = Modifier
            .clip(shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp),
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = stringResource(R.string.add_certificate_title_header),
            style = textMedium16().copy(fontWeight = FontWeight.Bold),
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        // The border is drawn before the clip using the same rounded shape, so the outline follows
        // the corners. The inner padding keeps the text away from the border.
        Box(
            modifier = Modifier
                .border(
                    border = BorderStroke(width = 1.dp, color = colorResource(R.color.gray_2)),
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                )
                .clip(
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
                )
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_8dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                )
                .fillMaxWidth(),
            contentAlignment = Alignment.TopStart,
        ) {
            // The keyboard is asked for text input with a Done action, and every change goes to
            // onValueChange unchanged.
            EditText(
                modifier = Modifier.fillMaxWidth(),
                s = title,
                hint = "",
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Text,
                    imeAction = ImeAction.Done
                ),
                onTextChanged = onValueChange,
                style = textNormal16()
            )
        }
    }
}

/* ---------- UI Parts (рендерит state из модели) ---------- */

@Composable
fun TypeSetting(
    type: CertificateTemplateType, onTypeChange: (CertificateTemplateType) -> Unit
) {

    // Card with the type label and a two-item segmented control. Weights 1 and 2 split the row so
    // the control takes two thirds of the width.
    Column(modifier = Modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
        .background(colorResource(R.color.color_card))
        .fillMaxWidth()
        .padding(
            horizontal = dimensionResource(R.dimen.margin_16dp),
            vertical = dimensionResource(R.dimen.margin_12dp),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.type),
                    modifier = Modifier.weight(1F),
                    style = textMedium16().copy(fontWeight = FontWeight.Bold),
                )

                // Built once, since remember has no keys. The order of this list is the order of
                // the segments.
                val types = remember {
                    listOf(
                        CertificateTemplateType.DIGITAL,
                        CertificateTemplateType.CLASSIC,
                    )
                }

                // Local selection so the control reflects the choice right away
                val selectedTemplateType = remember { mutableStateOf(type) }

                // The selection is seeded from type on first composition only; without a key, a
                // later type from state does not move it, and only taps change it. The selection
                // lambda is keyed on onTypeChange, so a new callback instance rebuilds it and
                // otherwise the same lambda is reused.
                SegmentedControl(
                    items = types,
                    selectedItem = selectedTemplateType.value,
                    onItemSelection = remember(onTypeChange) {
                        { status ->
                            selectedTemplateType.value = status
                            onTypeChange.invoke(status)
                        }
                    },
                    Modifier.weight(2f),
                ) {
                    // The when is exhaustive over CertificateTemplateType, so adding a type needs
                    // a label branch here as well as an entry in types.
                    when (it) {
                        CertificateTemplateType.DIGITAL -> {
                            Text(
                                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                                text = stringResource(R.string.type_digital),
                                style = textNormal14().copy(fontWeight = FontWeight.SemiBold),
                            )
                        }

                        CertificateTemplateType.CLASSIC -> {
                            Text(
                                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                                text = stringResource(R.string.type_classic),
                                style = textNormal14().copy(fontWeight = FontWeight.SemiBold),
                            )
                        }
                    }
                }
            }

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)),
            )

            Text(
                text = stringResource(R.string.certificate_type_desc),
                style = textNormal12().copy(color = colorResource(R.color.gray_2)),
            )
        })
}

/**
 * Card for the certificate value: a DISCRETE or RANGE switch, then either a table of fixed
 * denominations or a single range row. animateContentSize animates the height when the body
 * switches or rows are added or removed.
 */
@Composable
fun CostSettings(
    selectedPriceType: CertificatePriceType,
    onTypeChange: (CertificatePriceType) -> Unit,
    pricesList: List<DiscreteCertificatePriceUi>,
    rangePrice: RangeCertificatePrice,
    onPriceChanged: (DiscreteCertificatePriceUi, String) -> Unit,
    onDiscountValueChange: (DiscreteCertificatePriceUi, String) -> Unit,
    onDiscountTypeChange: (DiscreteCertificatePriceUi, CertificateDiscountType) -> Unit,
    onDeletePrice: (DiscreteCertificatePriceUi) -> Unit,
    currencySymbol: String,
    onAddPriceClick: () -> Unit,
    onPriceRangeFromChange: (String) -> Unit,
    onPriceRangeToChange: (String) -> Unit,
    onPriceRangeDiscountChange: (String) -> Unit
) {

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth()
            .animateContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Text(
                text = stringResource(id = R.string.certificates_value_title),
                modifier = Modifier.weight(1f),
                style = textMedium16().copy(fontWeight = FontWeight.Bold)
            )

            // Segment order follows this remembered list, DISCRETE first.
            val priceTypes = remember {
                listOf(CertificatePriceType.DISCRETE, CertificatePriceType.RANGE)
            }
            // Selection shown by the segmented control, seeded from the incoming type
            var selectedType by remember { mutableStateOf(selectedPriceType) }
            // Segment labels are the raw enum names rather than string resources. A tap updates
            // the local selection and sends the type change.
            SegmentedControl(
                items = priceTypes,
                selectedItem = selectedType,
                modifier = Modifier.weight(2f),
                onItemSelection = { selectedPriceType ->
                    selectedType = selectedPriceType
                    onTypeChange(selectedPriceType)
                },
            ) { priceType ->
                Text(text = priceType.name)
            }
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            stringResource(R.string.certificate_price_desc),
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        // The body follows the selectedPriceType parameter, not the local selectedType, so it
        // switches only after the new price type comes back in state.
        if (selectedPriceType == CertificatePriceType.DISCRETE) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Header weights 30, 35 and 35 split the row; the range header and range row below
                // use the same split.
                Text(
                    text = stringResource(R.string.denomination).uppercase(),
                    modifier = Modifier.weight(30f),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.discount).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.text_title_price).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
            }

            // Closes the header; the loop below adds separators only between rows, so none is
            // doubled under the header.
            Separator()

            // Example: three prices give header, separator, row, separator, row, separator, row,
            // then the separator above the add row. An empty list gives header, separator,
            // separator and the add row.
            pricesList.forEachIndexed { index, price ->
                if (index != 0) Separator()
                // Each callback looks up pricesList[index] when it is invoked and is keyed on the
                // list and the index. A list not equal to the previous one rebuilds them: after
                // the first of three prices is deleted, row 0's lambdas point to the former second
                // price.
                CertificateFixedPriceItem(
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    item = price,
                    currencySymbol = currencySymbol,
                    onPriceChanged = remember(onPriceChanged, pricesList, index) {
                        { price -> onPriceChanged(pricesList[index], price) }
                    },
                    onDiscountValueChange = remember(
                        onDiscountValueChange,
                        pricesList,
                        index
                    ) { { discount -> onDiscountValueChange(pricesList[index], discount) } },
                    onDiscountTypeChange = remember(
                        onDiscountTypeChange,
                        pricesList,
                        index
                    ) { { discountType -> onDiscountTypeChange(pricesList[index], discountType) } },
                    onDeleteClick = remember(onDeletePrice, pricesList, index) {
                        { onDeletePrice(pricesList[index]) }
                    },
                )
            }


            // Separates the last price row, or the header when the list is empty, from the add
            // action.
            Separator()
            // The whole padded row is the tap target, since rippleClickable precedes padding. The
            // tap only sends the intent; a new row appears once state brings a longer list.
            Row(
                modifier = Modifier
                    .rippleClickable { onAddPriceClick() }
                    .fillMaxWidth()
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    ),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
                verticalAlignment = Alignment.Top
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_add_denomination),
                    contentDescription = null
                )
                Text(
                    stringResource(R.string.add_denomination),
                    style = textMedium16().copy(
                        color = colorResource(R.color.blue),
                        fontWeight = FontWeight.Bold
                    )
                )
            }
        } else {
            // Range header with From, To and Discount labels, using the same 30/35/35 weights as
            // the discrete header.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                Text(
                    text = stringResource(R.string.from).uppercase(),
                    modifier = Modifier.weight(30f),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.text_to).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
                Text(
                    text = stringResource(R.string.discount).uppercase(),
                    modifier = Modifier
                        .weight(35f)
                        .padding(start = dimensionResource(R.dimen.margin_8dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2))
                )
            }

            Separator()

            // Range row: the lower amount, then a short separator and the upper amount, a vertical
            // divider, and the discount percent with a percent badge.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_4dp)
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {

                Row(
                    modifier = Modifier.weight(30f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The field shows priceFrom converted with toString. Typed text goes through
                    // the filter lambda, which applies FormatUtils.toMoneyValue and then replaces
                    // every comma with a dot. The remember keyed on the callback keeps one wrapper
                    // lambda until onPriceRangeFromChange changes.
                    EditText(
                        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                        s = rangePrice.priceFrom.toString(),
                        onTextChanged = remember(onPriceRangeFromChange) {
                            { price -> onPriceRangeFromChange(price) }
                        },
                        hint = "0",
                        filter = { FormatUtils.toMoneyValue(it).replace(",", ".") }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                }

                Row(
                    modifier = Modifier.weight(35f),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A Separator sized margin_8dp wide and 2 dp high sits between the lower and
                    // upper amounts.
                    Separator(
                        Modifier
                            .width(dimensionResource(R.dimen.margin_8dp))
                            .height(2.dp)
                    )

                    // weight(1f) after padding lets this field take the rest of its 35-weight
                    // cell. End alignment puts the upper bound against the divider. Its filter is
                    // the same money filter as the lower bound.
                    EditText(
                        modifier = Modifier
                            .padding(
                                top = dimensionResource(R.dimen.margin_12dp),
                                end = dimensionResource(R.dimen.margin_8dp),
                                bottom = dimensionResource(R.dimen.margin_12dp)
                            )
                            .weight(1f),
                        s = rangePrice.priceTo.toString(),
                        onTextChanged = remember(onPriceRangeToChange) {
                            { price -> onPriceRangeToChange(price) }
                        },
                        hint = "0",
                        textAlign = TextAlign.End,
                        filter = { FormatUtils.toMoneyValue(it).replace(",", ".") }
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                }

                // A 1 dp vertical line separates the price bounds from the discount cell.
                VerticalSeparator(
                    modifier = Modifier.width(1.dp)
                )

                Row(
                    modifier = Modifier
                        .weight(35f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
                    // The discount text is filtered through FormatUtils.toIntPercentString, and no
                    // hint is passed here, unlike the two price fields.
                    EditText(
                        modifier = Modifier
                            .weight(1f)
                            .padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                        s = rangePrice.discountPercent.toString(),
                        onTextChanged = remember(onPriceRangeDiscountChange) {
                            { discount -> onPriceRangeDiscountChange(discount) }
                        },
                        filter = { FormatUtils.toIntPercentString(it) }
                    )
                    // Padding comes before size, so the badge is a margin_32dp inner box plus
                    // margin_4dp of padding on each side. The grey background covers both, and the
                    // percent sign is centred.
                    Box(
                        modifier = Modifier
                            .clip(
                                RoundedCornerShape(
                                    dimensionResource(R.dimen.card_corner_radius_12dp)
                                )
                            )
                            .background(
                                color = colorResource(id = R.color.gray_6)
                            )
                            .padding(dimensionResource(R.dimen.margin_4dp))
                            .size(dimensionResource(R.dimen.margin_32dp)),
                        contentAlignment = Alignment.TopStart
                    ) {
                        Text(
                            "%",
                            modifier = Modifier.align(Alignment.Center),
                            style = textNormal16()
                        )
                    }
                    Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
                }
            }
        }
    }
}

/*
 * Part of the certificate template edit screen: the applicability-by-date
 * section, with its pay-for row, validity date rows and validity period row.
 */
@Composable
fun ApplicabilityByDateSettings(
    payForText: String,
    onShowPayForSelectorClick: () -> Unit,
    onHidePayForSelector: () -> Unit,
    showPayForSelector: Boolean,
    onChangeUsageType: (CertificateUseType) -> Unit,
    onValidityBeginDateClick: () -> Unit,
    showValidityFromSelector: Boolean,
    onHideValidDateFromSelector: () -> Unit,
    onChangeValidityDateType: (CertificatesDateType) -> Unit,
    dateMillis: Long,
    onWhenClicked: () -> Unit,
    usageData: UsageData,
    onValidityPeriodClick: () -> Unit,
) {
    // The card stacks the title, the pay-for row with its popup, the begin and when grid, and the
    // lifetime row, each group followed by grey hint text.
    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(color = colorResource(R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement =  Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier
                .padding(
                    start = dimensionResource(R.dimen.margin_16dp),
                    top = dimensionResource(R.dimen.margin_12dp),
                    end = dimensionResource(R.dimen.margin_16dp)
                ),
            text = stringResource(R.string.application_period),
            style = textMedium16().copy(fontWeight = FontWeight.Bold)
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.for_payment),
                style = textNormal16(),
            )

            // Tapping the blue label only calls onShowPayForSelectorClick; the popup below appears
            // once showPayForSelector comes back true.
            Text(
                modifier = Modifier.rippleClickable { onShowPayForSelectorClick() },
                text = payForText,
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )
        }

        if (showPayForSelector) {
            // Anchored to the top end with a fixed IntOffset, which is in pixels, so the visual
            // gap depends on screen density. An outside tap calls onHidePayForSelector.
            Popup(
                alignment = Alignment.TopEnd,
                offset = IntOffset(0, 156),
                onDismissRequest = onHidePayForSelector,
                properties = PopupProperties(clippingEnabled = false, usePlatformDefaultWidth = true)
            ) {
                // Sets the popup's host view background to the transparent colour resource each
                // time this content composes.
                LocalView.current.setBackgroundColor(App.getClr(R.color.transparent))
                Card(
                    shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                    colors = CardDefaults.cardColors(
                        containerColor = colorResource(R.color.color_card),
                        contentColor = colorResource(R.color.color_card),
                    ),
                    elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
                ) {
                    // One menu item per CertificateUseType entry, in declaration order. An item
                    // only calls onChangeUsageType and does not call onHidePayForSelector itself,
                    // so the popup stays while showPayForSelector is true.
                    CertificateUseType.entries.forEach { useType ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = useType.getTitle(LocalView.current.context),
                                    style = textNormal16()
                                )
                            },
                            onClick = {
                                onChangeUsageType(useType)
                            }
                        )
                    }
                }
            }
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_sale_type_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        Separator()

        // Two-row grid: begin and when labels on the left, blue values on the right, a vertical
        // line after the begin label and a separator between the rows.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Six references are created here, one for each child constrained below.
            val (
                beginActionTitle,
                whenTitle,
                beginAction,
                whenValue,
                line,
                separator
            ) = createRefs()

            Text(
                modifier = Modifier.constrainAs(beginActionTitle) {
                    top.linkTo(parent.top)
                    start.linkTo(parent.start)
                },
                text = stringResource(R.string.beginning_action),
                style = textNormal16(),
            )
            // The value spans from the vertical line to the parent end, and End alignment pushes
            // the text to the right. Tapping asks for the date type popup through the callback.
            Text(
                modifier = Modifier
                    .rippleClickable { onValidityBeginDateClick() }
                    .constrainAs(beginAction) {
                        top.linkTo(beginActionTitle.top)
                        start.linkTo(line.end)
                        end.linkTo(parent.end)
                    },
                text = when(usageData.validType){
                    // PERIOD counts from the moment of sale; DATE uses a fixed date picked through
                    // the when row.
                    CertificatesDateType.PERIOD -> stringResource(R.string.sale_moment)
                    CertificatesDateType.DATE -> stringResource(R.string.certificates_usage_valid_date)
                },
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            // Shown while showValidityFromSelector is true. The IntOffset is in pixels, and
            // selecting a type only calls onChangeValidityDateType.
            if (showValidityFromSelector) {
                Popup(
                    alignment = Alignment.TopEnd,
                    offset = IntOffset(0, 64),
                    onDismissRequest = onHideValidDateFromSelector,
                    properties = PopupProperties(clippingEnabled = false, usePlatformDefaultWidth = true)
                ) {
                    // One item per CertificatesDateType entry, in declaration order, each titled
                    // through getTitle with the view's context.
                    CertificatesDateType.entries.forEach { dateType ->
                        DropdownMenuItem(
                            text = {
                                Text(
                                    modifier = Modifier.fillMaxWidth(),
                                    text = dateType.getTitle(LocalView.current.context),
                                    style = textNormal16()
                                )
                            },
                            onClick = {
                                onChangeValidityDateType(dateType)
                            }
                        )
                    }
                }
            }

            // Anchored below the separator, which itself hangs under beginAction, so the when row
            // always follows the begin row.
            Text(
                modifier = Modifier.constrainAs(whenTitle) {
                    top.linkTo(separator.bottom)
                    start.linkTo(parent.start)
                },
                text = stringResource(R.string.`when`),
                style = textNormal16()
            )
            Text(
                modifier = Modifier
                    .rippleClickable { onWhenClicked() }
                    .constrainAs(whenValue) {
                        top.linkTo(whenTitle.top)
                        start.linkTo(line.end)
                        end.linkTo(parent.end)
                    },
                text = if (usageData.validType == CertificatesDateType.PERIOD){
                    // In PERIOD mode a value of 0 reads as right_now; otherwise the value is
                    // followed by the unit label, e.g. 3 with its units gives "3 " plus
                    // getUiString of the units. In DATE mode dateMillis is formatted by
                    // DateUtil.createUIDate instead.
                    if (usageData.validWhenPeriod.value == 0) stringResource(R.string.right_now) else "${usageData.validWhenPeriod.value} ${usageData.validWhenPeriod.units.getUiString()}"
                }
                else DateUtil.createUIDate(dateMillis),
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            // The line's start is tied to the begin label's end, so its x position depends on that
            // label's width, and both value texts start from it.
            VerticalSeparator(
                modifier = Modifier.constrainAs(line) {
                    start.linkTo(beginActionTitle.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            // Placed under the begin value, the taller element of the first row when its text
            // wraps.
            Separator(
                modifier = Modifier.constrainAs(separator) {
                    top.linkTo(beginAction.bottom)
                    start.linkTo(parent.start)
                }
            )
        }

        // Closes the grid; the date hint and another separator follow before the lifetime row.
        Separator()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_date_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Separator()

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_12dp)
                ),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.lifetime),
                style = textNormal16(),
            )

            // UNLIMITED units show the unlimited string and ignore the value. Otherwise the text
            // is the value followed by the unit label, e.g. 6 with its units gives "6 " plus
            // getUiString of the units. Tapping opens the local sheet in VALIDITY_PERIOD mode.
            Text(
                modifier = Modifier.rippleClickable { onValidityPeriodClick() },
                text = if (usageData.validityPeriod.units != DateUnits.UNLIMITED)
                    "${usageData.validityPeriod.value} ${usageData.validityPeriod.units.getUiString()}"
                else stringResource(R.string.unlimited),
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )
        }
        Text(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_lifetime_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_12dp)))
    }
}

/**
 * Sale card: a quantity row, then a start and end period grid with a delete icon on each row. The
 * two date pickers are local to this composable and report LocalDate values to the caller.
 */
@Composable
fun SaleSettings(
    onQuantityClick: () -> Unit,
    quantity: Int,
    startMillis: Long,
    endMillis: Long,
    onStartDateSelected: (LocalDate) -> Unit,
    onEndDateSelected: (LocalDate) -> Unit,
    onStartDeleteClick: () -> Unit,
    onEndDeleteClick: () -> Unit,
) {
    // Visibility of the two sale pickers. Each is set by tapping its date text and cleared on
    // selection or dismissal, so the pickers open and close without going through intents.
    var showSaleStartDatePicker by rememberSaveableWithVolatileInitialValue(false)
    var showSaleEndDatePicker by rememberSaveableWithVolatileInitialValue(false)

    if (showSaleStartDatePicker) {
        // The end date caps the start picker only when set. endMillis 0 means no end, so takeIf
        // yields null and no maxDate is passed.
        DatePicker(
            maxDate = endMillis.takeIf { it != 0L },
            onDateSelected = {
                onStartDateSelected(it)
                showSaleStartDatePicker = false
            },
            onDismissRequest = { showSaleStartDatePicker = false }
        )
    }

    if (showSaleEndDatePicker) {
        // The earliest selectable end is the start date, or the current time when startMillis is
        // 0. Example: startMillis 0 gives minDate System.currentTimeMillis(). Closing happens
        // after onEndDateSelected runs.
        DatePicker(
            minDate = startMillis.takeIf { it != 0L } ?: System.currentTimeMillis(),
            onDateSelected = {
                onEndDateSelected(it)
                showSaleEndDatePicker = false
            },
            onDismissRequest = { showSaleEndDatePicker = false }
        )
    }

    Column(
        modifier = Modifier
            .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
            .background(colorResource(R.color.color_card))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            modifier = Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_12dp),
                end = dimensionResource(R.dimen.margin_16dp),
            ),
            text = stringResource(R.string.certificate_sale),
            style = textMedium16().copy(fontWeight = FontWeight.Bold)
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.amount),
                style = textNormal16()
            )
            // A zero quantity means there is no limit
            Text(
                modifier = Modifier.rippleClickable(onClick = onQuantityClick),
                text = if (quantity == 0) stringResource(R.string.unlimited)
                else quantity.toString(),
                style = textNormal16().copy(color = colorResource(R.color.blue))
            )
        }

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_type_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Separator()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))

        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.sale_period),
            style = textNormal16()
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Text(
            modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
            text = stringResource(R.string.certificate_sale_period_desc),
            style = textNormal12().copy(color = colorResource(R.color.gray_2))
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)))
        Separator()

        // Grid of the sale period: begin and end labels on the left, a vertical divider, date
        // texts, and a delete icon at the right of each row.
        ConstraintLayout(
            modifier = Modifier.fillMaxWidth(),
        ) {
            val (
                startView,
                endView,
                startDateView,
                endDateView,
                verticalDividerView,
                horizontalDividerView,
                startDateDeleteView,
                endDateDeleteView,
            ) = createRefs()

            Text(
                modifier = Modifier
                    .constrainAs(startView) {
                        // The label margin uses a fixed 16.dp rather than the dimension resource
                        // used elsewhere.
                        start.linkTo(parent.start, margin = 16.dp)
                        top.linkTo(parent.top)
                    },
                text = stringResource(R.string.begin),
                style = textNormal16()
            )
            // fillToConstraints stretches the text between the divider and the delete icon, so End
            // alignment keeps the date next to the icon. Unlike the end row, the start is always
            // shown as a formatted date.
            Text(
                modifier = Modifier
                    .rippleClickable(onClick = { showSaleStartDatePicker = true })
                    .constrainAs(startDateView) {
                        end.linkTo(startDateDeleteView.start)
                        start.linkTo(verticalDividerView.end)
                        top.linkTo(startView.top)
                        bottom.linkTo(startView.bottom)
                        width = Dimension.fillToConstraints
                    },
                text = DateUtil.createUIDate(startMillis),
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            Text(
                modifier = Modifier
                    .constrainAs(endView) {
                        start.linkTo(parent.start, margin = 16.dp)
                        bottom.linkTo(parent.bottom)
                        // Anchored below the horizontal divider, which ties this row to the bottom
                        // of the start row.
                        top.linkTo(horizontalDividerView.bottom)
                    },
                text = stringResource(R.string.end),
                style = textNormal16()
            )
            Text(
                modifier = Modifier
                    .rippleClickable(onClick = { showSaleEndDatePicker = true })
                    .constrainAs(endDateView) {
                        end.linkTo(endDateDeleteView.start)
                        start.linkTo(verticalDividerView.end)
                        top.linkTo(endView.top)
                        bottom.linkTo(endView.bottom)
                    },
                text = if (endMillis != 0L) {
                    DateUtil.createUIDate(endMillis)
                } else {
                    stringResource(R.string.unlimited)
                },
                style = textNormal16().copy(color = colorResource(R.color.blue)),
                textAlign = TextAlign.End
            )
            // Placed after the begin label and spanning the full grid height; both date texts
            // start from it.
            VerticalSeparator(
                modifier = Modifier.constrainAs(verticalDividerView) {
                    start.linkTo(startView.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                }
            )
            // Links its top to the start date and its bottom to the parent, so it sits between the
            // two rows.
            Separator(
                modifier = Modifier.constrainAs(horizontalDividerView) {
                    bottom.linkTo(parent.bottom)
                    top.linkTo(startDateView.bottom)
                    end.linkTo(parent.end)
                },
            )
            // Clears the start through onStartDeleteClick, which the screen turns into the current
            // time. The icon is centred on the start date row.
            Image(
                modifier = Modifier
                    .rippleClickable(onClick = onStartDeleteClick)
                    .size(dimensionResource(R.dimen.margin_20dp))
                    .constrainAs(startDateDeleteView) {
                        top.linkTo(startDateView.top)
                        bottom.linkTo(startDateView.bottom)
                        end.linkTo(parent.end)
                    },
                painter = painterResource(R.drawable.ic_circle_remove),
                contentDescription = null
            )
            // Clears the end through onEndDeleteClick; the screen sends 0, which the end row then
            // shows as unlimited.
            Image(
                modifier = Modifier
                    .rippleClickable(onClick = onEndDeleteClick)
                    .size(dimensionResource(R.dimen.margin_20dp))
                    .constrainAs(endDateDeleteView) {
                        top.linkTo(endDateView.top)
                        bottom.linkTo(endDateView.bottom)
                        end.linkTo(parent.end)
                    },
                painter = painterResource(R.drawable.ic_circle_remove),
                contentDescription = null
            )
        }

        Separator()
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.margin_12dp)))
    }
}

// Preview of the certificate template editor screen with sample data and a no-op intent handler.
@Composable
fun CertificatesTemplatePreview() {
    // Only certificate is given, so every other state field keeps its default.
    val state = CertificateTemplateEditState(
        certificate = CertificateTemplateUi(id = 4187, title = "graeci", type = CertificateTemplateType.DIGITAL, certificateStatus = CertificateStatus.ACTIVE),
    )

    // The trailing lambda is the onIntent handler and ignores every intent, so interactions change
    // nothing here.
    CertificateTemplateScreenView(state) {}
}
