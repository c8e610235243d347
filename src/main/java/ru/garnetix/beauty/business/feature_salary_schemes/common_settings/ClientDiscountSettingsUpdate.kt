/*
 * Builds the common-settings screen state for one client-discount setting, choosing by
 * ClientDiscountMode which of three sales data objects supplies the values. The two self modes
 * read selfSalesData, the two company modes read companySalesData, and the two appointment modes
 * read createdEntriesData. Only the object matching the mode is read, so the other two may be
 * null. The result is a copy of the incoming state with the switch and a single max-discount row
 * filled in.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.ClientDiscountMode
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.CommonSettingsState
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SalarySchemeSettingUi
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SettingsMode
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CompanySalesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.CreatedEntriesData
import ru.garnetix.beauty.business.feature_salary_schemes.scheme_add.mvi.SelfSalesData

internal fun updateClientDiscountSettings(
    state: CommonSettingsState,
    mode: ClientDiscountMode,
    selfSalesData: SelfSalesData?,
    companySalesData: CompanySalesData?,
    createdEntriesData: CreatedEntriesData?,
    settingsMode: SettingsMode
): CommonSettingsState {
    // The labels are resolved before any data is read and none of them depends on mode, so every
    // discount mode shows the same title, description and row label.
    val title = App.getStr(R.string.use_client_discount)
    val description = App.getStr(R.string.common_settings_client_discount_description)
    val maxDiscount = App.getStr(R.string.max_discount)

    // Each branch reads one flag, and `?: false` covers both a null source object and a null flag.
    // For example, COMPANY_GOODS_DISCOUNT with companySalesData null leaves the switch off.
    val useDiscount = when (mode) {
        ClientDiscountMode.SELF_SERVICES_DISCOUNT -> selfSalesData?.masterServiceUseDiscount ?: false
        ClientDiscountMode.SELF_GOODS_DISCOUNT -> selfSalesData?.masterProductUseDiscount ?: false
        ClientDiscountMode.COMPANY_SERVICES_DISCOUNT -> companySalesData?.companyServiceUseDiscount ?: false
        ClientDiscountMode.COMPANY_GOODS_DISCOUNT -> companySalesData?.companyProductUseDiscount ?: false
        ClientDiscountMode.APPOINTMENTS_SERVICES -> createdEntriesData?.appointmentAuthorServiceUseDiscount ?: false
        ClientDiscountMode.APPOINTMENTS_GOODS -> createdEntriesData?.appointmentAuthorProductUseDiscount ?: false
    }

    // This uses the same mode-to-source mapping as the flag above. A missing object or missing
    // maximum becomes an empty string, so the row shows nothing rather than "null". For example, a
    // masterServiceMaxDiscount of 15 under SELF_SERVICES_DISCOUNT displays "15".
    val maxDiscountValue = when (mode) {
        ClientDiscountMode.SELF_SERVICES_DISCOUNT -> selfSalesData?.masterServiceMaxDiscount?.toString() ?: ""
        ClientDiscountMode.SELF_GOODS_DISCOUNT -> selfSalesData?.masterProductMaxDiscount?.toString() ?: ""
        ClientDiscountMode.COMPANY_SERVICES_DISCOUNT -> companySalesData?.companyServiceMaxDiscount?.toString() ?: ""
        ClientDiscountMode.COMPANY_GOODS_DISCOUNT -> companySalesData?.companyProductMaxDiscount?.toString() ?: ""
        ClientDiscountMode.APPOINTMENTS_SERVICES -> createdEntriesData?.appointmentAuthorServiceMaxDiscount?.toString() ?: ""
        ClientDiscountMode.APPOINTMENTS_GOODS -> createdEntriesData?.appointmentAuthorProductMaxDiscount?.toString() ?: ""
    }

    val items = listOf(
        SalarySchemeSettingUi(
            title = maxDiscount,
            displayedValue = maxDiscountValue,
            valueColorId = R.color.gray_2,
            settingType = "company_service_max_discount"
        )
    )

    // copy replaces only the listed fields, so any other state the screen holds carries over
    // unchanged into the returned state.
    return state.copy(
        screenMode = settingsMode,
        switchInfoText = title,
        switchState = useDiscount,
        switchSettingId = "use_master_sales",
        description = description,
        settingsList = items
    )
}
