/*
 * Shows a paged list of lost clients, or of new lost clients when the argument flag is set, and
 * the actions offered on each row. onCreate reads the mode and filters from the arguments, then
 * builds the adapter and the Paging helper. Each time Paging asks for more rows, its callback
 * calls getNewLostClients or getLostClients on the view model, and the rows come back through
 * addLoadedClients. Row menus lead to creating an entry, calling, writing, editing or deleting a
 * client. Several of these results return through onActivityResult by request code, and
 * clickedItem carries the tapped row from the menu through to the delete result.
 */
package ru.garnetix.beauty.business.feature_retention.lostClients

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import retrofit2.HttpException
import java.io.IOException
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.dialog.CallDialog
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LostClient
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.toClient
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.OpenClientChatService
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_retention.databinding.FragmentLostClientsBinding
import ru.garnetix.beauty.business.feature_retention.dialog.CreateSmsDialog

/**
 * The fragment acts as the LostClientsView, so the view model delivers pages to addLoadedClients.
 * It is also the ErrorView listener, so a retry comes back through onReloadView.
 */
class LostClientsFragment : BaseAppFragment(), LostClientsView, ErrorView.ErrorListener {

    /**
     * These are the argument keys that onCreate reads; a caller fills a Bundle with them and
     * passes it to newInstance.
     */
    companion object {
        const val IS_NEW_LOST_CLIENTS = "is_new_lost_clients"

        const val COMPANY_ID = "company_id"
        const val WORKER_ID = "worker_id"

        const val START_RETURN_DATE = "start_return_date"
        const val END_RETURN_DATE = "end_return_date"

        const val START_VISIT_DATE = "start_visit_date"
        const val END_VISIT_DATE = "end_visit_date"

        const val IS_FREELANCER = "is_freelancer"

        /**
         * Attaches the given bundle as the fragment's arguments without checking it. Any key that
         * is missing falls back to the defaults used in onCreate.
         */
        fun newInstance(args: Bundle): Fragment {
            val fragment = LostClientsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Created on first use and scoped to this fragment through ViewModelProvider, so it outlives
     * view recreation and configuration changes.
     */
    override val viewModel: LostClientsViewModel by lazy {
        ViewModelProvider(this).get(LostClientsViewModel::class.java)
    }

    private var isFreelancer = false
    private var isNewLostClients = false

    private var binding: FragmentLostClientsBinding? = null
    private var lostClientAdapter: LostClientAdapter? = null
    private var paging: Paging? = null
    /**
     * Set when a row's menu is opened and read later when request code 777 arrives. It still holds
     * the last tapped row until another menu opens.
     */
    private var clickedItem: LostClient? = null

    private var companyId = 0
    private var workerId = 0
    private var startReturnDate = ""
    private var endReturnDate = ""
    private var startVisitDate = ""
    private var endVisitDate = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing int key yields 0 and a missing string key yields "". These values are passed
        // unchanged into every page request.
        arguments?.let {
            isNewLostClients = it.getBoolean(IS_NEW_LOST_CLIENTS, false)
            isFreelancer = it.getBoolean(IS_FREELANCER, false)
            companyId = it.getInt(COMPANY_ID)
            workerId = it.getInt(WORKER_ID)
            startReturnDate = it.getString(START_RETURN_DATE, "")
            endReturnDate = it.getString(END_RETURN_DATE, "")
            startVisitDate = it.getString(START_VISIT_DATE, "")
            endVisitDate = it.getString(END_VISIT_DATE, "")
        }

        // The adapter and paging are built in onCreate rather than onCreateView, so loaded rows
        // survive view destruction. Only the binding is dropped in onDestroyView.
        lostClientAdapter = LostClientAdapter(object : LostClientAdapter.ItemClickListener {
            override fun onItemClick(item: LostClient) {
                parent?.replaceFragment(ClientFragment.newInstance(item.toClient()))
            }

            override fun onItemMenuClick(view: View, item: LostClient) {
                clickedItem = item
                showPopup(view, item)
            }
        })

        // Both branches pass the same filters. The mode flag, fixed once in onCreate, decides
        // which view model method serves every page.
        paging = Paging(object : Paging.PagingCallback {
            override fun onNextPartNeed(limit: Int, offset: Int) {
                if (isNewLostClients) {
                    viewModel.getNewLostClients(
                        companyId,
                        workerId,
                        startReturnDate,
                        endReturnDate,
                        startVisitDate,
                        endVisitDate,
                        limit,
                        offset
                    )
                } else {
                    viewModel.getLostClients(
                        companyId,
                        workerId,
                        startReturnDate,
                        endReturnDate,
                        startVisitDate,
                        endVisitDate,
                        limit,
                        offset
                    )
                }
            }
        })
        // The page limit is set here so it is in place before initClientsList binds the
        // RecyclerView in onViewCreated.
        paging?.limit = 20
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(
            getString(if (isNewLostClients) R.string.new_lost_clients_title else R.string.lost_clients_title)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentLostClientsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initClientsList()
    }

    /**
     * Only RESULT_OK results are acted on. Codes 666 and 939 both remove a row by "client_id",
     * which falls back to id 0 when the extra is missing. Code 2212221 is also delivered by
     * showCreateEntryDialog, which calls this method directly.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // Refreshes the matching row with the edited client sent back in the "client"
                // extra.
                378 -> {
                    val client = data?.getParcelableExtra<Client>("client")
                    client?.let { updateClient(it) }
                }
                666 -> delClient(data?.getIntExtra("client_id", 0) ?: 0)
                // Deletes on the server the client whose menu was opened last.
                777 -> deleteClientRequest(
                    clickedItem?.id
                )
                939 -> delClient(
                    data?.getIntExtra(
                        "client_id",
                        0
                    ) ?: 0)
                // Opens the SMS composer with an empty phone list.
                21211 -> {
                    val dialog = CreateSmsDialog()
                    val args = Bundle()
                    args.putStringArrayList("phones", arrayListOf())
                    dialog.arguments = args
                    dialog.show(childFragmentManager, "CreateSmsDialog")
                }
                2212221 -> startEntryByServicesOrWorker(data!!)
            }
        }
    }

    /**
     * Runs on every new view. It reattaches the long-lived adapter and paging to the fresh
     * RecyclerView.
     */
    private fun initClientsList() {
        binding?.rvClients?.applyClipToPadding(App.getDimen(R.dimen.margin_8dp))
        binding?.rvClients?.adapter = lostClientAdapter
        binding?.rvClients?.setHasFixedSize(true)
        binding?.rvClients?.let { paging?.bindRecyclerView(it) }
    }

    /**
     * An offset of 0 marks the first page or a reload, so the old rows are cleared before the new
     * ones are appended. For example, after a reload with offset 0 and 20 rows returned, the list
     * holds just those 20. A null list adds nothing and reports size 0 to paging.
     */
    override fun addLoadedClients(lostClients: MutableList<LostClient>?, more: Boolean?) {
        if (paging?.offset == 0) {
            lostClientAdapter?.clearItems()
        }
        lostClientAdapter?.addLoadedItems(lostClients)
        paging?.updateState(lostClients?.size ?: 0)
    }

    private fun showPopup(view: View, item: LostClient) {
        val popup = PopupMenu(requireContext(), view)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.clients_item_menu, popup.menu)

        // Every branch returns false, and each action opens its own dialog or sub-popup.
        popup.setOnMenuItemClickListener {
            when (it.itemId) {
                R.id.create_entry -> {
                    showCreateEntryDialog(item)
                }
                R.id.create_call -> {
                    showCallPopup(view, item)
                }
                R.id.write -> {
                    showWritePopup(view, item)
                }
                R.id.edit -> {
                    editClientClick(item)
                }
                R.id.delete -> {
                    showDeleteDialog()
                }
            }
            false
        }
        popup.show()
    }

    /**
     * A null id returns before the progress dialog is shown. The request runs in viewModelScope,
     * so it is tied to the view model rather than the view. On success the row is removed locally.
     * A non-successful response is wrapped in HttpException and an IOException is passed on as-is,
     * both to viewModel.onError. Other exception types are not caught here.
     */
    private fun deleteClientRequest(clientId: Int?) {
        if (clientId == null) {
            return
        }
        showProgressDialog()
        viewModel.viewModelScope.launch {
            try {
                val response = Repository.getInstance().apiDeleteClient(clientId)
                if (response.isSuccessful) {
                    hideProgressDialog()
                    delClient(clientId)
                } else {
                    viewModel.onError(HttpException(response))
                }
            } catch (e: IOException) {
                viewModel.onError(e)
            }
            // Reached after both the success and the error paths, so the progress dialog is hidden
            // in either case.
            hideProgressDialog()
        }
    }

    /**
     * Internal rather than private, so code in the same module can remove a row by client id.
     */
    internal fun delClient(clientId: Int) {
        lostClientAdapter?.removeItem(clientId)
    }

    /**
     * Scans every row and replaces each one whose non-null id equals the edited client's id. Only
     * fullName, phone and icon change; all other LostClient fields are kept. For example, an
     * edited client with id 5 found at index 2 becomes setItem(2, copy with the new name, phone
     * and icon). A row with a null id never matches.
     */
    private fun updateClient(client: Client) {
        val items = lostClientAdapter?.getItems() ?: return
        for (i in items.indices) {
            val oldClient = items[i] as LostClient
            val idOld = oldClient.id
            val newId = client.id
            if (idOld != null && idOld == newId) {
                lostClientAdapter?.setItem(i, oldClient.copy(fullName = client.fullName, phone = client.phone, icon = client.icon))
            }
        }
    }

    /**
     * Shows only the confirmation. The delete itself is driven by a result that arrives later in
     * onActivityResult.
     */
    private fun showDeleteDialog() {
        val dialog = DeleteDialog()
        dialog.setHeader(App.getStr(R.string.attention))
        dialog.setMessage(App.getStr(R.string.delete_client_notification))
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    private fun editClientClick(item: LostClient) {
        parent?.replaceFragment(EditClientFragment.newInstance(item.toClient()))
    }

    private fun showWritePopup(view: View, client: LostClient) {
        val popupMenu = context?.let { PopupMenu(it, view) }
        popupMenu?.let {
            val inflater = it.menuInflater
            inflater.inflate(R.menu.client_write_menu, it.menu)
            // Chat is offered only when the client has a non-null, non-zero userId. It is then
            // hidden again if the client id is 0.
            it.menu.findItem(R.id.chat).isVisible =
                client.userId != 0 && client.userId != null
            if (client.id == 0) {
                it.menu.findItem(R.id.chat)?.isVisible = false
            }

            popupMenu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.chat -> {
                        openChat(client)
                    }
                    R.id.sms -> {
                        startSms(FormatUtils.getUIPhone(client.phone))
                    }
                    R.id.viber -> {
                        startWriteViber(FormatUtils.getUIPhone(client.phone))
                    }
                    R.id.whatsapp -> {
                        startWhatsapp(client)
                    }
                }
                false
            }
            showPopupWithIcon(it)
        }
    }

    private fun startWriteViber(phone: String) {
        App.writeViber(phone, context as AppCompatActivity?)
    }

    private fun startSms(phone: String) {
        App.showSms("", phone, context as AppCompatActivity?)
    }

    /**
     * Builds a chat user from the client and asks OpenClientChatService to create the dialog. Once
     * it exists, the hosting activity opens the chat with the returned args.
     */
    private fun openChat(item: LostClient) {
        val chatUser = ChatUser(item.toClient())
        OpenClientChatService.createDialog(chatUser, viewModel, object : OpenClientChatService.DialogCreateListener {
            override fun onDialogCreated(args: Bundle) {
                (activity as OpenAppointmentImpl?)?.openChat(args)
            }
        })
    }

    /**
     * Both paths end in openAppointment with request code 222. A freelancer skips the choice and
     * uses the first worker from GlobalScope.workers with create_mode 33. Everyone else picks in a
     * dialog: the workers button puts 22 and the services button puts 33. Either button then
     * routes the bundle through onActivityResult under code 2212221.
     */
    private fun showCreateEntryDialog(item: LostClient) {
        val bundle = Bundle()
        bundle.putParcelable("client", item.toClient())
        if (isFreelancer) {
            bundle.putParcelable("worker", getWorkers()[0])
            bundle.putInt("create_mode", 33)

            (activity as OpenAppointmentImpl?)?.openAppointment(activity as Activity, bundle, 222)
        } else {
            val dialog = TwoButtonsDialog.Builder()
                .title(App.getStr(R.string.create_entry))
                .description(App.getStr(R.string.create_entry_hint))
                .positiveText(App.getStr(R.string.workers))
                .positiveAction {
                    bundle.putInt("create_mode", 22)
                    onActivityResult(2212221, Activity.RESULT_OK, Intent().putExtra("bundle", bundle))
                }
                .negativeText(App.getStr(R.string.services))
                .negativeAction {
                    bundle.putInt("create_mode", 33)
                    onActivityResult(2212221, Activity.RESULT_OK, Intent().putExtra("bundle", bundle))
                }.build()
            dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
        }
    }

    /**
     * Unpacks the bundle that showCreateEntryDialog wrapped into the Intent under "bundle", then
     * hands it to the activity.
     */
    private fun startEntryByServicesOrWorker(data: Intent) {
        val bundle = data.getBundleExtra("bundle")
        (activity as OpenAppointmentImpl?)?.openAppointment(activity as Activity, bundle, 222)
    }

    /**
     * Phone opens the in-app call dialog with the raw phone number. Viber and WhatsApp use the
     * number formatted by FormatUtils.getUIPhone.
     */
    private fun showCallPopup(view: View, item: LostClient) {
        val popupMenu = context?.let { PopupMenu(it, view) }
        popupMenu?.let {
            val inflater = it.menuInflater
            inflater.inflate(R.menu.client_call_menu, it.menu)

            it.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.phone -> {
                        openCallDialog(item)
                    }
                    R.id.viber -> {
                        openCallViber(item)
                    }
                    R.id.whatsapp -> {
                        startWhatsapp(item)
                    }
                }
                false
            }
            showPopupWithIcon(it)
        }
    }

    // Forces the popup to show item icons through its internal helper, then shows it.
    private fun showPopupWithIcon(popup: PopupMenu) {
        // The popup's internal "mPopup" helper is found by field name, and its
        // setForceShowIcon(true) is invoked by reflection. If the field or method is missing, the
        // exception is printed.
        try {
            val fields = popup.javaClass.declaredFields
            for (field in fields) {
                if ("mPopup" == field.name) {
                    field.isAccessible = true
                    val menuPopupHelper: Any? = field.get(popup)
                    val classPopupHelper =
                        Class.forName(menuPopupHelper?.javaClass?.name.orEmpty())
                    val setForceIcons = classPopupHelper
                        .getMethod("setForceShowIcon", java.lang.Boolean.TYPE)
                    setForceIcons.invoke(menuPopupHelper, true)
                    // Leaving here still runs the finally block, so the popup is shown whether or
                    // not the icon call worked.
                    return
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            popup.show()
        }
    }

    private fun openCallDialog(item: LostClient) {
        val dialog = CallDialog()
        var args = Bundle()
        args.putString("phone", item.phone)
        dialog.arguments = args
        dialog.show(childFragmentManager, CallDialog::class.java.simpleName)
    }

    private fun openCallViber(item: LostClient) {
        val phone = FormatUtils.getUIPhone(item.phone)
        App.callViber(phone, context as AppCompatActivity?)
    }

    private fun startWhatsapp(item: LostClient) {
        val phone = FormatUtils.getUIPhone(item.phone)
        App.writeCallWhatsapp(phone, context as AppCompatActivity?)
    }

    /**
     * Reads the shared worker list held in GlobalScope.
     */
    private fun getWorkers(): ArrayList<Worker> {
        return GlobalScope.workers
    }

    /**
     * Drops the binding so the destroyed view is not held, while the adapter and paging stay for
     * the next view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Asks paging to load again, and the results arrive through addLoadedClients as usual.
     */
    override fun onReloadView() {
        paging?.load()
    }
}
