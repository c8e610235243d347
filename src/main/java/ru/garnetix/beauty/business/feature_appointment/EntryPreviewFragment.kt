/*
 * Shows a saved appointment inside EntryActivity and lets the user make light edits to it. The
 * screen covers the status label, client, time, worker, services with their total, payment state,
 * comment, reminders, review, change history, colour marker and attached media. onViewCreated
 * takes the entry, worker and transaction from the host activity, starts requests for server
 * settings and attachments, and then calls setupViews to fill the binding. Several setup methods
 * run again when results come back through onActivityResult, fragment results or permission
 * callbacks. Edits stay in local fields and flags that isSmthChanged reports, and applyChanges
 * copies the marker and media list into the activity's entry. Camera, gallery and document uploads
 * add server files to entry.mediaList and redraw the media grid.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.gson.Gson
import java.io.File
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import ru.garnetix.beauty.business.Business
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.Beauty.Companion.getClr
import ru.garnetix.beauty.business.common.Beauty.Companion.getDimen
import ru.garnetix.beauty.business.common.Beauty.Companion.getImage
import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.MoveDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.ChatUser
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.entity.SaleEntry
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Transaction
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.entry.AddMediaButton
import ru.garnetix.beauty.business.common.entity.entry.EntryFileFormat
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.MEDIA_TYPES_LIST
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo
import ru.garnetix.beauty.business.common.entity.entry.MediaTypeValue
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.common.data.network.entity.response.DeleteAppointmentResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.entity.toEntryMedia
import ru.garnetix.beauty.business.common.entity.toMedia
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BeautyDownloadManager
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.ColorUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.common.utils.OpenClientChatService
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.camera.CameraPhotoAvailabilityChecker
import ru.garnetix.beauty.business.common.utils.file.DocumentUploader
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.common.utils.getClipDataUris
import ru.garnetix.beauty.business.feature_client.InviteDialog
import ru.garnetix.beauty.business.feature_client.view.ClientFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.legacy.adapter.entry.MarkerAdapter
import ru.garnetix.beauty.business.legacy.adapter.services.ServicesEntryAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentEntryPreviewBinding
import ru.garnetix.beauty.business.common.base.dialog.CallDialog
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.feature_appointment.media.MediaAdapter
import ru.garnetix.beauty.business.feature_appointment.media.MediaSelectorAdapter
import ru.garnetix.beauty.business.feature_appointment.pdf_reader.PdfReaderFragment
import ru.garnetix.beauty.business.feature_appointment.prepayment.SalePrepaymentDialog
import ru.garnetix.beauty.business.feature_appointment.reminders.RemindersFragment
import ru.garnetix.beauty.business.feature_appointment.requestreview.RequestReviewFragment
import ru.garnetix.beauty.business.feature_appointment.reviewinfo.ReviewInfoFragment
import ru.garnetix.beauty.business.feature_sale.sale.SaleFragment

class EntryPreviewFragment : BaseAppFragment(), View.OnClickListener,
    Toolbar.OnMenuItemClickListener {
    /**
     * Used to run safeApiCall requests and report errors through onError; it is also passed to the
     * file uploaders and the chat service.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    /**
     * The appointment on screen. It is null until onViewCreated copies the activity's
     * entryInActivity into it. Most setup code reads it through safe calls, but startSaleFragment
     * and showPrepaymentDialog use it with !!, so they need a loaded entry.
     */
    var entry: Entry? = null

    /**
     * Read once when the fragment object is constructed. Every permission check and the adapter's
     * currency use the project that was checked at that moment.
     */
    private val project: Project = Repository.getInstance().checkedProject
    /**
     * Lazy, so that onCreate can switch off dividers and switch on the total row before the
     * adapter is attached in onViewCreated.
     */
    private val adapter: ServicesEntryAdapter by lazy {
        ServicesEntryAdapter(null, project.currency)
    }

    /**
     * Local copy of the payment transaction. onViewCreated takes it from the activity only while
     * it is still null, so a value set by a result branch survives when the view is recreated.
     */
    private var transaction: Transaction? = null
    private var worker: Worker? = null
    /**
     * Raised by result 4712 and also by review results in updateEntryReview, so both count as a
     * change in isSmthChanged.
     */
    private var isSaleChanged = false
    /**
     * Public flag raised by results 31, 999 and 378. It is kept separately from the flags that
     * isSmthChanged combines.
     */
    var isAlreadyChanged = false
    /** Read by EntryActivity on back: when set, the entry is saved even without changes. */
    var forceUpdateEntryInJournal = false
    private var isPayed = false
    /**
     * Raised as soon as the add button or a remove icon is tapped, even when nothing ends up being
     * added.
     */
    private var isMediaChanged = false

    private var binding: FragmentEntryPreviewBinding? = null
    /**
     * Marker position the user has picked but not yet written into entry. Only applyChanges copies
     * it over.
     */
    private var checkedMarker = 0
    /**
     * Raised only by onRemindTimeReceived.
     */
    private var isChangedTimesRemind = false

    companion object {
        /**
         * Request codes for permission prompts. onRequestPermissionsResult matches them to decide
         * which action to run again once the permission is granted.
         */
        const val TAKE_PHOTO_REQUEST_PERMISSION = 154321
        const val READ_PHOTO_GALLERY_REQUEST_PERMISSION = 189342
        const val READ_EXTERNAL_FILES_REQUEST_PERMISSION = 145672
        const val DOWNLOAD_FILE_PERMISSION_RESULT_CODE = 23874682

        /**
         * Always sets non-null arguments, so startEditEntry normally takes the branch that
         * forwards worker_list from these arguments.
         */
        fun newInstance(mBundle: Bundle?): Fragment = EntryPreviewFragment().apply {
            arguments = mBundle ?: Bundle()
        }
    }

    /**
     * Uri of the MediaStore row created in takePicture. It is kept here because the TakePicture
     * callback only reports success as a boolean.
     */
    private var photoUri: Uri? = null
    /**
     * Registered in a property initializer because activity result launchers have to be registered
     * before the fragment is created. A failed or cancelled capture is ignored.
     */
    private val photoSavedContract =
        registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
            if (success) photoUri?.let(::onImageReceived)
        }


    /**
     * Wraps the single camera uri in a list so it follows the same path as a gallery pick: each
     * uri is turned into a file path, FileLoader uploads the paths, and ProgressDialogLoader shows
     * a progress dialog meanwhile. The uploaded files reach addLoadedFilesToEntry through
     * createLoaderListener.
     */
    private fun onImageReceived(uri: Uri) {
        val images = arrayListOf(uri)

        var filesPath: ArrayList<String> = ArrayList()
        images.forEach { filesPath.add(FileUtils.getPath(context, it).toString()) }

        FileLoader(
            filesPath,
            createLoaderListener(),
            viewModel,
        ).apply {
            setLoadingWrapper(ProgressDialogLoader())
        }.upload()
    }

    /**
     * Kept as fields so that a second tap on the same trigger closes the open popup instead of
     * opening another one.
     */
    private var mediaPopup: PopupWindow? = null
    private var pdfPopup: PopupWindow? = null

    /**
     * File waiting for the download permission. startDownloadFlow stores it and
     * onRequestPermissionsResult reads it back once the permission is granted.
     */
    private var tempMedia: FileMedia? = null

    /**
     * An empty selection, for example a cancelled picker, starts no upload.
     */
    private val multipleImagePickerListener =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { uris ->
            if (uris.isNotEmpty()) onGalleryReceived(uris as ArrayList<Uri>)
        }

    /**
     * A sale screen reports its id under update_sale. The id is written both to the activity's
     * transaction and to entry.sale, and is narrowed to Int for the sale.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        if (resultKey == "update_sale") {
            val saleId = bundle.getLong("sale_id")
            context.transaction?.id = saleId
            entry?.sale?.id = saleId.toInt()
        }
    }

    /**
     * True when there is no entry, when the picked marker differs from the stored one, or when
     * reminders, sale or media were changed. For example, an entry with marker 0 and a picked
     * marker of 3 returns true. isAlreadyChanged is not checked here.
     */
    fun isSmthChanged(): Boolean {
        return entry == null ||
                checkedMarker != entry!!.marker ||
                isChangedTimesRemind ||
                isSaleChanged ||
                isMediaChanged
    }

    override fun onResume() {
        super.onResume()
        // The title is set again on every resume so it is restored after returning from a screen
        // that changed it.
        context?.setCurrentTitle(Beauty.getStr(R.string.entry))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both calls go to the lazy adapter, so it is created here, before onViewCreated attaches
        // it to the services list.
        adapter.hideDividers()
        adapter.enableTotal()
        // Listens for CHAT results on the activity's fragment manager, tied to this fragment's
        // lifecycle. When the entry has a client, the service creates a chat dialog with that
        // client and the activity opens the chat with the returned arguments. Without an entry or
        // client the result is ignored.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "CHAT",
            this
        ) { s: String, bundle: Bundle ->
            entry?.let { entryItem ->
                entryItem.client?.let { client ->
                    OpenClientChatService.createDialog(
                        ChatUser(client),
                        viewModel,
                        object : OpenClientChatService.DialogCreateListener {
                            override fun onDialogCreated(args: Bundle?) {
                                context.openChat(args)
                            }
                        }
                    )
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Reports the screen view before inflating. The binding is kept until onDestroyView sets
        // it to null.
        AnalyticsHelper.sendView("Просмотр записи", this)
        binding = FragmentEntryPreviewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // Hooks this fragment's onMenuItemClick to the activity toolbar before the menu items are
        // inflated.
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(R.menu.preview_entry_preview, menu)

        // Delete is hidden when the activity's entry is already deleted, or when the project does
        // not allow deleting journal entries for this worker. A missing workerId is checked as 0.
        if (context.entryInActivity != null && context.entryInActivity!!.isDeleted)
            menu.findItem(R.id.delete).isVisible = false
        else if (!project.canDeleteJournalWorker(entry?.workerId ?: 0)) menu.findItem(R.id.delete).isVisible = false

        // Edit stays visible only when both permission checks pass for the entry's worker.
        if (!project.canAddEditJournalWorker(entry?.workerId ?: 0) || !project.canChangeAppointments())
            menu.findItem(R.id.edit).isVisible = false
    }

    override fun onMenuItemClick(menuItem: MenuItem): Boolean {
        val id = menuItem.itemId

        // Each id is tested on its own. The method returns false in every case.
        if (id == R.id.delete) showCancelDialog()
        if (id == R.id.edit) startEditEntry()
        if (id == R.id.call_client) openCallDialog()

        return false
    }

    /**
     * Opens MoveDialog with two actions. Repeat starts a new entry from this entry's client,
     * services and worker plus the global worker list. Invite shows InviteDialog with text
     * generated from the entry and addressed to its client. Invite does nothing when entry is
     * null.
     */
    private fun startReschedule() {
        MoveDialog.newInstance().apply {
            callback = object : MoveDialog.Callback {
                override fun onRepeatClicked() {
                    Bundle().apply {
                        putParcelable("client", entry?.client)
                        putParcelableArrayList("worker_list", GlobalScope.getWorkers())
                        putParcelableArrayList("services", entry?.services)
                        putInt("create_mode", 521)
                        putParcelable("worker", worker)
                        Business.startEntry(this@EntryPreviewFragment.activity, this, 222)
                    }
                }

                override fun onInviteClicked() {
                    entry?.let {
                        InviteDialog.newInstance(
                            BusinessUtils.generateText(it), it.client
                        ).show(this@EntryPreviewFragment.childFragmentManager, InviteDialog::class.java.simpleName)
                    }
                }

            }
        }.show(childFragmentManager, MoveDialog::class.java.simpleName)
    }

    /**
     * Only shows the confirmation dialog; the deletion request itself is sent by deleteEntry.
     */
    private fun showCancelDialog() {
        val deleteDialog = DeleteDialog.newInstance(
            getString(R.string.attention), getString(R.string.delete_entry_notification)
        )
        deleteDialog.show(childFragmentManager)
    }

    /**
     * Swaps in the edit form for the current entry and forwards this fragment's worker_list
     * argument. When there are no arguments it passes an empty worker list instead.
     */
    private fun startEditEntry() {
        arguments?.let {
            parent?.replaceFragment(
                EntryFragment.newInstance(entry).apply {
                    arguments?.putParcelableArrayList(
                        "worker_list",
                        Extensions.getParcelableArrayListExtra(
                            it,
                            "worker_list",
                            Worker::class.java
                        )
                    )
                }
            )
        } ?: parent?.replaceFragment(
            EntryFragment.newInstance(entry).apply {
                arguments?.putParcelableArrayList("worker_list", ArrayList<Worker>())
            }
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Default reminders are fetched again whenever either stored preference is empty. The
        // response then refreshes the reminder text.
        if (Preferences.getInstance().defaultRemindersOwner.isEmpty() ||
            Preferences.getInstance().remindersOwner.isEmpty()
        ) setDefaultReminders()
        // The entry and worker are always taken again from the activity. The transaction is taken
        // only while it is still null, so a local change made by a result is kept.
        entry = context.entryInActivity
        worker = context.worker
        if (transaction == null) transaction = context.transaction

        // Once set, isPayed stays true until result 31 clears it.
        if (transaction?.id != 0L && !isPayed) isPayed = true
        // Starts the marker selection from the stored marker, so isSmthChanged stays false until
        // the user picks a different one.
        checkedMarker = entry?.marker ?: 0

        binding?.services?.adapter = adapter
        // Asynchronous: this request only updates preferences and the reminder text, so setupViews
        // does not wait for it.
        loadAllowedParameters()
        // The client area and the notification history button respond to taps for everyone. The
        // clicks set up below depend on the project's permissions.
        binding?.clientArea?.setOnClickListener(this)

        // The reminder, review and reschedule areas react only when the user may edit this
        // worker's journal and change appointments. Otherwise their taps are never delivered to
        // onClick.
        if (project.canAddEditJournalWorker(entry?.workerId ?: 0) && project.canChangeAppointments()) {
            binding?.notificationArea?.setOnClickListener(this)
            binding?.reviewArea?.setOnClickListener(this)
            binding?.btnRetry?.setOnClickListener(this)
        }
        // The pay, prepayment and create-sale controls respond only when the access rights allow
        // inserting sales.
        if (project.access?.sales?.insert == true) {
            binding?.payButton?.setOnClickListener(this)
            binding?.cvPay?.setOnClickListener(this)
            binding?.createSale?.setOnClickListener(this)
        }
        setupViews()
        // Runs after setupViews so that fetched attachments can redraw a media grid that has
        // already been set up.
        checkEntryMedia(entry)
    }

    /**
     * Fetches attachments only for an entry with a nonzero id whose media list is empty. On
     * success the list is replaced by the converted server files, and the grid is redrawn only if
     * at least one file came back. Errors are ignored.
     */
    private fun checkEntryMedia(entry: Entry?) {
        if (entry?.id != 0L) if (entry?.mediaList?.isEmpty() == true) viewModel.safeApiCall(
            { Repository.getInstance().apiEntryAttachedFiles(entry.id) },
            {
                entry.mediaList = it.data.map { file -> file.toMedia() }
                if (entry.mediaList.isNotEmpty()) setupMedia()
            },
            { })
    }

    /**
     * On a response without error, stores the default reminder values only when ownerRecordValues
     * is present and always stores the review values. Both are saved as JSON in Preferences. It
     * then refreshes the reminder text. Failures go to viewModel.onError.
     */
    private fun loadAllowedParameters() {
        viewModel.safeApiCall(
            { Repository.getInstance().apiGetRecordingParams() },
            { response: RecordingSettingsResponse ->
                if (response.isError) return@safeApiCall

                response.data.ownerRecordValues?.let {
                    Preferences.getInstance().setRemindersOwner(Gson().toJson(
                        response.data.ownerRecordValues?.defaultReminds
                    ))
                }
                Preferences.getInstance().setReviewValues(Gson().toJson(
                    response.data.recordReviewValues
                ))

                setupNotification()
            }) {
                viewModel.onError(it)
            }
    }

    /**
     * Calls every section's setup in turn. Many of these run again on their own later when results
     * arrive, and the media grid is built last.
     */
    private fun setupViews() {
        setupLabel()
        setupClient()
        setupDate()
        setupWorker()
        setupServices()
        setupPayView()
        setupComment()
        setupNotification()
        setUpReview()
        setupChangeArea()
        setupMarkers()
        setupSmsStatus()
        setupMedia()
    }

    private fun setupSmsStatus() {
        binding?.btnNotificationsHistory?.setOnClickListener(this)
    }

    private fun setupChangeArea() {
        // A new entry with id 0 has no history, so the change area keeps its visibility from the
        // layout.
        if (entry?.id == 0L) return
        binding?.changeArea?.visibility = View.VISIBLE
        binding?.changeArea?.visibility = View.VISIBLE
        // Uses the update time when it exists and otherwise the creation time, followed by the
        // name of the user who updated the entry, falling back to the creator.
        val name =
            "${DateUtil.createUIDate(DateUtil.getMillisWithTime(entry?.updated ?: entry?.created), true)}, ${
                entry?.updateUsername ?: entry?.username
            }"

        // Status 2 wins over the timestamps. Without it the entry counts as created when it has no
        // update time or the two times are equal, and as updated otherwise.
        if (entry?.statusID == 2) setupChangeLabel(
            getStr(
                R.string.deleted,
                name
            ), R.drawable.bkg_deleted
        )
        else if (entry?.created == entry?.updated || entry?.updated == null) setupChangeLabel(
            getStr(
                R.string.created,
                name
            ), R.drawable.bkg_created
        )
        else setupChangeLabel(getStr(R.string.updated, name), R.drawable.bkg_updated)
    }

    /**
     * Sets the text and swaps the marker background to the drawable that goes with the chosen
     * state.
     */
    private fun setupChangeLabel(date: String, background: Int) {
        binding?.changeLabel?.text = date
        binding?.markerUser?.background = getImage(background)
    }

    private fun setupComment() {
        // Hides the comment block only for a loaded entry with an empty comment. A null comment
        // keeps the block visible with no text.
        if (entry != null && entry?.comment?.length == 0) {
            binding?.commentArea?.visibility = View.GONE
            binding?.commentSeparator?.visibility = View.GONE
            return
        }
        binding?.commentText?.text = entry?.comment
    }

    /**
     * Stores the simple record times from the owner's SMS reminder settings as JSON. The reminder
     * text is refreshed whenever ownerRecordSetting is present, even without reminders. Failures
     * go to viewModel.onError.
     */
    private fun setDefaultReminders() {
        viewModel.safeApiCall({ Repository.getInstance()
            .apiGetSmsSettings() }, { settingsResponse: SmsSettingsResponse ->
                settingsResponse.data.ownerRecordSetting?.let { setting ->
                    setting.reminders?.let {
                        Preferences.getInstance().setDefaultRemindersOwner(
                            Gson().toJson(it.simpleRecordTimes)
                        )
                    }
                    setupNotification()
                }
            }) {
                viewModel.onError(it)
            }
    }

    /**
     * Always shows the text line and fills it from the entry's own formatting. It runs once during
     * setupViews and again after each settings request returns.
     */
    private fun setupNotification() {
        binding?.notificationText?.visibility = View.VISIBLE
        binding?.notificationText?.text = entry?.getRemindTimeString()
    }

    private fun setUpReview() {
        // Shows either the review text or the star rating, chosen by whether stars is null.
        binding?.reviewText?.visibility = if (entry?.stars == null) View.VISIBLE else View.GONE
        binding?.reviewText?.text = entry?.uiReview
        binding?.reviewRating?.visibility = if (entry?.stars == null) View.GONE else View.VISIBLE
        if (entry?.stars != null) binding?.reviewRating?.rating = entry?.stars?.toFloat() ?: 0f
    }

    /**
     * Builds the payment block from the sale when one exists, otherwise from the transaction.
     * Example without a sale: services cost 1500 and transaction sum 500 give price 500 and left
     * 1000, so the prepayment card shows, the label comes from getTransactionInfoText and the
     * button reads text_enter_sale. With a sale where pay is 2000 and paid is 2000, left is 0: the
     * area turns the paid colour and the label shows deposited 2000.0.
     */
    private fun setupPayView() {
        var price = if (entry?.sale != null) entry?.sale?.paid ?: 0f
        else transaction?.sum ?: 0f
        val left =
            if (entry?.sale == null) (entry?.servicesCost?.toFloat() ?: 0f) - (transaction?.sum
                ?: 0f) else (entry?.sale?.pay ?: 0f) - (entry?.sale?.paid ?: 0f)
        // The prepayment card shows only while something is owed. A zero or negative remainder
        // hides it.
        binding?.cvPay?.visibility =
            if (left > 0) View.VISIBLE else View.GONE

        // The paid colour is only ever applied here. A later call with money left does not reset
        // the background.
        if (left == 0f) binding?.payArea?.setBackgroundColor(
            context.getColor(R.color.sales_paid_color)
        )

        if (left == 0f) {
            binding?.payLabel?.text = getStr(
                R.string.deposited, price.toString()
            )
        } else if (price == 0f) {
            binding?.payLabel?.text = getStr(
                R.string.deposited, price.toString()
            )
        } else {
            binding?.payLabel?.text = getTransactionInfoText()
        }

        // Nothing deposited offers to issue a sale; any deposited amount offers to open it.
        if (price == 0f) binding?.tvSale?.text = getStr(R.string.text_issue_sale)
        else binding?.tvSale?.text = getStr(R.string.text_enter_sale)
    }

    /**
     * Joins the deposited text and the debt text as deposited / debt. The amounts are worked out
     * as in setupPayView, preferring sale.paid over the transaction sum.
     */
    private fun getTransactionInfoText(): SpannableStringBuilder {
        val value =
            getStr(R.string.deposited, (entry?.sale?.paid ?: transaction?.sum).toString())

        val saleToPay = entry?.sale
        val totalPay =
            if (saleToPay == null) (entry?.servicesCost?.toFloat() ?: 0f) - (transaction?.sum ?: 0f)
            else (entry?.sale?.pay ?: 0f) - (entry?.sale?.paid ?: 0f)

        val left = getStr(
            R.string.text_duty,
            totalPay.toString()
        )
        val totalText = "$value / $left"
        val spannableText = SpannableStringBuilder(totalText)
        // Colours the debt red, starting just after the separator. Example: a value 12 characters
        // long puts the debt from index 15 to the end.
        spannableText.setSpan(
            ForegroundColorSpan(
                getClr(
                    R.color.red
                )
            ),
            "$value / ".length,
            "$value / ".length + left.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Colours the separator gray, from the end of the value to the end of " / ", which is
        // index 12 to 15 in the example above.
        spannableText.setSpan(
            ForegroundColorSpan(getClr(R.color.gray_4)),
            value.length,
            "$value / ".length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        return spannableText
    }

    private fun setupServices() {
        // Replaces every row in the services adapter with the entry's services.
        adapter.setAll(entry?.services)
    }

    private fun setupWorker() {
        // Freelancers do not see the worker block, but it is still filled when a worker is set.
        if (project.isFreelancer) binding?.workerArea?.visibility = View.GONE
        if (worker == null) return
        binding?.iconWorker?.let {
            // Loads the worker's small image with a circle crop into the icon.
            Glide.with(context)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker?.image?.small).into(it)
        }
        binding?.workerName?.text = worker?.username
        binding?.workerCategory?.text = worker?.post
    }

    private fun setupDate() {
        // A missing start or end time is passed as 0.
        val time = DateUtil.Period.detailedHours(
            entry?.timeBegin ?: 0,
            entry?.timeEnd ?: 0
        )
        binding?.dateTime?.text = time
        binding?.duration?.text = DateUtil.getUiTime(entry?.durationMinutes ?: 0, true)
    }

    private fun setupClient() {
        entry?.client?.let {
            // The icon shows a shortened form of the client's full name. Its background is
            // generated anew each time this runs.
            binding?.clientIcon?.text = FormatUtils.getShortName(
                it.fullName, 2
            )
            binding?.clientIcon?.background = ColorUtils.createRandomBackground()
            binding?.clientName?.text = it.fullName
            binding?.clientInfo?.visibility = View.VISIBLE
            // The phone line is left as it is when the client has no phone.
            if (it.phone != null) binding?.phone?.text = FormatUtils.getUIPhone(it.phone)
            binding?.visits?.text = getStr(R.string.overall_visits, it.entryCount.toString())
        }
    }

    private fun setupMarkers() {
        val listener = createMarkerListener()
        // The adapter starts with the stored marker highlighted. A pick only reaches checkedMarker
        // through createMarkerListener.
        binding?.markers?.adapter = MarkerAdapter(listener, entry?.marker ?: 0)
    }

    private fun createMarkerListener(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                // Without edit rights the tap is ignored, so checkedMarker keeps the stored marker
                // and the entry is not marked as changed.
                if (project.canAddEditJournalWorker(entry?.workerId ?: 0)
                    && project.canChangeAppointments()
                ) checkedMarker = position
            }
        }
    }

    private fun setupLabel() {
        binding?.onlineIndicator?.visibility = if (entry?.isOnline ?: false) View.VISIBLE else View.GONE
        // The checks run in order: cancelled first, then any entry whose start time has already
        // passed counts as completed, and everything else gets a countdown label.
        if (entry?.isDeleted == true) changeLabel(
            getStr(
                R.string.entry_is_canceled
            ), R.drawable.icon_visit_delete, R.color.red, R.color.white
        )
        else if (System.currentTimeMillis() > entry?.timeBegin ?: 0) changeLabel(
            getStr(
                R.string.visit_completed
            ), R.drawable.icon_visit_complete, R.color.blue, R.color.white
        )
        else setupWaitingVisitLabel()
    }

    /**
     * Counts whole days from today to the start day of the entry, using day-of-year numbers.
     */
    private fun setupWaitingVisitLabel(
    ) {
        val dayOfEntry = DateUtil.getDayNumber(entry?.timeBegin ?: 0)
        val currentDay = DateUtil.getDayNumber(System.currentTimeMillis())
        val yearOfEntry = DateUtil.getYearFromDate(entry?.timeBegin ?: 0)
        val currenYear = DateUtil.getYearFromDate(System.currentTimeMillis())
        // Crossing into the next year adds the number of days in the current year. Example: today
        // is day 364 of a 365-day year and the entry is on day 2, so 2 + 365 - 364 = 3 and the
        // label reads day_before_visit with 3. A difference of 0 shows now and 1 shows tomorrow.
        val day = if (yearOfEntry > currenYear) {
            dayOfEntry + Calendar.getInstance().getActualMaximum(Calendar.DAY_OF_YEAR) - currentDay
        } else {
            dayOfEntry - currentDay
        }
        val labelText: String = when (day) {
            0 -> getStr(R.string.now)
            1 -> getStr(R.string.tomorrow)
            else -> getStr(R.string.day_before_visit, day.toString())
        }
        changeLabel(
            labelText,
            R.drawable.icon_visti_waiting,
            R.color.color_card,
            R.color.gray_2
        )
    }

    /**
     * Redraws the whole media grid. It is called from setupViews, after uploads, after removals
     * and after attachments are fetched.
     */
    private fun setupMedia() {

        // On API 29 and lower the media block is always hidden and no adapter is attached.
        if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
            binding?.entryMediaList?.visibility = View.GONE
            binding?.mediaSeparator?.visibility = View.GONE
            return
        }

        // Add toggles the source popup, remove drops the item, and tapping an item opens photos in
        // the preview. Files open only when they already exist on the server.
        val adapter = MediaAdapter(
            onAddClick = {
                isMediaChanged = true
                if (mediaPopup?.isShowing == true) mediaPopup?.dismiss()
                else {
                    mediaPopup = createMediaPopup().apply {
                        elevation = getDimen(R.dimen.margin_2dp).toFloat()
                        isOutsideTouchable = true
                        showAtLocation(
                            binding?.entryMediaList,
                            Gravity.TOP,
                            binding?.entryMediaList?.x?.toInt() ?: 0,
                            binding?.entryMediaList?.y?.toInt() ?: 0
                        )
                    }
                }
            },
            onRemoveClick = {
                isMediaChanged = true
                removeMedia(it)
            },
            onMediaClick = {
                if (it is PhotoMedia) openPhotoPreview(it)
                else if (it is FileMedia && it.isServer) onMediaFileClicked(it)

            },
        )

        // A read-only user with no attachments sees no media block at all. The list below is still
        // built and bound.
        if (!project.canChangeAppointments() && entry?.mediaList?.isEmpty() == true) {
            binding?.entryMediaList?.visibility = View.GONE
            binding?.mediaSeparator?.visibility = View.GONE
        }


        // An empty list shows the add button and the info item. An editor gets the add button in
        // front of the items, and a read-only user sees only the items.
        val mediaList = when {
            entry?.mediaList?.isEmpty() == true -> listOf(AddMediaButton, MediaInfo)
            project.canChangeAppointments() -> listOf(AddMediaButton) + entry?.mediaList!!
            else -> entry?.mediaList!!
        }
        (binding?.entryMediaList?.layoutManager as GridLayoutManager?)?.apply {
            spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // the info item fills the rest of the row after the add button
                override fun getSpanSize(position: Int): Int =
                    if (mediaList[position] is MediaInfo) 4 else 1
            }
        }

        binding?.apply {
            // Spacing is added only the first time. Each redraw would otherwise add another
            // decoration and the gaps would grow.
            if (entryMediaList.itemDecorationCount == 0) {
                entryMediaList.addItemDecoration(
                    GridSpacingItemDecoration(
                        5,
                        getDimen(R.dimen.margin_12dp),
                        false
                    )
                )
            }
            entryMediaList.let {
                adapter.setItems(mediaList)
                it.adapter = adapter
            }
        }
    }

    /**
     * Drops every item equal to the given media from the list and then redraws the grid.
     */
    private fun removeMedia(media: Media) {
        entry?.mediaList?.let {
            entry?.mediaList = it.minus(
                listOf(media).toSet()
            )
        }
        setupMedia()
    }

    /**
     * Builds a popup with one option per media type in MEDIA_TYPES_LIST. The popup is closed
     * before the chosen action starts.
     */
    private fun createMediaPopup(): PopupWindow {
        val popupView =
            LayoutInflater.from(context).inflate(R.layout.media_selector_popup, null)
        val recyclerView = popupView.findViewById<RecyclerView>(R.id.rv_media_select_options)
        recyclerView.adapter = MediaSelectorAdapter { value ->
            mediaPopup?.dismiss()
            when (value) {
                MediaTypeValue.CAMERA -> onCameraClick()
                MediaTypeValue.GALLERY -> choosePhoto()
                MediaTypeValue.FILE -> chooseFile()
            }
        }.apply {
            submitList(MEDIA_TYPES_LIST)
        }
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return popupWindow
    }


    private fun onCameraClick() {
        // Without the camera permission a prompt is shown under TAKE_PHOTO_REQUEST_PERMISSION, and
        // onRequestPermissionsResult calls takePicture once it is granted.
        if (!checkPermissionCamera()) {
            PermissionUtils.requestPermissionIgnoreDontTry(
                context,
                TAKE_PHOTO_REQUEST_PERMISSION,
                CameraPhotoAvailabilityChecker.getCameraPermission(),
                getStr(R.string.permission_rationale_camera)
            )
        } else {
            takePicture()
        }
    }

    private fun checkPermissionCamera(): Boolean {
        return PermissionUtils.isGranted(
            context,
            CameraPhotoAvailabilityChecker.getCameraPermission()
        )
    }

    /**
     * Creates a JPEG row in MediaStore under an app subfolder of the Pictures directory and names
     * it with a yyyyMMdd_HHmmss timestamp. The camera then writes the photo into that row.
     */
    private fun takePicture() {
        val timeStamp =
            SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val imageFileName = "garnetix_img_$timeStamp"
        val relativeLocation =
            Environment.DIRECTORY_PICTURES + File.separator + "Garnetix"
        val fileName = "MyApp_$imageFileName"
        try {
            val cv = ContentValues()
            cv.put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
            cv.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
            // RELATIVE_PATH is read on API 29 and later, which matches setupMedia hiding the media
            // block on older versions.
            cv.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation)
            val currentPhotoUri =
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cv)
            // The uri is stored before the launch so the callback can pass it to onImageReceived.
            photoUri = currentPhotoUri
            photoSavedContract.launch(currentPhotoUri)
        } catch (e: Exception) {
            // Any failure to create the row or start the camera is only logged; no upload starts.
            Log.e("ERROR", e.message.toString())
        }
    }

    /**
     * Shared by the camera and gallery uploads; both route finished files into
     * addLoadedFilesToEntry.
     */
    private fun createLoaderListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) =
                addLoadedFilesToEntry(files = images)
        }
    }

    private fun addLoadedFilesToEntry(files: ArrayList<ServerFile>) {
        // Appends the converted files after the existing items, starting from an empty list when
        // there are none, and then redraws the grid.
        entry?.mediaList = (entry?.mediaList ?: emptyList()) + files.map {
            it.toEntryMedia()
        }
        setupMedia()
    }

    private fun choosePhoto() {
        // Restricted to images; the result arrives in multipleImagePickerListener.
        multipleImagePickerListener.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    private fun onGalleryReceived(images: ArrayList<Uri>) {
        // Each uri is converted to a file path and the whole batch is uploaded in one FileLoader,
        // with the progress dialog shown meanwhile.
        val filesPath: ArrayList<String> = ArrayList()
        images.forEach { filesPath.add(FileUtils.getPath(context, it).toString()) }
        FileLoader(
            filesPath,
            createLoaderListener(),
            viewModel
        ).apply {
            setLoadingWrapper(ProgressDialogLoader())
        }.upload()
    }

    private fun chooseFile() {
        // The storage permission is asked for only on API 32 and lower. Newer versions open the
        // document picker directly.
        if (!checkPermissionExternalStorage() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2
        ) {
            PermissionUtils.requestPermission(
                context,
                READ_EXTERNAL_FILES_REQUEST_PERMISSION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                getStr(R.string.permission_rationale_external)
            )
        } else {
            startFilePicker()
        }
    }

    private fun checkPermissionExternalStorage(): Boolean {
        return PermissionUtils.isGranted(
            context, Manifest.permission.READ_EXTERNAL_STORAGE
        )
    }

    /**
     * Opens the system document picker for openable files of any application type. The result
     * comes back to onActivityResult under request 2.
     */
    private fun startFilePicker() {
        val selectionType = Intent(Intent.ACTION_OPEN_DOCUMENT)
        selectionType.addCategory(Intent.CATEGORY_OPENABLE)
        selectionType.type = "application/*"
        @Suppress("DEPRECATION")
        startActivityForResult(selectionType, 2)
    }

    private fun onFileReceived(uriList: ArrayList<Uri>) {

        // Only the first uri is uploaded, through DocumentUploader, with the progress dialog shown
        // while it runs.
        val uri = uriList.first()
        val documentUploader = DocumentUploader(
            uri,
            object : FileUploadingCallback {
                override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                    addLoadedFilesToEntry(files = images)

                }
            },
            viewModel
        )

        documentUploader.setLoadingWrapper(object : FileProgressCallback {
            override fun onCreate(max: Int) {
                showProgressDialog()
            }

            // Progress steps are ignored; only the start and end of the upload show and hide the
            // dialog.
            override fun onProgress(current: Int, max: Int) { }

            override fun onDestroy() {
                hideProgressDialog()
            }
        })
        documentUploader.upload()

    }

    /**
     * A PDF opens a popup with preview and download choices, and a second tap closes it. Every
     * other format goes straight to the download flow.
     */
    private fun onMediaFileClicked(media: FileMedia) {

        if (media.format == EntryFileFormat.PDF) {
            if (pdfPopup?.isShowing == true) pdfPopup?.dismiss()
            else {
                pdfPopup = createPdfPreviewPopup(media).apply {
                    elevation = getDimen(R.dimen.margin_2dp).toFloat()
                    isOutsideTouchable = true
                    showAtLocation(
                        binding?.entryMediaList,
                        Gravity.TOP,
                        binding?.entryMediaList?.x?.toInt() ?: 0,
                        binding?.entryMediaList?.y?.toInt() ?: 0
                    )
                }
            }
        } else {
            startDownloadFlow(media)
        }
    }

    /**
     * The popup offers preview and download, and each button closes the popup before acting.
     */
    private fun createPdfPreviewPopup(media: FileMedia): PopupWindow {
        val popupView =
            LayoutInflater.from(context).inflate(R.layout.pdf_actions_popup, null)
        popupView.findViewById<FrameLayout>(R.id.preview_button)?.apply {
            setOnClickListener {
                pdfPopup?.dismiss()
                showPdfPreview(media)
            }
        }
        popupView.findViewById<FrameLayout>(R.id.download_button)?.apply {
            setOnClickListener {
                pdfPopup?.dismiss()
                startDownloadFlow(media)
            }
        }
        val popupWindow = PopupWindow(
            popupView,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        return popupWindow
    }

    private fun showPdfPreview(media: FileMedia) {
        // Opens the reader screen with the file's link.
        parent?.replaceFragment(PdfReaderFragment.newInstance(media.link))
    }

    private fun startDownloadFlow(media: FileMedia) {
        // Stored first so that a granted permission can resume the download from
        // onRequestPermissionsResult.
        tempMedia = media
        if (!PermissionUtils.isGranted(context, BeautyDownloadManager.getDownloadPermission())) {
            // The permission prompt is shown only on API 29 and lower. Newer versions download
            // even when the check reports the permission as not granted.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.Q) {
                PermissionUtils.requestPermission(
                    context,
                    DOWNLOAD_FILE_PERMISSION_RESULT_CODE,
                    BeautyDownloadManager.getDownloadPermission(),
                    getStr(R.string.permission_rationale_external)
                )
            } else {
                downloadMediaFile(media)
            }
        } else {
            downloadMediaFile(media)
        }
    }

    private fun downloadMediaFile(media: FileMedia) {
        // Downloads from the file's link, naming the saved file from its name and raw format
        // joined by a dot.
        BeautyDownloadManager.downloadFile(context as Activity, Uri.parse(
            media.link
        ), media.name + "." + media.rawFormat)
    }

    private fun openPhotoPreview(media: Media) {
        val medias: List<Media>? = entry?.mediaList
        // Only photos go to the preview. The start index is the tapped photo's position among
        // them: for a list of file, photo A, photo B, tapping B gives index 1.
        val photos: List<PhotoMedia>? = if (entry == null || medias == null) null
        else medias.filterIsInstance<PhotoMedia>()

        val photoUiList: List<PhotoUi>? = photos?.map {
            PhotoUi(it.id.toInt(), it.link)
        }

        val startPosition: Int = if (photos == null) 0 else photos.indexOf(media)


        if (photoUiList != null) {
            parent?.replaceFragment(
                PhotoPreviewFragment.newInstance(
                    photoList = photoUiList,
                    startIndex = startPosition
                )
            )
        }
    }

    /**
     * Sets the icon, text and background of the status bar, and also applies the text colour to
     * the online indicator.
     */
    private fun changeLabel(status: String, iconResID: Int, backgroundColorID: Int, textColor: Int) {
        binding?.onlineIndicator?.setTextColor(context.getColor(textColor))
        binding?.statusImage?.setImageBitmap(
            BitmapFactory.decodeResource(
                resources, iconResID
            )
        )
        binding?.statusText?.text = status

        binding?.statusArea?.setBackgroundColor(context.getColor(backgroundColorID))
        binding?.statusText?.setTextColor(context.getColor(textColor))
    }

    override fun onActivityResult(request: Int, result: Int, data: Intent?) {
        @Suppress("DEPRECATION")
        super.onActivityResult(request, result, data)
        if (result == Activity.RESULT_OK) {
            // Result 31 drops the sale and transaction, asks the activity for a default
            // transaction, shares it between the entry, the activity and this fragment, and clears
            // isPayed.
            if (request == 31) {
                entry?.sale = null
                entry?.transaction = null
                context.transaction = null
                context.createDefaultTransaction()
                isAlreadyChanged = true
                isPayed = false
                entry?.transaction = context.transaction
                transaction = context.transaction
                setupPayView()
            }
            // Result 999 takes the transaction from the profit extra, shares it between the entry
            // and the activity, and drops the sale.
            if (request == 999) {
                isPayed = true
                isAlreadyChanged = true
                transaction = data?.let { Extensions.getParcelable(it, "profit", Transaction::class.java) }
                entry?.transaction = transaction
                context.transaction = transaction
                entry?.sale = null
                setupPayView()
            }
            if (request == 777) deleteEntry()
            if (request == 4779) onRemindTimeReceived(data)
            if (request == 4885) updateEntryReview(data)
            // Result 378 replaces the entry's client with the one in the client extra.
            if (request == 378) {
                isAlreadyChanged = true
                entry?.client = data?.let { Extensions.getParcelable(it, "client", Client::class.java) }
            }
            // Document picker result; the selected uris are read from the intent and passed to
            // onFileReceived.
            if (request == 2) {
                data?.getClipDataUris()?.let {
                    onFileReceived(it)
                }
            }
            if (request == 4712) {
                val paymentId = data?.getLongExtra("payment_id", 0L)
                val paidBefore = data?.getFloatExtra("sale_left_pay", 0F) ?: 0F
                val paidAfter = data?.getFloatExtra("payment_sum", 0F) ?: 0F
                // The difference between payment_sum and sale_left_pay becomes the new paid
                // amount. Example: 300 before and 1000 after give 700, which is stored as
                // transaction.sum and as sale.paid, and sale.pay becomes 1000. setupPayView then
                // shows 300 still owed.
                val dif = paidAfter - paidBefore
                transaction?.sum = dif
                if (entry?.sale == null){
                    // Without a sale, a new SaleEntry takes payment_id as its id.
                    entry?.sale = SaleEntry()
                    entry?.sale?.let {
                        it.id = paymentId?.toInt() ?: 0
                        it.paid = dif
                    }
                } else {
                    if (dif != 0f) entry?.sale?.let { it.paid = dif }
                }
                entry?.sale?.pay = paidAfter
                isSaleChanged = true
                setupPayView()
            }
        }
    }

    private fun updateEntryReview(data: Intent?) {
        // The review extra is multiplied by 60, so 2 is stored as 120. A missing extra stores 0.
        entry?.review = (data?.getIntExtra("review", 0) ?: 0) * 60
        isSaleChanged = true
    }

    /**
     * Stores the hour of each enabled reminder time, for example [24, 2], together with the full
     * list and the confirm value from the review extra. The list is left empty when no extra is
     * present.
     */
    private fun onRemindTimeReceived(data: Intent?) {
        val reminderTimes = data?.let {
            Extensions.getParcelableArrayList(it, "enabled_reminder_times", ReminderTime::class.java)
        }

        val confirm = data?.getIntExtra("review", 0) ?: 0
        val remains: ArrayList<Int> = ArrayList()
        reminderTimes?.let {
            for (time in reminderTimes) {
                remains.add(time.hour)
            }
        }
        entry?.reminds = remains
        entry?.remindTimes = reminderTimes ?: arrayListOf()
        entry?.remindConfirm = confirm
        isChangedTimesRemind = true
    }

    /**
     * Sends the delete request with the progress dialog shown. On success it hides the dialog,
     * puts the returned activities and the entry id into an intent, sets result 412 on the
     * activity and closes it.
     */
    private fun deleteEntry() {
        showProgressDialog()
        viewModel.safeApiCall(
            { Repository.getInstance().apiDeleteAppointment(entry?.id ?: 0, 3) },
            { deleteRecordResponse: DeleteAppointmentResponse ->
                if (deleteRecordResponse.isError) {
                    viewModel.onError(deleteRecordResponse.error)
                    return@safeApiCall
                }
                hideProgressDialog()
                val data = Intent()
                BusinessUtils.readIntensity(deleteRecordResponse.data.activities, data)
                data.putExtra("entry_id", entry?.id ?: 0L)
                context.setResult(412, data)
                context.finish()
            }) {
                viewModel.onError(it)
            }
    }

    /**
     * Pay, create sale and prepayment are blocked with a toast for a deleted entry. The review
     * area opens the request screen when there are no stars, and otherwise opens the review info
     * only when reviewInfo is present.
     */
    override fun onClick(view: View) {
        val id = view.id
        if (id == R.id.client_area) startClientButton()
        if (id == R.id.pay_button || id == R.id.createSale) {
            if (entry?.isDeleted == true) Beauty.showToast(R.string.text_error_access)
            else startSaleFragment()
        }
        if (id == R.id.cvPay) {
            if (entry?.isDeleted == true) Beauty.showToast(R.string.text_error_access)
            else {
                showPrepaymentDialog()
            }
        }
        if (id == R.id.notification_area) parent?.replaceFragment(
            RemindersFragment.newInstance("entry_preview", entry)
        )
        if (id == R.id.review_area) if (entry?.stars == null) parent?.replaceFragment(
            RequestReviewFragment.newInstance("entry_preview", entry)
        ) else entry?.reviewInfo?.let { parent?.replaceFragment(ReviewInfoFragment.newInstance(it)) }

        if (id == R.id.btnNotificationsHistory) openNotificationsHistory()

        if (id == R.id.btnRetry) startReschedule()
    }

    private fun openNotificationsHistory() {
        // Opens the server's notification history page for this appointment id in a custom tab.
        val url = Api.getMain() + "owner/view/notify/appointments?appointment_id=${entry?.id}"
        GoogleTabsUtils.openGoogleTabs(context, url)
    }

    private fun startClientButton() {
        // Passes the entry's client, which may be null, to the client screen.
        parent?.replaceFragment(ClientFragment.newInstance(entry?.client))
    }

    private fun startSaleFragment() {
        // Uses the sale id when the entry has a sale, otherwise the id of the entry's transaction
        // or the activity's transaction. A null or 0 id opens SaleFragment with no saleId, which
        // starts a new sale.
        val saleId: Long? = if (entry == null || entry!!.sale == null) {
            (entry?.transaction ?: context.transaction)?.id
        } else {
            entry!!.sale?.id?.toLong()
        }

        if (saleId == null || saleId == 0L) {
            parent?.replaceFragment(
                SaleFragment.newInstance(
                    transaction = transaction ?: Transaction(),
                    entry = entry!!,
                    clientId = entry?.client?.id,
                    saleId = null
                )
            )
        } else parent?.replaceFragment(
            SaleFragment.newInstance(
                transaction = transaction ?: Transaction(),
                entry = entry!!,
                clientId = entry?.client?.id,
                saleId = saleId
            )
        )
    }

    private fun showPrepaymentDialog() {
        // The sale sum is the sale's pay value, or 0 when there is no sale.
        SalePrepaymentDialog.newInstance(
            transaction = transaction ?: Transaction(),
            entry = entry!!,
            saleSum = entry?.sale?.pay ?: 0f
        ).show(childFragmentManager)
    }

    private fun openCallDialog() {
        val dialog = CallDialog()
        val args = Bundle()
        // Passes the client's phone, possibly null, to CallDialog as an argument.
        args.putString("phone", entry?.client?.phone)
        dialog.arguments = args
        dialog.show(context.supportFragmentManager, CallDialog::class.java.simpleName)
    }

    /**
     * Narrows context to the host EntryActivity, so every context call in this class reaches that
     * activity's members. The cast fails if the fragment is hosted by any other activity.
     */
    override fun getContext(): EntryActivity {
        return activity as EntryActivity
    }

    fun applyChanges() {
        // Writes the picked marker into the entry and copies the entry's media list into the
        // activity's entry, using an empty list when the entry is null.
        if (entry == null || checkedMarker != entry!!.marker) entry?.marker = checkedMarker
        (activity as EntryActivity).entryInActivity?.mediaList = entry?.mediaList
            ?: emptyList()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding turns later view updates from late callbacks into no-ops, because
        // every binding access is a safe call.
        binding = null
    }

    /**
     * Inner class so that upload progress can show and hide this fragment's progress dialog.
     * Single progress steps are ignored.
     */
    inner class ProgressDialogLoader : FileProgressCallback {
        override fun onCreate(max: Int) = showProgressDialog()
        override fun onProgress(current: Int, max: Int) {}
        override fun onDestroy() = hideProgressDialog()
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // Each code re-runs its action only when the permission was granted. chooseFile checks the
        // permission again before opening the picker.
        if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) return
        // The download branch resumes with the file stored in tempMedia by startDownloadFlow, and
        // does nothing if none is stored.
        when (requestCode) {
            TAKE_PHOTO_REQUEST_PERMISSION -> takePicture()
            READ_EXTERNAL_FILES_REQUEST_PERMISSION -> chooseFile()
            READ_PHOTO_GALLERY_REQUEST_PERMISSION -> choosePhoto()
            DOWNLOAD_FILE_PERMISSION_RESULT_CODE -> tempMedia?.let { downloadMediaFile(it) }
        }
    }
}
