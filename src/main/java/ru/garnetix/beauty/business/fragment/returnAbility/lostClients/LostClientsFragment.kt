/*
 * Shows a paged list of lost clients for one company, filtered by worker and by return and visit
 * date ranges, and lets the user open, edit, delete, message, call or book each client. onCreate
 * reads the filters from the arguments, attaches the presenter, and builds the adapter and a
 * Paging helper. Each page request goes to either the presenter's new-lost or lost query,
 * depending on a flag, and the presenter returns rows through addLoadedClients. Row menus record
 * clickedItem and open dialogs or screens, whose results come back through onActivityResult by
 * request code and update the adapter in place.
 */
package ru.garnetix.beauty.business.fragment.returnAbility.lostClients

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu

import java.util.ArrayList

import kotlinx.android.synthetic.main.fragment_lost_clients.*

import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.data.model.LostClient
import ru.garnetix.beauty.business.data.model.toClient
import ru.garnetix.beauty.business.dialog.CallDialog
import ru.garnetix.beauty.business.dialog.DeleteDialog
import ru.garnetix.beauty.business.dialog.client.CreateSmsDialog
import ru.garnetix.beauty.business.dialog.entry.PreCreateEntryDialog
import ru.garnetix.beauty.business.fragment.clients.ClientFragment
import ru.garnetix.beauty.business.fragment.clients.ClientsFragment
import ru.garnetix.beauty.business.fragment.entry.EntryFragment
import ru.garnetix.beauty.business.fragment.wrappers.ChatWrapper
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.listener.DialogCreateListener
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.model.User
import ru.garnetix.beauty.business.model.Worker
import ru.garnetix.beauty.business.model.client.Client
import ru.garnetix.beauty.business.ui.base.BaseMvpFragment
import ru.garnetix.beauty.business.utils.CreateDialogUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.utils.Paging

class LostClientsFragment : BaseMvpFragment(), LostClientsMvpView {

    private var lostClientsMvpPresenter: LostClientsMvpPresenter<LostClientsMvpView>? = null
    private var lostClientAdapter: LostClientAdapter? = null

    /**
     * Chooses both the presenter query used for every page and the screen title set in onResume.
     */
    private var isNewLostClients: Boolean = false
    private var isFreelancer: Boolean = false

    /**
     * The row whose menu was opened last; the delete paths read its id later, so it must be set
     * before a delete result arrives.
     */
    private var clickedItem: LostClient? = null
    private var paging: Paging? = null

    private var companyId: Int = 0
    private var workerId: String? = null

    /**
     * All four date filters stay empty when their keys are missing from the arguments, and are
     * passed to the presenter as they are.
     */
    private var startReturnDate: String = ""
    private var endReturnDate: String = ""
    private var startVisitDate: String = ""
    private var endVisitDate: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        lostClientsMvpPresenter = LostClientsPresenter()
        lostClientsMvpPresenter?.onAttach(this)

        arguments?.let {
            isNewLostClients =
                it.getBoolean(IS_NEW_LOST_CLIENTS, false)
            isFreelancer = it.getBoolean(IS_FREELANCER, false)
            companyId = it.getInt(COMPANY_ID)
            // Becomes an empty string when the key is missing, but stays null when the fragment
            // has no arguments at all.
            workerId = it.getString(WORKER_ID, "")
            startReturnDate = it.getString(START_RETURN_DATE, "")
            endReturnDate = it.getString(END_RETURN_DATE, "")
            startVisitDate = it.getString(START_VISIT_DATE, "")
            endVisitDate = it.getString(END_VISIT_DATE, "")
        }

        lostClientAdapter =
            LostClientAdapter(object : LostClientAdapter.ItemClickListener {
                override fun onItemClick(item: LostClient) {
                    // A row tap opens ClientFragment with the row id stored under the WORKER_ID
                    // key, or 0 when the id is null.
                    wrapper.setFragment(
                        ClientFragment(),
                        Bundle().apply { putLong(WORKER_ID, item.id ?: 0) },
                        true
                    )
                }

                override fun onItemMenuClick(view: View, item: LostClient) {
                    // Recorded before the popup opens so that later delete handling knows which
                    // row the user acted on.
                    clickedItem = item
                    showPopup(view, item)
                }
            })

        // Paging requests each next part with an offset and limit, and the flag decides which
        // presenter call fetches it; results arrive later in addLoadedClients.
        paging = Paging(object : Paging.PagingCallback {
            override fun onNextPartNeed(offset: Int, limit: Int) {
                if (isNewLostClients) {
                    lostClientsMvpPresenter?.getNewLostClients(
                        companyId, workerId, startReturnDate, endReturnDate,
                        startVisitDate, endVisitDate, offset, limit
                    )
                } else {
                    lostClientsMvpPresenter?.getLostClients(
                        companyId, workerId, startReturnDate, endReturnDate,
                        startVisitDate, endVisitDate, offset, limit
                    )
                }
            }
        }).apply {
            // Parts are requested 20 rows at a time.
            setLimit(20)
        }
    }

    override fun onResume() {
        super.onResume()
        context?.setCurrentTitle(
            if (isNewLostClients) getString(R.string.new_lost_clients_title) else getString(
                R.string.lost_clients_title
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View =
        inflater.inflate(R.layout.fragment_lost_clients, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClientsList()
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results that are not RESULT_OK are ignored, whatever their request code.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            when (requestCode) {
                21211 -> {
                    CreateSmsDialog().apply {
                        arguments = Bundle().apply {
                            // The SMS dialog is opened with an empty phone list.
                            putStringArrayList("phones", arrayListOf())
                        }
                    }.show(childFragmentManager, CreateSmsDialog::class.java.simpleName)
                }
                // 378 is the code editClientClick registers on ClientFragment, so an edited client
                // comes back here and its rows are patched.
                378 -> {
                    val client = data?.getParcelableExtra<Client>("client")
                    client?.let { updateClient(it) }
                }
                // Deletes clickedItem on the server; it does nothing if no row was clicked or the
                // row has no id.
                777 -> {
                    val clientLong = clickedItem?.id
                    deleteClientRequest(clientLong)
                }
                2212221 -> {
                    // Both this branch and the next force-unwrap data, so those results must carry
                    // an Intent.
                    startEntryByServicesOrWorker(data!!)
                }
                666 -> {
                    delClient(data!!.getLongExtra("client_id", 0))
                }
                444 -> {
                    // Forwarded unchanged to the EntryFragment held by the wrapper.
                    wrapper.sendResultToTarget(
                        EntryFragment::class.java,
                        requestCode, resultCode, data
                    )
                }
            }
        }
    }

    private fun initClientsList() {
        // The adapter is attached before Paging is bound to the same list.
        rvClients.adapter = lostClientAdapter
        rvClients.setHasFixedSize(true)

        paging?.bindRecyclerView(rvClients)
    }

    override fun addLoadedClients(
        lostClients: List<LostClient>?,
        more: Boolean?
    ) {
        // Offset 0 marks a first part, so old rows are cleared; with offset 20 the new rows are
        // appended after the first 20.
        if (paging?.offset == 0) {
            lostClientAdapter?.clearItems()
        }
        lostClientAdapter?.addLoadedItems(lostClients)
        // Paging receives the number of rows just received, or 0 for a null list.
        paging?.updateState(lostClients?.size ?: 0)
    }

    private fun showPopup(
        view: View,
        item: LostClient
    ) {
        // Each branch uses the row captured when the popup was built; returning false leaves every
        // click unconsumed.
        PopupMenu(requireContext(), view).apply {
            menuInflater.inflate(R.menu.clients_item_menu, menu)

            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.edit -> {
                        editClientClick(item)
                    }
                    R.id.delete -> {
                        // This only shows the dialog; the row to delete is whatever clickedItem
                        // holds.
                        showDeleteDialog()
                    }
                    R.id.write -> {
                        showWritePopup(view, item)
                    }
                    R.id.create_call -> {
                        showCallPopup(view, item)
                    }
                    R.id.create_entry -> {
                        showCreateEntryDialog(item)
                    }
                }
                false
            }
            show()
        }
    }

    private fun deleteClientRequest(clientId: Long?) {
        // A null id returns before any request is built.
        clientId ?: return

        // Sends the delete request for this company and shows the progress text while it runs.
        MultiPartQuery(
            Queries.deleteClient(clientId, companyId),
            context as Activity?,
            createDeleteAction(), null,
            Beauty.getStr(R.string.client_deleteng)
        ).execute()
    }

    private fun createDeleteAction() = object : HttpResponseListener {
        // Read once, when deleteClientRequest builds the listener, so a later change to
        // clickedItem does not change which row gets removed.
        private val deletedId = clickedItem?.id

        override fun onAnswerReceived(jsonObject: JSONObject) {
            // Removes the item whose id was captured when the request was sent.
            delClient(deletedId)
        }

        override fun onError(error: String?, code: Int) {
            // Shows the server's message when there is one, otherwise a generic deletion error.
            Beauty.showToast(error ?: Beauty.getStr(R.string.error_duting_client_deleting))
        }
    }

    private fun delClient(clientId: Long?) {
        // Null ids are ignored; removal goes through the adapter by id, not by position.
        clientId ?: return

        lostClientAdapter?.removeItem(clientId)
    }

    private fun updateClient(updated: Client) {
        // With no adapter items there is nothing to patch.
        if (lostClientAdapter?.items == null) {
            return
        }
        var i = 0
        while (i < lostClientAdapter!!.items.size) {
            // Every row whose non-null id matches is patched, so duplicates are all updated; rows
            // with a null id never match.
            if (lostClientAdapter!!.items[i].id != null && lostClientAdapter!!.items[i].id == updated.id) {
                // Only name, phone and icon come from the edited client; copy keeps every other
                // field of the lost-client row.
                lostClientAdapter?.setItem(i, lostClientAdapter!!.items[i].copy(fullName = updated.fullName, phone = updated.phone, icon = updated.icon))
            }
            i++
        }
    }

    private fun showDeleteDialog() {
        val deleteDialog = DeleteDialog()
        deleteDialog.setHeader(Beauty.getStr(R.string.attention))
        deleteDialog.setMessage(Beauty.getStr(R.string.delete_client_notification))
        deleteDialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    private fun editClientClick(item: LostClient) {
        val clientListFragment = ClientFragment()
        val bundle = Bundle().apply {
            putParcelable("client", item.toClient())
        }
        // Setting the target with 378 sends the edited client back to onActivityResult.
        clientListFragment.setTargetFragment(this@LostClientsFragment, 378)
        wrapper.setFragment(clientListFragment, bundle, true)
    }

    private fun showWritePopup(view: View, client: LostClient) {
        PopupMenu(context!!, view).apply {
            menuInflater.inflate(R.menu.client_write_menu, menu)
            // Chat shows only for a non-null, non-zero userId, and the next line hides it again
            // when the row id is 0.
            menu.findItem(R.id.chat).isVisible = client.userId != 0 && client.userId != null
            if (client.id == 0L) menu.findItem(R.id.chat).isVisible = false
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.whatsapp -> startWhatsapp(client)
                    R.id.viber -> startWriteViber(FormatUtils.getUIPhone(client.phone))
                    R.id.sms -> startSms(FormatUtils.getUIPhone(client.phone))
                    R.id.chat -> openChat(client)
                }
                false
            }
            showPopupWithIcon(this)
        }
    }

    private fun startWriteViber(phone: String) {
        Beauty.writeViber(phone, context as AppCompatActivity?)
    }

    private fun startSms(phone: String) {
        Beauty.showSms("", phone, context as AppCompatActivity?)
    }

    private fun openChat(item: LostClient) {
        // The chat screen opens only once CreateDialogUtil reports through its callback that the
        // dialog was created.
        val user = User(item.toClient())
        CreateDialogUtil(user).createDialog(object : DialogCreateListener {
            override fun onDialogCreated(bundle: Bundle) {
                wrapper.setFragmentWithoutTransition(ChatWrapper(), bundle, true)
            }
        })
    }

    private fun showCreateEntryDialog(item: LostClient) {
        val bundle = Bundle().apply {
            // Both branches pass the client and the host activity's worker list.
            putParcelable("client", item.toClient())
            putParcelableArrayList("worker_list", getWorkers())
        }

        if (isFreelancer) {
            // A freelancer goes straight to entry creation with the first worker, so the worker
            // list must not be empty.
            bundle.putParcelable("worker", getWorkers()[0])
            bundle.putInt("create_mode", 33)
            Beauty.startEntry(context as AppCompatActivity?, bundle, 222)
        } else {
            // Otherwise the entry bundle is nested under "bundle" for PreCreateEntryDialog, and
            // the 2212221 result is later read by that same key.
            val preCreateEntryDialog = PreCreateEntryDialog()
            val preDialogBundle = Bundle().apply { putBundle("bundle", bundle) }
            preCreateEntryDialog.arguments = preDialogBundle
            preCreateEntryDialog.show(
                childFragmentManager,
                PreCreateEntryDialog::class.java.simpleName
            )
        }
    }

    private fun startEntryByServicesOrWorker(data: Intent) {
        // The result must carry a "bundle" extra; the worker list is added again before entry
        // creation starts.
        val bundle = data.getBundleExtra("bundle")!!
        bundle.putParcelableArrayList("worker_list", getWorkers())
        Beauty.startEntry(context as AppCompatActivity?, bundle, 222)
    }

    private fun showCallPopup(view: View, item: LostClient) {
        PopupMenu(context!!, view).apply {
            menuInflater.inflate(R.menu.client_call_menu, menu)
            setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.phone -> openCallDialog(item)
                    R.id.viber -> openCallViber(item)
                    R.id.whatsapp -> startWhatsapp(item)
                }
                false
            }
            showPopupWithIcon(this)
        }
    }

    private fun showPopupWithIcon(popup: PopupMenu) {
        try {
            // Uses reflection to find the popup's mPopup field and call setForceShowIcon(true) on
            // it, so menu icons are drawn.
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper = field.get(popup)
                    val classPopupHelper = Class.forName(menuPopupHelper.javaClass.name)
                    val setForceIcons =
                        classPopupHelper.getMethod(
                            "setForceShowIcon",
                            Boolean::class.javaPrimitiveType
                        )
                    setForceIcons.invoke(menuPopupHelper, true)
                    break
                }
            }
        } catch (e: Exception) {
            // A reflection failure is only printed; finally still shows the popup, just without
            // forced icons.
            e.printStackTrace()
        } finally {
            popup.show()
        }
    }

    private fun openCallDialog(item: LostClient) {
        val callDialog = CallDialog()

        val bundle = Bundle()
        // The phone is passed as stored, while the Viber and WhatsApp paths format it with
        // getUIPhone first.
        bundle.putString("phone", item.phone)
        callDialog.arguments = bundle

        callDialog.show(childFragmentManager, CallDialog::class.java.simpleName)
    }

    private fun openCallViber(item: LostClient) {
        Beauty.callViber(FormatUtils.getUIPhone(item.phone), context as AppCompatActivity?)
    }

    private fun startWhatsapp(item: LostClient) {
        Beauty.writeCallWhatsapp(FormatUtils.getUIPhone(item.phone), context as AppCompatActivity?)
    }

    private fun getWorkers(): ArrayList<Worker> {
        // The host must be a BeautyActivity or an EntryActivity; any other context makes the cast
        // throw.
        return if (context is BeautyActivity)
            (context as BeautyActivity).allWorkers
        else
            (context as EntryActivity).workerList
    }


    override fun onDestroy() {
        super.onDestroy()
        // Detaches the presenter so it stops calling back into this view after the fragment is
        // destroyed.
        lostClientsMvpPresenter?.onDetach()
    }

    companion object {
        /**
         * Argument keys read in onCreate; WORKER_ID is also used as the key for the row id in the
         * bundle passed to ClientFragment on a row tap.
         */
        const val IS_NEW_LOST_CLIENTS = "is_new_lost_clients"
        const val IS_FREELANCER = "is_freelancer"
        const val COMPANY_ID = "company_id"
        const val WORKER_ID = "worker_id"
        const val START_RETURN_DATE = "start_return_date"
        const val END_RETURN_DATE = "end_return_date"
        const val START_VISIT_DATE = "start_visit_date"
        const val END_VISIT_DATE = "end_visit_date"
    }
}
