/*
 * Shows phone contacts in a RecyclerView, one row per Contact, and highlights the part of a name
 * or phone that contains the current search term. setContacts and setSearchTerm store their value
 * and rebind every row. onBindViewHolder then fills a recycled ContactHolder through the setup
 * helpers, and each helper sets every view it touches in both branches, so nothing is left over
 * from a previous row. Selection comes from the SelectableAdapter base through isSelected, keyed
 * by contact ID, and row clicks go to the listener with the adapter position.
 */
package ru.garnetix.beauty.business.adapter.clients;

import android.net.Uri;
import android.provider.ContactsContract;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Locale;

import ru.garnetix.beauty.business.Beauty;
import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.adapter.SelectableAdapter;
import ru.garnetix.beauty.business.image.ImageLoader;
import ru.garnetix.beauty.business.listener.SimpleItemClickListener;
import ru.garnetix.beauty.business.model.client.Contact;
import ru.garnetix.beauty.business.utils.ColorUtils;
import ru.garnetix.beauty.business.view.CustomContactView;

public class ContactsAdapter extends SelectableAdapter {

    /**
     * One span instance, built from the search highlight style, is applied to both names and
     * phones.
     */
    private final TextAppearanceSpan highlightTextSpan;
    private final SimpleItemClickListener listener;
    private final ImageLoader imageLoader;
    /**
     * Null until setContacts is called, and getItemCount reports 0 in that state, so no row is
     * bound before a list exists.
     */
    private ArrayList<Contact> contacts;
    /**
     * A null or empty value means no highlighting; see indexOfSearchQuery.
     */
    private String searchTerm;


    public ContactsAdapter(AppCompatActivity activity, ImageLoader imageLoader, SimpleItemClickListener simpleItemClickListener) {
        this.listener = simpleItemClickListener;
        this.imageLoader = imageLoader;
        highlightTextSpan = new TextAppearanceSpan(activity, R.style.searchTextHiglight);
    }

    /**
     * Returns where searchTerm first occurs in candidate, ignoring case, or -1 when there is no
     * term or no match. Both strings are lower-cased with the default locale, so the term "an" in
     * "Anna" gives index 0.
     */
    private int indexOfSearchQuery(String candidate) {
        if (!TextUtils.isEmpty(searchTerm)) {
            candidate = candidate.toLowerCase(Locale.getDefault());
            String query = searchTerm.toLowerCase(Locale.getDefault());
            return candidate.indexOf(query);
        } else {
            return -1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_contact, parent, false);
        return new ContactHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ContactHolder listholder = (ContactHolder) holder;
        // The list is non-null here because getItemCount stays 0 until setContacts supplies one.
        Contact contact = contacts.get(position);
        setupText(listholder, contact);
        setupIcon(listholder, contact);
        setupPhone(listholder, contact);
        setupSelection(listholder, contact.getId());
        setupMark(listholder, contact);
    }

    private void setupSelection(ContactHolder listholder, int contactID) {
        // INVISIBLE rather than GONE keeps space for both icons, so toggling selection does not
        // shift the row layout; exactly one of the two is visible.
        listholder.select.setVisibility(isSelected(contactID) ? View.VISIBLE : View.INVISIBLE);
        listholder.unSelect.setVisibility(isSelected(contactID) ? View.INVISIBLE : View.VISIBLE);
    }

    private void setupMark(ContactHolder holder, Contact contact) {
        holder.alreadyAdd.setVisibility(contact.isAdd() ? View.VISIBLE : View.GONE);
        // Only a null phone list shows the no-phone mark; an empty list does not.
        holder.noPhone.setVisibility(contact.getPhones() == null ? View.VISIBLE : View.GONE);
    }

    private void setupText(ContactHolder holder, Contact contact) {
        String userName = contact.getFullName();
        int searchTermIndex = indexOfSearchQuery(userName);
        if (searchTermIndex == -1) {
            holder.name.setText(userName);
        } else {
            SpannableString spanName = new SpannableString(userName);
            // The span starts at the match and runs for the term's length, so "Anna" with the term
            // "an" highlights characters 0 to 2.
            spanName.setSpan(highlightTextSpan, searchTermIndex, searchTermIndex + searchTerm.length(), 0);
            holder.name.setText(spanName);
        }
        // Already-added contacts use body_text_3 instead of body_text_1, whether or not the name
        // matched.
        holder.name.setTextColor(Beauty.getClr(contact.isAdd() ? R.color.body_text_3 : R.color.body_text_1));
    }

    private void setupPhone(ContactHolder holder, Contact contact) {
        int searchTermIndex = indexOfSearchQuery(contact.getPhoneString());
        if (searchTermIndex == -1) {
            holder.phone.setText(contact.getPhoneString());
        } else {
            SpannableString spanPhone = new SpannableString(contact.getPhoneString());
            spanPhone.setSpan(highlightTextSpan, searchTermIndex, searchTermIndex + searchTerm.length(), 0);
            holder.phone.setText(spanPhone);
        }
        holder.phone.setTextColor(Beauty.getClr(contact.isAdd() ? R.color.body_text_3 : R.color.body_text_2));
    }

    private void setupIcon(ContactHolder holder, Contact contact) {
        String iconUrl = contact.getPhotoUri();
        // The lookup URI is built from the ID and lookup key and attached to the icon view. The
        // background is keyed by the same contact ID.
        Uri contactUri = ContactsContract.Contacts.getLookupUri(contact.getId(), contact.getLookUp());
        holder.icon.setBackground(ColorUtils.createFixedBackground(contact.getId()));
        holder.icon.assignContactUri(contactUri);
        imageLoader.loadImage(iconUrl, holder.icon, true);
    }

    public void setSearchTerm(String searchTerm) {
        this.searchTerm = searchTerm;
        // Every row is rebound so the highlights follow the new term.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return contacts == null ? 0 : contacts.size();
    }

    public void setContacts(ArrayList<Contact> contacts) {
        // The list is kept by reference, not copied.
        this.contacts = contacts;
        notifyDataSetChanged();
    }

    class ContactHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private final TextView name;
        private final TextView phone;
        private final CustomContactView icon;
        private final ImageView select;
        private final ImageView alreadyAdd;
        private final ImageView unSelect;
        private final ImageView noPhone;


        ContactHolder(View itemView) {
            super(itemView);
            alreadyAdd = (ImageView) itemView.findViewById(R.id.already_add);
            name = (TextView) itemView.findViewById(R.id.name);
            phone = (TextView) itemView.findViewById(R.id.phone);
            icon = (CustomContactView) itemView.findViewById(android.R.id.icon);
            select = (ImageView) itemView.findViewById(R.id.select_contact);
            unSelect = (ImageView) itemView.findViewById(R.id.unselect_contact);
            noPhone = (ImageView) itemView.findViewById(R.id.no_phone);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition can be RecyclerView.NO_POSITION while a row is being removed, and
            // the listener receives that value unchanged.
            listener.onItemClick(v, getAdapterPosition());
        }
    }
}
