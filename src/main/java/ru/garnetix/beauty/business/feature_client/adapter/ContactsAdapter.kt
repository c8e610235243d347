/*
 * Shows device contacts in a selectable RecyclerView list and highlights the current search term
 * inside each contact's name and phone. Assigning `items` or `searchTerm` rebinds every row, and
 * `render` reads both at bind time, so the highlighting always matches the latest term. Selection
 * state comes from the inherited `isSelected`, keyed by the contact id as a Long. Row clicks go to
 * the supplied callback along with the row's current adapter position.
 */
package ru.garnetix.beauty.business.feature_client.adapter

import android.provider.ContactsContract
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.TextAppearanceSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BaseViewHolder
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SelectableAdapter
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.entity.client.Contact
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.databinding.ListItemContactBinding

class ContactsAdapter(private val callback: SimpleItemClickListener) : SelectableAdapter<BaseViewHolder>() {
    /**
     * Built once from the application context and reused as the highlight style for every row.
     */
    private val highlightTextSpan = TextAppearanceSpan(App.appContext, R.style.searchTextHiglight)

    var items: ArrayList<Contact> = arrayListOf()
        set(value) {
            field = value
            // A full rebind is needed because any row's contents may change with a new list.
            notifyDataSetChanged()
        }
    var searchTerm: String = ""
        set(value) {
            field = value
            // Every visible row must be rebound, since the highlighted range in each name and
            // phone depends on the term.
            notifyDataSetChanged()
        }

    /**
     * @return the starting position of the search term in [displayName], ignoring case,
     * or -1 if searchTerm is empty or not contained in it.
     */
    private fun indexOfSearchQuery(displayName: String): Int {
        return if (!TextUtils.isEmpty(searchTerm)) {
            // Both sides are lowercased with the default locale, so "Anna Petrova" with term "pet"
            // gives index 5.
            displayName.lowercase(Locale.getDefault()).indexOf(searchTerm.lowercase(Locale.getDefault()))
        } else -1
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ContactHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_contact, parent, false))

    override fun onBindViewHolder(viewHolder: BaseViewHolder, position: Int) = viewHolder.render(position)

    override fun getItemCount() = items.size

    inner class ContactHolder(override val containerView: View) : BaseViewHolder(containerView) {
        val binding = ListItemContactBinding.bind(containerView)

        init {
            // The position is read when the click happens rather than captured at bind time, so it
            // follows later moves; it can be `RecyclerView.NO_POSITION` while the row is being
            // removed.
            containerView.setOnClickListener { callback.onItemClick(it, bindingAdapterPosition) }
        }

        override fun render(pos: Int) {
            val contact = items[pos]
            // The two indicators are toggled in opposite directions, so exactly one of them is
            // visible.
            binding.selectContact.isVisible = isSelected(contact.id.toLong())
            binding.unselectContact.isVisible = isSelected(contact.id.toLong()).not()

            setupText(contact)
            setupPhone(contact)
            setupIcon(contact)
            binding.alreadyAdd.isVisible = contact.isAdd
            // The no-phone mark is shown only when `phones` is null, not when it is an empty
            // collection.
            binding.noPhone.isVisible = contact.phones == null
        }

        private fun setupText(contact: Contact) {
            val fullName = contact.fullName ?: ""
            val indexOfSearchQuery = indexOfSearchQuery(fullName)

            if (indexOfSearchQuery == -1) {
                binding.tvName.text = fullName
            } else {
                val highlightedName = SpannableString(fullName)
                // The span covers the matched characters: index 5 with term "pet" styles
                // characters 5 to 7 (end 8, exclusive).
                highlightedName.setSpan(highlightTextSpan, indexOfSearchQuery, indexOfSearchQuery + searchTerm.length, 0)
                binding.tvName.text = highlightedName
            }

            // Contacts that are already added are drawn in the dimmer `gray_3`.
            binding.tvName.setTextColor(Extensions.getClr(containerView, if (contact.isAdd) R.color.gray_3 else R.color.color_text))
        }

        private fun setupPhone(contact: Contact) {
            val phoneNumber = contact.phoneString
            // A null phone is searched as an empty string, so it never matches and no span is set.
            val indexOfSearchQuery = indexOfSearchQuery(phoneNumber ?: "")
            if (indexOfSearchQuery == -1) {
                binding.phone.text = contact.phoneString
            } else {
                val highlightedNumber = SpannableString(contact.phoneString)
                highlightedNumber.setSpan(highlightTextSpan, indexOfSearchQuery, indexOfSearchQuery + searchTerm.length, 0)
                binding.phone.text = highlightedNumber
            }
            binding.phone.setTextColor(Extensions.getClr(containerView, if (contact.isAdd) R.color.gray_3 else R.color.gray_2))
        }

        private fun setupIcon(contact: Contact) {
            val photoUri = contact.photoUri
            // The lookup Uri combines the numeric id with the lookup key and is handed to the icon
            // view.
            val lookupUri = ContactsContract.Contacts.getLookupUri(contact.id.toLong(), contact.lookUp)
            // The background is derived from the contact id, so a given contact always gets the
            // same one underneath whatever Glide loads.
            binding.icon.background = ColorUtils.createFixedBackground(contact.id.toLong())
            binding.icon.assignContactUri(lookupUri)
            // Glide ties the request to the row view and circle-crops the photo before placing it
            // in the icon.
            Glide.with(containerView)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(photoUri)
                .into(binding.icon)

        }
    }

}
