/*
 * Edits an appointment entry inside EntryActivity. The entry comes from saved state or from the
 * activity, and the fragment shows its worker, services, date and time, client, change stamp,
 * reminders, review and attachments. The user's edits are written back into that one entry object.
 * Child screens for services, schedule, clients, reminders and review open through
 * parent.replaceFragment. Their results come back through onActivityResult or a fragment-result
 * listener, and most branches then redraw only their own section. Attachments are kept in
 * currentMedia, apart from the entry, and are copied into entry.mediaList only when saving. Saving
 * validates the entry, sends an update request and, on success, hands the server's entry to the
 * activity before popping the back stack.
 */
package ru.garnetix.beauty.business.module.entry

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.PopupWindow
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.EntryActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.entry.AddMediaButton
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo
import ru.garnetix.beauty.business.common.entity.entry.MediaTypeValue
import ru.garnetix.beauty.business.common.entity.entry.MEDIA_TYPES_LIST
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.common.entity.toEntryMedia
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BeautyDownloadManager
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.camera.CameraPhotoAvailabilityChecker
import ru.garnetix.beauty.business.common.utils.file.DocumentUploader
import ru.garnetix.beauty.business.common.utils.getClipDataUris
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_photo_preview.models.PhotoUi
import ru.garnetix.beauty.business.legacy.adapter.entry.MarkerAdapter
import ru.garnetix.beauty.business.legacy.adapter.services.ServicesEntryAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentNewEntryBinding
import ru.garnetix.beauty.business.legacy.dialog.EditServiceDialog
import ru.garnetix.beauty.business.legacy.dialog.profile.DescriptionDialog
import ru.garnetix.beauty.business.module.entry.media.MediaAdapter
import ru.garnetix.beauty.business.module.entry.media.MediaSelectorAdapter
import ru.garnetix.beauty.business.module.entry.reminders.RemindersFragment
import ru.garnetix.beauty.business.module.entry.requestreview.RequestReviewFragment
import ru.garnetix.beauty.business.module.entry.reviewinfo.ReviewInfoFragment

/**
 * Acts as its own toolbar-menu listener and view-click listener, so onMenuItemClick and onClick
 * dispatch by view or item id. getContext is overridden to cast the activity to EntryActivity,
 * which gives access to currentTitle, entryInActivity, worker and supportFragmentManager; the
 * fragment must be hosted by EntryActivity, otherwise that cast throws.
 */
class EntryFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, View.OnClickListener {

    /**
     * The entry being edited. Every section reads from and writes into this object, and it is what
     * onSaveInstanceState parcels. Many setup steps reach it through safe calls, so a null entry
     * mostly leaves views untouched.
     */
    private var entry: Entry? = null
    /**
     * Resolved from workerList by entry.workerId. setupWorker shows the worker row only when this
     * is non-null, and startChooseServices will not open without it.
     */
    private var worker: Worker? = null
    /**
     * Taken from GlobalScope.workers in onViewCreated. It is the lookup table for both the initial
     * worker and the worker chosen on the schedule screen.
     */
    private var workerList: ArrayList<Worker>? = null
    private var binding: FragmentNewEntryBinding? = null
    private var adapter: ServicesEntryAdapter? = null
    /**
     * Time-of-day string kept beside entry.timeBegin. It is built from timeBegin when the view is
     * created and replaced by the schedule result. UpdateAppointmentRequest receives it as a
     * separate argument.
     */
    private var time: String? = null
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }
    /**
     * Read once, when the fragment is constructed. Its access rights control whether save is
     * visible, whether the comment can be edited, which rows are clickable and whether attachments
     * can be added.
     */
    private val project: Project = RepositoryImpl.getInstance().checkedProject
    /**
     * Turned on by any RESULT_OK activity result and kept across recreation under the "changed"
     * key. Outside code can read it, but only this class can set it.
     */
    var isSmthChanged = false
        private set
    /**
     * Kept so that a second tap on the add tile dismisses the open popup instead of stacking
     * another one. Picking an option also dismisses it.
     */
    private var mediaPopup: PopupWindow? = null
    /**
     * MediaStore row created by takePicture before the camera is launched. The TakePicture
     * contract writes the photo into it, and the callback reads it back to upload it.
     */
    private var photoUri: Uri? = null
    /**
     * Registered as a property initializer, because activity-result launchers must be registered
     * before the fragment reaches the started state. The upload runs only when the camera reports
     * that the image was saved.
     */
    private val photoSavedContract = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { isPhotoSaved ->
        if (isPhotoSaved) {
            photoUri?.let {
                onImageReceived(it)
            }
        }

    }
    /**
     * Remembers the file tapped while a download permission request is pending, so that
     * onRequestPermissionsResult can resume that download.
     */
    private var tempMedia: FileMedia? = null

    /**
     * Working list of attachments shown in the media grid. Adding and removing only change this
     * list; entry.mediaList is set from it in saveChanges. It is restored from entry.mediaList on
     * view creation and after a successful save.
     */
    private var currentMedia: List<Media> = emptyList()

    /**
     * Image-only multi-picker launched by choosePhoto. An empty result, such as a cancelled
     * picker, uploads nothing.
     */
    private val multipleImagePickerListener: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia()) { images ->
            if (images.isNotEmpty()) {
                onGalleryReceived(images as ArrayList<Uri>)
            }
        }

    /**
     * Resolves each picked URI to a path string with FileUtils.getPath and passes the batch to
     * FileLoader. ProgressDialogLoader shows and hides the progress dialog during the upload, and
     * createLoaderListener appends the resulting server files.
     */
    private fun onGalleryReceived(images: ArrayList<Uri>) {
        val files: ArrayList<String> = ArrayList()
        context?.run {
            for (photo in images) {
                files.add(FileUtils.getPath(this, photo).toString())
            }
        }

        FileLoader(files, createLoaderListener(), viewModel).apply {
            loadingWrapper = ProgressDialogLoader()
            upload()
        }
    }

    /**
     * Shared by the gallery and camera uploads. Both routes end in addLoadedFilesToEntry, so
     * uploaded images join currentMedia the same way.
     */
    private fun createLoaderListener() = object : FileLoader.FilesLoadingListener {
        override fun onFilesLoaded(files: ArrayList<ServerFile>) {
            addLoadedFilesToEntry(files)
        }
    }

    /**
     * Resumes the action whose request code matches, without looking at grantResults. chooseFile
     * checks the storage permission again itself, whereas takePicture, choosePhoto and
     * downloadMediaFile go ahead directly.
     */
    @Deprecated("Deprecated in Java")
    @Suppress("OVERRIDE_DEPRECATION")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        when (requestCode) {
            TAKE_PHOTO_REQUEST_PERMISSION -> takePicture()
            READ_PHOTO_GALLERY_REQUEST_PERMISSION -> choosePhoto()
            READ_EXTERNAL_FILES_REQUEST_PERMISSION -> chooseFile()
            DOWNLOAD_FILE_PERMISSION_RESULT_CODE -> tempMedia?.run { downloadMediaFile(this) }
        }
    }

    /**
     * Runs each time the fragment comes back to the front, for example when returning from a child
     * screen, so the activity title and the analytics view are set again.
     */
    override fun onResume() {
        super.onResume()
        context?.currentTitle = Beauty.getStr(R.string.entry_editing)
        AnalyticsHelper.sendView("Изменение записи", this)
    }

    /**
     * Uploads only the first picked document; uriList must not be empty, or first() throws.
     * Documents go through DocumentUploader with an inline callback that shows and hides the
     * progress dialog and ignores progress updates.
     */
    private fun onFileReceived(uriList: ArrayList<Uri>) {
        val firstFile = uriList.first()

        DocumentUploader(firstFile, object : DocumentUploader.FilesLoadingListener {
            override fun onFilesLoaded(files: ArrayList<ServerFile>) {
                addLoadedFilesToEntry(files)
            }
        }, viewModel).apply {
            loadingWrapper = object : DocumentUploader.UploadingCallback {
                override fun onCreate(max: Int) {
                    this@EntryFragment.showProgressDialog()
                }

                override fun onProgress(current: Int, max: Int) {

                }

                override fun onDestroy() {
                    this@EntryFragment.hideProgressDialog()
                }
            }
            upload()
        }
    }

    /**
     * Camera path: wraps the single MediaStore URI in a list and reuses the same path-resolution
     * and FileLoader flow as the gallery.
     */
    private fun onImageReceived(imgUri: Uri) {
        val files: ArrayList<Uri> = arrayListOf(imgUri)
        val uriList: ArrayList<String> = ArrayList()

        context?.run {
            for (photo in files) {
                uriList.add(FileUtils.getPath(this, photo).toString())
            }
        }
        FileLoader(uriList, createLoaderListener(), viewModel).apply {
            loadingWrapper = ProgressDialogLoader()
            upload()
        }

    }

    /**
     * Converts each server file with toEntryMedia and appends the results after the existing
     * items, with no duplicate check, then rebuilds the grid. For example, two existing photos
     * plus one upload give three items, and setupMedia puts the add tile in front when edits are
     * allowed.
     */
    private fun addLoadedFilesToEntry(files: ArrayList<ServerFile>) {
        val loadedMedia = files.map { it.toEntryMedia() }
        this.currentMedia = this.currentMedia.plus(loadedMedia)
        setupMedia()
    }


    /**
     * The services adapter is built here rather than in onCreateView, so it lives while the
     * fragment sits on the back stack and initViews reattaches it to each new view.
     * setHasOptionsMenu makes the framework call onCreateOptionsMenu.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.adapter = ServicesEntryAdapter(createServiceClick(), project.currency).apply {
            enableTotal()
        }
        this.adapter?.menuVisibility = true
        this.adapter?.hideDividers()
        setHasOptionsMenu(true)
    }


    /**
     * A tap on a row's menu button opens the edit/delete popup; a tap anywhere else on the row
     * opens the edit dialog directly.
     */
    private fun createServiceClick() = object : SimpleItemClickListener() {
        override fun onItemClick(v: View, pos: Int) {
            if (v.id == R.id.menu_button)
                popupClick(v, pos)
            else
                showEditDialog(pos)
        }
    }

    /**
     * Both handled items return true to consume the click; any other item returns false.
     */
    private fun popupClick(v: View, pos: Int) {
        context?.run {
            PopupMenu(this, v).apply {
                menuInflater.inflate(R.menu.service_item_menu, menu)
                setOnMenuItemClickListener { menuItem ->
                    when (menuItem.itemId) {
                        R.id.edit -> {
                            showEditDialog(pos)
                            true
                        }

                        R.id.delete -> {
                            deleteService(pos)
                            true
                        }

                        else -> false
                    }
                }
                show()
            }
        }
    }

    /**
     * Copies the services into a new list, removes the position there and assigns the copy back to
     * the entry. Later items shift down: removing index 1 from [A, B, C] leaves [A, C]. An
     * out-of-range pos throws, and isSmthChanged is not set.
     */
    private fun deleteService(pos: Int) {
        val serviceList: ArrayList<Service>? = entry?.services?.let { ArrayList(it) }
        serviceList?.removeAt(pos)
        if (serviceList != null) {
            entry?.services = serviceList
        }
        setupServices()
    }

    /**
     * The index is passed under the same key that the FRAGMENT_RESULT_SERVICE_UPDATE listener in
     * onViewCreated reads, so a returned service can be put back at this position.
     */
    fun showEditDialog(index: Int) {
        val dialog = EditServiceDialog()
        val bundle = Bundle()
        bundle.putParcelable("service", entry?.services?.get(index))
        bundle.putInt("BUNDLE_KEY_SERVICE_INDEX", index)
        dialog.arguments = bundle

        dialog.show(childFragmentManager, EditServiceDialog::class.java.simpleName)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binding is kept until onDestroyView clears it. Every view access in this class goes
        // through binding?., so view updates after that do nothing.
        binding = FragmentNewEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Save is hidden when journal access lacks insert or lacks update. For example, insert true
     * and update false hides it. If project.access or its journal is null, save stays visible.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        context?.run {
            toolbar?.setOnMenuItemClickListener(this@EntryFragment)
        }

        menuInflater.inflate(R.menu.entry_menu, menu)
        val save = menu.findItem(R.id.save)
        project.access?.journal?.run {
            if (!insert) save.isVisible = false
            if (!update) save.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Listens on the activity's fragment manager, tied to this fragment's lifecycle. A missing
        // index reads as 0 with getInt, so the update would go to the first service.
        context?.supportFragmentManager?.run {
            setFragmentResultListener(
                "FRAGMENT_RESULT_SERVICE_UPDATE",
                this@EntryFragment
            ) { _, bundle ->
                val service =
                    Extensions.getParcelableExtra(bundle, "BUNDLE_KEY_SERVICE", Service::class.java)
                val serviceIndex = bundle.getInt("BUNDLE_KEY_SERVICE_INDEX")

                entry?.services?.update(serviceIndex, service)

                setupServices()
            }
        }


        // Saved state is tried first, and the activity's entry is used only when nothing was
        // restored. After recreation, the in-progress edits therefore win over the activity's
        // copy.
        if (savedInstanceState != null) {
            this.entry = savedInstanceState.getParcelable("entry")
            this.currentMedia = entry?.mediaList ?: emptyList()
            this.isSmthChanged = savedInstanceState.getBoolean("changed")
        }
        if (this.entry == null) {
            this.entry = context?.entryInActivity
            this.currentMedia = entry?.mediaList ?: emptyList()
        }

        this.workerList = GlobalScope.workers
        // A missing timeBegin is treated as 0 when building the time string.
        this.time = DateUtil.createTime(entry?.timeBegin ?: 0L)
        workerList?.run {
            // A missing workerId searches for id 0.
            worker = BusinessUtils.findWorkerByID(entry?.workerId ?: 0, this)
        }
        initViews()
        setupContentViews()
        // Runs after the views are set up, and only matters for entries that already exist on the
        // server.
        checkEntryMedia(entry = entry)

    }

    /**
     * Unsaved entries have id 0 and return early, so only stored entries query the attached-files
     * endpoint.
     */
    private fun checkEntryMedia(entry: Entry?) {
        entry?.let {
            if (it.id == 0L) return

            viewModel.executeQuery(
                RepositoryImpl.getInstance().apiEntryAttachedFiles(it.id),
                {},
                {})
        }

    }

    /**
     * Only the entry and the change flag are saved; onViewCreated rebuilds currentMedia from
     * entry.mediaList.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelable("entry", entry)
        outState.putBoolean("changed", isSmthChanged)
    }

    /**
     * Services use a vertical list and markers a horizontal one. The marker adapter is created
     * only when an entry exists, and it receives the entry's current marker index.
     */
    private fun initViews() {
        binding?.services?.layoutManager = LinearLayoutManager(context)
        binding?.services?.adapter = adapter

        binding?.markers?.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding?.markers?.itemAnimator = DefaultItemAnimator()
        binding?.markers?.adapter = entry?.let { MarkerAdapter(createMarkerListener(), it.marker) }
    }

    /**
     * Stores the tapped adapter position as the marker value, so the order of markers in
     * MarkerAdapter defines what each value means.
     */
    private fun createMarkerListener() = object : SimpleItemClickListener() {
        override fun onItemClick(view: View, position: Int) {
            entry?.marker = position
        }
    }

    private fun setupContentViews() {
        setupWorker()
        setupServices()
        setupDateTime()
        setupClient()
        setupChangeArea()
        binding?.comment?.text = entry?.comment

        // The comment field is enabled only with journal update rights. Without access or journal
        // data, its enabled state is left as the layout set it.
        project.access?.journal?.let {
            binding?.comment?.isEnabled = it.update
        }

        binding?.smsSwitch?.text = project.smsBalance
        setupNotification()
        setUpReview()
        setupButtons()
        setupMedia()
    }

    /**
     * The worker row is shown only for projects that build the admin journal and only when a
     * worker was resolved. With a null worker, its visibility is left unchanged. The avatar loads
     * the small image with a circle crop.
     */
    private fun setupWorker() {
        if (project.isNeedBuildAdminJournal) {
            if (worker != null) {
                binding?.workerArea?.visibility = View.VISIBLE
                val c = context
                val img = binding?.workerIcon
                if (c != null && img != null) {
                    Glide.with(c).applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                        .load(worker?.image?.small).into(img)
                }
                binding?.workerName?.text = worker?.username
            }
        } else {
            binding?.workerArea?.visibility = View.GONE
        }
    }

    /**
     * The name, info row and phone are shown only when the client and its phone are present. They
     * are never hidden here, so a null client leaves the earlier state on screen.
     */
    private fun setupClient() {
        val client = entry?.client
        if (client != null) {
            binding?.client?.text = client.fullName
            binding?.clientInfo?.visibility = View.VISIBLE
        }

        val phone = binding?.phone

        if (client?.phone != null) {
            phone?.text = FormatUtils.getUIPhone(client.phone)
            phone?.visibility = View.VISIBLE
        }
    }

    /**
     * The date part is skipped when an existing entry has timeBegin 0. The time part is added
     * whenever time is set. If both are missing, the label is left as it was.
     */
    private fun setupDateTime() {
        var dateTime = ""
        if (entry == null || entry!!.timeBegin != 0L)
            dateTime += DateUtil.createUiMonth(entry?.timeBegin ?: 0L)
        if (time != null) dateTime += DateUtil.createUITime(time!!)


        if ("" != dateTime) binding?.entryDate?.text = dateTime
    }

    /**
     * Public because the service-update listener and the onActivityResult services branch both
     * call it after replacing services.
     */
    fun setupServices() {
        adapter?.setAll(entry?.services)
    }

    private fun setupNotification() {
        binding?.notificationText?.visibility = View.VISIBLE
        binding?.notificationText?.text = entry?.remindTimeString
        binding?.smsSwitch?.visibility = View.GONE
    }

    /**
     * Runs for saved entries (non-zero id). It prefers the update stamp and update username,
     * falling back to created and username. statusID 2 picks the deleted label. Equal created and
     * updated stamps, or no update stamp, pick the created label. Anything else picks the updated
     * label. When updated is null, created must be non-null because of the !!.
     */
    private fun setupChangeArea() {
        if (entry == null || entry!!.id != 0L) {
            binding?.changeArea?.visibility = View.VISIBLE
            binding?.markerUser?.visibility = View.VISIBLE
            var date = if (entry?.updated == null) entry?.created else entry?.updated
            date = DateUtil.createUIDate(DateUtil.getMillisWithTime(date!!), true)

            var user = if (entry?.updateUsername == null) entry?.username else entry?.updateUsername
            date = "$date, $user"
            when {
                entry?.statusID == 2 -> setupChangeLabel(
                    Beauty.getStr(R.string.deleted, date),
                    R.drawable.bkg_deleted
                )

                entry?.created == entry?.updated || entry?.updated == null -> setupChangeLabel(
                    Beauty.getStr(
                        R.string.created,
                        date
                    ), R.drawable.bkg_created
                )

                else -> setupChangeLabel(Beauty.getStr(R.string.updated, date), R.drawable.bkg_updated)
            }
        }
    }


    private fun setupChangeLabel(date: String, background: Int) {
        binding?.changeLabel?.text = date
        binding?.markerUser?.background = Beauty.getImage(background)
    }

    /**
     * The worker, notification, services and SMS-deposit rows are always clickable. The date/time,
     * client, comment and review rows become clickable only when project.access.clients is
     * non-null; its value is not checked, only its presence.
     */
    private fun setupButtons() {
        binding?.workerArea?.setOnClickListener(this)
        binding?.notificationArea?.setOnClickListener(this)
        binding?.servicesLabel?.setOnClickListener(this)
        binding?.smsSwitch?.findViewById<Button>(R.id.deposit_sms)?.setOnClickListener(this)

        val access = project.access
        if (access?.clients == null) return

        binding?.dateTimeArea?.setOnClickListener(this)
        binding?.clientArea?.setOnClickListener(this)
        binding?.clientInfo?.setOnClickListener(this)
        binding?.commentArea?.setOnClickListener(this)
        binding?.reviewArea?.setOnClickListener(this)
    }

    /**
     * With no stars, the review text from uiReview is shown. Otherwise the rating bar shows the
     * stars, so 4 stars becomes a rating of 4.0.
     */
    private fun setUpReview() {
        binding?.reviewText?.visibility = if (entry?.stars == null) View.VISIBLE else View.GONE
        binding?.reviewText?.text = entry?.uiReview
        binding?.reviewRating?.visibility = if (entry?.stars == null) View.GONE else View.VISIBLE

        if (entry?.stars != null) binding?.reviewRating?.rating =
            entry?.stars?.toFloat() ?: 0.toFloat()
    }

    /**
     * On Android 10 (Q) and lower, the media grid is hidden and nothing else happens. Otherwise
     * the adapter is rebuilt on every call with three callbacks: the add tile toggles the popup,
     * remove drops an item, and open previews photos or downloads files.
     */
    private fun setupMedia() {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            binding?.entryMediaList?.visibility = View.GONE
            return
        }
        val mediaAdapter = MediaAdapter({
            if (mediaPopup?.isShowing == true) {
                mediaPopup?.dismiss()
            } else {
                mediaPopup = createMediaPopup().apply {
                    elevation = Beauty.getDimen(R.dimen.margin_2dp)
                    isOutsideTouchable = true
                    this.showAtLocation(
                        binding?.entryMediaList,
                        Gravity.TOP,
                        binding?.entryMediaList?.x?.toInt() ?: 0,
                        binding?.entryMediaList?.y?.toInt() ?: 0
                    )
                }
            }
        }, { media ->
            removeMedia(media)
        },
            { media: Media ->
                when (media) {
                    is PhotoMedia -> openPhotoPreview(media)
                    is FileMedia -> onMediaFileClicked(media)
                }

            })

        // Without edit rights and with nothing attached, both the grid and its separator are
        // hidden.
        if (!project.canChangeAppointments() && currentMedia.isEmpty()) {
            binding?.entryMediaList?.visibility = View.GONE
            binding?.mediaSeparator?.visibility = View.GONE
        }


        // An empty list shows the add tile followed by the info item. With edit rights, the add
        // tile comes first, followed by the attachments. Otherwise only the attachments are shown.
        // For example, two photos with rights give [AddMediaButton, p1, p2].
        val mediaListWithButtons = currentMedia.let { mediaList ->
            when {
                mediaList.isEmpty() -> listOf(AddMediaButton, MediaInfo)
                project.canChangeAppointments() -> listOf(AddMediaButton) + mediaList
                else -> mediaList
            }
        }


        // The info item spans the whole row, every other item takes a single cell
        (binding?.entryMediaList?.layoutManager as? GridLayoutManager)?.spanSizeLookup =
            object : GridLayoutManager.SpanSizeLookup() {
                // Captures this call's list, so the lookup must be replaced on every rebuild,
                // which happens here each time.
                override fun getSpanSize(position: Int): Int {
                    return if (mediaListWithButtons[position] is MediaInfo) 4 else 1
                }
            }
        binding?.entryMediaList?.apply {
            // Checking the count stops each rebuild from adding another spacing decoration on top
            // of the earlier ones.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        5,
                        Beauty.getDimen(R.dimen.margin_12dp),
                        false
                    )
                )
            }
        }
        binding?.entryMediaList?.apply {
            mediaAdapter.setItems(mediaListWithButtons)
            adapter = mediaAdapter
        }
    }

    /**
     * Asks for the download permission only on Q and lower, and only when it is missing; newer
     * versions download straight away. tempMedia is stored first, so the download can resume after
     * the permission result.
     */
    private fun onMediaFileClicked(media: FileMedia) {
        tempMedia = media
        if (PermissionUtils.isGranted(context, BeautyDownloadManager.downloadPermission).not() &&
            Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q
        ) context?.let {
            PermissionUtils.requestPermission(
                it,
                DOWNLOAD_FILE_PERMISSION_RESULT_CODE,
                BeautyDownloadManager.downloadPermission,
                Beauty.getStr(R.string.permission_rationale_external)
            )
        }
        else downloadMediaFile(media)
    }

    /**
     * The saved name is the media name, a dot and rawFormat, so "report" and "pdf" become
     * "report.pdf".
     */
    private fun downloadMediaFile(media: FileMedia) {
        context?.let {
            BeautyDownloadManager.downloadFile(
                it,
                Uri.parse(media.link),
                media.name + "." + media.rawFormat
            )
        }
    }

    /**
     * The index is counted among photos only, so files mixed into the list do not shift it. In
     * [file, photoA, photoB], tapping photoB gives index 1. Ids are narrowed to Int for PhotoUi.
     */
    private fun openPhotoPreview(media: Media) {
        val mediaUiList =
            currentMedia.filterIsInstance<PhotoMedia>().map { PhotoUi(it.id.toInt(), it.link) }
        val currentIndex = currentMedia.filterIsInstance<PhotoMedia>().indexOf(media)
        parent?.replaceFragment(PhotoPreviewFragment.newInstance(mediaUiList, currentIndex))
    }

    /**
     * Removes every element equal to the given media. The change stays local until saveChanges
     * copies currentMedia into the entry.
     */
    private fun removeMedia(media: Media) {
        currentMedia = currentMedia.minus(listOf(media).toSet())
        setupMedia()
    }

    /**
     * Options come from MEDIA_TYPES_LIST. Each choice dismisses the popup before starting its
     * action.
     */
    private fun createMediaPopup(): PopupWindow {
        val popupView =
            LayoutInflater.from(context).inflate(R.layout.media_selector_popup, null)
        val rvOptions = popupView.findViewById<RecyclerView>(R.id.rv_media_select_options)
        val adapter = MediaSelectorAdapter {
            mediaPopup?.dismiss()
            when (it) {
                MediaTypeValue.CAMERA -> {
                    onCameraClick()
                }

                MediaTypeValue.GALLERY -> {
                    choosePhoto()
                }

                MediaTypeValue.FILE -> {
                    chooseFile()
                }
            }
        }

        rvOptions.adapter = adapter
        adapter.submitList(MEDIA_TYPES_LIST)
        return PopupWindow(
            popupView, ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

    }

    /**
     * The system photo picker is launched without a runtime permission check.
     * onRequestPermissionsResult for the gallery request code also comes here.
     */
    private fun choosePhoto() {
        context?.setCustomActivityStart(true)
        multipleImagePickerListener.launch(
            PickVisualMediaRequest(
                ActivityResultContracts.PickVisualMedia.ImageOnly
            )
        )
    }

    /**
     * READ_EXTERNAL_STORAGE is requested only up to API 32 (S_V2) and only when missing. Newer
     * versions open the picker directly. After the permission result, this method runs again and
     * re-checks.
     */
    private fun chooseFile() {
        if (checkPermissionExternalStorage().not() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            context?.let {
                PermissionUtils.requestPermission(
                    it,
                    READ_EXTERNAL_FILES_REQUEST_PERMISSION,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Beauty.getStr(R.string.permission_rationale_external)
                )
            }
        } else {
            startFilePicker()
        }
    }

    private fun checkPermissionExternalStorage(): Boolean {
        return PermissionUtils.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun startFilePicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT)

        intent.addCategory(Intent.CATEGORY_OPENABLE)
        intent.type = "application/*"

        startActivityForResult(intent, 2)
    }

    /**
     * Asks for the camera permission through the variant that ignores the "don't ask again" state.
     * When the permission is already granted, it goes straight to takePicture.
     */
    private fun onCameraClick() {
        if (checkPermissionCamera().not()) {
            context?.let {
                PermissionUtils.requestPermissionIgnoreDontTry(
                    it,
                    TAKE_PHOTO_REQUEST_PERMISSION,
                    CameraPhotoAvailabilityChecker.cameraPermission,
                    Beauty.getStr(R.string.permission_rationale_camera)
                )
            }
        } else {
            takePicture()
        }
    }

    private fun checkPermissionCamera(): Boolean {
        return PermissionUtils.isGranted(context, CameraPhotoAvailabilityChecker.cameraPermission)
    }


    /**
     * Inserts a MediaStore image row under a relative path and launches the camera to write into
     * it. The RELATIVE_PATH column is honoured from API 29, and the media grid that leads here is
     * shown only above Q. Any exception is only logged.
     */
    private fun takePicture() {
        // yyyyMMdd_HHmmss gives a 15-character stamp. The final name is
        // "MyApp_garnetix_img_<stamp>.jpg", stored under Pictures/Garnetix.
        val timeStamp = "garnetix_img_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val folderName = Environment.DIRECTORY_PICTURES + File.separator + "Garnetix"
        val fileName = "MyApp_$timeStamp"
        try {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, folderName)
            }
            photoUri = context?.contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            photoSavedContract.launch(photoUri)
        } catch (e: Exception) {
            Log.e("ERROR", e.message.toString())
        }
    }

    /**
     * Only the save item is consumed, and it is consumed even when validation fails.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            if (validateEntry()) saveChanges()
            return true
        }
        return false
    }

    /**
     * Checks every rule and shows a toast for each one that fails, instead of stopping at the
     * first. An entry with no client and timeBegin 0 shows two toasts and returns false. Null
     * services pass the services check.
     */
    private fun validateEntry(): Boolean {
        var isValid = true
        if (entry?.client == null) { Beauty.showToast(Beauty.getStr(R.string.you_must_choose_client)); isValid = false }
        if (entry?.services?.isEmpty() == true) { Beauty.showToast(Beauty.getStr(R.string.services_not_checked)); isValid = false }
        if (entry?.timeBegin == 0L) { Beauty.showToast(Beauty.getStr(R.string.date_not_checked)); isValid = false }
        if (entry?.workerId == 0) { Beauty.showToast(Beauty.getStr(R.string.worker_not_checked)); isValid = false }
        return isValid
    }

    /**
     * Copies currentMedia into the entry before sending, because the request is built from the
     * entry. On success the server's entry replaces the local one, and currentMedia is rebuilt
     * from it. The result intent carries entry_id and the entry. EntryActivity receives that
     * intent and the new entry before this fragment is popped.
     */
    private fun saveChanges() {
        showProgressDialog()
        entry?.mediaList = currentMedia
        entry?.run {
            viewModel.safeApiCall({
                RepositoryImpl.getInstance().apiUpdateAppointment(
                    UpdateAppointmentRequest(this, this@EntryFragment.time),
                    3
                )
            }, { result ->
                hideProgressDialog()
                entry = result.data.entry
                currentMedia = entry?.mediaList ?: emptyList()
                val intent = Intent()
                // Fills the result intent from the activities returned with the response.
                BusinessUtils.readIntensity(result.data.activities, intent)
                intent.putExtra("entry_id", entry?.id)
                intent.putExtra("entry", entry)
                (activity as? EntryActivity)?.run {
                    setSaveIntent(intent)
                    entryInActivity = this@EntryFragment.entry
                    this@EntryFragment.parent?.popBackStack()

                }

            }) {
                viewModel.onError(it)
            }
        }
    }

    /**
     * The checks are separate ifs, but each id matches at most one of them. The worker row opens
     * the schedule with worker id 0. The review row opens a review request when there are no
     * stars, and the review details otherwise.
     */
    override fun onClick(v: View) {
        val viewId = v.id
        if (viewId == R.id.worker_area) chooseWorker()
        if (viewId == R.id.services_label) startChooseServices()
        if (viewId == R.id.client_area) chooseClient()
        if (viewId == R.id.client_info) chooseClient()
        if (viewId == R.id.comment_area) showDescription()
        if (viewId == R.id.date_time_area) startChooseTime(entry?.workerId ?: 0)
        if (viewId == R.id.notification_area) {
            parent?.replaceFragment(
                RemindersFragment.newInstance("entry", entry)
            )
        }
        if (viewId == R.id.review_area) {
            if (entry?.stars == null) {
                parent?.replaceFragment(
                    RequestReviewFragment.newInstance(
                        "entry",
                        entry
                    )
                )
            } else {
                parent?.replaceFragment(ReviewInfoFragment.newInstance(entry?.reviewInfo))
            }
        }
    }

    /**
     * Passes the current comment under "description". onDescriptionReceived later replaces the
     * comment with the returned text.
     */
    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", entry?.comment)
        val dialog = DescriptionDialog()
        dialog.setCustomTitle(Beauty.getStr(R.string.comment))
        dialog.setCustomMessage(Beauty.getStr(R.string.leave_comment))
        dialog.arguments = bundle
        dialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * Requires at least one service before the schedule opens. An entry with null services passes
     * this check.
     */
    private fun startChooseTime(workerId: Int) {
        if (entry?.services?.isEmpty() == true) {
            Toast.makeText(
                context,
                getString(R.string.firstly_you_must_check_services),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        startChooserTime(workerId)
    }

    private fun chooseWorker() {
        startChooseTime(0)
    }

    /**
     * Does nothing unless the worker, the entry and workerList are all present, which makes the !!
     * below hold.
     */
    private fun startChooseServices() {
        if (worker == null || entry == null || workerList == null) return
        parent?.replaceFragment(
            ServicesFragment.newInstance(
                entry!!.services,
                project.id, worker!!.id, workerList!!, true
            )
        )
    }

    private fun startChooserTime(workerId: Int) {
        parent?.replaceFragment(
            ScheduleSliderFragment.newInstance(
                "entry",
                entry, workerId
            )
        )
    }

    /**
     * A null entry still opens client selection, while online entries refuse to change the client
     * and show a snackbar.
     */
    private fun chooseClient() {
        if (entry == null) {
            startChooseClient()
            return
        }
        if (entry?.isOnline == true) showSnack(Beauty.getStr(R.string.impossible_to_change_client))
        else startChooseClient()
    }

    private fun startChooseClient() {
        val bundle = Bundle()
        bundle.putBoolean("select_client", true)
        parent?.replaceFragment(ClientsFragment.newInstance(bundle))
    }

    /**
     * Any RESULT_OK sets isSmthChanged before dispatch, including document picks; other result
     * codes are ignored. The 567 branch replaces services only when the extra is present. The 378
     * branch sets the client without redrawing, whereas 7770 redraws through onClientReceived. The
     * 111 branch sets workerId to 0 when no worker comes back.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            this.isSmthChanged = true
            if (requestCode == DESCRIPTION_CODE) onDescriptionReceived(data)
            else if (requestCode == 4885) setEntryReview(data)
            else if (requestCode == 333) onDateTimeReceived(data)
            else if (requestCode == 567) {
                val services = data?.getParcelableArrayListExtra<Service>("services")
                if (services != null) {
                    entry?.services = services
                }
                setupServices()
            } else if (requestCode == 378) {
                val client = data?.getParcelableExtra<Client>("client")
                entry?.client = client
            } else if (requestCode == 2) {
                val uriList = data?.getClipDataUris()
                uriList?.let { onFileReceived(it) }
            } else if (requestCode == 7770) onClientReceived(data)
            else if (requestCode == 111) {
                worker = data?.getParcelableExtra("worker")
                entry?.workerId = worker?.id ?: 0
            } else if (requestCode == 4779) onRemindTimeReceived(data)
        }
    }

    /**
     * The received value is multiplied by 60, so 2 becomes 120. A missing extra reads as 0.
     */
    private fun setEntryReview(data: Intent?) {
        val review = data?.getIntExtra("review", 0)
        if (review != null) entry?.review = review * 60
        setUpReview()
    }

    /**
     * The reminder list is replaced as a whole and becomes empty when missing. remindConfirm is
     * read from the "review" extra and defaults to 0. Neither view is redrawn here.
     */
    private fun onRemindTimeReceived(data: Intent?) {
        val date = data?.getParcelableArrayListExtra<Parcelable>(
            "enabled_reminder_times"
        )
        val level = data?.getIntExtra("review", 0)
        entry?.remindTimes = date?.map { it } ?: emptyList()
        entry?.remindConfirm = level ?: 0
    }

    private fun onClientReceived(data: Intent?) {
        val client = data?.getParcelableExtra<Client>("client")
        entry?.client = client
        setupClient()
    }

    /**
     * Stores the returned text, which may be null, and shows it.
     */
    private fun onDescriptionReceived(data: Intent?) {
        val description = data?.getStringExtra("description")
        entry?.comment = description
        binding?.comment?.text = entry?.comment
    }

    /**
     * Rebuilds timeBegin from the returned date and time strings, then resolves the worker from
     * worker_id, defaulting to 0. If no worker is found, it returns before any redraw. Matching
     * services by id take their cost, time, floating-cost and online flags from the result, while
     * unmatched services keep their values. For example, service 7 at 1000 with a result of 1200
     * becomes 1200.
     */
    private fun onDateTimeReceived(data: Intent?) {
        val dateStr = data?.getStringExtra("date")
        time = data?.getStringExtra("time")
        entry?.timeBegin = DateUtil.createDateTime(
            dateStr,
            time
        )
        if (workerList != null) {
            val workerID = data?.getIntExtra("worker_id", 0) ?: 0
            worker = BusinessUtils.findWorkerByID(workerID, workerList!!)
        }
        if (worker == null) return
        entry?.workerId = worker!!.id
        val uidServices = data?.getParcelableArrayListExtra<Service>("services")
        if (entry?.services != null) {
            for (service in entry!!.services) {
                val uidService = uidServices?.find { it.id == service.id }

                if (uidService != null) {
                    service.cost = uidService.cost
                    service.time = uidService.time
                    service.isFloatingCost = uidService.isFloatingCost
                    service.isOnline = uidService.isOnline
                }

            }
        }
        setupDateTime()
        setupWorker()
        context?.worker = worker
    }

    /**
     * Clears the changed cost, time and discount fields on every service each time the fragment
     * pauses, including when a child screen replaces it.
     */
    override fun onPause() {
        super.onPause()
        if (entry?.services != null) {
            for (s in entry!!.services) {
                s.changedCost = 0F
                s.changedTime = 0
                s.changedDiscount = 0
                s.changedDiscountSum = 0F
            }
        }
    }

    override fun getContext(): EntryActivity? {
        return activity as EntryActivity?
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * One instance per FileLoader. It shows the progress dialog when loading starts, hides it when
     * loading ends, and ignores progress ticks.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {
        override fun onCreate(max: Int) {
            this@EntryFragment.showProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {

        }

        override fun onDestroy() {
            this@EntryFragment.hideProgressDialog()
        }
    }

    /**
     * DESCRIPTION_CODE is matched in onActivityResult. The four permission codes are matched in
     * onRequestPermissionsResult, and each maps to one action.
     */
    companion object {

        const val DESCRIPTION_CODE = 21312

        const val TAKE_PHOTO_REQUEST_PERMISSION = 1543211
        const val READ_PHOTO_GALLERY_REQUEST_PERMISSION = 1893421
        const val READ_EXTERNAL_FILES_REQUEST_PERMISSION = 1456721
        const val DOWNLOAD_FILE_PERMISSION_RESULT_CODE = 238746821

        /**
         * Puts the entry under "entry" and the workers under "worker_list"; either may be null.
         */
        fun newInstance(entry: Entry?, workerList: ArrayList<Worker>?): Fragment {
            val args = Bundle()
            args.putParcelable("entry", entry)
            args.putParcelableArrayList("worker_list", workerList)
            val f = EntryFragment()
            f.arguments = args
            return f
        }
    }

}
