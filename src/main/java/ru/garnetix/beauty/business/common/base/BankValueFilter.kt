/*
 * Formats edited text into groups of four characters separated by single spaces, so 123456789
 * becomes 1234 5678 9; only afterTextChanged does any work.
 */
package ru.garnetix.beauty.business.common.base

import android.text.Editable
import android.text.TextWatcher

class BankValueFilter : TextWatcher {

    companion object {
        private val space: Char = ' '
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        var i = 0
        while (i < editable.length) {
            // A space survives only at indexes 4, 9, 14 and so on, and never as the last
            // character, so typing 1234 followed by a space drops that space.
            if (space == editable[i]) {
                if ((i + 1) % 5 == 0 && i + 1 != editable.length) {
                    i++
                    continue
                }
                editable.delete(i, i + 1)
                continue
            }
            i++
        }

        i = 4
        while (i < editable.length) {
            val `val` = editable[i]
            if ("0123456789".indexOf(`val`) >= 0) {
                editable.insert(i, " ")
            }
            i += 5
        }
    }
}
