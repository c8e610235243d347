/*
 * Maps a payment id to an icon: ids 1, 2 and 3 each get their own drawable, and every other id
 * falls back to a fourth; !! turns a null lookup into an exception.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.graphics.drawable.Drawable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_finance.R

class PurseSelector : ImageSelector {
    override fun getImageById(id: Int): Drawable {
        return when (id) {
            1  -> App.getDrwbl(R.drawable.ic_payment_qiwi)
            2  -> App.getDrwbl(R.drawable.ic_payment_webmoney)
            3 -> App.getDrwbl(R.drawable.ic_payment_yandexmoney)
            else -> App.getDrwbl(R.drawable.ic_payment_paypal)
        }!!
    }

}
