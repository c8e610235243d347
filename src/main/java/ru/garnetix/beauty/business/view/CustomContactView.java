/*
 * Contact image view that, when clicked with a contact URI assigned, opens the platform
 * QuickContact card for that contact.
 */
package ru.garnetix.beauty.business.view;

import android.content.Context;
import android.net.Uri;
import android.provider.ContactsContract;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

public class CustomContactView extends ImageView implements View.OnClickListener {

    private Uri mContactUri;
    private String mContactEmail;
    private String mContactPhone;

    /**
     * Passed unchanged to showQuickContact to leave these MIME types out of the card.
     */
    protected String[] mExcludeMimes = null;


    public CustomContactView(Context context) {
        this(context, null);
    }

    public CustomContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        setOnClickListener(this);
    }

    private boolean isAssigned(){
        return mContactUri != null || mContactEmail != null || mContactPhone != null;
    }

    /**
     * Also clears the stored email and phone, so assigning a null URI makes isAssigned false and
     * disables the view.
     */
    public void assignContactUri(Uri contactUri) {
        mContactUri = contactUri;
        mContactEmail = null;
        mContactPhone = null;
        onContactUriChanged();
    }

    private void onContactUriChanged() {
        setEnabled(isAssigned());
    }

    @Override
    public void onClick(View v) {
        // Without a URI a click does nothing; MODE_LARGE asks for the large card anchored to this
        // view.
        if(mContactUri!=null) {
            ContactsContract.QuickContact.showQuickContact(getContext(), this, mContactUri,
                    ContactsContract.QuickContact.MODE_LARGE, mExcludeMimes);
        }
    }

    public void setExcludeMimes(String[] excludeMimes){
        mExcludeMimes = excludeMimes;
    }
}
