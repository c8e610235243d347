package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import ru.garnetix.beauty.business.R;

/**
 * Row showing an SMS text from the view_sms layout.
 */
public class SmsView extends LinearLayout {

    private TextView smsText;

    public SmsView(final Context context) {
        super(context);
    }

    public SmsView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public SmsView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor inflates the layout. setText needs an instance created this way,
        // as from XML.
        smsText = LayoutInflater.from(context).inflate(R.layout.view_sms, this).findViewById(R.id.sms_text);
    }

    public void setText(final String text){
        smsText.setText(text);
    }

}
