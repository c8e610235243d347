/*
 * Shows the device's contacts in a searchable list and lets the user pick several of them in an
 * action mode to import as clients. Once the contacts permission is granted, readContacts loads
 * the full list into contacts and copies it into searchedContacts, which is the list the adapter
 * shows. After a short delay, and whenever scrolling stops, the phones of the visible rows go to
 * apiCheckClients, and contacts whose phones come back are flagged isAdd so they can't be
 * selected. The confirm icon gathers the selection into checkedContacts. send() then opens a phone
 * dialog for the first contact that needs one, the dialog's answer returns through
 * onActivityResult and calls send() again, and when every contact passes, addClients posts them
 * and hands the result to the parent. The search term, selection, checked batch and project id are
 * kept in the saved-state bundle.
 */
package ru.garnetix.beauty.business.feature_clients

import android.Manifest
import android.app.Activity
import android.app.SearchManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import java.util.Locale

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._contacts.AddContactsUseCase
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.contacts.ContactsDao
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.network.entity.request.CheckContactsRequest
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.client.Contact
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.feature_client.adapter.ContactsAdapter
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment
import ru.garnetix.beauty.business.feature_clients.databinding.FragmentContactListBinding
import ru.garnetix.beauty.business.feature_clients.dialogs.AddClientPhoneDialog
import ru.garnetix.beauty.business.feature_clients.dialogs.AddErrorPhoneDialog

/**
 * Acts as the ActionMode.Callback for the selection bar and as the click listener for the confirm
 * icon placed in that bar's custom view.
 */
class ContactsFragment() : BaseAppFragment(), ActionMode.Callback, View.OnClickListener {

    /**
     * Scoped to this fragment. It supplies the repository plus the safeApiCall, runOnUi and
     * onError helpers that both network paths use.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * The click listener indexes searchedContacts, so adapter positions always refer to the
     * filtered list, not the full one.
     */
    private val adapter: ContactsAdapter by lazy {
        ContactsAdapter(createContactClickListener())
    }
    private val addContactsUseCase by lazy(LazyThreadSafetyMode.NONE) { AddContactsUseCase(viewModel.repository) }

    /**
     * Nulled in onDestroyView, so every view access goes through a safe call.
     */
    private var binding: FragmentContactListBinding? = null

    /**
     * Non-null only while the selection bar is open. startActionMode uses it to avoid opening a
     * second bar, and onDestroyActionMode clears it.
     */
    private var actionMode: ActionMode? = null

    /**
     * Full list, loaded once. searchedContacts is rebuilt from it on every search, and
     * checkedContacts is the batch being imported.
     */
    private var contacts: ArrayList<Contact> = ArrayList()
    private var searchedContacts: ArrayList<Contact> = ArrayList()
    private var checkedContacts = ArrayList<Contact>()

    /**
     * Last applied query, where empty means no filter. onTextChange compares against it to skip
     * repeated queries, and the options menu uses it to re-expand search.
     */
    private var searchTerm: String = ""

    /**
     * Lives inside the action-mode custom view and is assigned in onCreateActionMode.
     */
    private var title: TextView? = null

    /**
     * Read from Preferences in onViewCreated after restore has run, so the preference value
     * replaces the restored one.
     */
    private var projectID = 0

    override fun onResume() {
        super.onResume()
        (activity as? DrawerImpl)?.disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(R.string.contacts_list)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.setup()
    }

    private fun createContactClickListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                if (position < 0) return
                // Rows already flagged by the server check are refused. For other rows the action
                // mode is started first, so that toggleSelection finds actionMode set, and then
                // the contact's id is toggled rather than its position.
                if (searchedContacts[position].isAdd) {
                    showMessage(R.string.contact_already_added_to_clients)
                } else {
                    startActionMode()
                    toggleSelection(searchedContacts[position].id)
                }
            }
        }
    }

    private fun startActionMode() {
        if (actionMode == null) {
            // The bar opens on the hosting BaseActivity's toolbar. With no context, actionMode
            // stays null.
            val baseActivity = context as BaseActivity?
            actionMode = baseActivity?.toolbar?.startActionMode(this)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        AnalyticsHelper.sendView("Добавление из контактов", this)
        binding = FragmentContactListBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restoring happens before the adapter is attached, so the restored selection and search
        // term are in place when the list first binds.
        if (savedInstanceState != null) {
            restore(savedInstanceState)
        }
        binding?.rvContacts?.adapter = adapter
        binding?.rvContacts?.addOnScrollListener(createScrollListener())
        binding?.rvContacts?.applyClipToPadding()
        setupButton()
        projectID = Preferences.getInstance().checkedProjectID
        // If the permission is already granted, contacts load at once. Otherwise loading waits for
        // onRequestPermissionsResult.
        checkPermission()
    }

    /**
     * Restores the adapter's selection, the search term, the checked batch and the project id. If
     * any row was still selected, the action mode is reopened so the bar comes back.
     */
    fun restore(savedState: Bundle) {
        adapter.restore(savedState)
        searchTerm = savedState.getString("search") ?: ""
        adapter.searchTerm = searchTerm
        checkedContacts = Extensions.getParcelableArrayListExtra(savedState, "checked", Contact::class.java)
        projectID = savedState.getInt("project_id")
        if (adapter.isSmthChecked) {
            startActionMode()
        }
    }

    /**
     * The keys here must match the ones restore reads.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        adapter.saveState(outState)
        outState.putString("search", searchTerm)
        outState.putParcelableArrayList("checked", checkedContacts)
        outState.putInt("project_id", projectID)
    }

    private fun setupButton() {
        // Pops this screen and then opens an empty client editor through the parent in its place.
        binding?.btnAddClient?.setOnClickListener {
            parent?.popBackStack()
            startClientFragment()
        }
    }

    private fun startClientFragment() {
        parent?.replaceFragment(EditClientFragment.newInstance(Client()))
    }

    /**
     * Runs on every scroll state change; if the layout manager is missing, the indices fall back
     * to 0 and -1, which gives an empty range.
     */
    private fun createScrollListener(): RecyclerView.OnScrollListener {
        return object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                val firstVisibleItemIndex = (binding?.rvContacts?.layoutManager as LinearLayoutManager?)?.findFirstVisibleItemPosition() ?: 0
                val lastVisibleItemIndex = (binding?.rvContacts?.layoutManager as LinearLayoutManager?)?.findLastVisibleItemPosition() ?: -1
                // The last index is inclusive, but readPhonesFromContacts treats the upper bound
                // as exclusive, hence the +1. For example, visible rows 3..7 become the range 3
                // until 8. coerceAtLeast turns a -1 first position on an empty list into 0.
                checkAlreadyAdd(firstVisibleItemIndex.coerceAtLeast(0), lastVisibleItemIndex + 1)
            }
        }
    }

    /**
     * Gathers every phone of the filtered rows in [first, last). Indices past the list size are
     * skipped, so a range left over from a longer list can't throw, and contacts with null phones
     * add nothing.
     */
    private fun readPhonesFromContacts(firstVisibleItemIndex: Int, lastVisibleItemIndex: Int): ArrayList<String> {
        val list = ArrayList<String>()
        for (i in firstVisibleItemIndex until lastVisibleItemIndex) {
            if (i < searchedContacts.size) {
                searchedContacts[i].phones?.forEach { phone ->
                    list.add(phone)
                }
            }
        }
        return list
    }

    private fun checkAlreadyAdd(firstVisibleItemIndex: Int, lastVisibleItemIndex: Int) {
        val phones = readPhonesFromContacts(firstVisibleItemIndex, lastVisibleItemIndex)

        // An empty batch, such as an empty list or a range of contacts with no phones, sends no
        // request.
        if (phones.isEmpty()) {
            return
        }

        viewModel.safeApiCall({
            viewModel.repository.apiCheckClients(CheckContactsRequest(phones))
        }, {
            viewModel.runOnUi {
                // The response data is the subset of submitted phones the server knows. The flags
                // are applied on the UI thread because they change adapter data.
                markContactsAsGarnetix(it.data)
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Scans the whole filtered list, not just the requested range, and flags every contact owning
     * at least one returned phone. An empty response changes nothing.
     */
    private fun markContactsAsGarnetix(phones: List<String>) {
        if (phones.isNotEmpty()) {
            var needNotify = false
            for (i in searchedContacts) {
                i.phones?.forEach {
                    if (phones.contains(it)) {
                        needNotify = true
                        i.isAdd = true
                    }
                }

                // уведомляем адаптер, только если что-то изменилось
                if (needNotify) {
                    adapter.notifyDataSetChanged()
                }
            }
        }
    }

    private fun checkPermission() {
        // When the permission is missing, it is requested under READ_CONTACTS_PERMISSION with a
        // rationale text. The answer arrives in onRequestPermissionsResult.
        if (!PermissionUtils.isGranted(context as AppCompatActivity?, Manifest.permission.READ_CONTACTS)) {
            context?.let {
                PermissionUtils.requestPermission(it as FragmentActivity, READ_CONTACTS_PERMISSION, Manifest.permission.READ_CONTACTS, App.getStr(R.string.permission_rationale_contacts))
            }
        } else {
            readContacts()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The dialog returns the entered number under "phone" and the contact under "instance".
        // The contact is matched by id so the edit lands on the object held in checkedContacts.
        if (requestCode == AddErrorPhoneDialog.PHONE_CODE) {
            val result = data?.getStringExtra("phone")
            val contactCheck = data?.let { Extensions.getParcelable(it, "instance", Contact::class.java) }
                ?.let { returned -> checkedContacts.find { it.id == returned.id } }
            // Phones are replaced by a list holding only the returned number. If no number came
            // back, the list stays empty, and an empty list passes every check in send.
            contactCheck?.phones = ArrayList()
            if (result != null && contactCheck != null) {
                contactCheck.phones?.add(result)
            }
            // Re-runs send from the first contact, so the next contact that still needs a phone
            // gets its dialog.
            send()
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == READ_CONTACTS_PERMISSION) {
            if (PermissionUtils.isPermissionGranted(permissions, grantResults, Manifest.permission.READ_CONTACTS)) {
                readContacts()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The cache is dropped only when the fragment is being removed. A back-stack pause keeps
        // the list, so readContacts won't query the device again.
        if (this.isRemoving) {
            contacts.clear()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.contact_list_menu, menu)
        val searchMenu = menu.findItem(R.id.menu_search)
        val searchManager = activity?.getSystemService(Context.SEARCH_SERVICE) as SearchManager
        val searchView = searchMenu.actionView as SearchView?
        searchView?.setSearchableInfo(searchManager.getSearchableInfo(requireActivity().componentName))

        searchView?.setOnQueryTextListener(createOnQueryTextListener())
        searchView?.setOnCloseListener(createOnCloseListener())
        // A restored term re-expands the search field. Passing false to setQuery fills the field
        // without submitting it.
        if (searchTerm.isNotEmpty()) {
            searchMenu.expandActionView()
            searchView?.setQuery(searchTerm, false)
        }
    }

    private fun createOnCloseListener(): SearchView.OnCloseListener {
        // Puts back a copy of the full list. searchTerm keeps its old value. Returning false
        // leaves the default close behaviour to SearchView.
        return SearchView.OnCloseListener {
            searchedContacts = ArrayList(contacts)
            adapter.items = searchedContacts
            false
        }
    }

    private fun createOnQueryTextListener(): SearchView.OnQueryTextListener {
        return object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(queryText: String): Boolean {
                return onTextChange(queryText)
            }

            override fun onQueryTextChange(newText: String): Boolean {
                return onTextChange(newText)
            }
        }
    }

    /**
     * Null and empty both become "". If there is no change ("" to "", or "ann" to "ann"), it
     * returns early. Otherwise searchedContacts is rebuilt from the full contacts list, not from
     * the previous results, so narrowing "ann" to "an" finds rows "ann" had excluded. It always
     * returns true, so SearchView treats the query as handled.
     */
    private fun onTextChange(query: String?): Boolean {
        val newSearchTerm = if (TextUtils.isEmpty(query)) "" else query!!
        if (this.searchTerm.isEmpty() && newSearchTerm.isEmpty()) {
            return true
        }
        if (this.searchTerm.isNotEmpty() && this.searchTerm == newSearchTerm) {
            return true
        }
        this.searchTerm = newSearchTerm
        searchedContacts = ArrayList()
        // запрос только из цифр ищем по телефону, иначе по имени
        if (query?.matches("\\d+".toRegex()) == true) {
            filterByPhone(query)
        } else {
            filterByName(query)
        }
        adapter.items = searchedContacts
        adapter.searchTerm = newSearchTerm
        checkAlreadyAddWithDelay()
        return true
    }

    /**
     * Keeps contacts whose phoneString contains the query as a substring. Contacts with a null
     * phoneString never match.
     */
    private fun filterByPhone(query: String?) {
        val filteredContactList = ArrayList<Contact>()
        for (i in contacts) {
            val text = i.phoneString?.lowercase(Locale.getDefault())
            if (text?.contains(query ?: "") == true) {
                filteredContactList.add(i)
            }
        }
        for (e in filteredContactList) {
            searchedContacts.add(e)
        }
    }

    /**
     * Name matching is case-insensitive, with both sides lowercased in the default locale, and a
     * null fullName never matches. With no contacts loaded it returns at once, leaving
     * searchedContacts empty. The sequence is lazy and is evaluated by the loop below.
     */
    private fun filterByName(query: String?) {
        val sortedList = if (contacts.size != 0) {
            contacts.asSequence().filter {
                val text = it.fullName?.lowercase(Locale.getDefault())
                text?.contains(query?.lowercase(Locale.getDefault()) ?: "") == true
            }
        } else {
            return
        }
        for (e in sortedList) {
            searchedContacts.add(e)
        }
    }

    /**
     * Queries ContactsDao only while the cache is empty. A null result becomes an empty list,
     * which shows the noContacts placeholder.
     */
    private fun readContacts() {
        if (contacts.isEmpty()) {
            contacts = ContactsDao().getAllContacts() ?: ArrayList()
            searchedContacts = ArrayList(contacts)
        }
        adapter.items = searchedContacts
        binding?.noContacts?.visibility = if (contacts.isNotEmpty()) View.GONE else View.VISIBLE
        checkAlreadyAddWithDelay()
    }

    private fun checkAlreadyAddWithDelay() {
        val delay = 100L
        // The 100 ms delay lets the RecyclerView lay out the new items first. The check always
        // covers filtered rows 0..9, whatever the scroll position. Without a view, nothing is
        // scheduled.
        view?.postDelayed({ checkAlreadyAdd(0, 10) }, delay)
    }

    /**
     * Callers pass a contact id here, not a position, because the adapter keys its selection by
     * Long id. At zero selected the bar is finished, which runs onDestroyActionMode. Otherwise the
     * title count is refreshed, and this relies on onCreateActionMode having set title.
     */
    private fun toggleSelection(position: Int) {
        adapter.toggleSelection(position.toLong())
        val count: Int = adapter.selectedCount
        if (count == 0) {
            actionMode!!.finish()
        } else {
            title!!.text = setColorText(count)
            actionMode!!.invalidate()
        }
    }

    /**
     * Builds the "contacts_selected" text with the count, coloured white over its whole length.
     */
    private fun setColorText(count: Int): Spannable {
        val con = SpannableString(App.getStr(R.string.contacts_selected, count.toString()))
        val foregroundColorSpan = ForegroundColorSpan(App.getClr(R.color.white))
        con.setSpan(
            foregroundColorSpan,
            0,
            con.length,
            0
        )
        return con
    }

    /**
     * Up to 99 selections are accepted, and 100 or more show a toast. Ids are resolved against the
     * full contacts list, so selections hidden by the current search are still imported. Ids not
     * found are skipped.
     */
    override fun onClick(view: View) {
        if (adapter.selectedItems.size < 100) {
            checkedContacts = ArrayList()

            for (id in adapter.selectedItems) {
                contacts.find { it.id.toLong() == id }?.let {
                    checkedContacts.add(it)
                }
            }

            send()
        } else {
            App.showToast(R.string.contacts_restriction_chose)
        }
    }

    /**
     * The custom view is inflated without a parent. Its title is kept for toggleSelection, and its
     * confirm icon routes to onClick. Returning true lets the bar open.
     */
    override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
        val inflater = LayoutInflater.from(context)
        val actionModeView = inflater.inflate(R.layout.action_mode_contacts, null)
        mode.customView = actionModeView
        title = actionModeView.findViewById(R.id.title_action)
        val count: Int = adapter.selectedCount
        val con = SpannableString(App.getStr(R.string.contacts_selected, count.toString()))
        val foregroundColorSpan = ForegroundColorSpan(App.getClr(R.color.white))
        con.setSpan(
            foregroundColorSpan,
            0,
            con.length,
            0
        )
        title?.text = con
        actionModeView.findViewById<ImageView>(R.id.start_query_contacts)
            .setOnClickListener(this)
        return true
    }

    /**
     * Walks checkedContacts in order and stops at the first contact that needs input. Null phones
     * open the enter-phone dialog, more than one phone opens the choice dialog, and a single phone
     * that fails FormatUtils.testPhone opens the correction dialog. For example, with [A valid, B
     * null] the dialog shows for B, and after B gets a phone the next call imports both. Only when
     * every contact passes does addClients run.
     */
    fun send() {
        for (i in checkedContacts) {
            if (i.phones == null) {
                addPhoneClient(i)
                return
            }
            if (i.phones != null && (i.phones?.size ?: 0) > 1) {
                checkForPhones(i)
                return
            }
            if (i.phones != null && (i.phones?.size ?: 0) == 1) {
                if (!FormatUtils.testPhone(i.phones!![0])) {
                    errorPhoneDialog(i, i.phones!![0])
                    return
                }
            }
        }

        addClients(checkedContacts)
    }

    /**
     * Passes the contact under "contact" and shows the dialog in the child fragment manager.
     */
    private fun checkForPhones(contactCheck: Contact) {
        val dialog = AddClientPhoneDialog()
        val args = Bundle()
        args.putParcelable("contact", contactCheck)
        dialog.arguments = args
        dialog.show(childFragmentManager, "ContactsFragment")
    }

    /**
     * Shows the generic missing-phone text without a "correct_number" entry. Its answer is handled
     * in onActivityResult under PHONE_CODE.
     */
    private fun addPhoneClient(contactCheck: Contact) {
        val dialog = AddErrorPhoneDialog()
        val arguments = Bundle()
        arguments.putString("error_phone_number", App.getStr(R.string.txt_error_phone))
        arguments.putParcelable("instance", contactCheck)
        arguments.putString("name", contactCheck.fullName)
        dialog.arguments = arguments
        dialog.show(childFragmentManager, "ContactsFragment")
    }

    /**
     * Same dialog, but with the wrong-number text. It passes the rejected number under
     * "correct_number" and the contact under both "instance" and "contact".
     */
    fun errorPhoneDialog(contact: Contact, tempPhone: String?) {
        val dialog = AddErrorPhoneDialog()
        val arguments = Bundle()
        arguments.apply {
            putString("error_phone_number", App.getStr(R.string.error_in_phone_number))
            putParcelable("instance", contact)
            putString("name", contact.fullName)
            putParcelable("contact", contact)
            putString("correct_number", tempPhone)
        }
        dialog.arguments = arguments
        dialog.show(childFragmentManager, "ContactsFragment")
    }

    /**
     * readDetails is called on each contact before the request, and a progress dialog covers the
     * call. Failures go to the view model's onError.
     */
    private fun addClients(checked: ArrayList<Contact>) {
        for (i in checked) {
            i.readDetails()
        }

        showProgressDialog()

        viewModel.safeApiCall({
            addContactsUseCase(checked)
        }, {
            viewModel.runOnUi {
                hideProgressDialog()
                val data = Intent()
                // On success the returned data travels to the parent as the "clients" extra under
                // REQUEST_ADD_FROM_CONTACTS and RESULT_OK. This screen is then popped and the bar
                // closed.
                data.putParcelableArrayListExtra("clients", it.data as ArrayList<out Parcelable>)
                parent?.sendResultToChilds(RequestCodes.REQUEST_ADD_FROM_CONTACTS, Activity.RESULT_OK, data)
                parent?.popBackStack()
                actionMode?.finish()
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Runs both when the user dismisses the bar and after finish(). Clearing the selection and
     * actionMode lets the next tap start a fresh bar.
     */
    override fun onDestroyActionMode(mode: ActionMode) {
        adapter.clearSelection()
        actionMode = null
    }

    /**
     * The bar has no menu items to handle.
     */
    override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean = false

    /**
     * Returning false tells the framework the menu wasn't changed.
     */
    override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean = false

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view on the back stack, so the binding is released here.
        binding = null
    }

    companion object {

        /**
         * The request code that onRequestPermissionsResult matches against.
         */
        const val READ_CONTACTS_PERMISSION = 2

    }

}
