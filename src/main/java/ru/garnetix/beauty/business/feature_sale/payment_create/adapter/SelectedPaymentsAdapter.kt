/*
 * Shows the list of selected payments, handing each item to one of six payment-type delegates;
 * list updates are diffed on a background thread through DiffCallback before being applied.
 */
package ru.garnetix.beauty.business.feature_sale.payment_create.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

/**
 * Every delegate gets the delete and open-dialog callbacks, and only the cash and card delegates
 * also receive a cash-box update callback.
 */
class SelectedPaymentsAdapter(
    onDeleteClick: (SelectedPaymentUi) -> Unit,
    openDialog: (SelectedPaymentUi) -> Unit,
    updateCashBox: (CashBoxUi) -> Unit,
    updatePaymentAccount: (CashBoxUi) -> Unit,
) : AsyncListDifferDelegationAdapter<SelectedPaymentUi>(
    DiffCallback(),
    AdapterDelegatesManager(
        cashPaymentDelegate(onDeleteClick, updateCashBox, openDialog),
        cardPaymentDelegate(onDeleteClick, updatePaymentAccount, openDialog),
        bonusesPaymentDelegate(onDeleteClick, openDialog),
        balancePaymentDelegate(onDeleteClick, openDialog),
        certificatePaymentDelegate(onDeleteClick, openDialog),
        qrPaymentDelegate(onDeleteClick, openDialog)
    ),
)
