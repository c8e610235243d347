/*
 * Renders one editable row of a certificate price list: a price input, a discount input with a
 * money/percent switch, and the discounted price with a remove icon. The only state the composable
 * keeps is the selected discount type. Every edit goes up through a callback, and the values shown
 * come back in item on the next recomposition. A preview renders the row with sample values.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.compose.EditText
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.SegmentText
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.DiscreteCertificatePriceUi

/**
 * The row never computes the discounted price itself. The result column changes only when the
 * caller supplies an item with a new priceWithDiscount.
 */
@Composable
fun CertificateFixedPriceItem(modifier: Modifier = Modifier, item: DiscreteCertificatePriceUi, currencySymbol: String, onPriceChanged: (String) -> Unit, onDiscountValueChange: (String) -> Unit, onDiscountTypeChange: (CertificateDiscountType) -> Unit, onDeleteClick: () -> Unit) {
  Row(
    modifier = modifier
        .height(dimensionResource(R.dimen.min_height_56dp))
        .fillMaxWidth(),
  ) {
    // Weights 30, 35 and 35 split the row width among the price, discount and result columns. For
    // example, 100dp of width gives about 30dp, 35dp and 35dp.
    Row(
      modifier = Modifier.weight(weight = 30F),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // Commas in priceString are shown as dots, so "16,17" appears as "16.17". Unlike the
      // discount field, no filter is passed here.
      EditText(
        modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
        s = item.priceString.replace(",", "."),
        onTextChanged = onPriceChanged,
        hint = "0",
        options = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done),
      )
      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
      VerticalDivider()
    }
    Row(
      modifier = Modifier.weight(weight = 35F),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
      val discountString = item.discountString
      // The discount filter below is remembered against the whole item. Any new item, even one
      // that differs only in price, gives a fresh lambda that reads the current discountType.
      val discountKeyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Decimal, imeAction = ImeAction.Done)
      // Money values keep a dot separator, percent values are reduced to whole numbers
      val discountFormatter = remember(item) { { value: String ->
              when (item.discountType) {
                  // For MONEY, "5,5" becomes "5.5". The PERCENT branch leaves the formatting to
                  // FormatUtils.
                  CertificateDiscountType.MONEY -> value.replace(",", ".")
                  CertificateDiscountType.PERCENT -> FormatUtils.toIntPercentString(value)
              }
          } }
      EditText(
        modifier = Modifier
            .padding(vertical = dimensionResource(R.dimen.margin_12dp))
            .weight(weight = 1F),
        s = discountString,
        onTextChanged = onDiscountValueChange,
        hint = "0",
        options = discountKeyboardOptions,
        filter = discountFormatter,
      )
      // This list is remembered without keys, so the segment order stays MONEY then PERCENT. The
      // same list instance is passed on each recomposition.
      val discountTypes = remember { listOf(CertificateDiscountType.MONEY, CertificateDiscountType.PERCENT) }
      // Selection is kept locally and seeded from item.discountType; segment taps change it, and
      // a change of item.discountType resets it to the new value.
      val selectedDiscountTypeState = remember(item.discountType) { mutableStateOf(item.discountType) }
      val selectedDiscountType = selectedDiscountTypeState.value
      // Local state is set before onDiscountTypeChange is called, so the segment switches at once.
      // If the caller keeps the old type in item, the segment stays on the tapped type, because
      // the state is only reseeded when item.discountType itself changes.
      val onSegmentChange = remember(onDiscountTypeChange, selectedDiscountTypeState) { { newDiscountType: CertificateDiscountType ->
              selectedDiscountTypeState.value = newDiscountType
              onDiscountTypeChange(newDiscountType)
          } }
      // The switch has a fixed width of 64dp. The money segment shows the caller's currencySymbol,
      // and the percent segment shows a literal percent sign.
      SegmentedControl(items = discountTypes, selectedItem = selectedDiscountType, onItemSelection = onSegmentChange, modifier = Modifier.width(width = 64.dp), itemContent = { type: CertificateDiscountType ->
              when (type) {
                  CertificateDiscountType.MONEY -> SegmentText(text = currencySymbol)
                  CertificateDiscountType.PERCENT -> SegmentText(text = "%")
              }
          } )
      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
      VerticalDivider()
    }
    Row(
      modifier = Modifier
          .weight(weight = 35F)
          .fillMaxSize(),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_8dp)))
      // priceWithDiscount is turned into text and formatted by FormatUtils.toMoneyValue. Commas
      // are then swapped for dots, so the result matches the separator used in both input fields.
      Text(
        text = FormatUtils.toMoneyValue(item.priceWithDiscount.toString()).replace(",", "."),
        modifier = Modifier
            .weight(weight = 1F)
            .padding(vertical = dimensionResource(R.dimen.margin_12dp)),
        style = textNormal16(),
      )
      Spacer(modifier = Modifier.width(dimensionResource(R.dimen.margin_4dp)))
      // The remove icon has no content description. Tapping it only calls onDeleteClick, and
      // removing the row is left to the caller.
      Image(
        painter = painterResource(id = R.drawable.ic_cross_remove),
        contentDescription = null,
        modifier = Modifier
            .rippleClickable(onClick = onDeleteClick)
            .size(dimensionResource(R.dimen.margin_12dp)),
      )
    }
  }
}
/**
 * The preview uses a MONEY discount with a "$" symbol. priceWithDiscount is given directly, so
 * 20.21 is not derived from the price 16.17 and the discount 18.19.
 */
@Preview
@Composable
fun CertificateFixedPriceItemPreview() {
  val ui = DiscreteCertificatePriceUi(id = 4574, price = 16.17F, discount = 18.19F, discountType = CertificateDiscountType.MONEY, priceWithDiscount = 20.21F)
  CertificateFixedPriceItem(item = ui, currencySymbol = "\$", onPriceChanged = {}, onDiscountValueChange = {}, onDiscountTypeChange = {}, onDeleteClick = {})
}
