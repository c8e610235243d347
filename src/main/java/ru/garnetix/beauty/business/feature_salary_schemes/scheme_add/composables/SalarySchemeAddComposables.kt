/*
 * Renders the screen for creating or editing an employee salary scheme from a single
 * SalaryAddSchemeState, and reports every user action upward as a SalaryAddSchemeIntent through
 * onIntent. The begin-date row is the only exception and calls the separate onDateClick callback.
 * The composable holds no business state of its own. Row summaries, dialog visibility and the copy
 * and delete actions are all derived from the state on each recomposition. The only local state is
 * the draft text in the day and hour price dialogs, which is kept while a dialog is open and sent
 * back only on confirm.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import ru.garnetix.beauty.business.common.base.toDecimalCostString
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.EditValueDialog
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.rememberSaveableWithVolatileInitialValue
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.textNormal18
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.SalarySchemeAddFragment
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedDayData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedHourData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.FixedIntervalData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.GuaranteedPayData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeIntent
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SalaryAddSchemeState
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SchemeDataUi
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData
import ru.garnetix.beauty.business.feature_salary_schemes.worker_select.mvi.SchemeWorkerUi

/**
 * Stateless entry point for the screen. The caller must feed a new state back after handling each
 * intent, because nothing here changes what is shown except the two dialog drafts.
 */
@Composable
fun SalaryAddScheme(
    state: SalaryAddSchemeState,
    onDateClick: () -> Unit,
    onIntent: (SalaryAddSchemeIntent) -> Unit,
) {
    // Visibility of the work-day price dialog is taken from state.workDaySettingBottomSheetShow
    // through the helper. Opening and closing are requested with OnWorkDayClick(true/false)
    // intents, not by writing this variable here.
    var workDaySettingBottomSheetShow by rememberSaveableWithVolatileInitialValue(state.workDaySettingBottomSheetShow)
    // Same pattern for the work-hour price dialog, driven by state.workHourSettingBottomSheetShow
    // and toggled with OnWorkHourClick intents.
    var workHourSettingBottomSheetShow by rememberSaveableWithVolatileInitialValue(state.workHourSettingBottomSheetShow)

    // The modifier order matters. verticalScroll comes before the paddings, so the margins and the
    // navigation-bar inset scroll with the content. The inset padding lets the last card scroll
    // clear of the system navigation bar.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_window))
            .verticalScroll(rememberScrollState())
            .padding(
                horizontal = dimensionResource(id = R.dimen.margin_16dp),
                vertical = dimensionResource(id = R.dimen.margin_8dp)
            )
            .padding(WindowInsets.navigationBars.asPaddingValues()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // employee
        val onWorkerClick = remember(onIntent) {
            { onIntent(SalaryAddSchemeIntent.OnWorkerClick) }
        }
        // clip is applied before background and rippleClickable, so the card colour and the touch
        // ripple both follow the rounded corners. The inner padding comes after the click
        // modifier, so the padded area is tappable too.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                .background(colorResource(R.color.color_card))
                .rippleClickable(onClick = onWorkerClick)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The label gets weight 1 and the worker name weight 2. Width left after the spacers
            // and arrow is split 1:2, so a long name gets twice the label's room.
            Text(
                text = stringResource(id = R.string.employee),
                modifier = Modifier.weight(1f),
                style = textNormal18().copy(color = colorResource(id = R.color.color_text))
            )
            // Fixed gap that is excluded from the weighted split.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
            // A null worker falls back to the "not selected" string. Any non-null name, even an
            // empty one, is shown as is.
            Text(
                text = state.worker?.name ?: stringResource(id = R.string.not_selected),
                modifier = Modifier.weight(2f),
                textAlign = TextAlign.End,
                style = textNormal18().copy(color = colorResource(id = R.color.gray_2))
            )
            // Gap before the arrow, which has no weight and keeps its intrinsic size.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
            // Decorative chevron with no content description, so accessibility services skip it.
            Image(
                painterResource(R.drawable.ic_grey_arrow_right),
                contentDescription = null,
                modifier = Modifier.align(Alignment.CenterVertically)
            )
        }
        // Larger 24dp gap separates logical groups, while 8dp gaps separate items inside a group.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_24dp)))
        // begin date
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                .background(colorResource(R.color.color_card))
                .rippleClickable(onClick = onDateClick)
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The begin-date row uses the same card styling as the worker row. Its click goes to
            // onDateClick rather than an intent, so the caller handles date picking.
            Text(
                text = stringResource(id = R.string.scheme_begin_date),
                modifier = Modifier.weight(1f),
                style = textNormal18().copy(color = colorResource(id = R.color.color_text))
            )
            // Gap between the label and the date chip.
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
            // dateOfBegin is shown verbatim as a pre-formatted string inside a grey rounded chip.
            // No parsing or formatting happens here.
            Text(
                text = state.dateOfBegin,
                modifier = Modifier
                    .clip(RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))))
                    .background(colorResource(R.color.gray_6))
                    .padding(
                        horizontal = dimensionResource(id = R.dimen.margin_8dp),
                        vertical = dimensionResource(id = R.dimen.margin_4dp)
                    ),
                style = textNormal18().copy(color = colorResource(id = R.color.color_text))
            )
        }
        // Small gap before the explanatory caption under the date row.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // Caption is indented by 16dp to line up with the text inside the cards above.
        Text(
            text = stringResource(id = R.string.scheme_begin_date_description),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
        // Group gap before the percent section.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_24dp)))
        // Section headers are upper-cased at runtime, so the string resource itself can be in
        // normal case.
        Text(
            text = stringResource(id = R.string.percent).uppercase(),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
        // Gap between the section header and its card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // One card groups the three percent settings, with Separators between the rows.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))),
            colors = CardDefaults.cardColors(colorResource(R.color.color_card))
        ) {
            // self sales
            val selfSalesName = stringResource(R.string.self_sales)
            // The row counts as configured when either the service or the product percent is
            // non-null. A percent of zero still counts as set.
            val isSelfSalesSetting = state.schemeData.selfSalesData.masterServicePercent != null || state.schemeData.selfSalesData.masterProductPercent != null
            // Both percents set gives "services, goods" joined by a comma and space. Only one set
            // gives that one word. Neither gives null, which is passed as the row's info.
            val selfSalesInfo = when {
                // Worked case: masterServicePercent = 3037 and masterProductPercent = 1605 take
                // this first branch, so both resource words are joined.
                state.schemeData.selfSalesData.masterServicePercent != null && state.schemeData.selfSalesData.masterProductPercent != null -> stringResource(R.string.services) + ", " + stringResource(R.string.goods)
                // Reached only when the product percent is null.
                state.schemeData.selfSalesData.masterServicePercent != null -> stringResource(R.string.services)
                // Reached only when the service percent is null.
                state.schemeData.selfSalesData.masterProductPercent != null -> stringResource(R.string.goods)
                else -> null
            }
            // remember keyed on onIntent returns the same lambda instance across recompositions. A
            // new one is built only when the caller passes a different onIntent.
            val onSelfSalesClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnSelfSalesClick) }
            }
            // Arguments are passed positionally in the order name, configured flag, info text
            // (nullable), click handler.
            SchemeSettingItem(
                selfSalesName,
                isSelfSalesSetting,
                selfSalesInfo,
                onSelfSalesClick
            )
            // Divider between rows inside the shared card.
            Separator()
            // company sales
            val companySalesName = stringResource(R.string.company_sales)
            // Configured is decided by the company percents, but the info text below is chosen
            // from the discount flags. With a percent set and both discount flags false, the row
            // is configured and its info is null.
            val isCompanySalesSetting = state.schemeData.companySalesData.companyServicePercent != null || state.schemeData.companySalesData.companyProductPercent != null
            // Both discount flags true gives "services, goods", one flag gives that word, and none
            // gives null.
            val companySalesInfo = when {
                // Both company discount flags true.
                state.schemeData.companySalesData.companyServiceUseDiscount && state.schemeData.companySalesData.companyProductUseDiscount -> stringResource(R.string.services) + ", " + stringResource(R.string.goods)
                // Only the service discount flag true.
                state.schemeData.companySalesData.companyServiceUseDiscount -> stringResource(R.string.services)
                // Only the product discount flag true.
                state.schemeData.companySalesData.companyProductUseDiscount -> stringResource(R.string.goods)
                else -> null
            }
            // Stable click handler keyed on onIntent, like the other rows.
            val onCompanySalesClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnCompanySalesClick) }
            }
            // The company sales row takes the same four arguments as the self-sales row.
            SchemeSettingItem(
                companySalesName,
                isCompanySalesSetting,
                companySalesInfo,
                onCompanySalesClick
            )
            // Divider before the created-entries row.
            Separator()
            // created entries
            val createdEntriesName = stringResource(R.string.created_entries)
            // Configured when either appointment-author percent is non-null. As with company
            // sales, the info text is chosen from the discount flags instead.
            val isCreatedEntriesSetting = state.schemeData.createdEntriesData.appointmentAuthorServicePercent != null || state.schemeData.createdEntriesData.appointmentAuthorProductPercent != null
            // Both discount flags give "services, goods", a single flag gives one word, and
            // neither gives null.
            val createdEntriesInfo = when {
                // Both appointment-author discount flags true.
                state.schemeData.createdEntriesData.appointmentAuthorServiceUseDiscount && state.schemeData.createdEntriesData.appointmentAuthorProductUseDiscount -> stringResource(R.string.services) + ", " + stringResource(R.string.goods)
                // Only the service discount flag true.
                state.schemeData.createdEntriesData.appointmentAuthorServiceUseDiscount -> stringResource(R.string.services)
                // Only the product discount flag true.
                state.schemeData.createdEntriesData.appointmentAuthorProductUseDiscount -> stringResource(R.string.goods)
                else -> null
            }
            // Stable click handler for the created-entries row.
            val onCreatedEntryClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnCreatedEntryClick) }
            }
            // Last row in the percent card, so no separator follows.
            SchemeSettingItem(
                createdEntriesName,
                isCreatedEntriesSetting,
                createdEntriesInfo,
                onCreatedEntryClick
            )
        }
        // Group gap before the fixed-payment section.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_24dp)))
        // fixed payment
        Text(
            text = stringResource(id = R.string.fixed_payment).uppercase(),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
        // Gap between the fixed-payment header and its card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // Card with the three fixed-payment rows: per day, per hour and by visit length.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))),
            colors = CardDefaults.cardColors(colorResource(R.color.color_card))
        ) {
            // for work day
            val forWorkDayName = stringResource(R.string.for_work_day)
            // For fixed rows, configured comes from the explicit use flag rather than from the
            // price being present.
            val isFixedDaySetting = state.schemeData.fixedData.fixedDayData.useFixedDay
            // The if branch is `price?.toString()?.toDecimalCostString() ?: ""`. When the flag is
            // on and the price is null the info is an empty string. When the flag is off the info
            // is null. Keep the two cases apart, because they reach SchemeSettingItem as different
            // values.
            val fixedDayInfo = if (isFixedDaySetting) state.schemeData.fixedData.fixedDayData.fixedDayPrice?.toString()?.toDecimalCostString() ?: "" else null
            // The true argument asks for the work-day price dialog to be opened. The dialog below
            // sends false to close it.
            val onWorkDayClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnWorkDayClick(true)) }
            }
            // Work-day row, with info being the formatted price, an empty string or null as
            // derived above.
            SchemeSettingItem(
                forWorkDayName,
                isFixedDaySetting,
                fixedDayInfo,
                onWorkDayClick
            )
            // Divider between the day and hour rows.
            Separator()
            // for work hour
            val forWorkHourName = stringResource(R.string.for_work_hour)
            // Hour row follows the same flag-driven rule as the day row.
            val isFixedHourSetting = state.schemeData.fixedData.fixedHourData.useFixedHour
            // Same null, empty or formatted split as the day price. For example, useFixedHour true
            // with price null gives "".
            val fixedHourInfo = if (isFixedHourSetting) state.schemeData.fixedData.fixedHourData.fixedHourPrice?.toString()?.toDecimalCostString() ?: "" else null
            // true opens the work-hour dialog, and the dialog sends false to close it.
            val onWorkHourClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnWorkHourClick(true)) }
            }
            // Work-hour row, built the same way as the work-day row.
            SchemeSettingItem(
                forWorkHourName,
                isFixedHourSetting,
                fixedHourInfo,
                onWorkHourClick
            )
            // Divider before the visit-length row.
            Separator()
            // by visit length
            val byVisitLengthName = stringResource(R.string.according_visit_length)
            // Configured only when useFixedInterval is true, whatever the duration or price.
            val isByVisitLengthSetting = state.schemeData.fixedData.fixedIntervalData.useFixedInterval
            // Info is "<duration label> <price>", or null when the interval is not used.
            val byVisitLengthInfo = if (isByVisitLengthSetting) {
                // Only a duration of exactly 60 selects the per-hour label. Any other value,
                // including null, selects the per-minute label.
                val duration = when (state.schemeData.fixedData.fixedIntervalData.fixedIntervalDuration) {
                    // Worked case: duration 60 with price 500 gives the "for work hour" text, a
                    // space, then 500 run through toDecimalCostString.
                    60 -> stringResource(R.string.for_work_hour)
                    else -> stringResource(R.string.for_minute)
                }
                // A null price becomes "", so the info can end with a trailing space after the
                // duration label.
                val sum = state.schemeData.fixedData.fixedIntervalData.fixedIntervalPrice?.toString()?.toDecimalCostString() ?: ""
                "$duration $sum"
            } else null
            // Stable handler, which opens the interval setting through an intent with no argument.
            val onVisitLengthClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnVisitLengthClick) }
            }
            // Visit-length row, last in the fixed-payment card.
            SchemeSettingItem(
                byVisitLengthName,
                isByVisitLengthSetting,
                byVisitLengthInfo,
                onVisitLengthClick
            )
        }
        // Group gap before the guaranteed-payment section.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_24dp)))
        // guaranteed payment sum
        Text(
            text = stringResource(R.string.guaranteed_payment).uppercase(),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )

        // Gap between the guaranteed-payment header and its card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // Unlike the setting rows, the guaranteed sum is edited inline in this card.
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(
                CornerSize(
                    dimensionResource(id = R.dimen.card_corner_radius_12dp)
                )
            ),
            colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.color_card))
        ) {
            // Label and input share the row width equally through weight 1 each.
            Row(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(id = R.dimen.margin_16dp),
                    vertical = dimensionResource(id = R.dimen.margin_8dp)
                ),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Every text change is forwarded at once as OnSumChanged with the filtered string.
                // The state then feeds the value back through fixedSum.
                val sumTextRemembered = remember(onIntent) {
                    { sum: String -> onIntent(SalaryAddSchemeIntent.OnSumChanged(sum)) }
                }

                // Row label, which takes half the row width.
                Text(
                    text = stringResource(R.string.summ_pay),
                    modifier = Modifier.weight(1f),
                    style = textNormal16().copy(color = colorResource(R.color.color_text))
                )
                // A null guaranteedSum shows as an empty field, so the "0" hint appears instead.
                val fixedSum = state.schemeData.guaranteedPayData.guaranteedSum?.toString() ?: ""
                // Same text style as the label, so the two line up visually.
                val textStyle = textNormal16()
                // Decimal keyboard with a Done action, since the field holds a single amount.
                val keyboardOptions =
                    KeyboardOptions(
                        keyboardType = KeyboardType.Decimal,
                        imeAction = ImeAction.Done,
                    )
                // remember with no key keeps one filter instance for the life of the composition.
                // Input goes through FormatUtils.filterToNumbersAndDot, then any comma is replaced
                // by a dot, so a decimal comma typed by the user reaches the state as a dot.
                val filter = remember { { value: String -> FormatUtils.filterToNumbersAndDot(value).replace(",", ".") } }

                // Single-line, right-aligned input, which gets the filter, the change callback and
                // the keyboard options above.
                EditText(
                    modifier = Modifier.weight(1f),
                    s = fixedSum,
                    onTextChanged = sumTextRemembered,
                    hint = "0",
                    options = keyboardOptions,
                    textAlign = TextAlign.End,
                    style = textStyle,
                    maxLines = 1,
                    filter = filter,
                )
            }
        }
        // Gap before the caption under the guaranteed-sum card.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        // Explanatory caption under the guaranteed-sum card, in the same indented grey style as
        // the other captions.
        Text(
            text = stringResource(id = R.string.scheme_sum_description),
            modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
        // Gap before the copy and delete actions, or before the end of content when they are
        // hidden.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_8dp)))
        //copy
        if (state.screenType != SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation &&
            state.screenType != SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Copy
        ) {
            // The copy and delete actions appear only for screen types other than Creation and
            // Copy, so they can be used only on an existing scheme.
            val onCopyClick = remember(onIntent) {
                { onIntent(SalaryAddSchemeIntent.OnCopyClick) }
            }
            // The whole copy card is clickable. The click modifier sits outside the card's shape,
            // so the ripple is not clipped by the card's corners here.
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .rippleClickable(onClick = onCopyClick),
                shape = RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))),
                colors = CardDefaults.cardColors(colorResource(R.color.color_card))
            ) {
                // Icon and label padded inside the copy card.
                Row(
                    modifier = Modifier.padding(
                        horizontal = dimensionResource(id = R.dimen.margin_16dp),
                        vertical = dimensionResource(id = R.dimen.margin_8dp)
                    ),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Decorative icon with a null description, so the label text is what gets
                    // announced.
                    Icon(painterResource(R.drawable.copy), contentDescription = null)
                    // Gap between the copy icon and its label.
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.margin_8dp)))
                    // Single-line label, which is truncated rather than wrapped.
                    Text(
                        text = stringResource(id = R.string.copy_scheme),
                        maxLines = 1,
                        style = textNormal16().copy(color = colorResource(id = R.color.color_text))
                    )
                }
            }
            // Wider gap keeps the destructive delete action apart from copy.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.margin_24dp)))
            //delete
            Card(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(CornerSize(dimensionResource(id = R.dimen.card_corner_radius_12dp))),
                colors = CardDefaults.cardColors(colorResource(R.color.color_card))
            ) {
                // Stable delete handler. Any confirmation is left to whatever handles
                // OnDeleteClick.
                val onDeleteClick = remember(onIntent) {
                    { onIntent(SalaryAddSchemeIntent.OnDeleteClick) }
                }
                // Only the Text is clickable, and it is not full width, so the tap target is the
                // label plus its padding and not the whole card.
                Text(
                    text = stringResource(R.string.delete_scheme),
                    modifier = Modifier
                        .rippleClickable(onClick = onDeleteClick)
                        .padding(
                            horizontal = dimensionResource(id = R.dimen.margin_16dp),
                            vertical = dimensionResource(id = R.dimen.margin_8dp),
                        ),
                    style = textNormal16().copy(color = colorResource(R.color.red))
                )
            }
        }
        // day bottom sheet
        if (workDaySettingBottomSheetShow) {
            // The draft is seeded from the stored day price when the dialog enters composition. It
            // is kept while the dialog stays shown and dropped when the dialog closes, so
            // reopening it starts from the state again. The value stays null if the price was null
            // and nothing is typed.
            var workDayPriceValue by remember { mutableStateOf(state.schemeData.fixedData.fixedDayData.fixedDayPrice?.toString()) }
            // Confirm sends the draft, which may be null. Cancel and dismiss both send
            // OnWorkDayClick(false), so the edit is abandoned without touching the scheme. Each
            // keystroke passes through toMoneyValue, then comma-to-dot, before it reaches
            // onTextChange.
            EditValueDialog(
                header = stringResource(R.string.for_work_day),
                headerAlign = TextAlign.Center,
                cancelButtonText = stringResource(R.string.cancel),
                confirmButtonText = stringResource(R.string.ok),
                onDismissRequest = { onIntent(SalaryAddSchemeIntent.OnWorkDayClick(false)) },
                onConfirmClick = { onIntent(SalaryAddSchemeIntent.OnConfirmEditWorkDayPrice(workDayPriceValue)) },
                onCancelClick = { onIntent(SalaryAddSchemeIntent.OnWorkDayClick(false)) },
                onTextChange = { workDayPriceValue = it },
                placeholder = stringResource(R.string.enter_sum_for_work_day),
                transform = { value: String -> FormatUtils.toMoneyValue(value).replace(",", ".") },
                options = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done,
                )
            )
        }
        // hour bottom sheet
        if (workHourSettingBottomSheetShow) {
            // The draft hour price follows the same lifetime as the day draft, seeded from
            // fixedHourPrice.
            var workHourPriceValue by remember { mutableStateOf(state.schemeData.fixedData.fixedHourData.fixedHourPrice?.toString()) }
            // Mirrors the day dialog: confirm sends OnConfirmEditWorkHourPrice with the draft,
            // while cancel and dismiss send OnWorkHourClick(false).
            EditValueDialog(
                header = stringResource(R.string.for_work_hour),
                headerAlign = TextAlign.Center,
                cancelButtonText = stringResource(R.string.cancel),
                confirmButtonText = stringResource(R.string.ok),
                onDismissRequest = { onIntent(SalaryAddSchemeIntent.OnWorkHourClick(false)) },
                onConfirmClick = { onIntent(SalaryAddSchemeIntent.OnConfirmEditWorkHourPrice(workHourPriceValue)) },
                onCancelClick = { onIntent(SalaryAddSchemeIntent.OnWorkHourClick(false)) },
                onTextChange = { workHourPriceValue = it },
                placeholder = stringResource(R.string.enter_sum_for_work_hour),
                transform = { value: String -> FormatUtils.toMoneyValue(value).replace(",", ".") },
                options = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Decimal,
                    imeAction = ImeAction.Done,
                )
            )
        }

        // Shown while the state flag is set. The flag is expected to change after either intent,
        // otherwise the dialog stays up.
        if (state.showWorkerChangedWarning) {
            // Dismissing the dialog, for example with back or an outside tap, counts as cancel.
            // Only the continue button sends OnWorkerWarningConfirm.
            TwoButtonsDialog(
                header = stringResource(R.string.salary_schemes_user_changed_warning),
                headerAlign = TextAlign.Center,
                onDismissRequest = { onIntent(SalaryAddSchemeIntent.OnWorkerWarningCancel) },
                confirmButtonText = stringResource(R.string.txt_continue),
                onConfirmClick = { onIntent(SalaryAddSchemeIntent.OnWorkerWarningConfirm) },
            )
        }
    }
}

/**
 * Preview with the Creation screen type, so the copy and delete cards are hidden. All four
 * percents are set, so every percent row is configured. Self sales reads "services, goods", while
 * company and created entries get null info because all discount flags are false. The fixed rows
 * are off, and the null guaranteed sum shows the "0" hint.
 */
@Preview(showBackground = true)
@Composable
fun SalaryAddSchemePreview() {
    // No-op callbacks, so taps in the preview do nothing.
    SalaryAddScheme(
        state = SalaryAddSchemeState(
            screenType = SalarySchemeAddFragment.Companion.SalaryAddSchemeType.Creation,
            worker = SchemeWorkerUi(id = 2017, name = "Alex Sample", category = "mentitum", icon = "viderer", isSelected = false),
            dateOfBegin = "tincidunt",
            currentSchemeId = 6912,
            schemeData = SchemeDataUi(
                selfSalesData = SelfSalesData(
                    useSelfSales = false,
                    masterServicePercent = 3037,
                    masterProductPercent = 1605,
                ),
                companySalesData = CompanySalesData(
                    useCompanySales = false,
                    companyServicePercent = 6114,
                    companyServiceUseDiscount = false,
                    companyProductPercent = 3187,
                    companyProductUseDiscount = false,
                    companyServiceUseProductCost = false
                ),
                createdEntriesData = CreatedEntriesData(
                    useAppointmentAuthor = false,
                    appointmentAuthorServicePercent = 7029,
                    appointmentAuthorServiceUseDiscount = false,
                    appointmentAuthorProductPercent = 5757,
                    appointmentAuthorProductUseDiscount = false,
                ),
                fixedData = FixedData(
                    useFixed = false,
                    fixedDayData = FixedDayData(
                        useFixedDay = false,
                        fixedDayPrice = null
                    ),
                    fixedHourData = FixedHourData(
                        useFixedHour = false,
                        fixedHourPrice = null
                    ),
                    fixedIntervalData = FixedIntervalData(
                        useFixedInterval = false,
                        fixedIntervalDuration = null,
                        fixedIntervalPrice = null
                    ),
                ),
                guaranteedPayData = GuaranteedPayData(
                    useGuaranteed = false,
                    guaranteedSum = null,
                ),
            ),
        ),
        onDateClick = {},
        onIntent = {},
    )
}
