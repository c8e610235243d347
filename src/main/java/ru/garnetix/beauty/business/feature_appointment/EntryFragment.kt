/*
 * Runs the screen for editing an existing appointment entry: the fragment keeps a working copy of
 * the entry, shows its worker, services, date, client, comment, reminders, review, promo code,
 * break and attached media, and then sends the changed entry to the server. Choices made on other
 * screens come back in three ways: fragment results (services, service edits, break length, promo
 * code), legacy activity results keyed by request codes, and permission callbacks. Media is edited
 * apart from the entry in currentMedia, and is written into the entry only when saving. Photos
 * from the camera or the gallery go through FileLoader, documents go through DocumentUploader, and
 * both append the returned server files to currentMedia. State must be restored in onViewCreated
 * before setupContentViews runs, because every setup method reads entryForEdit.
 */
package ru.garnetix.beauty.business.feature_appointment

import android.Manifest
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayList
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.core.AppointmentImpl
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.LegacyService
import ru.garnetix.beauty.business.common.data.network.entity.request.UpdateAppointmentRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.EntryResponse
import ru.garnetix.beauty.business.common.entity.Entry
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.deepCopy
import ru.garnetix.beauty.business.common.entity.findLongestServiceBrake
import ru.garnetix.beauty.business.common.entity.toEntryMedia
import ru.garnetix.beauty.business.common.entity.toMedia
import ru.garnetix.beauty.business.common.entity.entry.AddMediaButton
import ru.garnetix.beauty.business.common.entity.entry.FileMedia
import ru.garnetix.beauty.business.common.entity.entry.Media
import ru.garnetix.beauty.business.common.entity.entry.MediaInfo
import ru.garnetix.beauty.business.common.entity.entry.MediaTypeValue
import ru.garnetix.beauty.business.common.entity.entry.MEDIA_TYPES_LIST
import ru.garnetix.beauty.business.common.entity.entry.PhotoMedia
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BeautyDownloadManager
import ru.garnetix.beauty.business.common.utils.BusinessUtils
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.addMinutesToDate
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GridSpacingItemDecoration
import ru.garnetix.beauty.business.common.utils.getClipDataUris
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.camera.CameraPhotoAvailabilityChecker
import ru.garnetix.beauty.business.common.utils.file.DocumentUploader
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_appointment.adapters.MarkerAdapter
import ru.garnetix.beauty.business.feature_appointment.adapters.ServicesEntryAdapter
import ru.garnetix.beauty.business.feature_appointment.databinding.FragmentNewEntryBinding
import ru.garnetix.beauty.business.feature_appointment.dialog.EditServiceDialog
import ru.garnetix.beauty.business.feature_appointment.media.MediaAdapter
import ru.garnetix.beauty.business.feature_appointment.media.MediaSelectorAdapter
import ru.garnetix.beauty.business.feature_appointment.reminders.RemindersFragment
import ru.garnetix.beauty.business.feature_appointment.requestreview.RequestReviewFragment
import ru.garnetix.beauty.business.feature_appointment.reviewinfo.ReviewInfoFragment
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_sale.promocode.PromocodeDialog

/**
 * Menu clicks on the activity toolbar reach onMenuItemClick because onCreateOptionsMenu registers
 * this fragment as the toolbar's listener.
 */
class EntryFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener {

    /**
     * The view model is scoped to this fragment and carries every API call, file upload and
     * UI-thread hop made here.
     */
    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this)[BlankViewModel::class.java] }

    /**
     * The project is read once, when the fragment is built. Its access flags decide whether
     * saving, comment editing, most click areas and media editing are offered.
     */
    private val project = Repository.getInstance().checkedProject
    private var worker: Worker? = null
    /**
     * The start time kept as a string: first built from timeBegin in onViewCreated, then replaced
     * by the time chooser result. It goes into UpdateAppointmentRequest on save, as an empty
     * string when null.
     */
    private var time: String? = null
    private var adapter: ServicesEntryAdapter? = null
    /**
     * oldEntry is the entry from the arguments (or from saved state). entryForEdit is the one
     * every edit on this screen changes and the one that gets saved.
     */
    private var oldEntry: Entry? = null
    private var entryForEdit: Entry? = null
    /**
     * Taken from GlobalScope.workers in onViewCreated. While it is null, no worker lookup happens
     * and the services chooser cannot be opened.
     */
    private var workerList: ArrayList<Worker>? = null
    private var mediaPopup: PopupWindow? = null
    /**
     * Holds the file the user tapped while the download permission is being asked for, so the
     * permission callback can start the download afterwards.
     */
    private var tempMedia: FileMedia? = null

    /**
     * The media list being edited. Uploads add to it and removals take from it without touching
     * the entry; saveChanges copies it into entryForEdit.mediaList.
     */
    private var currentMedia: List<Media> = emptyList()

    private var binding: FragmentNewEntryBinding? = null

    /**
     * Set by takePicture before the camera is launched. TakePicture only reports success or
     * failure, so this field is how the result callback learns where the photo was written.
     */
    private var photoUri: Uri? = null

    /**
     * Only a successful capture with a known Uri is uploaded. A cancelled capture leaves the
     * inserted MediaStore row untouched here.
     */
    private val photoSavedContract = registerForActivityResult(
        ActivityResultContracts.TakePicture()
    ) { taken ->
        if (taken) {
            photoUri?.let { onImageReceived(it) }
        }
    }

    /**
     * The photo picker returns an empty list when the user picks nothing, and in that case no
     * upload is started.
     */
    private val multipleImagePickerListener = registerForActivityResult(
        (ActivityResultContracts.PickMultipleVisualMedia())
    ) { uris ->
        if (uris.isNotEmpty()) {
            onGalleryReceived(uris as ArrayList<Uri>)
        }
    }

    /**
     * Turns each picked Uri into a file path string with FileUtils.getPath and uploads them all in
     * one FileLoader run. If the fragment has no context, the path list stays empty.
     */
    private fun onGalleryReceived(images: ArrayList<Uri>) {
        val filesList = arrayListOf<String>().also { fileUriList ->
            context?.let {
                images.map { fileUri ->
                    "${FileUtils.getPath(it, fileUri)}"
                        .also(fileUriList::add)
                }
            }
        }
        FileLoader(
            files = filesList,
            loadingListener = createLoaderListener(),
            viewModel = viewModel
        ).apply {
            // ProgressDialogLoader shows the progress dialog when the upload starts and hides it
            // when the upload ends.
            setLoadingWrapper(ProgressDialogLoader())
        }.upload()
    }

    /**
     * Each upload gets a fresh callback. The server files it returns are appended to currentMedia
     * through addLoadedFilesToEntry.
     */
    private fun createLoaderListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                addLoadedFilesToEntry(images)
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        // grantResults are read only for the download. chooseFile checks the permission again
        // itself, while takePicture and choosePhoto run directly.
        when (requestCode) {
            READ_EXTERNAL_FILES_REQUEST_PERMISSION -> {
                chooseFile()
            }
            TAKE_PHOTO_REQUEST_PERMISSION -> {
                takePicture()
            }
            READ_PHOTO_GALLERY_REQUEST_PERMISSION -> {
                choosePhoto()
            }
            DOWNLOAD_FILE_PERMISSION_RESULT_CODE -> {
                // An empty grantResults array, as after a cancelled request, counts as a denial,
                // so no download starts.
                if (grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
                    tempMedia?.let(::downloadMediaFile)
                }
            }
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        // The chosen services replace the entry's list as new deep-copied Service objects. The
        // break after the appointment is then recomputed from them.
        if (resultKey == "FRAGMENT_RESULT_SERVICES") {
            val newServices: ArrayList<Service> = bundle
                .getParcelableArrayList<Service>("BUNDLE_KEY_SERVICES_CODE")
                ?: arrayListOf<Service>()
            entryForEdit?.services = ArrayList(newServices.map { it.deepCopy() })
            setupServices()
            // The break length follows the services, so changing them overwrites any break the
            // user set by hand.
            refreshBreakDuration()
        }
    }

    override fun onResume() {
        super.onResume()
        // The title and the analytics screen view are sent on every resume, including when the
        // user comes back from a chooser screen.
        context?.setCurrentTitle(App.getStr(R.string.entry_editing))
        AnalyticsHelper.sendView("Изменение записи", this)
    }

    /**
     * Only the first Uri is uploaded. The list must not be empty, because first() throws on an
     * empty list.
     */
    private fun onFileReceived(uriList: ArrayList<Uri>) {
        val uri = uriList.first()
        val callBack = object : FileUploadingCallback {
            override fun onFilesLoaded(files: ArrayList<ServerFile>) {
                addLoadedFilesToEntry(files)
            }
        }
        DocumentUploader(
            filePath = uri,
            loadingListener = callBack,
            viewModel = viewModel
        ).apply {
            // The document upload reports only start and end, which map to showing and hiding the
            // progress dialog. Progress steps are ignored.
            setLoadingWrapper(object : FileProgressCallback {
                override fun onCreate(max: Int) {
                    showProgressDialog()
                }

                override fun onProgress(current: Int, max: Int) {}

                override fun onDestroy() {
                    hideProgressDialog()
                }
            })
        }.upload()
    }

    /**
     * A single camera photo goes through the same path-then-FileLoader route as gallery picks, as
     * a one-element list.
     */
    private fun onImageReceived(uri: Uri) {
        val images = arrayListOf(uri)
        val filesList = arrayListOf<String>().also { fileUriList ->
            context?.let {
                images.map { fileUri ->
                    "${FileUtils.getPath(it, fileUri)}"
                        .also(fileUriList::add)
                }
            }
        }
        FileLoader(
            files = filesList,
            loadingListener = createLoaderListener(),
            viewModel = viewModel
        ).apply {
            setLoadingWrapper(ProgressDialogLoader())
        }.upload()
    }

    /**
     * Server files are turned into entry media and appended after the existing items. The media
     * list is then rebuilt so the new items appear at once.
     */
    private fun addLoadedFilesToEntry(files: ArrayList<ServerFile>) {
        val additionalFiles = files.map(ServerFile::toEntryMedia)
        currentMedia = currentMedia + additionalFiles
        setupMedia()
    }

    /**
     * The services adapter is created here rather than in onCreateView, so it survives view
     * recreation. It is attached to the RecyclerView in initViews.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ServicesEntryAdapter(createServiceClick(), project.currency)
        adapter?.enableTotal()
        adapter?.menuVisibility = true
        adapter?.hideDividers()
        // Reads the entry that newInstance stored under "entry". With no arguments, both entries
        // stay null and most of the screen shows nothing.
        oldEntry = arguments?.getParcelableExtra("entry", Entry::class.java)
        // entryForEdit is made from oldEntry with deepCopy, so edits go to a separate object from
        // the one received.
        entryForEdit = oldEntry?.deepCopy()
    }

    /**
     * A tap on the row's menu button opens the edit/delete popup. A tap anywhere else in the row
     * goes straight to the edit dialog.
     */
    private fun createServiceClick(): SimpleItemClickListener {
        return SimpleItemClickListener { view: View, position: Int ->
            if (view.id == R.id.menu_button) {
                popupClick(view, position)
            } else {
                showEditDialog(position)
            }
        }
    }

    /**
     * The popup needs a context. After the fragment is detached, the tap does nothing.
     */
    private fun popupClick(view: View, position: Int) {
        context?.let {
            val popupMenu = PopupMenu(it, view)
            val inflater = popupMenu.menuInflater
            inflater.inflate(R.menu.service_item_menu, popupMenu.menu)
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.edit -> {
                        showEditDialog(position)
                        true
                    }
                    R.id.delete -> {
                        deleteService(position)
                        true
                    }
                    else -> false
                }
            }
            popupMenu.show()
        }
    }

    /**
     * Builds a new list without the item at position and sets it back on the entry. The position
     * must be a valid index, or removeAt throws.
     */
    private fun deleteService(position: Int) {
        entryForEdit?.services?.let { service ->
            val list = ArrayList(service)
            list.removeAt(position)
            list
        }?.let {
            entryForEdit?.services = it
        }
        setupServices()
        // After the services list is refreshed, the break is recomputed from the remaining
        // services.
        refreshBreakDuration()
    }

    /**
     * Hands the dialog the service and its index. The same index key is what the
     * FRAGMENT_RESULT_SERVICE_UPDATE listener in onViewCreated reads to know which service to
     * replace.
     */
    fun showEditDialog(position: Int) {
        val dialog = EditServiceDialog()
        val bundle = Bundle()
        val serviceEdit = entryForEdit?.services?.get(position)
        bundle.putParcelable("service", serviceEdit)
        bundle.putInt("BUNDLE_KEY_SERVICE_INDEX", position)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, "EditServiceDialog")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentNewEntryBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The save item stays visible only when the journal access allows both insert and update. If
     * either one is false, it is hidden. When there is no journal access object, the item keeps
     * its default visibility.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(R.menu.entry_menu, menu)
        val saveItem = menu.findItem(R.id.save)
        project.access?.journal?.let {
            if (!it.insert) saveItem.isVisible = false
            if (!it.update) saveItem.isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is registered on the activity's fragment manager with this fragment as
        // lifecycle owner, so it is dropped when the fragment's lifecycle ends.
        context?.supportFragmentManager?.setFragmentResultListener(
            "FRAGMENT_RESULT_SERVICE_UPDATE",
            this
        ) { _, bundle ->
            val service = bundle.getParcelableExtra("BUNDLE_KEY_SERVICE", Service::class.java)
            // The index defaults to 0 when the key is missing. update then writes the received
            // service at that position of the entry's list.
            val currentIndex = bundle.getInt("BUNDLE_KEY_SERVICE_INDEX")
            entryForEdit?.services?.let {
                it.update(currentIndex, service)
            }
            setupServices()
        }
        // A restored state replaces the copy made in onCreate. This has to happen before the views
        // are filled below, because they read entryForEdit.
        if (savedInstanceState != null) {
            entryForEdit = savedInstanceState.getParcelable("entry")
            oldEntry = savedInstanceState.getParcelable("old_entry")
        }

        // currentMedia starts from the media already on the entry. checkEntryMedia may replace it
        // later with the server's list.
        currentMedia = entryForEdit?.mediaList ?: emptyList()
        workerList = GlobalScope.workers
        // A timeBegin of 0 is passed through when the entry has none. setupDateTime still shows
        // this time string, because it is non-null.
        time = DateUtil.createTime(entryForEdit?.timeBegin ?: 0L)
        if (workerList != null)
            // The worker is found by the entry's workerId, or by 0 when there is no entry.
            worker = BusinessUtils.findWorkerByID(entryForEdit?.workerId ?: 0, workerList!!)
        initViews()
        setupContentViews()
        // The server's media list is fetched only after the views are set up, so the list shows
        // the entry's current media first and is refreshed when the response arrives.
        checkEntryMedia(entryForEdit)
        initListeners()
        setResultListeners()
    }

    private fun initListeners() {
        binding?.workerArea?.setOnClickListener { chooseWorker() }
        binding?.notificationArea?.setOnClickListener { _: View? ->
            parent?.replaceFragment(RemindersFragment.newInstance("entry", entryForEdit))
        }
        binding?.servicesLabel?.setOnClickListener { startChooseServices() }
        // Without client access, the date, client, comment and review areas get no click handlers
        // and cannot be opened.
        if (project.access?.clients != null) {
            binding?.dateTimeArea?.setOnClickListener { startChooseTime(entryForEdit?.workerId ?: 0) }
            binding?.clientArea?.setOnClickListener { chooseClient() }
            binding?.clientInfo?.setOnClickListener { chooseClient() }
            binding?.commentArea?.setOnClickListener { showDescription() }

            binding?.reviewArea?.setOnClickListener {
                // An entry with no stars opens the screen that requests a review. An entry with
                // stars opens the screen that shows the existing review.
                if (entryForEdit?.stars == null) {
                    parent?.replaceFragment(
                        RequestReviewFragment.newInstance(
                            "entry",
                            entryForEdit
                        )
                    )
                } else {
                    parent?.replaceFragment(
                        ReviewInfoFragment.newInstance(
                            entryForEdit?.reviewInfo
                        )
                    )
                }
            }
        }
    }

    private fun setResultListeners() {
        // The break picker reports its result under REQUEST_CODE_BREAK_DURATION, with hours and
        // minutes as separate ints.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            REQUEST_CODE_BREAK_DURATION, 
            this
        ) { _, bundle ->
            updateEntryDuration(
                bundle.getInt("hourText"), 
                bundle.getInt("minuteText")
            )
        }
        // A missing code is stored as an empty string. The discount is an int percentage.
        requireActivity().supportFragmentManager.setFragmentResultListener("PROMOCODE_SIGNAL", this) { _, bundle ->
            val promocode = bundle.getString("PROMOCODE") ?: ""
            val discount = bundle.getInt("discount")
            entryForEdit?.services?.let { listServices ->
                listServices.forEach { service ->
                    val old = (service.cost?.value ?: 0f) + service.discountSum
                    val new = old - old / 100 * discount
                    val discountSum = old - new
                    service.cost?.value = new
                    service.discountSum = discountSum
                }
            }
            entryForEdit?.promocode = promocode
            setupPromocode()
            setupServices()
        }
    }

    /**
     * Converts the picked length to minutes, where 0 h 0 min means no break (null). For example, 1
     * h 15 min gives 75.
     */
    private fun updateEntryDuration(hh: Int, mm: Int) {
        val newDuration = if (hh == 0 && mm == 0) {
            null
        } else {
            hh * 60 + mm
        }
        // The entry is replaced by a copy with the new break rather than changed in place.
        entryForEdit = entryForEdit?.copy(breakDuration = newDuration)
        setupBreakDuration()
    }

    private fun checkEntryMedia(entry: Entry?) {
        // Id 0 is an entry not yet on the server, so there is no media to load. Errors are
        // ignored here.
        if (entry?.id == 0L) return
        // The response is written to the entry's mediaList inside the call. The success handler
        // then moves to the UI thread and reads it back into currentMedia.
        entry?.let {
            viewModel.safeApiCall(
                // The entry's attached files are stored on it while the request runs.
                call = {
                    Repository.getInstance().apiEntryAttachedFiles(it.id)
                        .onSuccess { response -> it.mediaList = response.data.map { file -> file.toMedia() } }
                },
                onSuccess = {
                    viewModel.runOnUi {
                        currentMedia = entry?.mediaList ?: emptyList()
                        setupMedia()
                    }
                },
                onError = { },
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Both entries are saved as Parcelables, so the working copy and the original survive
        // recreation. onViewCreated reads them back.
        outState.putParcelable("entry", entryForEdit)
        outState.putParcelable("old_entry", oldEntry)
    }

    private fun initViews() {
        binding?.services?.layoutManager = LinearLayoutManager(context)
        binding?.services?.adapter = adapter
        binding?.markers?.layoutManager = LinearLayoutManager(
            context,
            LinearLayoutManager.HORIZONTAL,
            false
        )
        binding?.markers?.itemAnimator = DefaultItemAnimator()
        // With no entry, the markers list gets no adapter.
        binding?.markers?.adapter = entryForEdit?.let {
            // The flags are checked in order: reserved first, then client booking, then online.
            // The first match sets the id passed to MarkerAdapter, and 1 is used when none match.
            val id: Int = when {
                it.isReserved -> 3
                it.isClientBooking -> 2
                it.isOnline -> 6
                else -> 1
            }
            MarkerAdapter(createMarkerListener(), it.marker, id)
        }
    }

    private fun createMarkerListener(): SimpleItemClickListener {
        // The position argument of the click carries the chosen marker value. It is stored on the
        // entry straight away and saved with it.
        return SimpleItemClickListener { _: View, newMarker: Int ->
            entryForEdit?.marker = newMarker
        }
    }

    /**
     * Fills every section from entryForEdit, time and worker. It is called once from
     * onViewCreated, after they have been set.
     */
    private fun setupContentViews() {
        binding?.scrollView?.applyClipToPadding()
        setupWorker()
        setupServices()
        setupDateTime()
        setupClient()
        setupChangeArea()
        binding?.comment?.text = entryForEdit?.comment
        project.access?.journal?.let {
            // The comment view is disabled when journal access does not allow updates.
            binding?.comment?.isEnabled = it.update
        }
        setupPromocode()
        setupNotification()
        setupPromocode()
        setUpReview()
        setupOnClickListeners()
        setupMedia()
        setupBreakDuration()
    }

    private fun setupPromocode() {
        binding?.valuePromocode?.text = entryForEdit?.promocode ?: ""
        // The clear icon is shown only while a promo code is set. The value text shows an empty
        // string when there is none.
        binding?.ivPromocode?.visibility = if (entryForEdit?.promocode != null) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    private fun setupBreakDuration() {
        // A null or zero break shows the "no" text. For example, 40 shows as "40" followed by the
        // minutes word.
        binding?.breakAfterAppointmentTime?.text = entryForEdit
            ?.breakDuration
            .takeIf { it != null && it != 0 }
            ?.let { minutes ->
                val minuteUserText = App.getStr(R.string.of_minutes)
                "$minutes $minuteUserText"
            } ?: App.getStr(R.string.no)
    }

    private fun setupWorker() {
        // The worker row appears only for projects with an admin journal. It is filled only when a
        // worker was found; otherwise it keeps its layout state.
        if (project.isNeedBuildAdminJournal) {
            if (worker != null) {
                binding?.workerArea?.visibility = View.VISIBLE
                context?.let {
                    binding?.workerIcon?.let { workerIcon ->
                        Glide.with(it)
                            .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                            .load(worker?.image?.small)
                            .into(workerIcon)
                    }
                }
                binding?.workerName?.text = worker?.username
            }
        } else {
            binding?.workerArea?.visibility = View.GONE
        }
    }

    private fun setupClient() {
        // Without a client, the client views keep their layout state. The phone line is shown only
        // when the client has a phone.
        if (entryForEdit?.client == null) {
            return
        }
        val client = entryForEdit!!.client!!
        binding?.client?.text = client!!.fullName
        binding?.clientInfo?.visibility = View.VISIBLE
        client.phone?.let {
            binding?.phone?.text = FormatUtils.getUIPhone(client.phone!!)
            binding?.phone?.visibility = View.VISIBLE
        }
    }

    private fun setupDateTime() {
        var dateTime = ""
        // The date part is added only when timeBegin is set (non-zero). The time part is added
        // whenever time is non-null. If both are missing, the date text keeps its previous value.
        if (entryForEdit == null || entryForEdit!!.timeBegin != 0L) {
            dateTime += DateUtil.createUiMonth(entryForEdit?.timeBegin ?: 0)
        }
        if (time != null) {
            dateTime += DateUtil.createUITime(time!!)
        }
        if ("" != dateTime) {
            binding?.entryDate?.text = dateTime
        }
    }

    fun setupServices() {
        adapter?.setAll(
            entryForEdit?.services ?: arrayListOf<Service>()
        )
    }

    private fun setupNotification() {
        binding?.notificationText?.visibility = View.VISIBLE
        binding?.notificationText?.text = entryForEdit?.getRemindTimeString()
    }

    private fun setupChangeArea() {
        // A new entry (id 0) gets no change label. Any other entry shows who changed it last and
        // when.
        if (entryForEdit != null && entryForEdit!!.id == 0L) {
            return
        } else {
            binding?.changeArea?.visibility = View.VISIBLE
        }
        binding?.markerUser?.visibility = View.VISIBLE
        // Uses the last update time, or the creation time when there has been no update. The same
        // goes for the name: updateUsername, or else username.
        val updateDate = if (entryForEdit?.updated == null) {
            entryForEdit?.created!!
        } else {
            entryForEdit?.updated!!
        }
        val date = DateUtil.createUIDate(DateUtil.getMillisWithTime(updateDate), true)
        val name: String? = (if (entryForEdit?.updateUsername == null) {
            entryForEdit?.username
        } else {
            entryForEdit?.updateUsername
        })
        val updateString = "$date, $name"
        // Status 2 is checked first. After that, an entry whose update time equals its creation
        // time, or that has none, is labelled as created; any other entry is labelled as updated.
        if (entryForEdit?.statusID == 2) {
            setupChangeLabel(App.getStr(R.string.deleted, updateString), R.drawable.bkg_deleted)
        } else if (entryForEdit?.created == entryForEdit?.updated || entryForEdit?.updated == null) {
            setupChangeLabel(App.getStr(R.string.created, updateString), R.drawable.bkg_created)
        } else {
            setupChangeLabel(App.getStr(R.string.updated, updateString), R.drawable.bkg_updated)
        }
    }

    private fun setupChangeLabel(date: String, background: Int) {
        binding?.changeLabel?.text = date
        binding?.markerUser?.background = App.getImage(background)
    }

    private fun setupOnClickListeners() {
        // Tapping the clear icon removes the code from the entry. Discounts already applied to the
        // services stay as they are.
        binding?.ivPromocode?.setOnClickListener {
            entryForEdit?.promocode = null
            setupPromocode()
        }
        // The promo code dialog opens only when no code is set. It gets the client id (0 if none)
        // and the service ids, and reports back through PROMOCODE_SIGNAL.
        binding?.valuePromocode?.setOnClickListener {
            if (entryForEdit?.promocode == null) {
                val clientId = entryForEdit?.client?.id ?: 0
                val serviceIds = entryForEdit?.services?.map { it.id } ?: emptyList()
                val dialog = PromocodeDialog.newInstance(clientId, serviceIds)
                dialog.show(childFragmentManager)
            }
        }
        binding?.workerArea?.setOnClickListener { chooseWorker() }
        binding?.notificationArea?.setOnClickListener { _: View? ->
            parent?.replaceFragment(RemindersFragment.newInstance("entry", entryForEdit))
        }
        binding?.servicesLabel?.setOnClickListener { startChooseServices() }
        if (project.access?.clients != null) {
            binding?.dateTimeArea?.setOnClickListener { startChooseTime(entryForEdit?.workerId ?: 0) }
            binding?.clientArea?.setOnClickListener { chooseClient() }
            binding?.clientInfo?.setOnClickListener { chooseClient() }
            binding?.commentArea?.setOnClickListener { showDescription() }

            binding?.reviewArea?.setOnClickListener {
                if (entryForEdit?.stars == null) {
                    parent?.replaceFragment(
                        RequestReviewFragment.newInstance(
                            "entry",
                            entryForEdit
                        )
                    )
                } else {
                    parent?.replaceFragment(
                        ReviewInfoFragment.newInstance(
                            entryForEdit?.reviewInfo
                        )
                    )
                }
            }
        }
        binding?.breakAfterAppointmentContainer?.setOnClickListener {
            // The current break is split into hours and minutes for the picker. For example, 95
            // minutes gives 1 h 35 min.
            val hours = entryForEdit?.breakDuration?.let { it / 60 } ?: 0
            val minutes = entryForEdit?.breakDuration?.let { it % 60 } ?: 0
            // The picker offers 0:00 to 2:55 in 5-minute steps, with zero allowed. Its result
            // arrives under REQUEST_CODE_BREAK_DURATION, which setResultListeners handles.
            CustomTimePickerDialog.Builder()
                .setTimeInterval(5)
                .setSelectableTimeRange(TimeRange(TimeValue(0, 0), TimeValue(2, 55)))
                .setPreselectedTime(TimeValue(hours, minutes))
                .showTimeFormat(0)
                .setIsLength(true)
                .setZeroAvailable(true)
                .setRequestCode(REQUEST_CODE_BREAK_DURATION)
                .setTitle(R.string.break_after_appointment)
                .setTitleColor(R.color.color_text)
                .build()
                .show(childFragmentManager, "")
        }
    }

    private fun setUpReview() {
        // The review text and the rating bar are never both visible. Without stars only the text
        // shows, and with stars only the rating bar shows.
        binding?.reviewText?.visibility = if (entryForEdit?.stars == null) View.VISIBLE else View.GONE
        binding?.reviewText?.text = entryForEdit?.uiReview
        binding?.reviewRating?.visibility = if (entryForEdit?.stars == null) View.GONE else View.VISIBLE
        if (entryForEdit?.stars != null) {
            binding?.reviewRating?.rating = entryForEdit?.stars?.toFloat() ?: 0f
        }
    }

    private fun setupMedia() {
        // On API level 29 and lower, the media list is hidden and never built.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            binding?.entryMediaList?.visibility = View.GONE
            return
        }

        // A new adapter is created on each call with the current list. The add button toggles the
        // source popup: a second tap dismisses it.
        val mediaAdapter = MediaAdapter(
            onAddClick = {
                if (mediaPopup?.isShowing == true) {
                    mediaPopup?.dismiss()
                } else {
                    mediaPopup = createMediaPopup().apply {
                        elevation = App.getDimen(R.dimen.margin_2dp).toFloat()
                        isOutsideTouchable = true
                        showAtLocation(
                            binding?.entryMediaList,
                            Gravity.TOP,
                            binding?.entryMediaList?.x?.toInt() ?: 0,
                            binding?.entryMediaList?.y?.toInt() ?: 0,
                        )
                    }
                }
            },
            onRemoveClick = ::removeMedia,
            onMediaClick = { media ->
                if (media is PhotoMedia) {
                    openPhotoPreview(media)
                } else if (media is FileMedia) {
                    onMediaFileClicked(media)
                }
            }
        )

        // When appointments cannot be changed and there is no media, the list and its separator
        // are hidden.
        if (!project.canChangeAppointments() && currentMedia.isEmpty()) {
            binding?.entryMediaList?.visibility = View.GONE
            binding?.mediaSeparator?.visibility = View.GONE
        }

        // An empty list shows the add button and the info item. A list with media shows the add
        // button first only when changes are allowed; otherwise it shows the media alone.
        val newMediaList = when {
            currentMedia.isEmpty() -> listOf(AddMediaButton, MediaInfo)
            project.canChangeAppointments() -> listOf(AddMediaButton) + currentMedia
            else -> currentMedia
        }


        // The span lookup is set again on each call, because the item positions change with the
        // list.
        val manager = binding?.entryMediaList?.layoutManager as GridLayoutManager?
        // The info item takes the rest of the row next to the add button
        manager?.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int =
                if (newMediaList.getOrNull(position) is MediaInfo) 4 else 1
        }

        binding?.entryMediaList?.apply {
            // The spacing decoration is added only once. Later calls would otherwise stack extra
            // spacing.
            if (itemDecorationCount == 0) {
                addItemDecoration(
                    GridSpacingItemDecoration(
                        spanCount = 5,
                        spacing = App.getDimen(R.dimen.margin_12dp),
                        includeEdge = false
                    )
                )
            }
        }

        // The items are set before the adapter is attached, so the list draws complete on the
        // first layout.
        binding?.entryMediaList?.run {
            mediaAdapter.setItems(newMediaList)
            adapter = mediaAdapter
        }
    }

    private fun onMediaFileClicked(media: FileMedia) {
        // The tapped file is remembered in tempMedia first, so the permission callback can
        // download it.
        tempMedia = media

        // The download permission is requested only on API level 29 or lower when it is not yet
        // granted. In that case the method returns, and the download starts from
        // onRequestPermissionsResult.
        if (!PermissionUtils.isGranted(context, BeautyDownloadManager.getDownloadPermission()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            context?.let {
                (it as? FragmentActivity)?.let { fragmentActivity ->
                    PermissionUtils.requestPermission(
                        fragmentActivity,
                        DOWNLOAD_FILE_PERMISSION_RESULT_CODE,
                        BeautyDownloadManager.getDownloadPermission(),
                        App.getStr(R.string.permission_rationale_external)
                    )
                }
            }
            return
        }

        downloadMediaFile(media)
    }

    private fun downloadMediaFile(media: FileMedia) {
        context?.let {
            val baseUri = Uri.parse(media.link)
            // The saved file name is the media name plus its raw format. For example, "report" and
            // "pdf" give "report.pdf".
            val fileDownloadName = media.name + "." + media.rawFormat
            BeautyDownloadManager.downloadFile(
                activity = it as Activity,
                uri = baseUri,
                fileNameWithExtension = fileDownloadName
            )
        }
    }

    private fun openPhotoPreview(media: Media) {
        // The preview gets only the photos, in list order. The start index is where the tapped
        // item sits among them, or -1 if it is not found.
        val entryImages = currentMedia.filterIsInstance<PhotoMedia>()
        val uiPhotoList = entryImages.map { PhotoUi(id = it.id.toInt(), link = it.link) }
        val index = entryImages.indexOfFirst { it == media }
        parent?.replaceFragment(
            PhotoPreviewFragment.newInstance(
                photoList = uiPhotoList, startIndex = index
            )
        )
    }

    private fun removeMedia(media: Media) {
        // Removes every element of currentMedia that equals the given media, then rebuilds the
        // list.
        currentMedia -= listOf(media).toSet()
        setupMedia()
    }

    private fun createMediaPopup(): PopupWindow {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.media_selector_popup_appointment, null)
        val optionsView = view.findViewById<RecyclerView>(R.id.rv_media_select_options)
        // The popup is closed before the chosen action runs, so it never stays open over a picker
        // or a permission dialog.
        val optionsAdapter = MediaSelectorAdapter(
            onItemSelect = { mediaTypeValue ->
                mediaPopup?.dismiss()
                when (mediaTypeValue) {
                    MediaTypeValue.CAMERA -> onCameraClick()
                    MediaTypeValue.GALLERY -> choosePhoto()
                    MediaTypeValue.FILE -> chooseFile()
                }
            }
        )
        optionsView.adapter = optionsAdapter
        optionsAdapter.submitList(MEDIA_TYPES_LIST)
        // The popup wraps its content in both directions and is placed by setupMedia at the list's
        // position.
        return PopupWindow(
            view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    private fun choosePhoto() {
        // Marks the next activity start as one the fragment started, then opens the system picker
        // for images only.
        context?.setCustomActivityStart(true)
        multipleImagePickerListener.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    private fun chooseFile() {
        // Storage permission is asked for only on API level 32 or lower when it is not granted. On
        // newer levels, the document picker opens without it.
        if (!checkPermissionExternalStorage() && Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            context?.let {
                (it as? FragmentActivity)?.let { fragmentActivity ->
                    PermissionUtils.requestPermission(
                        fragmentActivity,
                        READ_EXTERNAL_FILES_REQUEST_PERMISSION,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        App.getStr(R.string.permission_rationale_external)
                    )
                }
            }
            return
        }
        startFilePicker()
    }

    private fun checkPermissionExternalStorage(): Boolean {
        return PermissionUtils.isGranted(context, Manifest.permission.READ_EXTERNAL_STORAGE)
    }

    private fun startFilePicker() {
        // Opens the system document picker for openable files of any application MIME type.
        val fileIntent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = "application/*"
        }
        // Request code 2 is the one onActivityResult checks to hand the picked Uris to
        // onFileReceived.
        startActivityForResult(fileIntent, 2)
    }

    private fun onCameraClick() {
        // Without the camera permission, the request is made and the method returns.
        // onRequestPermissionsResult then calls takePicture.
        if (!checkPermissionCamera()) {
            context?.let {
                (it as? AppCompatActivity)?.let { activity ->
                    PermissionUtils.requestPermissionIgnoreDontTry(
                        activity,
                        TAKE_PHOTO_REQUEST_PERMISSION,
                        CameraPhotoAvailabilityChecker.getCameraPermission(),
                        App.getStr(R.string.permission_rationale_camera)
                    )
                }
            }
            return
        }
        takePicture()
    }

    private fun checkPermissionCamera(): Boolean {
        return PermissionUtils.isGranted(context, CameraPhotoAvailabilityChecker.getCameraPermission())
    }

    private fun takePicture() {
        // The display name carries a timestamp to the second, so each capture gets its own entry
        // in the Pictures subfolder.
        val launchAt = "garnetix_img_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(Date())
        val collectionPath = Environment.DIRECTORY_PICTURES + File.separator + "Garnetix"
        val fileName = "MyApp_$launchAt"

        try {
            val contentValues = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, "$fileName.jpg")
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpg")
                put(MediaStore.MediaColumns.RELATIVE_PATH, collectionPath)
            }
            // A MediaStore row is inserted first, and the camera writes into that Uri. photoUri
            // has to be set before launch because the result callback reads it.
            photoUri = context?.contentResolver?.insert(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                contentValues
            )
            photoSavedContract.launch(photoUri)
        } catch (e: Exception) {

        }
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            // validateEntry shows toasts for missing data and then returns false, so saving
            // goes ahead only for a complete entry.
            if (validateEntry()) saveChanges()
            // The save click is always consumed, even when validation fails and nothing is sent.
            return true
        }
        return false
    }

    private fun validateEntry(): Boolean {
        // Every check runs, so each missing part gets its own toast. A timeBegin of 0 and a
        // workerId of 0 mean not chosen.
        var valid = true
        if (entryForEdit?.client == null) {
            App.showToast(App.getStr(R.string.you_must_choose_client))
            valid = false
        }
        if (entryForEdit?.services?.isEmpty() == true) {
            App.showToast(App.getStr(R.string.services_not_checked))
            valid = false
        }
        if (entryForEdit?.timeBegin == 0L) {
            App.showToast(App.getStr(R.string.date_not_checked))
            valid = false
        }
        if (entryForEdit?.workerId == 0) {
            App.showToast(App.getStr(R.string.worker_not_checked))
            valid = false
        }
        return valid
    }

    private fun saveChanges() {
        // The edited media is written into the entry just before the request, so the server
        // receives the current media list.
        showProgressDialog()
        entryForEdit?.mediaList = currentMedia
        // On success, the server's entry replaces the working copy and its media. The entry is
        // then sent to child fragments and placed on the activity's save intent with its id, and
        // the screen is popped. The cast to AppointmentImpl requires the hosting activity to
        // implement it.
        entryForEdit?.let { entry ->
            viewModel.safeApiCall(
                call = {
                    (Repository.getInstance() as LegacyService).apiUpdateAppointment(UpdateAppointmentRequest(entry, time.orEmpty()))
                },
                onSuccess = {
                    hideProgressDialog()
                    val data = it.data as EntryResponse.Data
                    entryForEdit = data.entry
                    currentMedia = entryForEdit?.mediaList ?: emptyList()
                    viewModel.runOnUi {
                        // The parent is read on the UI thread. When there is none, the child
                        // fragments get no result.
                        val parent = this@EntryFragment.parent
                        if (parent != null) {
                            val bundle = Bundle().apply {
                                putParcelable("BUNDLE_KEY_APPOINTMENT", this@EntryFragment.entryForEdit)
                            }
                            // Child fragments receive the saved entry under
                            // FRAGMENT_RESULT_APPONTMENT.
                            parent.sendResultToChildFragments("FRAGMENT_RESULT_APPONTMENT", bundle)
                        }
                    }
                    val intent = Intent()
                    BusinessUtils.readIntensity(data.activities, intent)
                    intent.putExtra("entry_id", entryForEdit?.id)
                    intent.putExtra("entry", entryForEdit)
                    (activity as AppointmentImpl).breakDuration = entryForEdit?.breakDuration ?: 0
                    activity?.let {
                        (it as AppointmentImpl).entryInActivity = entryForEdit
                        (it as AppointmentImpl).setSaveIntent(intent)
                        // Popping the back stack closes this screen once the activity holds the
                        // saved entry and intent.
                        parent?.popBackStack()
                    }
                },
                onError = {
                    viewModel.onError(it)
                }
            )
        }
    }

    private fun showDescription() {
        val bundle = Bundle()
        // The current comment goes to the dialog under "description". The edited text comes back
        // through onActivityResult with DESCRIPTION_CODE.
        bundle.putString("description", entryForEdit?.comment)
        val dialog = DescriptionDialog().apply {
            setCustomTitle(App.getStr(R.string.comment))
            setCustomMessage(App.getStr(R.string.leave_comment))
        }
        dialog.arguments = bundle
        dialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    private fun startChooseTime(workerId: Int) {
        // The time chooser needs services to compute a slot. An empty list shows a toast and
        // stops.
        if (entryForEdit?.services?.isEmpty() == true) {
            Toast.makeText(
                context, getString(R.string.firstly_you_must_check_services),
                Toast.LENGTH_SHORT
            ).show()
            return
        }
        startChooserTime(workerId)
    }

    private fun chooseWorker() {
        // Choosing a worker opens the time chooser with worker id 0, so the worker is picked there
        // together with the time.
        startChooseTime(0)
    }

    private fun startChooseServices() {
        // The services chooser opens only when a worker, an entry and the worker list are all
        // present. Otherwise the tap does nothing.
        if (worker != null && entryForEdit != null && workerList != null) {
            parent?.replaceFragment(
                ServicesFragment.newInstance(
                    entryForEdit!!.services, project.id, worker!!.id, workerList!!, true
                )
            )
        }
    }

    private fun startChooserTime(workerId: Int) {
        parent?.replaceFragment(
            ScheduleSliderFragment.newInstance(
                "entry", entryForEdit, workerId
            )
        )
    }

    private fun chooseClient() {
        if (entryForEdit == null) {
            startChooseClient()
            return
        }
        // The client of an online entry cannot be changed, so a snackbar explains this instead.
        if (entryForEdit!!.isOnline) {
            showSnack(App.getStr(R.string.impossible_to_change_client))
        } else {
            startChooseClient()
        }
    }

    private fun startChooseClient() {
        val bundle = Bundle()
        // The flag opens the clients list in selection mode.
        bundle.putBoolean("select_client", true)
        val clientsFragment = ClientsFragment.newInstance(bundle)
        parent?.replaceFragment(clientsFragment)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only successful results are handled. Each request code routes its data to one field or
        // handler.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                111 -> {
                    worker = data?.getParcelableExtra("worker")
                    entryForEdit?.workerId = worker?.id ?: 0
                }

                333 -> onDateTimeReceived(data)
                378 -> entryForEdit?.client = data?.getParcelableExtra("client")
                4779 -> onRemindTimeReceived(data)
                DESCRIPTION_CODE -> onDescriptionReceived(data)
                4885 -> setEntryReview(data)
                7770 -> onClientReceived(data)
            }
            // Request code 2 is the document picker started by startFilePicker. Its Uris are taken
            // from the clip data and uploaded.
            if (requestCode == 2) {
                data?.let {
                    it.getClipDataUris().run { onFileReceived(this) }
                }
            }
        }
    }

    private fun refreshBreakDuration() {
        entryForEdit?.also {
            // The break is recomputed from the entry by findLongestServiceBrake, and the label is
            // refreshed.
            it.breakDuration = findLongestServiceBrake(it)
        }
        setupBreakDuration()
    }

    private fun setEntryReview(data: Intent?) {
        // The received value is stored multiplied by 60; for example, 3 becomes 180. With no
        // intent, the review stays unchanged.
        val review = data?.getIntExtra("review", 0)
        review?.let {
            entryForEdit?.review = it * 60
        }
        setUpReview()
    }

    private fun onRemindTimeReceived(data: Intent?) {
        // Missing data gives an empty reminder list and a confirm value of 0.
        val enabledTimes = data?.getParcelableArrayListExtra<ReminderTime>("enabled_reminder_times")
        val remindConfirm = data?.getIntExtra("review", 0)
        entryForEdit?.apply {
            remindTimes = enabledTimes?.toList() ?: emptyList()
        }
        entryForEdit?.remindConfirm = remindConfirm ?: 0
    }

    private fun onClientReceived(data: Intent?) {
        // The client is replaced, null if the extra is missing, and the client section is
        // refilled.
        entryForEdit?.client = data?.getParcelableExtra("client")
        setupClient()
    }

    private fun onDescriptionReceived(data: Intent?) {
        entryForEdit?.comment = data?.getStringExtra("description")
        binding?.comment?.text = entryForEdit?.comment
    }

    private fun onDateTimeReceived(data: Intent?) {
        // The received date and time strings are combined into timeBegin, and the time string is
        // kept for the save request.
        val date = data?.getStringExtra("date")
        time = data?.getStringExtra("time")
        entryForEdit?.timeBegin = DateUtil.createDateTime(date, time)
        if (workerList != null) {
            val workerId = data?.getIntExtra("worker_id", 0) ?: 0
            worker = BusinessUtils.findWorkerByID(workerId, workerList!!)
        }
        // The rest runs only when the received worker id matches a known worker. Otherwise
        // timeBegin changes but the services and timeEnd do not.
        if (worker != null) {
            entryForEdit?.workerId = worker?.id ?: 0
            val services = data?.getParcelableArrayList("services", Service::class.java) ?: arrayListOf()
            val mutableServices = entryForEdit?.services

            // Each entry service takes cost, time, floating-cost flag and online flag from the
            // first returned service with the same id. Services with no match keep their values.
            for (targetService in mutableServices.orEmpty()) {
                for (service in services) {
                    if (targetService.id == service.id) {
                        targetService.cost = service.cost
                        targetService.time = service.time
                        targetService.isFloatingCost = service.isFloatingCost
                        targetService.isOnline = service.isOnline
                        break
                    }
                }
            }
            // This local time shadows the field, so the field keeps the received time string. The
            // sum covers the returned services; for example, 30 and 45 minutes give 75.
            var time = 0
            for (service in services) {
                time += (service.time?.value ?: 0)
            }
            // timeEnd is timeBegin plus that total, counted from 0 when timeBegin is missing.
            entryForEdit?.timeEnd = (entryForEdit?.timeBegin ?: 0L).addMinutesToDate(time)
            setupDateTime()
            setupWorker()
            (context as AppointmentImpl?)?.worker = worker
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is dropped when the view goes away. Every use is null-safe, so late
        // callbacks just do nothing.
        binding = null
    }

    companion object {

        /**
         * These request codes are matched in onRequestPermissionsResult to decide which action to
         * resume.
         */
        const val DOWNLOAD_FILE_PERMISSION_RESULT_CODE = 238746821
        const val TAKE_PHOTO_REQUEST_PERMISSION = 1543211
        const val READ_PHOTO_GALLERY_REQUEST_PERMISSION = 1893421
        const val READ_EXTERNAL_FILES_REQUEST_PERMISSION = 1456721

        const val DESCRIPTION_CODE = 21312
        const val REQUEST_CODE_BREAK_DURATION = "REQUEST_CODE_BREAK_DURATION"

        /**
         * The entry goes under "entry", which onCreate reads back.
         */
        fun newInstance(entry: Entry?): Fragment = EntryFragment().apply {
            arguments = Bundle().apply {
                putParcelable("entry", entry)
                putParcelableArrayList("worker_list", workerList)
            }
        }
    }

    /**
     * Connects upload start and end to the progress dialog. Progress steps are not shown.
     */
    inner class ProgressDialogLoader : FileProgressCallback {

        override fun onCreate(max: Int) {
            showProgressDialog()
        }

        override fun onDestroy() {
            hideProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {

        }

    }

}
