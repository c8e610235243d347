/*
 * Drives the screen that confirms a certificate sale. An InitValues intent turns the chosen
 * certificates into display rows and a total, and client and contact intents fill the buyer and
 * sender in the state. The payment click checks the contact, maps the state into a sale request
 * and, when the call succeeds, opens the payment screen with the returned sale id. Every handler
 * reads and writes the same SaleConfirmState, so InitValues has to arrive before the payment
 * click, or the request goes out with an empty certificate list.
 */
package ru.garnetix.beauty.business.feature_certificates.sale_confirm

import android.os.Bundle

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._certificates.CertificateSale
import ru.garnetix.beauty.business.common._domain._certificates.CertificateType
import ru.garnetix.beauty.business.common._domain._certificates.PriceType
import ru.garnetix.beauty.business.common._domain._certificates.SaleClient
import ru.garnetix.beauty.business.common._domain._certificates.SellCertificatesUseCase
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.InitPaymentResponse
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatePriceType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.payment.PaymentFragment
import ru.garnetix.beauty.business.feature_certificates.sale.mvi.SaleCertificate
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.Buyer
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.CertificateSaleInfo
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.CertificateSaleInfoBackground
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.SaleConfirmIntent
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.SaleConfirmState
import ru.garnetix.beauty.business.feature_certificates.sale_confirm.mvi.Sender
import ru.garnetix.beauty.business.feature_certificates.sold.mvi.getUsedForString
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment

class SaleConfirmViewModel : BaseMVIViewModel<SaleConfirmState, SaleConfirmIntent>() {

    private val sellCertificatesUseCase = SellCertificatesUseCase(Repository.getInstance())
    /**
     * Read once when the model is built from the checked project, so later project changes are not
     * reflected here.
     */
    val currencySymbol = Repository.getInstance().getCheckedProject().currencySymbol

    override fun getInitialState(): SaleConfirmState = SaleConfirmState()

    override fun processIntents(intent: SaleConfirmIntent) {
        // Every intent is handled in its own coroutine on the IO dispatcher. Handlers run one at
        // a time in the order the intents arrive.
        launchInOrder {
            when (intent) {
                is SaleConfirmIntent.InitValues -> processInitValues(intent.certificatesForSale)
                SaleConfirmIntent.OnGoToPaymentClick -> processOnGoToPaymentClick()
                SaleConfirmIntent.OnCustomerClick -> processOnCustomerClick()
                is SaleConfirmIntent.OnClientUpdate -> processOnClientUpdate(intent.client)
                is SaleConfirmIntent.OnPhoneChange -> processOnPhoneChange(intent.phone)
                is SaleConfirmIntent.OnEmailChange -> processOnEmailChange(intent.email)
            }
        }
    }

    /**
     * Only an existing sender is edited. While sender is null, because no client has been picked,
     * the safe call leaves it null and the typed email is dropped.
     */
    private suspend fun processOnEmailChange(email: String) {
        updateState {
            it.copy(
                sender = it.sender?.copy(email = email)
            )
        }
    }

    /**
     * Same rule as the email edit: without a sender, the phone typed here is lost.
     */
    private suspend fun processOnPhoneChange(phone: String) {
        updateState {
            it.copy(
                sender = it.sender?.copy(phone = phone)
            )
        }
    }

    /**
     * The buyer keeps the raw phone, while the sender gets a "+" prefix when a phone exists, so
     * "123" is stored as "123" for the buyer and "+123" for the sender. A null phone gives "" in
     * both, and the mask turns its X placeholders into #.
     */
    private suspend fun processOnClientUpdate(client: Client) {
        updateState {
            it.copy(
                buyer = Buyer(
                    id = client.id,
                    name = client.fullName,
                    phone = client.phone ?: "",
                    phoneMask = client.phone?.toPhoneUi()?.mask?.replace("X", "#") ?: "",
                    imageLink = client.icon ?: ""
                ),
                sender = Sender(
                    email = client.email ?: "",
                    phone = (if (!client.phone.isNullOrEmpty()) "+" else "") + (client.phone ?: "")
                )
            )
        }
    }

    /**
     * Missing values fall back to 0 and "", so with no buyer the request carries id 0 and an empty
     * name. The phone sent is the sender's "+"-prefixed one, not the buyer's.
     */
    private fun mapClientFromState(): SaleClient {
        val id = state.value?.buyer?.id ?: 0
        val name = state.value?.buyer?.name ?: ""
        val phone = state.value?.sender?.phone ?: ""
        val email = state.value?.sender?.email ?: ""
        return SaleClient(id, name, phone, email)
    }

    /**
     * price becomes null when priceWithDiscount cannot be parsed, such as the empty string
     * left when no discrete price is selected.
     */
    private fun mapCertificatesFromState(): List<CertificateSale> = state.value?.certificateList?.map {
        // Only classic certificates send their number; digital ones send null. The price goes
        // through toMoneyValue and a comma-to-dot swap, so a decimal comma still parses: "1500,50"
        // becomes "1500.50" and then 1500.5.
        CertificateSale(
            templateId = it.templateId,
            backgroundId = it.background.id,
            certificateType = when (it.certificateType) {
                CertificateTemplateType.CLASSIC -> CertificateType.CLASSIC
                CertificateTemplateType.DIGITAL -> CertificateType.DIGITAL
            },
            certificateNumber = when (it.certificateType) {
                CertificateTemplateType.CLASSIC -> it.number
                CertificateTemplateType.DIGITAL -> null
            },
            priceType = when (it.priceType) {
                CertificatePriceType.DISCRETE -> PriceType.DISCRETE
                CertificatePriceType.RANGE -> PriceType.RANGE
            },
            priceId = it.priceId,
            price = FormatUtils.toMoneyValue(it.priceWithDiscount)
                .replace(",", ".")
                .toFloatOrNull(),
            rangedPriceValue = when (it.priceType) {
                // The discount value is sent only for range prices. Discrete prices rely on
                // priceId instead.
                CertificatePriceType.DISCRETE -> null
                CertificatePriceType.RANGE -> it.priceWithDiscount
            },
            amount = it.quantity
        )
    } ?: emptyList()

    /**
     * Unlike the other handlers this one is public, so it can also be called outside
     * processIntents. A failed check shows a snack and sends nothing. Client and certificates are
     * mapped before the call, but the payment screen arguments are read from the state only when
     * the success callback runs.
     */
    fun processOnGoToPaymentClick() {
        if (!checkAllFields(state.value)) {
            view?.showSnack(App.getStr(R.string.fill_fields_correctly))
            return
        }

        val client = mapClientFromState()
        val certificates = mapCertificatesFromState()

        safeApiCall(
            call = {
                sellCertificatesUseCase.invoke(
                    client,
                    certificates
                )
            },
            onSuccess = { response ->
                view?.apply {
                    // The sale id comes from casting response.data to InitPaymentData. The sum
                    // reuses the already formatted totalPrice, formats it again and turns commas
                    // into dots, and gives "" when there is no total.
                    mviForward(
                        PaymentFragment.newInstance(
                            saleId = (response.data as InitPaymentResponse.InitPaymentData).saleId.toString(),
                            sumForPayment = state.value?.totalPrice?.let { FormatUtils.toMoneyValue(it) }
                                ?.replace(",", ".") ?: "",
                            clientId = state.value?.buyer?.id ?: 0,
                            clientImageLink = state.value?.buyer?.imageLink ?: "",
                            clientName = state.value?.buyer?.name ?: "",
                            clientPhone = state.value?.buyer?.phone ?: "",
                            clientEmail = state.value?.sender?.email ?: ""
                        )
                    )
                }
            },
            onError = { onError(it) }
        )
    }

    /**
     * A null state fails. Either a matching email or a matching phone is enough, so both empty
     * fails. The phone checked is the sender's prefixed one.
     */
    private fun checkAllFields(state: SaleConfirmState?): Boolean {
        if (state == null) return false
        val isEmailCorrect = FormatUtils.EMAIL_ADDRESS_PATTERN.matcher(state.sender?.email ?: "").matches()
        val isPhoneCorrect = FormatUtils.PHONE_PATTERN.matcher(state.sender?.phone ?: "").matches()
        return isEmailCorrect || isPhoneCorrect
    }

    /**
     * Only navigates to the client list with the select_client flag; the state is left untouched.
     */
    private fun processOnCustomerClick() {
        view?.apply {
            val args = Bundle()
            args.putBoolean("select_client", true)
            mviForward(ClientsFragment.newInstance(args))
        }
    }

    /**
     * Each row takes the first selected background and the first selected discrete price. If none
     * is selected, the background link and id become "" and a discrete price id becomes 0. Buyer
     * is reset to null but sender is kept by copy, so a sender from an earlier client survives
     * re-initialisation.
     */
    private suspend fun processInitValues(certificatesForSale: List<SaleCertificate>) {
        updateState { state ->
            state.copy(
                certificateList = certificatesForSale.map { certificate ->
                    val priceData = certificate.priceData
                    val selectedPrice = priceData.discretePriceList.firstOrNull { it.isSelected }
                    CertificateSaleInfo(
                        templateId = certificate.templateId,
                        background = CertificateSaleInfoBackground(
                            link = certificate.backgroundList.firstOrNull { it.isSelected }?.background ?: "",
                            id = certificate.backgroundList.firstOrNull { it.isSelected }?.backgroundId?.toString() ?: ""
                        ),
                        usedForString = certificate.useFor.getUsedForString(),
                        quantity = certificate.amount,
                        priceId = when (priceData.priceType) {
                            CertificatePriceType.DISCRETE -> selectedPrice?.id ?: 0
                            CertificatePriceType.RANGE -> null
                        },
                        priceType = priceData.priceType,
                        priceRaw = when (priceData.priceType) {
                            // For discrete prices priceRaw is the unit price times the quantity,
                            // for example 1000 × 3 gives "3000.0", and 0 when nothing is selected.
                            // For range prices it is priceFrom and priceTo joined by a space.
                            CertificatePriceType.DISCRETE -> (selectedPrice?.price
                                ?: 0f) * certificate.amount.toFloat()
                            CertificatePriceType.RANGE -> with(priceData.rangePrice) {
                                "$priceFrom $priceTo"
                            }
                        }.toString(),
                        priceWithDiscount = when (priceData.priceType) {
                            // A discrete row shows priceWithDiscountAndAmount, or "" when nothing
                            // is selected, which later maps to a null price. A range row shows
                            // priceFact as is, while calculateTotalSum applies discountPercent to
                            // it.
                            CertificatePriceType.DISCRETE -> selectedPrice.run {
                                this?.priceWithDiscountAndAmount
                            }?.toString() ?: ""
                            CertificatePriceType.RANGE ->
                                FormatUtils.toMoneyValue(priceData.rangePrice.priceFact.toString())
                                    .replace(",", ".")
                        },
                        number = certificate.certificateNumber
                    )
                },
                buyer = null,
                totalPrice = calculateTotalSum(certificatesForSale)
            )
        }
    }

    /**
     * Adds one value per certificate into a Float. A discrete certificate adds the selected
     * priceWithDiscountAndAmount, or 0 if none is selected. A range certificate adds priceFact
     * reduced by discountPercent, without multiplying by amount: priceFact 2000 with 10 percent
     * gives 1800, and with a discrete 3000 the total is 4800.
     */
    fun calculateTotalSum(certificatesForSale: List<SaleCertificate>): String {
        var totalPrice = 0f
        certificatesForSale.forEach { certificate ->
            val priceData = certificate.priceData
            totalPrice += when (priceData.priceType) {
                CertificatePriceType.DISCRETE -> priceData.discretePriceList
                    .firstOrNull { it.isSelected }?.priceWithDiscountAndAmount ?: 0f
                CertificatePriceType.RANGE -> priceData.rangePrice.let {
                    it.priceFact * (1 - it.discountPercent * 0.01f)
                }
            }
        }
        // Turns commas into dots so that the string can be parsed back as a number when it is
        // passed on for payment.
        return FormatUtils.toMoneyValue(totalPrice.toString()).replace(",", ".")
    }
}
