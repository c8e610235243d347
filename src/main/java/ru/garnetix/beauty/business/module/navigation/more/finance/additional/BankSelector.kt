/*
 * Maps a numeric id to one of three card drawables; ids 0 to 2 give distinct images, and any other
 * id falls back to the image for 0.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.additional

import android.graphics.drawable.Drawable

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty

class BankSelector : ImageSelector {

    override fun getImageById(id: Int): Drawable {
        return when(id) {
            0 -> Beauty.getDrwbl(R.drawable.ic_card_maestro)
            1 -> Beauty.getDrwbl(R.drawable.ic_card_visa)
            2 -> Beauty.getDrwbl(R.drawable.ic_card_master)
            else -> Beauty.getDrwbl(R.drawable.ic_card_maestro)
        }
    }
}
