/*
 * Lets the user pick one of a contact's phone numbers before the parent ContactsFragment sends the
 * contact on. The contact arrives in the "contact" argument, and its phones fill a RecyclerView
 * through ClientPhonesAdapter; tapping a row stores that number in tempPhone. OK checks the stored
 * number with FormatUtils.testPhone and calls either the parent's send or its errorPhoneDialog.
 * Every button click closes the dialog.
 */
package ru.garnetix.beauty.business.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.activity.NavigationActivity;
import ru.garnetix.beauty.business.adapter.clients.ClientPhonesAdapter;
import ru.garnetix.beauty.business.fragment.clients.ContactsFragment;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.client.Contact;
import ru.garnetix.beauty.business.common.utils.FormatUtils;

public class AddClientPhoneDialog extends DialogFragment implements View.OnClickListener {

    private ArrayList<String> phones = new ArrayList<>();
    private ClientPhonesAdapter adapter;
    private Contact contact;
    private String tempPhone;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Built in onCreate, which runs before onCreateDialog, so the adapter already exists when
        // the phones are set on it.
        adapter = new ClientPhonesAdapter(createItemClick());
    }

    private SimpleItemClickListener createItemClick() {
        return new SimpleItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The position indexes the phones field, which onCreateDialog points at the
                // contact's own phone list.
                tempPhone = phones.get(position);
            }
        };
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View dialogView =
                LayoutInflater.from(getActivity()).inflate(R.layout.dialog_addclient_phone, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                .setView(dialogView);
        // Requires arguments holding a Contact parcelable under "contact".
        contact = getArguments().getParcelable("contact");
        ((TextView) dialogView.findViewById(R.id.contact_name)).setText(contact.getFullName());
        phones = contact.getPhones();
        adapter.setPhones(phones);

        RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.txt_phones);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);

        dialogView.findViewById(R.id.ok_button).setOnClickListener(this);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(this);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(true);
        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ok_button) {
            // If OK is pressed before any row is tapped, tempPhone is still null and is passed to
            // the check as is. On failure, the parent, which must be a ContactsFragment, receives
            // the contact and the rejected number.
            if (FormatUtils.testPhone(tempPhone)) {
                sendContact();
            } else {
                ((ContactsFragment) getParentFragment()).errorPhoneDialog(contact, tempPhone);
            }
        }
        // Runs for both buttons, after OK has handed off to the parent.
        dismissAllowingStateLoss();
    }

    private void sendContact() {
        ContactsFragment fragment = (ContactsFragment) getParentFragment();
        // The contact keeps only the chosen number: with phones [A, B] and B tapped, its list
        // becomes [B].
        contact.setPhones(new ArrayList<String>());
        contact.getPhones().add(tempPhone);
        fragment.send();
    }

    @Override
    public NavigationActivity getContext() {
        return ((NavigationActivity) getActivity());
    }
}
