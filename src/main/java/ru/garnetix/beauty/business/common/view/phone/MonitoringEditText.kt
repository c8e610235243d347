/*
 * An EditText that takes over the context-menu paste action. It reads the text of the first
 * clipboard item and hands it to an optional PasteListener. Other menu actions go to the
 * superclass. With no listener set, the clipboard is still read but its text goes nowhere.
 */
package ru.garnetix.beauty.business.common.view.phone

import android.content.ClipboardManager
import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText

class MonitoringEditText : AppCompatEditText {
    private var pasteListener: PasteListener? = null

    interface PasteListener {
        fun onPaste(text: String)
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setPasteListener(listener: PasteListener?) {
        this.pasteListener = listener
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        return if (id == android.R.id.paste) {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // A null or empty clip, or an item without text, sends an empty string.
            val clip = clipboard.primaryClip
            // Only the first clip item is read, and any further items are ignored.
            val item = if (clip != null && clip.itemCount > 0) clip.getItemAt(0) else null
            val pasteText =
                if (item == null || item.text == null) "" else item.text.toString()
            // The pasted text goes to the listener instead of the default paste handling.
            pasteListener?.onPaste(pasteText)
            // super is never called for paste, so the widget inserts nothing itself, and false is
            // returned.
            false
        } else super.onTextContextMenuItem(id)
    }
}
