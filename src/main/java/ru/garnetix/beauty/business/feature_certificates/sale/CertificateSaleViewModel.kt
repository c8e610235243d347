/*
 * Keeps the list of gift certificates being sold from one template and turns each screen intent
 * into a new copy of that list. InitValues must come first: it builds a single entry with idInList
 * 0 and amount 1, sets totalAmount to 1 and takes maxAmount from the template. Before that there
 * are no entries to change. Each per-entry edit finds its entry by idInList and replaces the state
 * through updateState. Add, delete, plus and minus keep totalAmount equal to the sum of entry
 * amounts. Continue checks the list and only then forwards it to the confirmation screen.
 */
package ru.garnetix.beauty.business.feature_certificates.sale

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateDiscountType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.CertificateSaleIntent
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.CertificateSaleState
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.RangeSalePriceData
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleBackground
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleCertificate
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleDiscreteCertificatePrice
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SalePriceData
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.SaleConfirmFragment

class CertificateSaleViewModel : BaseMVIViewModel<CertificateSaleState, CertificateSaleIntent>() {

    /**
     * Read once, when the view model is created, and copied into the state by processInitValues.
     */
    val currencySymbol = Repository.instance.checkedProject.currencySymbol

    override fun getInitialState(): CertificateSaleState {
        return CertificateSaleState()
    }

    override fun processIntents(intent: CertificateSaleIntent) {
        // Each intent is handled in its own coroutine on Dispatchers.IO. Handlers run one at a
        // time in the order the intents arrive.
        launchInOrder {
            when (intent){
                is CertificateSaleIntent.InitValues ->
                    processInitValues(intent.cert)
                is CertificateSaleIntent.OnContinueClick ->
                    processOnContinueClick()
                is CertificateSaleIntent.OnDiscretePriceChange ->
                    processOnDiscretePriceChange(intent.saleCertificate, intent.price, intent.priceValue)
                is CertificateSaleIntent.OnRangePriceChange ->
                    processOnRangePriceChange(intent.saleCertificate, intent.price)
                is CertificateSaleIntent.OnDeleteClick ->
                    processOnDeleteClick(intent.saleCertificate)
                is CertificateSaleIntent.OnMinusClick ->
                    processOnMinusClick(intent.saleCertificate)
                is CertificateSaleIntent.OnPlusClick ->
                    processOnPlusClick(intent.saleCertificate)
                is CertificateSaleIntent.OnNumberEdit ->
                    processOnNumberEdit(intent.saleCertificate, intent.certNumber)
                is CertificateSaleIntent.OnBackgroundClick ->
                    processOnBackgroundClick(intent.saleCertificate, intent.saleBackground)
                is CertificateSaleIntent.OnAddClick ->
                    processOnAddClick()
            }
        }
    }

    private suspend fun processOnNumberEdit(
        saleCertificate: SaleCertificate,
        certNumber: String
    ) {
        // The entry is matched by idInList, as in minus, plus and delete, so an entry that
        // changed since the intent was created is still updated.
        updateState { state ->
            val certificatesForSale = state.certificatesForSale.map { cert ->
                if (cert.idInList == saleCertificate.idInList)
                    // The number is stored exactly as typed. Only fieldsFilledCorrectly checks it
                    // later, and only for CLASSIC entries, where it must be non-empty.
                    cert.copy(certificateNumber = certNumber)
                else
                    cert
            }
            state.copy(
                certificatesForSale = certificatesForSale
            )
        }
    }


    private suspend fun processOnBackgroundClick(
        saleCertificate: SaleCertificate,
        selectedBackground: SaleBackground
    ) {
        updateState { state ->
            val certificatesForSale = state.certificatesForSale.map { cert ->
                if (cert.idInList == saleCertificate.idInList){
                    // Backgrounds are compared to selectedBackground with ==, so exactly the equal
                    // ones become selected and all others are cleared. If none is equal, the entry
                    // ends up with no selected background.
                    cert.copy(
                        backgroundList = cert.backgroundList.map { background ->
                            background.copy(
                                isSelected = background == selectedBackground
                            )
                        }
                    )
                } else {
                    cert
                }
            }

            state.copy(
                certificatesForSale = certificatesForSale
            )
        }
    }

    /**
     * Appends a copy of the first entry. The copy keeps the first entry's number, backgrounds and
     * range price, but its amount is reset to 1 and its discrete prices are recomputed. With an
     * empty list the state is returned unchanged, so adding is impossible after every entry has
     * been deleted.
     */
    private suspend fun processOnAddClick() {
        updateState { state ->
            val baseCert = state.certificatesForSale.firstOrNull() ?: return@updateState state
            // The list is non-empty here, so last() cannot throw. Appending after the last id
            // keeps ids increasing and unique. For example, ids 0 and 2 give a new id of 3, even
            // after id 1 was deleted.
            val lastCert = state.certificatesForSale.last()
            val certificatesForSale = state.certificatesForSale + baseCert.copy(
                amount = 1,
                idInList = lastCert.idInList + 1,
                priceData = baseCert.priceData.copy(
                    discretePriceList = baseCert.priceData.discretePriceList.map { price ->
                        price.copy(
                            priceWithDiscountAndAmount = when (price.discountType) {
                                // This is the unit price after discount for amount 1. Unlike
                                // processInitValues, it is not passed through
                                // FormatUtils.toMoneyValue. For example, price 1000 with a MONEY
                                // discount of 100 gives 900.
                                CertificateDiscountType.MONEY ->
                                    price.price - (price.discount)
                                // The percent is taken from price / 100. For example, price 1000
                                // with a PERCENT discount of 10 gives 1000 - 10 * 10 = 900.
                                CertificateDiscountType.PERCENT ->
                                    price.price - (price.price / 100) * price.discount
                            },
                            isSelected = baseCert.priceData.discretePriceList.indexOf(price) == 0
                        )
                    }
                )
            )

            // The new entry has amount 1, so the total grows by exactly 1.
            val totalAmount = state.totalAmount + 1

            state.copy(
                certificatesForSale = certificatesForSale,
                totalAmount = totalAmount
            )
        }
    }


    /**
     * Removes the entry and subtracts its amount from totalAmount. The amount is read from the old
     * list, before filtering. For example, amounts 2 and 3 (total 5) with the 3 deleted leave a
     * total of 2. Deleting the only entry leaves an empty list.
     */
    private suspend fun processOnDeleteClick(
        saleCertificate: SaleCertificate
    ) {
        updateState { state ->
            val certificatesForSale = state.certificatesForSale
                .filterNot {
                    it.idInList == saleCertificate.idInList
                }

            state.copy(
                certificatesForSale = certificatesForSale,
                totalAmount = state.totalAmount - state.certificatesForSale
                    .filter { it.idInList == saleCertificate.idInList }
                    .sumOf { it.amount }
            )
        }
    }

    private suspend fun processOnMinusClick(saleCertificate: SaleCertificate) {
        updateState { state ->
            var needToRecalculateTotal = false
            val certificatesForSale = state.certificatesForSale.map { cert ->
                if (cert.idInList == saleCertificate.idInList) {
                    // The amount never drops below 1. At 1, totalAmount is left alone, but
                    // priceWithDiscountAndAmount is still recomputed.
                    val newAmount = if (cert.amount == 1) 1 else {
                        // The flag is set while map visits the matching entry. map runs eagerly
                        // and in order, so the price lines just below, in the same iteration,
                        // already see it.
                        needToRecalculateTotal = true
                        cert.amount - 1
                    }
                    cert.copy(
                        amount = newAmount,
                        priceData = cert.priceData.copy(
                            discretePriceList = cert.priceData.discretePriceList.map { price ->
                                price.copy(
                                    priceWithDiscountAndAmount = FormatUtils.toMoneyValue(when (price.discountType) {
                                        // priceWithDiscountAndAmount here is the line total: the unit price after
                                        // discount times the amount. For example, price 1000 with
                                        // a MONEY discount of 100 going from 3 to 2 gives 900 * 2
                                        // = 1800. An unparsable formatted value becomes 0f.
                                        CertificateDiscountType.MONEY ->
                                            (price.price - (price.discount)) * if (needToRecalculateTotal) newAmount else cert.amount
                                        CertificateDiscountType.PERCENT ->
                                            (price.price - (price.price / 100) * price.discount) * if (needToRecalculateTotal) newAmount else cert.amount
                                    }.toString()).replace(",", ".").toFloatOrNull() ?: 0f,
                                )
                            }
                        )
                    )
                } else {
                    cert
                }
            }

            state.copy(
                certificatesForSale = certificatesForSale,
                totalAmount = if (needToRecalculateTotal) state.totalAmount - 1 else state.totalAmount
            )
        }
    }

    /**
     * Raises the entry's amount by one unless the limit is reached. The limit applies to the total
     * across all entries, not to this entry alone.
     */
    private suspend fun processOnPlusClick(saleCertificate: SaleCertificate) {
        updateState { state ->
            var needToRecalculateTotal = false
            val certificatesForSale = state.certificatesForSale.map { cert ->
                if (cert.idInList == saleCertificate.idInList) {
                    // A maxAmount of 0 means no limit. For example, with maxAmount 5 and
                    // totalAmount 5 the amount stays the same. With maxAmount 0 it always grows.
                    val newAmount = if (state.totalAmount >= state.maxAmount && state.maxAmount != 0) cert.amount else {
                        needToRecalculateTotal = true
                        cert.amount + 1
                    }
                    cert.copy(
                        amount = newAmount,
                        priceData = cert.priceData.copy(
                            discretePriceList = cert.priceData.discretePriceList.map { price ->
                                price.copy(
                                    priceWithDiscountAndAmount = FormatUtils.toMoneyValue(when (price.discountType) {
                                        // This is the line total after the change. For example,
                                        // price 1000 with a PERCENT discount of 10, going from 2
                                        // to 3, gives 900 * 3 = 2700. When the limit blocks the
                                        // change, the old amount is used, so the value is only
                                        // re-derived.
                                        CertificateDiscountType.MONEY ->
                                            (price.price - (price.discount)) * if (needToRecalculateTotal) newAmount else cert.amount
                                        CertificateDiscountType.PERCENT ->
                                            (price.price - (price.price / 100) * price.discount) * if (needToRecalculateTotal) newAmount else cert.amount
                                    }.toString()).replace(",", ".").toFloatOrNull() ?: 0f
                                )
                            }
                        )
                    )
                } else {
                    cert
                }
            }

            state.copy(
                certificatesForSale = certificatesForSale,
                totalAmount = if (needToRecalculateTotal) state.totalAmount + 1 else state.totalAmount
            )
        }
    }

    /**
     * Runs inside the launchInOrder coroutine. The error message is therefore posted through
     * runOnUi. A failed check stops here and nothing is forwarded.
     */
    private fun processOnContinueClick() {

        if (fieldsFilledCorrectly(state.value?.certificatesForSale).not()) {
            runOnUi {
                view?.showMessage(
                    App.getStr(R.string.fill_fields_correctly),
                )
            }
            return
        }

        view?.mviForward(
            fragment = SaleConfirmFragment.newInstance(
                certificatesForSale = state.value?.certificatesForSale ?: emptyList()
            )
        )
    }

    /**
     * Returns false for a null list and true for an empty one. The loop does not stop at the first
     * failure. Once correct is set to false, it stays false.
     */
    private fun fieldsFilledCorrectly(certificatesForSale: List<SaleCertificate>?): Boolean {
        var correct = certificatesForSale != null
        certificatesForSale?.forEach {
            when (it.certificateType) {
                CertificateTemplateType.CLASSIC -> {
                    when(it.priceData.priceType) {
                        // A CLASSIC entry always needs a non-empty certificateNumber. The initial
                        // "" from processInitValues fails until OnNumberEdit fills it.
                        CertificatePriceType.DISCRETE -> if (it.certificateNumber.isNullOrEmpty()) correct = false
                        // The range bounds are inclusive. For example, with priceFrom 1000 and
                        // priceTo 5000, a priceFact of 5000 passes and 500 fails.
                        CertificatePriceType.RANGE -> if (
                            it.certificateNumber.isNullOrEmpty()
                            || !(it.priceData.rangePrice.priceFrom <= it.priceData.rangePrice.priceFact
                                    && it.priceData.rangePrice.priceFact <= it.priceData.rangePrice.priceTo)
                        ) {
                            correct = false
                        }
                    }
                }
                // A DIGITAL entry needs no number. Only its range price is checked, and a DISCRETE
                // digital entry always passes.
                CertificateTemplateType.DIGITAL -> {
                    when(it.priceData.priceType) {
                        CertificatePriceType.RANGE ->
                            if (!(it.priceData.rangePrice.priceFrom <= it.priceData.rangePrice.priceFact
                                        && it.priceData.rangePrice.priceFact <= it.priceData.rangePrice.priceTo)
                            ) { correct = false }
                        CertificatePriceType.DISCRETE -> {}
                    }
                }
            }
        }

        return correct
    }

    private suspend fun processOnRangePriceChange(
        saleCertificate: SaleCertificate,
        price: String
    ) {
        // The text is normalised through FormatUtils.toMoneyValue and parsed after commas become
        // dots. Unparsable input becomes 0f, which then fails the range check unless priceFrom is
        // 0 or less.
        updateState { state ->
            val certificatesForSale = state.certificatesForSale.map { cert ->
                if (cert.idInList == saleCertificate.idInList){
                    cert.copy(
                        priceData =
                            if (cert.priceData.priceType == CertificatePriceType.RANGE) {
                                cert.priceData.copy(
                                    rangePrice = cert.priceData.rangePrice.copy(
                                        priceFact = FormatUtils.toMoneyValue(price).replace(",", ".").toFloatOrNull() ?: 0f
                                    )
                                )
                            } else {
                                // When the matched entry is not a RANGE entry, its priceData is
                                // replaced by SalePriceData() with default values.
                                SalePriceData()
                            }
                    )
                } else {
                    cert
                }
            }

            state.copy(
                certificatesForSale = certificatesForSale
            )
        }
    }

    private suspend fun processOnDiscretePriceChange(
        saleCertificate: SaleCertificate,
        price: SaleDiscreteCertificatePrice,
        priceValue: Float
    ) {
        updateState { state ->
            val certificatesForSale = state.certificatesForSale.map { cert ->
                if (cert.idInList == saleCertificate.idInList){
                    cert.copy(
                        priceData =
                            if (cert.priceData.priceType == CertificatePriceType.DISCRETE) {
                                cert.priceData.copy(
                                    discretePriceList = cert.priceData.discretePriceList.map {
                                        // isSelected works as the selection flag. The clicked price
                                        // is marked only if its price equals priceValue, and all
                                        // others are cleared, so a mismatch leaves nothing
                                        // selected.
                                        if (it == price) {
                                            it.copy(
                                                isSelected = it.price == priceValue
                                            )
                                        } else {
                                            it.copy(
                                                isSelected = false
                                            )
                                        }
                                    }
                                )
                            } else {
                                // As with range changes, a matched entry that is not DISCRETE gets
                                // SalePriceData() with default values.
                                SalePriceData()
                            }
                    )
                } else {
                    cert
                }
            }

            state.copy(
                certificatesForSale = certificatesForSale
            )
        }
    }

    /**
     * Replaces any existing list with a single fresh entry, so a repeated InitValues resets every
     * earlier edit. priceFact starts at priceFrom, which makes a new RANGE entry pass the range
     * check.
     */
    private suspend fun processInitValues(cert: CertificateTemplateUi) {
        updateState { state ->
            val totalAmount = 1
            state.copy(
                certificatesForSale = listOf(
                    SaleCertificate(
                        idInList = 0,
                        templateId = cert.id,
                        certificateType = cert.type,
                        title = cert.title,
                        certificateNumber = "",
                        useFor = cert.usageData.useFor,
                        priceData = SalePriceData(
                            priceType = cert.priceData.priceType,
                            discretePriceList = cert.priceData.discretePriceList.map {
                                SaleDiscreteCertificatePrice(
                                    id = it.id,
                                    price = it.price,
                                    discount = it.discount,
                                    discountType = it.discountType,
                                    priceWithDiscountAndAmount = when (it.discountType) {
                                        // This is the unit price after discount for amount 1,
                                        // normalised through toMoneyValue. For example, price 2000
                                        // with a MONEY discount of 500 gives 1500.
                                        CertificateDiscountType.MONEY ->
                                            FormatUtils.toMoneyValue((it.price - (it.discount)).toString())
                                                .replace(",", ".").toFloatOrNull() ?: 0f
                                        CertificateDiscountType.PERCENT ->
                                            FormatUtils.toMoneyValue((it.price - (it.price / 100) * it.discount).toString())
                                                .replace(",", ".").toFloatOrNull() ?: 0f
                                    },
                                    isSelected = cert.priceData.discretePriceList.indexOf(it) == 0
                                )
                            },
                            rangePrice = RangeSalePriceData(
                                priceFrom = cert.priceData.rangePrice.priceFrom,
                                priceFact = cert.priceData.rangePrice.priceFrom,
                                priceTo = cert.priceData.rangePrice.priceTo,
                                discountPercent = cert.priceData.rangePrice.discountPercent
                            )
                        ),
                        amount = 1,
                        backgroundList = cert.backgroundList.map {
                            SaleBackground(
                                backgroundId = it.id,
                                background = it.imageUrl,
                                isSelected = it.isDefault,
                            )
                        }
                    )
                ),
                currencySymbol = currencySymbol,
                totalAmount = totalAmount,
                maxAmount = cert.saleData.maxAmount,
                certificateId = cert.id,
                certificateName = cert.title
            )
        }
    }
}
