/*
 * An image view that opens the system Quick Contact card for an assigned contact when tapped.
 * assignContactUri stores the URI and clears the email and phone. The view is then enabled only
 * while something is assigned, so a null URI disables it.
 */
package ru.garnetix.beauty.business.common.view

import android.content.Context
import android.net.Uri
import android.provider.ContactsContract
import android.util.AttributeSet
import android.view.View

import androidx.appcompat.widget.AppCompatImageView

class CustomContactView(context: Context, attrs: AttributeSet?) : AppCompatImageView(context, attrs), View.OnClickListener {
    private var mContactUri: Uri? = null
    private var mContactEmail: String? = null
    private var mContactPhone: String? = null
    protected var mExcludeMimes: Array<String>? = null

    init {
        setOnClickListener(this)
    }

    private fun isAssigned(): Boolean {
        return mContactUri != null || mContactEmail != null || mContactPhone != null
    }

    fun assignContactUri(contactUri: Uri?) {
        mContactUri = contactUri
        mContactEmail = null
        mContactPhone = null
        onContactUriChanged()
    }

    private fun onContactUriChanged() {
        isEnabled = isAssigned()
    }

    override fun onClick(view: View) {
        if (mContactUri != null) {
            // mExcludeMimes, when set, lists MIME types hidden from the card.
            ContactsContract.QuickContact.showQuickContact(context, this, mContactUri, ContactsContract.QuickContact.MODE_LARGE, mExcludeMimes)
        }
    }
}
