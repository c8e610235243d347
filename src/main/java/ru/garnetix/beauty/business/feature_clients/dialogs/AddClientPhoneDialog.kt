/*
 * Lists one contact's phone numbers, lets the user pick one and passes the result to the parent,
 * which must be a ContactsFragment because the parent is cast. onCreate builds the adapter before
 * onCreateDialog hands it the phones; the row click stores the picked number in tempPhone. On OK,
 * a number that passes FormatUtils.testPhone is written into the contact and sent, and any other
 * goes to the parent's errorPhoneDialog.
 */
package ru.garnetix.beauty.business.feature_clients.dialogs

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseDialog
import ru.garnetix.beauty.business.common.entity.client.Contact
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_client.adapter.ClientPhonesAdapter
import ru.garnetix.beauty.business.feature_clients.ContactsFragment
import ru.garnetix.beauty.business.feature_clients.databinding.DialogAddclientPhoneBinding

class AddClientPhoneDialog : BaseDialog() {
    /**
     * Holds the same list the adapter shows, so a clicked position indexes it directly.
     */
    private var phones = ArrayList<String>()
    private var adapter: ClientPhonesAdapter? = null
    private var contact: Contact? = null
    /**
     * Null until a row is clicked; each click replaces it, so the last pick wins.
     */
    private var tempPhone: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here so that onCreateDialog finds it ready to take the phones.
        adapter = ClientPhonesAdapter(createItemClick())
    }

    private fun createItemClick(): SimpleItemClickListener {
        val dialog = this
        // The listener reads phones at click time, so it sees the list assigned later in
        // onCreateDialog rather than the empty one from construction.
        return SimpleItemClickListener { _, pos ->
            dialog.tempPhone = dialog.phones[pos]
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val binding = DialogAddclientPhoneBinding.inflate(LayoutInflater.from(activity))
        val builder = AlertDialog.Builder(requireActivity())
            .setView(binding.root)

        val dialog = this
        // The contact argument is required; the !! throws if it is absent.
        val contact = Extensions.getParcelableExtra(arguments, "contact", Contact::class.java)!!
        this.contact = contact
        binding.contactName.text = contact.fullName
        // A contact without phones gets an empty list, and the dialog then shows no rows.
        phones = contact.phones ?: ArrayList()
        adapter?.setPhones(phones)
        binding.txtPhones.layoutManager = LinearLayoutManager(context)
        binding.txtPhones.adapter = adapter

        binding.okButton.setOnClickListener {
            if (FormatUtils.testPhone(tempPhone)) {
                sendContact()
            } else {
                (parentFragment as ContactsFragment).errorPhoneDialog(contact, tempPhone)
            }
            // On OK with an invalid number, the parent's error dialog takes over.
            dialog.dismissAllowingStateLoss()
        }
        binding.cancelButton.setOnClickListener {
            dialog.dismissAllowingStateLoss()
        }
        return builder.create()
    }

    private fun sendContact() {
        val fragment = parentFragment as ContactsFragment
        // The contact's phones are replaced by a one-element list holding the chosen number, so
        // the parent's send sees only that number. The !! relies on this running only after
        // testPhone accepted tempPhone.
        contact?.phones = arrayListOf(tempPhone!!)
        fragment.send()
    }
}
