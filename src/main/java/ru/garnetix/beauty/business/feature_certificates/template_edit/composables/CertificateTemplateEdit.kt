package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.compose.DatePicker
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getUsedForString
import ru.garnetix.beauty.business.feature_certificates.getValidityString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateUseType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DateUnits
import ru.garnetix.beauty.business.feature_certificates.main.mvi.ValueAndDateUnits
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditIntent
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

/**
 * The opt-in is required by rememberModalBottomSheetState, which Material 3 marks as experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CertificateTemplateScreenView(
    state: CertificateTemplateEditState,
    onIntent: (CertificateTemplateEditIntent) -> Unit,
) {
    // The sheet's visibility, mode and starting values live here, not in the screen state.
    // remember keeps them across recomposition but not across a configuration change, so an open
    // sheet closes on rotation.
    var showSettingsSheet by remember { mutableStateOf(false) }
    var settingsMode by remember { mutableStateOf(SettingsMode.WHEN_USAGE) }
    var validWhenValue by remember { mutableIntStateOf(0) }
    // This flag, not the units of initialPeriod, decides the sheet's infinity switch. Quantity
    // mode sets it to false even though its period is built with UNLIMITED units.
    var validWhenUnlimited by remember { mutableStateOf(true) }

    // background comes before padding, so the window colour fills the whole area and the padding
    // only insets the content. The navigation bar insets are added on top of the fixed 16/12dp
    // padding, so the last item scrolls clear of the system bar.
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
        BackgroundView(
            certificateTitle = state.certificate.title,
            certificateUsedFor = state.certificate.getUsedForString(),
            certificatePriceValue = state.certificate.priceString,
            certificateValidity = state.certificate.getValidityString(),
            imageUrl = state.certificate.backgroundList.run {
                // A background marked as default wins; otherwise the first one is used. An empty
                // list gives a null url.
                find { it.isDefault }?.imageUrl ?: firstOrNull()?.imageUrl
            },
            onDesignChangeClick = { onIntent(CertificateTemplateEditIntent.OnDesignChangeClick) },
            hideText = state.certificate.hideText,
        )

        TitleSetting(
            currentTitle = state.certificate.title,
            onCertificateTitleChange = { title ->
                onIntent(CertificateTemplateEditIntent.OnCertificateTitleChange(title))
            },
        )

        TypeSetting(
            type = state.certificate.type,
            onCertificateTypeChange = { type ->
                onIntent(CertificateTemplateEditIntent.OnCertificateTypeChange(type))
            },
        )

        CostSettings(
            priceType = state.certificate.priceData.priceType,
            onCertificatePriceTypeChange = { type ->
                onIntent(CertificateTemplateEditIntent.OnCertificatePriceTypeChange(type))
            },
            discretePriceList = state.certificate.priceData.discretePriceList,
            rangePrice = state.certificate.priceData.rangePrice,
            changeDiscretePriceValue = { price, value ->
                onIntent(CertificateTemplateEditIntent.ChangeDiscretePriceValue(price, value))
            },
            changeDiscretePriceDiscount = { price, value ->
                onIntent(CertificateTemplateEditIntent.ChangeDiscretePriceDiscount(price, value))
            },
            changeDiscretePriceDiscountType = { price, discountType ->
                val action = CertificateTemplateEditIntent.ChangeDiscretePriceDiscountType(
                    price,
                    discountType
                )
                onIntent(action)
            },
            onDeleteDiscretePrice = { price ->
                onIntent(CertificateTemplateEditIntent.OnDeleteDiscretePrice(price))
            },
            currencySymbol = state.currencySymbol,
            onAddDiscretePriceClick = {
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

        ApplicabilityByDateSettings(
            goodsType = when (state.certificate.usageData.useFor) {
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
            onShowUsageSelectorClick = {
                onIntent(CertificateTemplateEditIntent.OnShowUsageSelector(isShow = true))
            },
            onHideUsageSelector = {
                onIntent(CertificateTemplateEditIntent.OnShowUsageSelector(isShow = false))
            },
            isShowUsageSelector = state.showUsageSelector,
            onChangeUsageType = { type ->
                onIntent(CertificateTemplateEditIntent.OnChangeUsageType(type))
            },
            onShowValidityFromDateSelector = {
                onIntent(CertificateTemplateEditIntent.OnShowValidityFromDateSelector(isShow = true))
            },
            isShowValidityFromDateSelector = state.showValidityFromSelector,
            onHideValidityFromDateSelector = {
                onIntent(CertificateTemplateEditIntent.OnShowValidityFromDateSelector(isShow = false))
            },
            onChangeValidityDateType = { type ->
                onIntent(CertificateTemplateEditIntent.OnChangeValidityDateType(type))
            },
            useValidTime = state.certificate.usageData.validWhenMillis,
            onValidWhenClick = {
                if (state.certificate.usageData.validType == CertificatesDateType.DATE) {
                    // A fixed date is chosen through the date picker driven by the screen state.
                    // Every other validity type opens the local period sheet below instead.
                    onIntent(CertificateTemplateEditIntent.OnDatePickerShowClicked)
                } else {
                    showSettingsSheet = true
                    settingsMode = SettingsMode.WHEN_USAGE
                    validWhenValue = state.certificate.usageData.validWhenPeriod.value
                    validWhenUnlimited =
                        state.certificate.usageData.validWhenPeriod.units == DateUnits.UNLIMITED
                }
            },
            useValidPeriod = state.certificate.usageData,
            onValidityPeriodClick = {
                showSettingsSheet = true
                settingsMode = SettingsMode.VALIDITY_PERIOD
                validWhenValue = state.certificate.usageData.validityPeriod.value
                validWhenUnlimited =
                    state.certificate.usageData.validityPeriod.units == DateUnits.UNLIMITED
            }
        )

        // Clearing the start date resets it to the current moment, while clearing the end date
        // sends 0. Picked dates pass month.ordinal, which is zero-based: March gives 2.
        SaleSettings(
            onQuantityClick = {
                showSettingsSheet = true
                settingsMode = SettingsMode.QUANTITY
                validWhenValue = state.certificate.saleData.maxAmount
                validWhenUnlimited = false
            },
            quantity = state.certificate.saleData.maxAmount,
            startDateMillis = state.certificate.saleData.startPeriodMillis,
            endDateMillis = state.certificate.saleData.endPeriodMillis,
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
            onRemoveStartDate = { onIntent(CertificateTemplateEditIntent.OnSaleStartDateChanged(DateUtil.getNowMillis())) },
            onRemoveEndDate = { onIntent(CertificateTemplateEditIntent.OnSaleEndDateChanged(0)) },
        )

        // Whether the picker is shown comes from the screen state, so both selecting and
        // dismissing must go back through onIntent to hide it.
        if (state.showApplicabilityDatePicker) {
            DatePicker(
                onDateSelected = { date ->
                    onIntent(CertificateTemplateEditIntent.OnSelectValidityDate(date))
                },
                onDismiss = { onIntent(CertificateTemplateEditIntent.OnDismissValidityDatePicker) }
            )
        }
    }

    if (showSettingsSheet) {
        // This state is remembered only while the sheet is in composition, so every opening starts
        // from a fresh sheet state.
        val sheetState = rememberModalBottomSheetState()

        SettingsBottomSheet(
            sheetState = sheetState,
            settingsMode = settingsMode,
            onDismiss = { showSettingsSheet = false },
            onApplyValue = { period ->
                // The applied value goes to the setting the sheet was opened for
                when (settingsMode) {
                    SettingsMode.WHEN_USAGE ->
                        onIntent(CertificateTemplateEditIntent.OnValidWhenPeriodChanged(period))

                    SettingsMode.VALIDITY_PERIOD ->
                        onIntent(CertificateTemplateEditIntent.OnValidityPeriodChanged(period))

                    // Only the number is kept. The units chosen in the sheet are dropped for
                    // quantity.
                    SettingsMode.QUANTITY ->
                        onIntent(CertificateTemplateEditIntent.OnSaleMaxAmountChanged(period.value))
                }
                showSettingsSheet = false
            },
            initialPeriod = when (settingsMode) {
                SettingsMode.WHEN_USAGE -> state.certificate.usageData.validWhenPeriod
                SettingsMode.VALIDITY_PERIOD -> state.certificate.usageData.validityPeriod
                // Quantity reuses the period sheet: maxAmount is sent as the value with UNLIMITED
                // units. A maxAmount of 5 opens the sheet at 5, and applying 8 sends
                // OnSaleMaxAmountChanged(8).
                SettingsMode.QUANTITY ->
                    ValueAndDateUnits(
                        state.certificate.saleData.maxAmount,
                        DateUnits.UNLIMITED
                    )
            },
            isInfinity = validWhenUnlimited
        )
    }
}
