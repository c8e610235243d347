/*
 * Renders one salary-scheme setting as a fixed-height card row, with the setting's title on the
 * left and its displayed value on the right. The value is tinted with the color resource named by
 * the setting itself. A preview stacks two such rows in a column.
 */
package ru.garnetix.beauty.business.feature_salary_schemes.common_settings.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.feature_salary_schemes.R
import ru.garnetix.beauty.business.feature_salary_schemes.common_settings.mvi.SalarySchemeSettingUi

@Composable
fun CommonSettingListItem(
    modifier: Modifier = Modifier,
    setting: SalarySchemeSettingUi,
) {
    // The caller's modifier comes first, so its size or placement rules apply before the fixed
    // 56dp height. Background is set before padding, so the card color also fills the padded area.
    Row(
        modifier = modifier
            .height(56.dp)
            .background(colorResource(R.color.color_card))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f gives the title all width left after the unweighted value text is measured,
        // which pushes the value to the right edge.
        Text(
            modifier = Modifier.weight(weight = 1f),
            text = setting.title,
            style = textNormal16().copy(
                color = colorResource(R.color.color_text)
            ),
        )
        // colorResource resolves valueColorId at composition, so the id must refer to an existing
        // color resource.
        Text(
            modifier = Modifier,
            text = setting.displayedValue,
            style = textNormal16().copy(
                color = colorResource(setting.valueColorId)
            ),
        )
    }
}

@Preview(showBackground = true)
@Composable
fun CommonDiscountListItemPreview() {
    // Column stacks the two sample rows so both appear in one preview.
    Column {
        CommonSettingListItem(
            setting = SalarySchemeSettingUi(
                settingType = "epicurei",
                title = "sumo",
                valueColorId = 6360,
                displayedValue = "graecis",
            )
        )
        CommonSettingListItem(
            setting = SalarySchemeSettingUi(
                settingType = "alterum",
                title = "iisque",
                valueColorId = 2929,
                displayedValue = "lectus",
            )
        )
    }
}
