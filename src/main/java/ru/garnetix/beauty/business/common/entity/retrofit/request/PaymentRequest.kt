/*
 * Turns a sale payment into flat form fields in a string map: sale, client, date and time keys,
 * then one method, method_id and price triple per payment method. Each triple is indexed by the
 * method's position in the list, so method[0], method_id[0] and price[0] describe the first item.
 */
package ru.garnetix.beauty.business.common.entity.retrofit.request

import ru.garnetix.beauty.business.common.utils.DateUtil

class PaymentRequest(saleId: Long, paymentId: Long?, clientId: Int, date: String, paymentMethods: List<PaymentMethodNM>)
    : HashMap<String, String>() {
    init {
        put("sale_id", "$saleId")
        // Zero counts the same as null, so payment_id is left out for both.
        if (paymentId != null && paymentId != 0L) {
            put("payment_id", "$paymentId")
        }
        put("client", "$clientId")
        // Keeps only the text before the first space, so a date that carries a time part loses it;
        // a string with no space is kept whole.
        put("date", date.split(" ")[0])
        // The time comes from the current clock, not from the date argument.
        put("time", DateUtil.create24TimeFormat(System.currentTimeMillis()))
        paymentMethods.forEachIndexed { index, paymentMethodNM ->
            when(paymentMethodNM) {
                is PaymentMethodNM.PaymentBalance -> {
                    put("method[$index]", "balance")
                    put("method_id[$index]", "")
                    put("price[$index]", "${paymentMethodNM.sum}")
                }
                is PaymentMethodNM.PaymentBonus -> {
                    put("method[$index]", "bonus")
                    put("method_id[$index]", "")
                    put("price[$index]", "${paymentMethodNM.sum}")
                }
                is PaymentMethodNM.PaymentCard -> {
                    put("method[$index]", "card")
                    // -1 means no account was chosen; the key is still sent empty, so every index
                    // keeps all three keys.
                    if (paymentMethodNM.paymentAccountId != -1L) {
                        put("method_id[$index]", "${paymentMethodNM.paymentAccountId}")
                    } else {
                        put("method_id[$index]", "")
                    }
                    put("price[$index]", "${paymentMethodNM.sum}")
                }
                is PaymentMethodNM.PaymentCash -> {
                    put("method[$index]", "cash")
                    if (paymentMethodNM.cashBoxId != -1L) {
                        put("method_id[$index]", "${paymentMethodNM.cashBoxId}")
                    } else {
                        put("method_id[$index]", "")
                    }
                    put("price[$index]", "${paymentMethodNM.sum}")
                }
                is PaymentMethodNM.PaymentCertificate -> {
                    // Set once however many certificates there are, because later puts overwrite
                    // the same key.
                    put("is_certificate", "1")
                    put("method[$index]", "certificate")
                    put("method_id[$index]", paymentMethodNM.certificateId)
                    put("price[$index]", "${paymentMethodNM.sum}")
                }
                is PaymentMethodNM.PaymentQRCode -> {
                    put("method[$index]", "qr")
                    put("method_id[$index]", "")
                    put("price[$index]", "${paymentMethodNM.sum}")
                }
            }
        }
    }
}
