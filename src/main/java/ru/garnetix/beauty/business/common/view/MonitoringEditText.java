/*
 * An EditText that turns a context-menu paste into a callback instead of inserting text. On paste
 * it reads the first clipboard item's text and passes it to the PasteListener if one is set. It
 * then returns false without calling super, so the field stays unchanged; every other menu item is
 * handled as usual.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class MonitoringEditText extends AppCompatEditText {

    public interface PasteListener {
        void onPaste(String value);
    }

    /**
     * Null until setPasteListener is called; with no listener a paste is simply dropped.
     */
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

    public void setPasteListener(PasteListener listener) {
        pasteListener = listener;
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = clipboard.getPrimaryClip();
            String itemPaste = "";
            // An empty clipboard, or a first item without text, gives the listener an empty
            // string, never null.
            if (clip != null && clip.getItemCount() > 0) {
                ClipData.Item item = clip.getItemAt(0);
                if (item.getText() != null) {
                    itemPaste = item.getText().toString();
                }
            }
            if (pasteListener != null) {
                pasteListener.onPaste(itemPaste);
            }
            return false;
        }
        return super.onTextContextMenuItem(id);
    }
}
