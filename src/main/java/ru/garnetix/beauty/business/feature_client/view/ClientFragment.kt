/*
 * Shows one client's profile as Compose content that is driven by ClientViewModel's LiveData
 * state, and turns the screen's clicks into view model intents, dialogs, external mail and
 * messenger apps, and navigation to other screens. The state is first initialised from the
 * fragment arguments and is then re-rendered on every emission. Results from dialogs and child
 * screens come back through onActivityResult, keyed by request code, and are mapped to further
 * intents. Navigation goes through the parent fragment when one exists and through the hosting
 * context otherwise. Picked photos are uploaded before being added to the state, and edits seen
 * during the screen's life are reported to the parent's children when the fragment is destroyed.
 */
package ru.garnetix.beauty.business.feature_client.view

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.base.dialog.CallDialog
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.compose.gallery.models.toPhotoUi
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.OpenAppointmentImpl
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.entity.request.RestoringRemoteClient
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.utils.ClientsSignals
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.JournalSignals
import ru.garnetix.beauty.business.common.utils.OpenClientChatService
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_bonuses.BonusOperationFragment
import ru.garnetix.beauty.business.feature_client.ClientsEntryFragment
import ru.garnetix.beauty.business.feature_client.InviteDialog
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.RestoreDialog
import ru.garnetix.beauty.business.feature_client.databinding.FragmentClientBinding
import ru.garnetix.beauty.business.feature_client.edit.EditClientFragment
import ru.garnetix.beauty.business.feature_client.sources.SourcesFragment
import ru.garnetix.beauty.business.feature_client.view.composables.ClientClickListener
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_pickers.employees.mvi.SmartSelectableItemUi
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment

/**
 * Also serves as the screen's click listener, ClientUpdate receiver and error-view listener;
 * onClick and onReloadView have empty bodies, so those two roles do nothing here.
 */
class ClientFragment :
    BaseAppFragment(),
    View.OnClickListener,
    ClientUpdate,
    ErrorView.ErrorListener {

    /**
     * Taken from the repository's checked project in onCreate; its isFreelancer flag decides how
     * an entry is created, and inviteMessage reads its id.
     */
    var project: Project? = null

    /**
     * Holds the GlobalScope list as it stood at construction; its first element is the worker
     * preselected for freelancers, and the whole list is passed to the entries screen.
     */
    private var workers: ArrayList<Worker> = GlobalScope.workers
    /**
     * Set when an edit or notification-update result reinitialises the state; onDestroy reads it
     * to decide whether to report the edited client to the parent.
     */
    private var wasEdit = false
    /**
     * Read from the "is_edit_client" argument, which only the group-edit factory sets; when true,
     * onPause reports a cancelled result to the hosting context.
     */
    private var isFromClientsFragment = false
    /**
     * Chooses which of two request codes onPause uses, and matters only when isFromClientsFragment
     * is true.
     */
    private var isFromClientsFragmentWithGroupEditMode = false
    /**
     * Non-null only between onCreateView and onDestroyView; the state observer reaches the Compose
     * container through it with safe calls.
     */
    private var binding: FragmentClientBinding? = null

    /**
     * Registered in onCreate with a limit of 10 images; while it is null, startPicker does
     * nothing.
     */
    private var multiplePhotoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest>? = null

    /**
     * Created lazily on first access and scoped to this fragment, so it and the state it holds
     * survive configuration changes.
     */
    override val viewModel: ClientViewModel by lazy {
        ViewModelProvider(this)[ClientViewModel::class.java]
    }

    /**
     * The picker launcher is registered here because the Activity Result API needs registration
     * before the fragment reaches the started state.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        initMultipleLauncher(10)
        project = Repository.instance.getCheckedProject()
        // Comparing with true turns a missing arguments bundle into false.
        isFromClientsFragment = arguments?.getBoolean("is_edit_client", false) == true
        isFromClientsFragmentWithGroupEditMode = arguments?.getBoolean("group_edit_mode", false) == true
    }

    /**
     * Registers a picker that returns at most leftCount images; an empty result, as when the user
     * cancels, is dropped before any upload.
     */
    fun initMultipleLauncher(leftCount: Int) {
        multiplePhotoPickerLauncher =
            registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(leftCount)) { uri ->
                if (uri.isNotEmpty()) {
                    onGalleryReceived(uri as ArrayList<Uri>)
                }
            }
    }

    override fun onResume() {
        super.onResume()
        // Re-sends the initialisation intent only when a state exists and its id is 0; a null
        // state compares unequal to 0 and is left to onViewCreated. requireArguments throws if the
        // fragment has no arguments.
        if (viewModel.state.value?.id == 0) {
            viewModel.sendIntent(ClientIntent.InitParam(requireArguments()))
        }
    }

    /**
     * Returns a new listener on each call; a click opens the link in a browser tab only while the
     * fragment is attached to a context.
     */
    fun onLinkClickedItem() = object : LinkClickListener {
        override fun onLinkClickedItem(item: LinkUi) {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it, item.link)
            }
        }

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Inflated without attaching to the container, because the fragment manager adds the
        // returned root to it.
        binding = FragmentClientBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialises only on the first view creation; when the view is recreated while the view
        // model still holds a state, that state is reused instead of being reloaded from the
        // arguments.
        if (viewModel.state.value == null) {
            viewModel.sendIntent(ClientIntent.InitParam(requireArguments()))
        }
        setupContentViews()
    }

    private fun setupContentViews() {
        // Observed with the view lifecycle owner, so the observer is removed when the view is
        // destroyed and re-added on recreation, when LiveData redelivers the latest value.
        viewModel.state.observe(viewLifecycleOwner) {
            binding?.composeClientContainer?.apply {
                // setContent replaces the whole composition on every emission; isClipboard is
                // forced to false only in the copy handed to the UI.
                setContent {
                    ClientContent(it?.copy(isClipboard = false))
                }
            }
        }
    }

    /**
     * Builds the callbacks the Compose UI invokes; each one reads the phone and other data from
     * the view model's state at click time, not when the listener is created.
     */
    fun createClientClickListener(): ClientClickListener {
        return object : ClientClickListener {
            override fun openCallDialog() {
                val dialog = CallDialog()
                dialog.arguments = Bundle().apply {
                    // The dialog receives the full phone under "phone"; with no state or phone, a
                    // null string is stored.
                    putString("phone", viewModel.state.value?.phone?.fullPhone)
                }
                dialog.show(
                    requireActivity().supportFragmentManager,
                    CallDialog::class.java.simpleName
                )
            }

            override fun openMail(email: String) {
                // Targets apps that handle mailto SENDTO, with the address in EXTRA_EMAIL; if no
                // such app exists, the exception's message is shown instead.
                try {
                    Intent(Intent.ACTION_SENDTO).apply {
                        data = Uri.parse("mailto:")
                        putExtra(Intent.EXTRA_EMAIL, arrayOf(email))
                        startActivity(this)
                    }
                } catch (e: ActivityNotFoundException) {
                    showMessage(e.message)
                }
            }

            override fun openTelegram() {
                val phone = viewModel.state.value?.phone?.getPlusPhone()
                context?.let {
                    App.writeTelegram(it, "https://t.me/$phone")
                }
            }

            /**
             * The plus-prefixed phone is reduced to digits for Viber; the context cast requires
             * the host to be an AppCompatActivity.
             */
            override fun openCallViber() {
                val phone = viewModel.state.value?.phone?.getPlusPhone()
                App.callViber(FormatUtils.getDigits(phone), context as AppCompatActivity)
            }

            override fun openCallWhatsapp() {
                App.writeCallWhatsapp(
                    viewModel.state.value?.phone?.fullPhone,
                    context as AppCompatActivity, ""
                )
            }

            override fun popBackStack() {
                parent?.popBackStack()
            }

            override fun clickChange() {
                // Deleted clients are turned away with a snack before navigation, so the edit
                // screen never opens for them.
                if (viewModel.state.value?.isDelete == true) {
                    viewModel.view?.showSnack(
                        App.getStr(R.string.error_cannot_edit_deleted_client)
                    )
                    return
                }
                startClientFragment()
            }

            override fun createEntryDialog() {
                showCreateEntryDialog()
            }

            override fun openGarnetixChat() {
                openChat()
            }

            override fun openViberChat() {
                val phone = viewModel.state.value?.phone?.getPlusPhone()
                App.writeViber(phone, context as AppCompatActivity, "")
            }

            override fun openWhatsAppChat() {
                App.writeCallWhatsapp(
                    viewModel.state.value?.phone?.fullPhone,
                    context as AppCompatActivity, ""
                )
            }

            override fun openSMSMessages() {
                App.showSms("", viewModel.state.value?.phone?.fullPhone, context as AppCompatActivity)
            }

            override fun openWhatsAppBusiness() {
                App.writeCallWhatsappBusiness(
                    viewModel.state.value?.phone?.fullPhone,
                    context as AppCompatActivity, ""
                )
            }
        }
    }

    /**
     * Passes the current acquisition source to SourcesFragment; onActivityResult reads a Source
     * under the same "source" key for the UPDATE_SOURCE code.
     */
    fun openSourcesFragment() {
        parent?.replaceFragment(
            SourcesFragment.newInstance(
                Bundle().apply {
                    putParcelable("source", viewModel.state.value?.source)
                }
            )
        )
    }

    /**
     * Requests images only; the picked files flow through the launcher callback into
     * onGalleryReceived.
     */
    fun startPicker() {
        multiplePhotoPickerLauncher?.launch(
            PickVisualMediaRequest(
                mediaType = ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    fun startBonusFragment() {
        // When this fragment is not nested in another one, navigation goes through the hosting
        // context, otherwise through the parent; startClientFragment and startEntries use the same
        // split.
        if (parentFragment == null) {
            context?.replaceFragment(
                BonusOperationFragment.newInstance(
                    client = viewModel.state.value?.toClient()
                )
            )
        } else {
            parent?.replaceFragment(
                BonusOperationFragment.newInstance(
                    client = viewModel.state.value?.toClient()
                )
            )
        }
    }

    fun startClientFragment() {
        if (parentFragment == null) {
            context?.replaceFragment(
                EditClientFragment.newInstance(viewModel.state.value?.toClient())
            )
        } else {
            parent?.replaceFragment(
                EditClientFragment.newInstance(viewModel.state.value?.toClient())
            )
        }
    }

    fun startEntries() {
        // Navigates only when a state exists, so unlike the other two navigation methods, a null
        // state does nothing instead of passing a null client.
        viewModel.state.value?.toClient()?.let {
            if (parentFragment == null) {
                context?.replaceFragment(ClientsEntryFragment.newInstance(it, workers))
            } else {
                parent?.replaceFragment(ClientsEntryFragment.newInstance(it, workers))
            }
        }
    }

    /**
     * The same bundle, holding the client, is shared by both dialog buttons, and each button sets
     * create_mode just before use. Freelancers skip the dialog: the first worker, or null if the
     * list is empty, is preselected, and create_mode 33 is used, the same mode the services button
     * sets.
     */
    private fun showCreateEntryDialog() {
        val bundle = Bundle()
        bundle.putParcelable("client", viewModel.state.value?.toClient())

        if (project?.isFreelancer == true) {
            bundle.putParcelable("worker", workers.getOrNull(0))
            bundle.putInt("create_mode", 33)
            (context as OpenAppointmentImpl?)?.openAppointment(
                requireActivity(),
                bundle,
                222
            )
        } else {
            val dialog = TwoButtonsDialog.Builder()
                .title(App.getStr(R.string.create_entry))
                .description(App.getStr(R.string.create_entry_hint))
                .positiveText(App.getStr(R.string.workers))
                .positiveAction {
                    bundle.putInt("create_mode", 22)
                    Intent().apply {
                        putExtra("bundle", bundle)
                        // Rather than launching anything itself, the button feeds a synthetic OK
                        // result into this fragment's own onActivityResult, which routes
                        // SERVICES_OR_WORKER to startEntryByServicesOrWorker with the bundle under
                        // "bundle".
                        onActivityResult(
                            JournalSignals.SERVICES_OR_WORKER,
                            Activity.RESULT_OK,
                            this
                        )
                    }
                }
                .negativeText(App.getStr(R.string.services))
                .negativeAction {
                    // Same route as the workers button, differing only in the create_mode written
                    // into the shared bundle.
                    bundle.putInt("create_mode", 33)
                    Intent().apply {
                        putExtra("bundle", bundle)
                        onActivityResult(
                            JournalSignals.SERVICES_OR_WORKER,
                            Activity.RESULT_OK,
                            this
                        )
                    }
                }
                .build()
            dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
        }
    }

    fun showInvite() {
        // The online check calls getCheckedProject again, while inviteMessage uses the project
        // captured in onCreate.
        if (Repository.instance.getCheckedProject().isOnline()) {
            InviteDialog.newInstance(inviteMessage(), viewModel.state.value?.toClient()!!)
                .show(childFragmentManager, "InviteDialog")
        } else {
            App.showToast(R.string.online_booking_needed)
        }
    }

    /**
     * Api.main is joined directly to the project id with no separator, and the result is formatted
     * into the string resource.
     */
    private fun inviteMessage(): String {
        return App.getStr(R.string.personal_online_booking_link, Api.main + project!!.id)
    }

    /**
     * Prefills the dialog with the current comment; onActivityResult reads the edited text under
     * "description" for DESCRIPTION_CODE.
     */
    fun showCommentDialog() {
        val bundle = Bundle()
        bundle.putString("description", viewModel.state.value?.comment)

        val dialog = DescriptionDialog().apply {
            setCustomTitle(App.getStr(R.string.comment))
            setCustomMessage(App.getStr(R.string.leave_comment))
            arguments = bundle
        }
        dialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * onActivityResult maps RestoreDialog.RESTORE_RESULT to restoreClient, which performs the
     * actual restore.
     */
    fun showRestoreDialog() {
        val dialog = RestoreDialog()
        dialog.header = App.getStr(R.string.attention)
        dialog.message = App.getStr(R.string.restore_client_notification)
        dialog.show(childFragmentManager, "RestoreDialog")
    }

    /**
     * onActivityResult maps DeleteDialog.DELETE_RESULT to a DeletedClient intent.
     */
    fun showDeleteDialog() {
        val dialog = DeleteDialog()
        dialog.header = App.getStr(R.string.attention)
        dialog.message = App.getStr(R.string.delete_client_notification)
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results are ignored entirely. The checks below are independent ifs rather than an
        // else chain, so a code matching several branches would run each of them in order.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        if (requestCode == RestoreDialog.RESTORE_RESULT) {
            restoreClient()
        }
        // The parent is notified and the back stack popped inside the callback given to the view
        // model, so both happen only if and when it invokes the callback with the client id.
        if (requestCode == DeleteDialog.DELETE_RESULT) {
            viewModel.sendIntent(
                ClientIntent.DeletedClient { clientId ->
                    Intent().apply {
                        putExtra("client_id", clientId)
                        parent?.sendResultToChilds(
                            ClientsSignals.DELETE_CODE,
                            Activity.RESULT_OK,
                            this,
                        )
                    }
                    parent?.popBackStack()
                }
            )
        }
        // Unlike DELETE_RESULT, the back stack is popped right after the intent is sent, outside
        // the callback, and the parent is told only when this fragment is nested.
        if (requestCode == ClientsSignals.DELETE_CODE) {
            viewModel.sendIntent(
                ClientIntent.DeletedClient { clientId ->
                    if (parentFragment != null) {
                        Intent().apply {
                            putExtra("client_id", clientId)
                            parent?.sendResultToChilds(
                                ClientsSignals.DELETE_CODE,
                                Activity.RESULT_OK,
                                this,
                            )
                        }
                    }
                }
            )
            parent?.popBackStack()
        }
        if (requestCode == DescriptionDialog.DESCRIPTION_CODE) {
            val comment = data?.getStringExtra("description")
            // A missing description is sent as an empty string.
            viewModel.sendIntent(ClientIntent.ChangeNotes(notes = comment.orEmpty()))
        }
        if (requestCode == JournalSignals.SERVICES_OR_WORKER) { // Запущено из диалога выбора пустой записи
            startEntryByServicesOrWorker(data)
        }
        // Reinitialises the state from the returned extras and marks the screen as edited, so
        // onDestroy forwards the updated client; the result must carry extras.
        if (requestCode == ClientsSignals.EDIT_CLIENT) {
            wasEdit = true
            viewModel.sendIntent(ClientIntent.InitParam(data!!.extras!!))
        }
        if (requestCode == Constants.UPDATE_NOTIFICATION) {
            wasEdit = true
            viewModel.sendIntent(ClientIntent.InitParam(data!!.extras!!))
        }
        if (requestCode == Constants.UPDATE_SOURCE) {
            // A null intent yields a null source, which is still sent to the view model.
            val source: Source? = if (data == null) null else Extensions.getParcelable(
                data,
                "source",
                Source::class.java,
            )
            viewModel.sendIntent(ClientIntent.ChangeSourceAttraction(source))
        }
        if (requestCode == ClientsSignals.EDIT_LINKS) {
            // Only the links of the returned client are used; with no data, null links are sent.
            val client: Client? =
                if (data == null) null else Extensions.getParcelable(data, "client", Client::class.java)
            viewModel.sendIntent(ClientIntent.UpdateLinks(client?.links))
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        val listener = context as? AppointmentImpl
        // Acts only when the host context implements AppointmentImpl and the key is the smart
        // employee selection. A non-empty selection opens FreeSlotsFragment with the chosen ids,
        // in single mode for freelancer projects, unless one is already showing, so repeated
        // results do not stack dialogs.
        if (listener != null && resultKey == "FRAGMENT_RESULT_SMART_SELECTED_EMPLOYEES") {
            val keys = Extensions.getParcelableArrayListExtra(
                bundle,
                "BUNDLE_KEY_SMART_SELECTED_EMPLOYEES",
                SmartSelectableItemUi::class.java,
            )
            if (keys.isNotEmpty()) {
                if (context?.findDialogByClass(FreeSlotsFragment::class.java) == null) {
                    showDialog(
                        FreeSlotsFragment.newInstance(
                            isSingleMode = Repository.instance.getCheckedProject().isFreelancer,
                            employeeIds = ArrayList(keys.map { it.id }),
                        ),
                    )
                }
            }
        }
    }

    /**
     * Does nothing without a state; once the chat service has created the dialog, its arguments
     * are handed to the hosting activity's openChat.
     */
    private fun openChat() {
        val client = viewModel.state.value
        client?.let {
            OpenClientChatService.createDialog(
                ChatUser(
                    client = it.toClient(),
                ),
                viewModel,
                object : OpenClientChatService.DialogCreateListener {
                    override fun onDialogCreated(args: Bundle?) {
                        (activity as OpenAppointmentImpl?)?.openChat(args)
                    }
                },
            )
        }
    }

    /**
     * Unwraps the bundle built in showCreateEntryDialog and opens the appointment screen with
     * request code 222, the same code the freelancer path uses.
     */
    private fun startEntryByServicesOrWorker(data: Intent?) {
        val bundle = data?.getBundleExtra("bundle")
        (activity as OpenAppointmentImpl?)?.apply {
            openAppointment(requireActivity(), bundle, 222)
        }
    }

    override fun onClick(view: View) {
    }

    /**
     * The client id is sent as a one-element list, or as an empty list when there is no id; the
     * progress dialog shown here is hidden in onSuccess.
     */
    private fun restoreClient() {
        showProgressDialog()
        viewModel.safeApiCall(
            call = {
                viewModel.repository.restoring(
                    RestoringRemoteClient(id = listOfNotNull(viewModel.state.value?.id?.toLong()))
                )
            },
            onSuccess = {
                hideProgressDialog()
                if (parentFragment != null) {
                    // The parent is notified under RESTORE_CODE only when this fragment is nested;
                    // afterwards the local state is updated with isDelete false, which lets
                    // clickChange open the edit screen again.
                    Intent().apply {
                        putExtra("client_id", viewModel.state.value?.id)
                        parent?.sendResultToChilds(
                            ClientsSignals.RESTORE_CODE,
                            Activity.RESULT_OK,
                            this,
                        )
                    }
                }
                viewModel.editClient(viewModel.state.value!!.copy(isDelete = false))
            },
            onError = {
                viewModel.onError(it)
            }
        )
    }

    override fun onPause() {
        super.onPause()
        // When opened through the group-edit factory, reports a cancelled result to the host
        // context on every pause, using one request code in group edit mode and another otherwise;
        // the keyboard is hidden in all cases.
        if (isFromClientsFragment) {
            if (isFromClientsFragmentWithGroupEditMode) {
                context?.onActivityResult(
                    199991,
                    Activity.RESULT_CANCELED,
                    null,
                )
            } else {
                context?.onActivityResult(
                    199992,
                    Activity.RESULT_CANCELED,
                    null,
                )
            }
        }
        App.hideKeyboard(activity)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Reports edits only on final destruction, not when just the view is destroyed on a
        // back-stack change.
        if (wasEdit) sendEdit()
    }

    /**
     * Sends the current client and id to the parent's children under EDIT_CLIENT and does nothing
     * when not nested; update() sends the same result on demand.
     */
    private fun sendEdit() {
        if (parentFragment != null) {
            Intent().apply {
                putExtra("client", viewModel.state.value?.toClient())
                putExtra("client_id", viewModel.state.value?.id)
                parent?.sendResultToChilds(
                    ClientsSignals.EDIT_CLIENT,
                    Activity.RESULT_OK,
                    this,
                )
            }
        }
    }

    fun createPhotoClickListener(): PhotoClickListener {
        return object : PhotoClickListener {
            override fun onPhotoClick(position: Int) {
                // Opens the preview only when nested, passing the tapped position and the whole
                // gallery mapped to photo UI models, or an empty list.
                if (parentFragment != null) {
                    parent?.replaceFragment(
                        PhotoPreviewFragment.newInstance(
                            viewModel.state.value?.gallery?.map {
                                it.toPhotoUi()
                            }.orEmpty(),
                            position,
                        )
                    )
                }
            }

            override fun onDeleteClick(id: Long) {
                viewModel.sendIntent(ClientIntent.DeletedPhoto(id = id))
            }
        }
    }

    /**
     * Server files returned by the upload are added to the client through the AddPhoto intent.
     */
    private fun createLoaderListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                viewModel.sendIntent(ClientIntent.AddPhoto(images = images))
            }
        }
    }

    /**
     * Each URI is resolved to a file path through FileUtils, and the paths are uploaded by a
     * FileLoader bound to the view model, with progress shown through ProgressDialogLoader.
     */
    private fun onGalleryReceived(images: ArrayList<Uri>) {
        val list = ArrayList<String>()
        images.forEach {
            list.add(context?.let { ctx -> FileUtils.getPath(ctx, it) }.toString())
        }
        FileLoader(
            files = list,
            loadingListener = createLoaderListener(),
            viewModel = viewModel,
        ).apply {
            setLoadingWrapper(ProgressDialogLoader())
            upload()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding stops the fragment from holding the destroyed view hierarchy while
        // it stays on the back stack.
        binding = null
    }

    /**
     * Shows only the start and end of an upload, as a progress dialog; per-file progress is
     * ignored.
     */
    inner class ProgressDialogLoader : FileProgressCallback {
        override fun onCreate(max: Int) {
            showProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {
        }

        override fun onDestroy() {
            hideProgressDialog()
        }
    }

    override fun update() {
        if (parentFragment != null) {
            Intent().apply {
                putExtra("client", viewModel.state.value?.toClient())
                putExtra("client_id", viewModel.state.value?.id)
                parent?.sendResultToChilds(
                    ClientsSignals.EDIT_CLIENT,
                    Activity.RESULT_OK,
                    this,
                )
            }
        }
    }

    override fun onReloadView() {}

    /**
     * The client screen for the observed state; a null state renders nothing.
     */
    @Composable
    private fun ClientContent(state: ClientState?) {
        state?.let { ClientFragmentSetupContentViewsContent(this, it)() }
    }

    /**
     * Each factory stores either a client or a client id in the arguments, which the InitParam
     * intent reads; only the third one sets the flags that onCreate reads.
     */
    companion object {
        @JvmStatic
        fun newInstance(client: Client?): Fragment {
            return ClientFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("client", client)
                }
            }
        }

        @JvmStatic
        fun newInstance(clientId: Long): Fragment {
            return ClientFragment().apply {
                arguments = Bundle().apply {
                    putLong("client_id", clientId)
                }
            }
        }

        @JvmStatic
        fun newInstance(client: Client?, isGroupEditMode: Boolean): Fragment =
            ClientFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("client", client)
                    putBoolean("group_edit_mode", isGroupEditMode)
                    // Marks the screen as opened from the clients list, which makes onPause report
                    // a cancelled result.
                    putBoolean("is_edit_client", true)
                }
            }
    }
}
