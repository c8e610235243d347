/*
 * Formats typed text against a mask in which each X is a digit slot and any other character is a
 * literal filled in automatically. setMaskWatcher must be called first. beforeTextChanged records
 * whether the edit is a deletion. afterTextChanged then adds the next literal, unless the edit
 * deleted text or came from the watcher itself.
 */
package ru.garnetix.beauty.business.common.view

import android.text.Editable
import android.text.TextWatcher

/**
 * Обрабатывает ввод в поля, в которые нужно автоматически подставить маску
 */
class MaskWatcher : TextWatcher {
    private var mask: String? = null
    private var isRunning = false
    private var maxCount = 0
    private var isDeleting = false

    /**
     * Counts the X slots. A null mask leaves the count at 0, so afterTextChanged never changes the
     * text.
     */
    fun setMaskWatcher(mask: String?) {
        this.mask = mask
        maxCount = 0
        if (mask != null) {
            for (char in mask) {
                if ("X".contains(char)) maxCount++
            }
        }
    }

    override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        isDeleting = count > after
    }

    override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable) {
        // isRunning stops the append or insert below from re-entering this method. Deletions are
        // left alone so that literals can be erased.
        if (isRunning || isDeleting) {
            return
        }
        isRunning = true
        val normalStr = editable.toString().replace(("\\D").toRegex(), "")
        val length = editable.length
        // Only non-empty text with fewer digits than slots is formatted.
        if (length != 0 && normalStr.length < maxCount) {
            if (mask!!.length > length) {
                // With mask XX-XX, typing 12 appends the dash. If the dash was deleted and 3 then
                // typed, giving 123, the literal is inserted before the 3, giving 12-3.
                if (mask!![length] != 'X') {
                    editable.append(mask!![length])
                } else if (mask!![length - 1] != 'X') {
                    editable.insert(length - 1, mask, length - 1, length)
                }
            }
        }
        isRunning = false
    }
}
