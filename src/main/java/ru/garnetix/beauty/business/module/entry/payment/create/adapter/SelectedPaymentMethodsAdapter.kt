/*
 * Builds the list-row delegates for a list of selected payments, one per SelectedPaymentUi
 * subtype: cash, card, bonuses, balance, certificate and QR code. Each delegate inflates its own
 * view binding and, on every bind, fills the row from the current item. It also wires the delete
 * button and the row click to the caller's callbacks, passing that item. Cash and card rows
 * additionally fill a spinner with the item's account list and report the picked entry through a
 * callback. Comparing the selection with EMPTY_CASHBOX decides whether that spinner can be used.
 * The delegates keep no state of their own, so everything shown comes from the item being bound.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import com.skydoves.powerspinner.OnSpinnerItemSelectedListener

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.utils.text.setStartDrawable
import ru.garnetix.beauty.business.databinding.BalancePaymentItemBinding
import ru.garnetix.beauty.business.databinding.BonusesPaymentItemBinding
import ru.garnetix.beauty.business.databinding.CardPaymentItemBinding
import ru.garnetix.beauty.business.databinding.CashPaymentItemBinding
import ru.garnetix.beauty.business.databinding.CertificatePaymentItemBinding
import ru.garnetix.beauty.business.databinding.QrPaymentItemBinding
import ru.garnetix.beauty.business.module.entry.payment.create.QrCodeStatusCode

// Placeholder entry used when there is no cash box / payment account to choose
val EMPTY_CASHBOX = CashBoxUi(-1, Beauty.getStr(R.string.no))

/**
 * Row for a cash payment; updateCashBox receives the cash box chosen in the row's spinner.
 */
fun cashPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    updateCashBox: (CashBoxUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit
) = adapterDelegateViewBinding<SelectedPaymentUi.CashPaymentUi, SelectedPaymentUi, CashPaymentItemBinding>(
    { layoutInflater, root -> CashPaymentItemBinding.inflate(layoutInflater, root, false) }
) {
    // Runs on every bind, including when a recycled view gets a new item, so each listener is
    // reassigned and captures the current item rather than a previous one.
    bind {
        binding.delete.setOnClickListener { onDeleteClick(item) }
        binding.cashSum.text = valuteFormatter.format(item.sum)
        binding.root.setOnClickListener { openDialog(item) }

        // A new adapter is attached on each bind. Its listener turns the spinner index back into
        // an element of item.cashBoxList, so the spinner must hold that same list in the same
        // order, which the next statement sets up.
        binding.cashbox.setSpinnerAdapter(
            CashBoxAdapter(
                binding.cashbox, OnSpinnerItemSelectedListener { _, _, newIndex, _ ->
                    updateCashBox(item.cashBoxList[newIndex])
                })
        )
        binding.cashbox.getSpinnerAdapter<CashBoxUi>().setItems(item.cashBoxList)

        // When the selection is the placeholder box, the spinner is greyed out and cannot be
        // opened.
        binding.cashbox.isEnabled = item.selectedCashBox != EMPTY_CASHBOX

        // Selects only when the shown index differs from the item's. For example, a spinner at
        // index 0 with the item's box at index 2 calls selectItemByIndex(2), while a match leaves
        // the spinner untouched.
        if (binding.cashbox.selectedIndex != item.cashBoxList.indexOf(item.selectedCashBox)) {
            binding.cashbox.selectItemByIndex(item.cashBoxList.indexOf(item.selectedCashBox))
        }

        // A touch outside the open popup closes it without changing the selection.
        binding.cashbox.setOnSpinnerOutsideTouchListener { _, _ ->
            binding.cashbox.dismiss()
        }
    }
}

/**
 * Row for a card payment; same spinner scheme as the cash row, but over paymentAccountList and
 * reporting through updatePaymentAccount.
 */
fun cardPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    updatePaymentAccount: (CashBoxUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit
) = adapterDelegateViewBinding<SelectedPaymentUi.CardPaymentUi, SelectedPaymentUi, CardPaymentItemBinding>(
    { layoutInflater, root -> CardPaymentItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.delete.setOnClickListener { onDeleteClick(item) }
        binding.cardSum.text = valuteFormatter.format(item.sum)
        binding.root.setOnClickListener { openDialog(item) }

        binding.paymentAccount.setSpinnerAdapter(
            CashBoxAdapter(
                binding.paymentAccount,
                OnSpinnerItemSelectedListener { _, _, newIndex, _ ->
                    updatePaymentAccount(item.paymentAccountList[newIndex])
                }
            ))
        binding.paymentAccount.getSpinnerAdapter<CashBoxUi>().setItems(item.paymentAccountList)

        // Disabled when the selected account is the placeholder entry.
        binding.paymentAccount.isEnabled = item.selectedPaymentAccount != EMPTY_CASHBOX

        // Unlike the cash row, this selects on every bind without first comparing against the
        // spinner's current index.
        binding.paymentAccount.selectItemByIndex(
            item.paymentAccountList.indexOf(item.selectedPaymentAccount)
        )

        binding.paymentAccount.setOnSpinnerOutsideTouchListener { _, _ ->
            binding.paymentAccount.dismiss()
        }
    }
}

/**
 * Row for a bonus payment: sum, delete and row click only, with no spinner.
 */
fun bonusesPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit
) = adapterDelegateViewBinding<SelectedPaymentUi.BonusPaymentUi, SelectedPaymentUi, BonusesPaymentItemBinding>(
    { layoutInflater, root -> BonusesPaymentItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.delete.setOnClickListener { onDeleteClick(item) }
        binding.bonusesSum.text = valuteFormatter.format(item.sum)

        binding.root.setOnClickListener { openDialog(item) }
    }
}

/**
 * Row for a payment from balance; like the bonus row, it shows only the formatted sum.
 */
fun balancePaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit
) = adapterDelegateViewBinding<SelectedPaymentUi.BalancePaymentUi, SelectedPaymentUi, BalancePaymentItemBinding>(
    { layoutInflater, root -> BalancePaymentItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.delete.setOnClickListener { onDeleteClick(item) }
        binding.root.setOnClickListener { openDialog(item) }

        binding.balanceSum.text = valuteFormatter.format(item.sum)
    }
}

/**
 * Row for a certificate payment, showing the certificate's number, title and description beside
 * the sum.
 */
fun certificatePaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit
) = adapterDelegateViewBinding<SelectedPaymentUi.CertificatePaymentUi, SelectedPaymentUi, CertificatePaymentItemBinding>(
    { layoutInflater, root ->
        CertificatePaymentItemBinding.inflate(
            layoutInflater, root, false
        )
    }
) {
    bind {
        with(binding) {
            delete.setOnClickListener { onDeleteClick(item) }

            certificateSum.text = valuteFormatter.format(item.sum)
            certificateNumber.text = item.number
            certificateName.text = item.title
            certificateDetails.text = item.description

            // The filter is set after the text, so the formatted sum assigned above is not passed
            // through it; it applies only to later changes of the text.
            certificateSum.filters = arrayOf(MoneyValueFilter())
        }

        binding.root.setOnClickListener {
            openDialog(item)
        }
    }
}

/**
 * Row for a QR code payment, showing the status text with a colour that depends on the status
 * code.
 */
fun qrPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit
) = adapterDelegateViewBinding<SelectedPaymentUi.QrCodePaymentUi, SelectedPaymentUi, QrPaymentItemBinding>(
    { layoutInflater, root -> QrPaymentItemBinding.inflate(layoutInflater, root, false) }
) {
    bind {
        binding.delete.setOnClickListener { onDeleteClick(item) }
        binding.qrStatus.text = item.status.statusText
        binding.qrSum.text = valuteFormatter.format(item.sum)

        // Every bind sets both the dot and the text colour for the status code. Cancel and Expired
        // share red, Paid is green, Wait is orange and NoUrl is grey, so a recycled row does not
        // keep a previous item's colour for any of these codes.
        when (item.status.statusCode) {
            QrCodeStatusCode.Cancel, QrCodeStatusCode.Expired -> {
                binding.qrStatus.setStartDrawable(R.drawable.ic_point_red_10dp_x_10dp)
                binding.qrStatus.setTextColor(Beauty.getClr(R.color.red))
            }
            QrCodeStatusCode.Paid -> {
                binding.qrStatus.setStartDrawable(R.drawable.ic_point_green_10dp_x_10dp)
                binding.qrStatus.setTextColor(Beauty.getClr(R.color.green))
            }
            QrCodeStatusCode.Wait -> {
                binding.qrStatus.setStartDrawable(R.drawable.ic_point_orange_10dp_x_10dp)
                binding.qrStatus.setTextColor(Beauty.getClr(R.color.orange))
            }
            QrCodeStatusCode.NoUrl -> {
                binding.qrStatus.setStartDrawable(R.drawable.ic_point_grey_10dp_x_10dp)
                binding.qrStatus.setTextColor(Beauty.getClr(R.color.gray_2))
            }
        }

        binding.root.setOnClickListener { openDialog(item) }
    }
}
