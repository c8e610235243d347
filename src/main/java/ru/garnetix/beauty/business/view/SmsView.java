/*
 * Linear layout that inflates a text-message layout into itself and lets callers set the message
 * text.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garnetix.beauty.business.R;

public class SmsView extends LinearLayout {

    private TextView smsText;

    public SmsView(final Context context) {
        super(context);
        // Given this view as the root, inflate attaches the layout's children and returns this
        // view, so findViewById finds the text view among those children.
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    public SmsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    public SmsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Every constructor inflates the layout, which setText needs.
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    public void setText(final String text){
        smsText.setText(text);
    }

}
