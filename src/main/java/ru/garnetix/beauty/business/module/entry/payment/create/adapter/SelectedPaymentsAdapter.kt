/*
 * Backs the selected-payments list with an async-diffing adapter that picks one delegate per
 * payment kind (cash, card, bonuses, balance, certificate, QR). Every row gets the delete and
 * dialog callbacks; only cash rows get updateCashBox and only card rows get updatePaymentAccount.
 */
package ru.garnetix.beauty.business.module.entry.payment.create.adapter

import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter

class SelectedPaymentsAdapter(
  onDeleteClick: (SelectedPaymentUi) -> Unit,
  openDialog: (SelectedPaymentUi) -> Unit,
  updateCashBox: (CashBoxUi) -> Unit,
  updatePaymentAccount: (CashBoxUi) -> Unit
) :
  AsyncListDifferDelegationAdapter<SelectedPaymentUi>(
    DiffCallback(),
    AdapterDelegatesManager(
      cashPaymentDelegate(onDeleteClick, updateCashBox, openDialog),
      cardPaymentDelegate(onDeleteClick, updatePaymentAccount, openDialog),
      bonusesPaymentDelegate(onDeleteClick, openDialog),
      balancePaymentDelegate(onDeleteClick, openDialog),
      certificatePaymentDelegate(onDeleteClick, openDialog),
      qrPaymentDelegate(onDeleteClick, openDialog),
    )
  )
