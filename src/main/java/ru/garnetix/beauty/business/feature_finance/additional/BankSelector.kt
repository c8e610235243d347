/*
 * Maps a card id to an icon: 1 and 2 each get their own drawable, and any other id falls back to a
 * third.
 */
package ru.garnetix.beauty.business.feature_finance.additional

import android.graphics.drawable.Drawable
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.feature_finance.R

class BankSelector : ImageSelector {
    override fun getImageById(id: Int): Drawable {
        return when (id) {
            1 -> App.getDrwbl(R.drawable.ic_card_visa)
            2 -> App.getDrwbl(R.drawable.ic_card_master)
            else -> App.getDrwbl(R.drawable.ic_card_maestro)
        }!!
    }
}
