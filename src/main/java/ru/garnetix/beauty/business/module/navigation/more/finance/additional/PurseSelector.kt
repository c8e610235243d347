/*
 * Maps a numeric id to one of four wallet drawables; ids 0 to 3 give distinct images, and any
 * other id, including negatives, falls back to the image for 0.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.graphics.drawable.Drawable

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty

class PurseSelector : ImageSelector {

    override fun getImageById(id: Int): Drawable {
        return when(id) {
            0 -> Beauty.getDrwbl(R.drawable.ic_payment_paypal)
            1 -> Beauty.getDrwbl(R.drawable.ic_payment_qiwi)
            2 -> Beauty.getDrwbl(R.drawable.ic_payment_webmoney)
            3 -> Beauty.getDrwbl(R.drawable.ic_payment_yandexmoney)
            else -> Beauty.getDrwbl(R.drawable.ic_payment_paypal)
        }
    }
}
