/*
 * Compound LinearLayout that inflates view_sms into itself and forwards text to its sms_text view.
 */
package ru.garnetix.beauty.business.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garnetix.beauty.business.common.R;

public class SmsView extends LinearLayout {

    /**
     * If view_sms has no sms_text, findViewById leaves this null.
     */
    private TextView smsText;

    public SmsView(Context context) {
        super(context);
        // With this as root, inflate attaches the layout's views to this layout and returns it, so
        // findViewById searches those new children.
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    public SmsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    /**
     * Every constructor inflates view_sms and finds sms_text, which setText needs.
     */
    public SmsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    public void setText(String text) {
        smsText.setText(text);
    }
}
