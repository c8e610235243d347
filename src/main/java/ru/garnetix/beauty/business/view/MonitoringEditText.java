/*
 * EditText that takes over the paste menu action and hands the clipboard text to a PasteListener
 * instead of inserting it. Every other context menu action goes to the default handling.
 */
package ru.garnetix.beauty.business.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import ru.garnetix.beauty.business.listener.PasteListener;

public class MonitoringEditText extends AppCompatEditText {
    private PasteListener pasteListener;

    public MonitoringEditText(Context context) {
        super(context);
    }

    public MonitoringEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MonitoringEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPasteListener(PasteListener pasteListener) {
        this.pasteListener = pasteListener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboardManager = (ClipboardManager)
                    getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clipboardData = clipboardManager.getPrimaryClip();
            // An empty string is passed when the clipboard has no clip, no items or a first item
            // without text. Only the first item is read.
            String pasteText = "";
            if (clipboardData != null && clipboardData.getItemCount() > 0) {
                CharSequence clipText = clipboardData.getItemAt(0).getText();
                if (clipText != null) pasteText = clipText.toString();
            }

            if (pasteListener != null) pasteListener.onPaste(pasteText);
            // Returning without calling super means nothing is pasted into the field. With no
            // listener set, the paste is simply dropped.
            return false;
        }
        return super.onTextContextMenuItem(id);
    }

}
