/*
 * Builds the adapter delegates that draw each kind of selected payment in one list of
 * SelectedPaymentUi items: cash, card, bonuses, balance, certificate and QR code. Each delegate
 * inflates its own view binding and shows the item's sum through valuteFormatter. A tap on a row
 * passes the bound item to openDialog, and a tap on its delete button passes it to onDeleteClick.
 * Cash and card rows also fill a spinner from the item's CashBoxUi list and report a new pick
 * through a callback, so the caller owns the selection and must bind an updated item to show it.
 * EMPTY_CASHBOX marks "no cash box" and disables that spinner.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import android.text.InputFilter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.valuteFormatter
import ru.garnetix.beauty.business.common.utils.text.setStartDrawable
import ru.garnetix.beauty.business.feature_sale.R
import ru.garnetix.beauty.business.feature_sale.databinding.BalancePaymentItemBinding
import ru.garnetix.beauty.business.feature_sale.databinding.BonusesPaymentItemBinding
import ru.garnetix.beauty.business.feature_sale.databinding.CardPaymentItemBinding
import ru.garnetix.beauty.business.feature_sale.databinding.CashPaymentItemBinding
import ru.garnetix.beauty.business.feature_sale.databinding.CertificatePaymentItemBinding
import ru.garnetix.beauty.business.feature_sale.databinding.QrPaymentItemBinding
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi.BalancePaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi.BonusPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi.CardPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi.CashPaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi.CertificatePaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.adapter.SelectedPaymentUi.QrCodePaymentUi
import ru.garnetix.beauty.business.feature_sale.payment_create.models.QrCodeStatusCode

/**
 * Sentinel for "no cash box", with id -1 and the "no" string. The cash and card delegates compare
 * the item's selected entry with it using != and disable their spinner when the two are equal.
 */
val EMPTY_CASHBOX = CashBoxUi(id = -1, name = App.getStr(R.string.no))

fun cashPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    updateCashBox: (CashBoxUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
) = adapterDelegateViewBinding<CashPaymentUi, SelectedPaymentUi, CashPaymentItemBinding>(
    { inflater, container ->
        CashPaymentItemBinding.inflate(inflater, container, false)
    }
) {
    // Runs on every bind of a recycled view, so listeners and the spinner adapter are set again
    // each time and capture the item bound now, not an earlier one.
    bind {
        binding.delete.setOnClickListener {
            onDeleteClick(item)
        }

        binding.cashSum.setText(valuteFormatter.format(item.sum))

        itemView.setOnClickListener {
            openDialog(item)
        }

        // A new CashBoxAdapter is made on each bind. Its callback looks up the picked entry by
        // newIndex in item.cashBoxList, so the list given to setItems on the next line must be
        // that same list in the same order.
        binding.cashbox.setSpinnerAdapter(CashBoxAdapter(binding.cashbox) { _, _, newIndex, _ ->
            updateCashBox(item.cashBoxList[newIndex])
        })
        binding.cashbox.getSpinnerAdapter<CashBoxUi>().setItems(item.cashBoxList)

        // The spinner is disabled when the selection is the sentinel, for example when no cash box
        // has been chosen.
        binding.cashbox.isEnabled = item.selectedCashBox != EMPTY_CASHBOX

        // Selects only when the shown index differs from the item's, so a rebind with the same
        // selection makes no selectItemByIndex call. If selectedCashBox is not in cashBoxList,
        // indexOf gives -1 and that value is passed on.
        if (binding.cashbox.selectedIndex != item.cashBoxList.indexOf(item.selectedCashBox)) {
            binding.cashbox.selectItemByIndex(item.cashBoxList.indexOf(item.selectedCashBox))
        }

        // A touch outside the open dropdown closes it.
        binding.cashbox.setOnSpinnerOutsideTouchListener { _, _ ->
            binding.cashbox.dismiss()
        }
    }
}

fun cardPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    updatePaymentAccount: (CashBoxUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
) = adapterDelegateViewBinding<CardPaymentUi, SelectedPaymentUi, CardPaymentItemBinding>(
    { inflater, container ->
        CardPaymentItemBinding.inflate(inflater, container, false)
    }
) {
    bind {
        binding.delete.setOnClickListener {
            onDeleteClick(item)
        }

        binding.cardSum.setText(valuteFormatter.format(item.sum))

        itemView.setOnClickListener {
            openDialog(item)
        }

        // Same pattern as the cash spinner, but the callback indexes paymentAccountList and
        // reports through updatePaymentAccount.
        binding.paymentAccount.setSpinnerAdapter(CashBoxAdapter(binding.paymentAccount) { _, _, newIndex, _ ->
            updatePaymentAccount(item.paymentAccountList[newIndex])
        })
        binding.paymentAccount.getSpinnerAdapter<CashBoxUi>().setItems(item.paymentAccountList)

        // Reuses EMPTY_CASHBOX as the "nothing selected" marker for payment accounts too.
        binding.paymentAccount.isEnabled = item.selectedPaymentAccount != EMPTY_CASHBOX

        // Unlike the cash row, this calls selectItemByIndex on every bind without first comparing
        // it with the spinner's current index.
        binding.paymentAccount.selectItemByIndex(
            item.paymentAccountList.indexOf(item.selectedPaymentAccount)
        )

        binding.paymentAccount.setOnSpinnerOutsideTouchListener { _, _ ->
            binding.paymentAccount.dismiss()
        }
    }
}

fun bonusesPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
) = adapterDelegateViewBinding<BonusPaymentUi, SelectedPaymentUi, BonusesPaymentItemBinding>(
    { inflater, container ->
        BonusesPaymentItemBinding.inflate(inflater, container, false)
    }
) {
    bind {
        binding.delete.setOnClickListener {
            onDeleteClick(item)
        }

        // The bonus row has no spinner. It only shows the sum and forwards taps.
        binding.bonusesSum.setText(valuteFormatter.format(item.sum))

        itemView.setOnClickListener {
            openDialog(item)
        }
    }
}

fun balancePaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
) = adapterDelegateViewBinding<BalancePaymentUi, SelectedPaymentUi, BalancePaymentItemBinding>(
    { inflater, container ->
        BalancePaymentItemBinding.inflate(inflater, container, false)
    }
) {
    bind {
        binding.delete.setOnClickListener {
            onDeleteClick(item)
        }

        // Here the click listener is set before the sum text. The two steps do not depend on each
        // other.
        itemView.setOnClickListener {
            openDialog(item)
        }

        binding.balanceSum.setText(valuteFormatter.format(item.sum))
    }
}

fun certificatePaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
) = adapterDelegateViewBinding<CertificatePaymentUi, SelectedPaymentUi, CertificatePaymentItemBinding>(
    { inflater, container ->
        CertificatePaymentItemBinding.inflate(inflater, container, false)
    }
) {
    bind {
        with(binding) {
            delete.setOnClickListener {
                onDeleteClick(item)
            }

            // Number, title and description are shown as given, and only the sum is formatted.
            certificateSum.setText(valuteFormatter.format(item.sum))
            certificateNumber.setText(item.number)
            certificateName.setText(item.title)
            certificateDetails.setText(item.description)

            // TextView runs its filters on setText, and this filter is attached only after the sum
            // is set. So the formatted sum of this bind is not filtered, but later edits and the
            // text set on the next bind of this view are.
            certificateSum.filters = arrayOf<InputFilter>(MoneyValueFilter())

            itemView.setOnClickListener {
                openDialog(item)
            }
        }
    }
}

fun qrPaymentDelegate(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
) = adapterDelegateViewBinding<QrCodePaymentUi, SelectedPaymentUi, QrPaymentItemBinding>(
    { inflater, container ->
        QrPaymentItemBinding.inflate(inflater, container, false)
    }
) {
    bind {
        binding.delete.setOnClickListener {
            onDeleteClick(item)
        }

        with(binding) {
            // The label text comes from the item's status, and only its colour and dot depend on
            // the status code below.
            qrStatus.setText(item.status.statusText)
            qrSum.setText(valuteFormatter.format(item.sum))

            // Maps each status code to a coloured dot and a matching text colour: Cancel and
            // Expired are red, Wait is orange, Paid is green and NoUrl is grey.
            when (item.status.statusCode) {
                QrCodeStatusCode.Cancel,
                QrCodeStatusCode.Expired -> {
                    qrStatus.setStartDrawable(R.drawable.ic_point_red_10dp_x_10dp)
                    qrStatus.setTextColor(App.getClr(R.color.red))
                }
                QrCodeStatusCode.Wait -> {
                    qrStatus.setStartDrawable(R.drawable.ic_point_orange_10dp_x_10dp)
                    qrStatus.setTextColor(App.getClr(R.color.orange))
                }
                QrCodeStatusCode.Paid -> {
                    qrStatus.setStartDrawable(R.drawable.ic_point_green_10dp_x_10dp)
                    qrStatus.setTextColor(App.getClr(R.color.green))
                }
                QrCodeStatusCode.NoUrl -> {
                    qrStatus.setStartDrawable(R.drawable.ic_point_grey_10dp_x_10dp)
                    qrStatus.setTextColor(App.getClr(R.color.gray_2))
                }
            }

            itemView.setOnClickListener {
                openDialog(item)
            }
        }
    }
}
