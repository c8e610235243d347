package ru.garnetix.beauty.business.feature_client.view

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView

/**
 * Image view that shows the system quick-contact card when tapped, acting as its own click
 * listener.
 */
class CustomContactView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), View.OnClickListener {

    private var mContactUri: Uri? = null

    private var mContactEmail: String? = null

    private var mContactPhone: String? = null

    /**
     * When null, no MIME types are excluded from the card.
     */
    protected var mExcludeMimes: Array<String>? = null

    init {
        setOnClickListener(this)
    }

    private val isAssigned: Boolean
        /**
         * Returns whether this view is assigned a contact.
         *
         * @return whether this view is assigned a contact.
         */
        get() = mContactUri != null || mContactEmail != null || mContactPhone != null

    /**
     * Assign a contact via a [Uri], clearing any assigned email or phone.
     *
     * @param contactUri A [Uri] that represents a specific contact.
     */
    fun assignContactUri(contactUri: Uri?) {

        mContactUri = contactUri
        mContactEmail = null
        mContactPhone = null
        onContactUriChanged()
    }

    /**
     * Called when a contact URI is assigned.
     */
    private fun onContactUriChanged() {
        // A disabled view ignores taps, so with nothing assigned onClick is never reached.
        isEnabled = isAssigned
    }

    override fun onClick(view: View) {

        // Only a URI opens the card; an email or phone alone does nothing on tap.
        if (mContactUri != null) ContactsContract.QuickContact.showQuickContact(
            context,
            this,
            mContactUri,
            ContactsContract.QuickContact.MODE_LARGE,
            mExcludeMimes
        )
    }
}
