/*
 * Creates or edits one worker. The fragment loads the worker by the id in its arguments, or starts
 * from a blank Worker when that id is 0, and fills the screen from it. Dialogs and result
 * callbacks change fields on that in-memory object, and saveWorker then sends an insert or an
 * update. Sub-screens need a saved worker, so their buttons save a new worker first and store the
 * pressed button in clickedBtn, letting openNext continue once the insert returns. Cropped logo
 * and gallery images come back through onReceiveResult, are uploaded with FileLoader and are then
 * linked to the worker.
 */
package ru.garnetix.beauty.business.feature_worker

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.base.adapter.GalleryAdapter
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.base.dialog.DeleteDialog
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.base.fragment.PictureRequirementsFragment
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.WorkerSignals
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_permission.edit.EditPermissionFragment
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.feature_services.ServicesContainer
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment
import ru.garnetix.beauty.business.feature_worker.R
import ru.garnetix.beauty.business.feature_worker.databinding.FragmentEditWorkerBinding
import ru.garnetix.beauty.business.feature_worker.dialog.EditContactsDialog
import ru.garnetix.beauty.business.feature_worker.dialog.EditNameDialog
import ru.garnetix.beauty.business.feature_worker.dialog.EditPostDialog

/**
 * Implements ErrorView.ErrorListener through onReloadView, which retries loading the worker for
 * the current workerID.
 */
class EditWorkerFragment : BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. Every view access goes through ?., so a
     * network callback that arrives after the view is gone updates nothing.
     */
    private var binding: FragmentEditWorkerBinding? = null
    /**
     * Category chosen in the post dialog. It is written to the worker and kept across recreation
     * under the "workers" key.
     */
    private var categoryWorker: CategoryCountedNM? = null

    /**
     * Id of the worker being removed, sent back to other screens in the DELETE_WORKER result
     * intent.
     */
    private var deletedID = 0
    /**
     * The worker being edited. Id 0 means it is not stored on the server yet: saveWorker then
     * inserts instead of updating, and setupGallery hides the gallery.
     */
    var worker: Worker? = null
    /**
     * Read from the "worker_id" argument. 0 means create mode: onViewCreated builds a blank Worker
     * and onCreateOptionsMenu hides the first menu item.
     */
    private var workerID = 0
    private var galleryCounter = 0
    private var isTouched = false

    /**
     * Read once when the object is built and again in onCreate. It decides whether the windows
     * button shows and whether a new permission may be created in openAccess.
     */
    private var project = Repository.getInstance().checkedProject

    /**
     * Built on first use in setupViews. Its listener opens the photo preview or deletes an image
     * on the server.
     */
    private val galleryAdapter by lazy { GalleryAdapter<Image>(createPhotoClickListener()) }
    private var roles = ArrayList<Role>()
    private var categoriesList = ArrayList<CategoryCountedNM>()

    /**
     * While true, onViewCreated for an existing worker calls loadWorker. Once the worker is loaded
     * or changed locally (logo click, gallery upload, EDIT_WORKER result), it is false, so a
     * returning view only redraws and does not replace the in-memory worker.
     */
    private var needQuery = true
    /**
     * Whether a successful save pops this screen. The menu save sets it to true. Most sub-screen
     * buttons set it to false, so the save keeps this screen under the screen they open.
     */
    private var needBackStack = true
    /**
     * View id of the button that started a save, or -1 for the menu save. After an insert,
     * addWorker calls openNext whenever this is not -1.
     */
    private var clickedBtn = -1

    /**
     * Fragment-scoped view model that supplies the repository, safeApiCall, runOnUi, progress
     * dialogs and error reporting used by every request here.
     */
    override val viewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads the checked project again when the fragment is created, because the field
        // initializer ran earlier, at construction.
        project = Repository.getInstance().checkedProject
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Dispatches fragment results from the crop screens by key. Unknown keys are ignored.
        when (resultKey) {
            "FRAGMENT_RESULT_CROP_LOGO" -> {
                val path = bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")
                // A result without a path is dropped without any message.
                if (path != null) {
                    onLogoReceived(path)
                }
            }

            "GALLERY_CROP" -> {
                val paths = bundle.getStringArrayList("BUNDLE_KEY_CROPPED_IMAGE_PATHS")
                // A list of crops takes priority. A single path is used only when the list is
                // missing or empty.
                if (!paths.isNullOrEmpty()) {
                    onGalleryListReceived(paths)
                } else {
                    bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let { onGalleryReceived(it) }
                }
            }
        }
    }

    /** Обрабатывает массив кропов: грузит столько, сколько есть свободных мест в галерее, остальное отбрасывает. */
    private fun onGalleryListReceived(paths: ArrayList<String>) {
        if (paths.isEmpty()) return

        // 1. Вычисляем, сколько можно добавить (лимит на галерею - 10)
        val currentCount = worker?.gallery?.size ?: 0
        // Worked example: with 7 photos, freeSlots is 3, so of 5 cropped paths only the first 3
        // are uploaded. With 12 photos, coerceAtLeast gives 0, queue stays empty and nothing is
        // uploaded.
        val freeSlots = (10 - currentCount).coerceAtLeast(0)

        // 2. Грузит только то количество, которое пользователь запросил / сколько есть свободных слотов
        val queue = ArrayDeque(paths.take(freeSlots))

        if (queue.isNotEmpty()) {
            // Marks the worker as changed locally before the uploads start, so recreating the view
            // does not reload it from the server.
            needQuery = false
            uploadNextFromQueue(queue)
        }
    }

    /** Загружает следующий файл из очереди на сервер, по колбэку переходит к следующему; когда очередь пуста — обновляет галерею. */
    private fun uploadNextFromQueue(queue: ArrayDeque<String>) {
        // Each upload callback calls this method again, so files upload one after another. When
        // the queue runs out, the gallery is redrawn once for the whole batch.
        val nextPath = queue.removeFirstOrNull() ?: run {
            setupGallery()
            return
        }
        FileLoader(nextPath, object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                // An empty upload result links nothing, but the queue still moves on to the next
                // file.
                if (images.isNotEmpty()) {
                    // Starts one link request per image without waiting for it, and adds the
                    // images to the local gallery right away.
                    connectWithWorker(images)
                    worker?.addGallery(images)
                }
                uploadNextFromQueue(queue)
            }
        }, viewModel).upload()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflated without attaching to the container. The binding is kept until onDestroyView.
        binding = FragmentEditWorkerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        // The click listener goes on the host toolbar. It returns true for handled items and false
        // for the rest.
        context?.toolbar?.setOnMenuItemClickListener { clickedItem ->
            when {
                clickedItem.itemId == R.id.save -> {
                    // A menu save always pops on success and never chains into a sub-screen.
                    needBackStack = true
                    clickedBtn = -1
                    // testValue returns true when a field is invalid. The click is then consumed
                    // and nothing is saved.
                    if (testValue()) {
                        return@setOnMenuItemClickListener true
                    }
                    saveWorker()
                }

                clickedItem.itemId == R.id.delete -> {
                    showDeleteDialog()
                }

                else -> {
                    return@setOnMenuItemClickListener false
                }
            }
            return@setOnMenuItemClickListener true
        }
        menuInflater.inflate(R.menu.edit_worker_menu, menu)
        // In create mode, resets the stored count of worker services to 0 and hides the first item
        // of the inflated menu.
        if (this.workerID == 0) {
            ServicesPreferencesImpl.getInstance().workerServicesCount = 0
            menu.getItem(0).isVisible = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        if (savedInstanceState != null) {
            // restore only fills fields. The screen is drawn in onResume, which calls setupViews
            // whenever worker is not null.
            restore(savedInstanceState)
        } else {
            if (this.arguments != null) {
                workerID = requireArguments().getInt("worker_id")
                // The argument lists are read only while categoriesList is still empty.
                if (categoriesList.isEmpty()) {
                    roles = Extensions.getParcelableArrayListExtra(requireArguments(), "roles", Role::class.java)
                        ?: ArrayList()
                    categoriesList = Extensions.getParcelableArrayListExtra(
                        requireArguments(),
                        "categories",
                        CategoryCountedNM::class.java
                    ) ?: ArrayList()
                }
            }
            if (this.workerID == 0) {
                 // Keeps a worker already set earlier, for example by an EDIT_WORKER result, and
                 // creates a blank one only when none exists.
                 worker = worker ?: Worker()
                setupViews()
            } else {
                if (needQuery) {
                    loadWorker(workerID)
                } else {
                    setupViews()
                }
            }
        }

        // Categories are fetched when neither the arguments nor earlier state supplied them. The
        // result is only stored here and is used later by the post dialog.
        if (categoriesList.isEmpty()) {
            viewModel.safeApiCall({ viewModel.repository.apiGetWorkerCategories() }, {
                viewModel.runOnUi {
                    categoriesList = ArrayList(it.data)
                }
            }, {
                viewModel.onError(it)
            })
        }
        if (roles.isEmpty()) {
            // Roles are fetched with argument 1 when none were passed. setupAccess runs after they
            // arrive, or at once when roles were already present.
            viewModel.safeApiCall({ viewModel.repository.getRolesApiCall(1) }, {
                viewModel.runOnUi {
                    roles = ArrayList(it.data)
                    setupAccess()
                }
            }, {
                viewModel.onError(it)
            })
        } else {
            setupAccess()
        }
        // Listeners are bound on every view creation, because each new binding has fresh views.
        initClickListeners()
    }

    override fun onResume() {
        super.onResume()
        (activity as? DrawerImpl)?.disableDrawer()
        // Disables the drawer and sets the title each time the screen becomes visible. It also
        // redraws from the in-memory worker, which shows restored state and results applied while
        // away.
        context?.let { ctx -> ctx.currentTitle = App.getStr(R.string.employee) }
        AnalyticsHelper.sendView("Редактирование мастера", this)
        this.worker?.let { setupViews() }
    }

    /**
     * On success it replaces the worker, redraws and clears needQuery. Failures go to
     * onGlobalError, while the other requests here use onError.
     */
    private fun loadWorker(workerId: Int) {
        // The repository is cast to MainService for this one call.
        viewModel.safeApiCall({ (viewModel.repository as MainService).getWorkerApiCall(workerId) }, {
            viewModel.runOnUi {
                worker = it.data
                setupViews()
                needQuery = false
            }
        }, {
            viewModel.onGlobalError(it)
        })
    }

    private fun setupBitmap() {
        // Loads the worker's big image URL with a circle crop into the logo view. When the worker
        // or image is null, Glide receives a null model.
        binding?.logo?.let {
            Glide.with(it)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker?.image?.big)
                .into(it)
        }
    }

    private fun createPhotoClickListener(): PhotoClickListener {
        return object : PhotoClickListener {
            /**
             * The preview gets the whole gallery as PhotoUi items, using "" when an image has no
             * big URL, plus the tapped position.
             */
            override fun onPhotoClick(position: Int) {
                parent?.replaceFragment(
                    PhotoPreviewFragment.newInstance(
                        worker?.gallery?.map { image -> PhotoUi(image.iconId, image.big ?: "") } ?: arrayListOf(),
                        position
                    )
                )
            }

            override fun onDeleteClick(id: Long) {
                callRemoveImage(id)
            }
        }
    }

    private fun callRemoveImage(id: Long) {
        // The image is removed from the local list only after the server confirms it. Without a
        // worker, id 0 is sent.
        viewModel.safeApiCall({ viewModel.repository.apiRemoveWorkerImage(id, worker?.id ?: 0) }, {
            worker?.gallery?.removeIf { it.id == id }
            setupGallery()
        }, {
            viewModel.onError(it)
        })
    }

    private fun setupGallery() {
        // A worker with id 0 hides the gallery area. A null worker does not match, so it reaches
        // the else branch with an empty list and a hidden hint.
        if (worker?.id == 0) {
            binding?.galleryArea?.visibility = View.GONE
        } else {

            // An empty gallery shows the hint and a larger add placeholder. Otherwise the add tile
            // gets the smaller icon.
            if (worker?.gallery?.isEmpty() == true) {
                binding?.galleryHint?.visibility = View.VISIBLE
                binding?.addNewInterior?.background =
                    App.getImage(R.drawable.add_profile_album)
            } else {
                binding?.galleryHint?.visibility = View.GONE
                binding?.addNewInterior?.background =
                    App.getImage(R.drawable.ic_add_256dp_x_256dp)
            }
            galleryAdapter.setImages(worker?.gallery ?: ArrayList())
        }
    }

    fun restore(savedState: Bundle) {
        // Keys must match onSaveInstanceState. categoriesList is not saved, so after recreation it
        // is empty and onViewCreated fetches it again.
        roles = savedState.getParcelableArrayList<Role>("roles") ?: ArrayList()
        workerID = savedState.getInt("worker_id")
        deletedID = savedState.getInt("deleted_id")
        worker = savedState.getParcelable<Worker>("worker")
        categoryWorker = savedState.getParcelable<CategoryCountedNM>("workers")
        galleryCounter = savedState.getInt("count")
        isTouched = savedState.getBoolean("touched")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // Saves the edited worker, ids and counters so that restore can rebuild them after
        // recreation.
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("roles", roles)
        outState.putInt("worker_id", workerID)
        outState.putInt("deleted_id", deletedID)
        outState.putParcelable("worker", worker)
        outState.putParcelable("workers", categoryWorker)
        outState.putInt("count", galleryCounter)
        outState.putBoolean("touched", isTouched)
    }

    private fun setupViews() {
        // Copies lastWorkDay from the cached worker list by workerID. When no cached worker
        // matches, lastWorkDay is set to null.
        worker?.lastWorkDay =
            GlobalScope.getWorkers().firstOrNull { it.id == workerID }?.lastWorkDay
        binding?.scrollView?.applyClipToPadding()
        binding?.gallery?.adapter = galleryAdapter
        binding?.isMaster?.isChecked = worker?.master == true
        // The switch writes straight to the in-memory worker. The change reaches the server only
        // on the next save.
        binding?.isMaster?.setOnCheckedChangeListener { _, isChecked ->
            worker?.master = isChecked
        }
        // The free-slots button shows only when the project access allows windows to be shown.
        binding?.workerWindowsButton?.visibility = if (
            project.access?.windows?.show == true
        ) View.VISIBLE else View.GONE
        binding?.workerWindowsButton?.setOnClickListener {
            // Opens free slots for this worker alone, passing whether the checked project is in
            // worker role.
            showDialog(
                FreeSlotsFragment.newInstance(
                    Repository.getInstance().checkedProject.isWorkerRole,
                    employeeIds = arrayListOf(workerID)
                )
            )
        }
        setupServices()
        setupDescription()
        setupPost()
        setupName()
        setupAccess()
        setupContacts()
        setupGallery()
        setupBitmap()
        setupSchedule()
        // The online-booking label shows "on" only when the worker's online record is enabled. A
        // null record shows "off".
        binding?.tvOnlineEnabled?.setText(
            if (worker?.onlineRecord?.isEnabled == true) {
                R.string.title_turn_on
            } else {
                R.string.title_turn_off
            }
        )
    }

    private fun setupSchedule() {
        // The schedule counts as filled when the last work day is today or later. The text then
        // shows that date in normal color, and otherwise a red "not filled" text.
        if (DateUtil.getMillis(worker?.lastWorkDay) >= System.currentTimeMillis()) {
            binding?.tvSchedule?.let {
                it.text = App.getStr(
                    R.string.worktime_filled_to,
                    DateUtil.createDottedDate(DateUtil.getMillis(worker?.lastWorkDay))
                )
            }
            context?.let {
                binding?.tvSchedule?.setTextColor(
                    Extensions.getClr(it, R.color.color_text)
                )
            }
        } else {
            binding?.tvSchedule?.text = App.getStr(R.string.worktime_not_filled)
            context?.let {
                binding?.tvSchedule?.setTextColor(
                    Extensions.getClr(it, R.color.red)
                )
            }
        }
    }

    private fun setupDescription() {
        binding?.tvDescription?.text = worker?.description
    }

    private fun setupPost() {
        // The category text changes only when the worker has a category, so an earlier value stays
        // otherwise. The post text is always overwritten.
        if (worker?.category != null) binding?.category?.setText(worker?.category?.title)
        binding?.post?.text = worker?.post
    }

    private fun setupName() {
        binding?.nameText?.text = worker?.username
    }

    /**
     * The role text is set only when access exists and enabled equals 1. Otherwise the view keeps
     * whatever it already showed.
     */
    private fun setupAccess() {
        val access = worker?.access
        if (access != null) {
            if (access.enabled == 1) {
                binding?.tvRole?.text = access.role
            }
        }
    }

    private fun setupContacts() {
        binding?.email?.setText(worker?.email)
        // The phone is shown in its formatted full form, or as an empty string when there is none.
        binding?.phone?.setText(worker?.phone?.toPhoneUi()?.fullPhone ?: "")
    }


    private fun initClickListeners() {
        // The two image buttons open the picture-requirements screen with different request codes.
        // Only the logo click clears needQuery here, while gallery uploads clear it later.
        binding?.addNewInterior?.setOnClickListener { startImage(88) }
        binding?.workerServicesButton?.setOnClickListener { startServices(it.id) }
        binding?.nameText?.setOnClickListener { showEditNameDialog() }
        binding?.editNamePhone?.setOnClickListener { showEditNameDialog() }
        binding?.logoArea?.setOnClickListener {
            startImage(99)
            needQuery = false
        }
        binding?.editContactsArea?.setOnClickListener { showEditContactsDialog() }
        binding?.editDescription?.setOnClickListener { showDescription() }
        binding?.editPostArea?.setOnClickListener { showEditPostDialog() }
        binding?.workerAlertsButton?.setOnClickListener { openAlerts(it.id) }
        binding?.accessArea?.setOnClickListener { clickAccess(it.id) }
        binding?.btnOnlineSettings?.setOnClickListener { openOnlineEntry(it.id) }
        binding?.workerScheduleButton?.setOnClickListener { openSchedule(it.id) }
    }

    /**
     * The same pattern is used for schedule, online settings, access and alerts. It stores the
     * button id, keeps this screen after saving and validates. A new worker is saved first, and
     * openNext then opens the target.
     */
    private fun openSchedule(shouldOpenThis: Int) {
        clickedBtn = shouldOpenThis
        needBackStack = false
        if (!testValue()) {
            if (worker?.id == 0) {
                saveWorker()
            } else {
                worker?.let { currentWorker ->
                    val bundle = Bundle()
                    // The flag is set only on this direct path. The schedule opened from openNext
                    // after an insert gets only the worker id.
                    bundle.putBoolean("OUT_OF_MAIN_SCREEN", true)
                    bundle.putInt("worker_id", currentWorker.id)
                    parent?.replaceFragment(WorkerScheduleFragment.newInstance(bundle))
                }
            }
        }
    }

    private fun openOnlineEntry(shouldOpenThis: Int) {
        clickedBtn = shouldOpenThis
        needBackStack = false
        if (!testValue()) {
            if (worker?.id == 0) {
                saveWorker()
            } else {
                // The online settings screen receives the whole in-memory worker, including
                // unsaved local edits.
                worker?.let { parent?.replaceFragment(OnlineSettingsFragment.newInstance(it)) }
            }
        }
    }

    private fun clickAccess(shouldOpenThis: Int) {
        clickedBtn = shouldOpenThis
        needBackStack = false
        // Invalid fields stop the navigation, and the error message comes from testValue.
        if (testValue()) {
            return
        }
        if (worker?.id == 0) {
            saveWorker()
        } else {
            openAccess()
        }
    }

    private fun openAccess() {
        // When the worker has an access entry with a non-zero id, the stored permission is fetched
        // and opened for editing. Without one, a new Permission for this worker is opened, but
        // only if the project allows inserting permissions. Otherwise nothing happens.
        if (worker?.access != null && worker?.access?.id != 0) {
            viewModel.safeApiCall({ viewModel.repository.getPermissionApiCall(worker?.access?.id ?: 0) }, {
                viewModel.runOnUi {
                    val permission = it.data
                    Bundle().putBoolean("mode", true)
                    parent?.replaceFragment(EditPermissionFragment.newInstance(permission, roles))
                }
            }, {
                viewModel.onError(it)
            })
        } else if (project.access != null && project.access?.permissions?.insert == true) {
            parent?.replaceFragment(
                EditPermissionFragment.newInstance(Permission(employeeId = workerID), roles)
            )
        }
    }

    private fun startImage(requestCode: Int) {
        // Passes the free gallery slots as the limit. Example: with 4 photos the picker may return
        // up to 6. The class simple name is passed as the caller tag.
        parent?.replaceFragment(
            PictureRequirementsFragment.newInstance(
                requestCode,
                javaClass.simpleName,
                true,
                10 - (worker?.gallery?.size ?: 0)
            )
        )

    }

    private fun openAlerts(shouldOpenThis: Int) {
        clickedBtn = shouldOpenThis
        needBackStack = false
        if (!testValue()) {
            if (worker?.id == 0) {
                saveWorker()
            } else {
                parent?.replaceFragment(WorkerNotificationsFragment.newInstance(worker))
            }
        }
    }

    private fun showEditPostDialog() {
        val bundle = Bundle()
        // Categories go to the dialog only when the fragment has arguments. The chosen values
        // return through onActivityResult with REQUEST_POST_CODE.
        if (this.arguments != null) {
            bundle.putParcelableArrayList("categories", categoriesList)
        }
        bundle.putParcelable("category_id", worker?.category)
        bundle.putString("post", worker?.post)
        EditPostDialog().apply {
            arguments = bundle
            show(this@EditWorkerFragment.childFragmentManager, "EditPostDialog")
        }
    }

    private fun showEditContactsDialog() {
        val bundle = Bundle()
        // Prefills the contacts dialog. The edited values come back through
        // onContactsCodeReceived.
        bundle.putString("phone", worker?.phone)
        bundle.putString("email", worker?.email)
        EditContactsDialog().apply {
            arguments = bundle
            show(this@EditWorkerFragment.childFragmentManager, "EditContactsDialog")
        }
    }

    private fun showEditNameDialog() {
        // The name dialog does not open before a worker exists, for example while the first
        // loadWorker is still running.
        if (worker == null) return
        val bundle = Bundle()
        bundle.putString("name", worker?.name)
        bundle.putString("last_name", worker?.surname)
        EditNameDialog().apply {
            arguments = bundle
            show(this@EditWorkerFragment.childFragmentManager, "EditNameDialog")
        }
    }

    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", worker?.description)
        // The description returns through onActivityResult under REQUEST_DESCRIPTION_CODE.
        DescriptionDialog().apply {
            setCustomMessage(App.getStr(R.string.leave_worker_description))
            arguments = bundle
            show(this@EditWorkerFragment.childFragmentManager, DescriptionDialog::class.java.simpleName)
        }
    }

    private fun startServices(shouldOpenThis: Int) {
        // Unlike the other sub-screen buttons, this one neither validates nor clears
        // needBackStack. A new worker is saved at once, and openNext then opens services. With a
        // null worker nothing happens.
        clickedBtn = shouldOpenThis
        worker?.let {
            if (it.id == 0) {
                saveWorker()
            } else {
                parent?.replaceFragment(ServicesContainer.newInstance(getServiceArguments(worker), true))
            }
        }
    }

    /**
     * Builds the services screen arguments. The surname is passed under "name", together with the
     * full cached worker list.
     */
    private fun getServiceArguments(worker: Worker?): Bundle {
        val bundle = Bundle()
        bundle.putBoolean("drawer_state", false)
        bundle.putInt("worker_id", worker?.id ?: 0)
        bundle.putString("name", worker?.surname)
        bundle.putParcelable("service", worker?.service)
        bundle.putParcelableArrayList("worker_list", GlobalScope.getWorkers())
        return bundle
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Results are routed by request code alone. resultCode is not checked, and each check is
        // independent.
        if (requestCode == DeleteDialog.DELETE_RESULT) removeWorker()
        if (requestCode == REQUEST_DESCRIPTION_CODE) onDescriptionReceived(data)
        if (requestCode == RequestCodes.REQUEST_NAME_CODE) onNameCodeReceived(data)
        if (requestCode == RequestCodes.REQUEST_CONTACTS_CODE) onContactsCodeReceived(data)
        if (requestCode == RequestCodes.REQUEST_POST_CODE) onPostCodeReceived(data)
        if (requestCode == REQUEST_COUNT_CODE) onCountCodeReceived(data)
        if (requestCode == WorkerSignals.EDIT_WORKER) onEditWorkerReceived(data)
    }

    private fun onEditWorkerReceived(data: Intent?) {
        // Replaces the worker with the one in the intent, even when that extra is missing, and
        // stops the next view creation from reloading it.
        worker = data?.getParcelableExtra<Worker>("worker")
        needQuery = false
    }

    private fun onLogoReceived(path: String) {
        FileLoader(path, createLoaderLogoListener(), viewModel).upload()
    }

    private fun createLoaderLogoListener() : FileUploadingCallback {
        return object : FileUploadingCallback {
            /**
             * The first uploaded file becomes the worker icon, stored as id and link. An empty
             * result leaves the icon unchanged, but the logo is redrawn in both cases.
             */
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                images.takeIf {
                    it.isNotEmpty()
                }?.let {
                    worker?.iconId = it.getOrNull(0)?.id?.toInt() ?: 0
                    worker?.icon = it.getOrNull(0)?.link
                }
                setupBitmap()
            }
        }
    }

    private fun onGalleryReceived(path: String) {
        // Single-image path: needQuery is cleared as soon as the upload starts, not when it
        // finishes.
        FileLoader(path, createLoaderListener(), viewModel).upload()
        needQuery = false
    }

    private fun createLoaderListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                // Links the images on the server, adds them locally and redraws, without checking
                // for an empty result.
                connectWithWorker(images)
                worker?.addGallery(images)
                setupGallery()
            }
        }
    }

    private fun connectWithWorker(images: ArrayList<ServerFile>) {
        // Sends one link request per image. Successes are ignored, and each failure is reported on
        // its own. A worker without an id sends 0.
        for (serverImage in images) {
            viewModel.safeApiCall({ viewModel.repository.apiAddWorkerImage(serverImage.id, worker?.id ?: 0) }, {
            }, {
                viewModel.onError(it)
            })
        }
    }

    private fun removeWorker() {
        // Does nothing without a worker. On success it pops this screen and sends DELETE_WORKER
        // with the removed id to the other screens.
        worker?.let { currentWorker ->
            deletedID = currentWorker.id
            viewModel.showProgressDialog()
            viewModel.safeApiCall({ viewModel.repository.apiRemoveWorker(deletedID) }, {
                viewModel.runOnUi {
                    viewModel.hideProgressDialog()
                    viewModel.onError(it.error)
                    val intent = Intent()
                    intent.putExtra("worker_id", deletedID)
                    parent?.popBackStack()
                    parent?.sendResultToChilds(WorkerSignals.DELETE_WORKER, Activity.RESULT_OK, intent)
                }
            }, {
                viewModel.onError(it)
            })
        }
    }

    private fun setupServices() {
        // Shows the service count and turns it red when the count is exactly 0.
        binding?.services?.text =
            App.getStr(R.string.worker_services_with_colon, worker?.serviceCount.toString())
        context?.let { ctx ->
            if (worker?.serviceCount == 0) {
                binding?.services?.setTextColor(
                    Extensions.getClr(ctx, R.color.red)
                )
            } else {
                binding?.services?.setTextColor(
                    Extensions.getClr(ctx, R.color.color_text)
                )
            }
        }
    }

    private fun onCountCodeReceived(data: Intent?) {
        // Missing extras read as 0. The count is applied only when the result belongs to the
        // worker being edited.
        val workerId = data?.getIntExtra("worker_id", 0) ?: 0
        val serviceCount = data?.getIntExtra("service_count", 0) ?: 0
        val currentWorker = worker ?: return
        if (currentWorker.id == workerId) {
            currentWorker.serviceCount = serviceCount
            setupServices()
        }
    }

    private fun onPostCodeReceived(data: Intent?) {
        // Writes the chosen category and post to the worker, then refreshes both views.
        categoryWorker = data!!.getParcelableExtra("category_id")
        val post = data.getStringExtra("post")
        worker?.category = categoryWorker
        worker?.post = post
        setupPost()
    }

    private fun onContactsCodeReceived(data: Intent?) {
        val phone = data?.getStringExtra("phone")
        val email = data?.getStringExtra("email")
        worker?.phone = phone
        worker?.email = email
        setupContacts()
    }

    private fun onNameCodeReceived(data: Intent?) {
        val name = data?.getStringExtra("name")
        val lastName = data?.getStringExtra("last_name")
        worker?.name = name
        worker?.surname = lastName
        // The display name is surname, a space, then first name. Example: surname "X" and name "Y"
        // give "X Y".
        worker?.username = "$lastName $name"
        setupName()
    }

    private fun onDescriptionReceived(data: Intent?) {
        val description = data?.getStringExtra("description")
        worker?.description = description
        setupDescription()
    }

    /**
     * Inserts the new worker, then replaces it with the server copy. workerID and the arguments
     * get the new id, so a later view creation treats it as an existing worker. It then sends
     * ADD_WORKER, and either continues through openNext or pops.
     */
    private fun addWorker() {
        viewModel.showProgressDialog()
        viewModel.safeApiCall({ viewModel.repository.apiInsertWorker(WorkerSaveRequest(worker!!)) }, {
            viewModel.runOnUi {
                viewModel.hideProgressDialog()
                val bundle = Bundle()
                worker = it.data
                workerID = worker!!.id
                bundle.putInt("worker_id", worker!!.id)
                bundle.putParcelableArrayList("roles", roles)
                setArguments(bundle)
                val intent = Intent()
                intent.putExtra("worker", worker)
                parent?.sendResultToChilds(WorkerSignals.ADD_WORKER, Activity.RESULT_OK, intent)
                if (clickedBtn != -1) {
                    openNext()
                } else if (needBackStack) {
                    parent?.popBackStack()
                }
            }
        }, {
            viewModel.onError(it)
        })
    }

    /**
     * Maps the stored button id to its screen. Any other id falls back to popping when
     * needBackStack is set.
     */
    private fun openNext() {
        if (clickedBtn == R.id.worker_services_button) {
            parent?.replaceFragment(ServicesContainer.newInstance(getServiceArguments(worker), true))
        } else if (clickedBtn == R.id.worker_alerts_button) {
            parent?.replaceFragment(WorkerNotificationsFragment.newInstance(worker))
        } else if (clickedBtn == R.id.worker_schedule_button) {
            parent?.let {
                val bundle = Bundle()
                bundle.putInt("worker_id", worker?.id ?: 0)
                it.replaceFragment(WorkerScheduleFragment.newInstance(bundle))
            }
        } else if (clickedBtn == R.id.access_area) {
            openAccess()
        } else if (clickedBtn == R.id.btnOnlineSettings) {
            parent?.replaceFragment(OnlineSettingsFragment.newInstance(worker!!))
        } else if (needBackStack) {
            parent?.popBackStack()
        }
    }

    /**
     * Updates the worker and stores the server copy in the cached worker list. It pops when
     * needBackStack is set, then sends EDIT_WORKER with that copy. The local worker field is not
     * replaced.
     */
    private fun editWorker() {
        viewModel.showProgressDialog()
        viewModel.safeApiCall({ viewModel.repository.apiUpdateWorker(worker!!.id, WorkerSaveRequest(worker!!)) }, {
            viewModel.hideProgressDialog()
            val worker_ = it.data
            val intent = Intent()
            GlobalScope.updateWorker(worker_)
            intent.putExtra("worker", worker_)
            if (needBackStack) {
                parent?.popBackStack()
            }
            parent?.sendResultToChilds(WorkerSignals.EDIT_WORKER, Activity.RESULT_OK, intent)
        }, {
            viewModel.onError(it)
        })
    }

    private fun saveWorker() {
        // Id 0 chooses insert. Any other id, or a null worker, chooses update.
        if (worker?.id == 0) {
            addWorker()
        } else {
            editWorker()
        }
    }

    /**
     * Returns true when a field is invalid. It checks the text shown on screen, first the name and
     * then the category, and shows a message for the first empty one.
     */
    private fun testValue(): Boolean {
        if (binding?.nameText?.text?.length == 0) {
            showMessage(R.string.name_field_cant_empty)
            return true
        }
        if (binding?.category?.text?.length == 0) {
            showMessage(R.string.no_category)
            return true
        }
        return false
    }

    private fun showDeleteDialog() {
        val deleteDialog = DeleteDialog().apply {
            header = App.getStr(R.string.attention)
            message = App.getStr(R.string.delete_worker_notification)
        }
        // Confirming the dialog returns DeleteDialog.DELETE_RESULT, and onActivityResult then
        // calls removeWorker.
        deleteDialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so later callbacks do not touch views from a destroyed layout.
        binding = null
    }

    override fun onReloadView() {
        // A retry from the error view reloads by the current workerID.
        loadWorker(workerID)
    }

    companion object {
        /**
         * Private request codes for the service-count and description results handled in
         * onActivityResult.
         */
        private const val REQUEST_COUNT_CODE = 2121
        private const val REQUEST_DESCRIPTION_CODE = 21312

        /**
         * Create-mode factory. Without "worker_id", getInt returns 0, so the fragment starts with
         * a blank worker.
         */
        @JvmStatic
        fun newInstance(
            categoriesList: ArrayList<CategoryCountedNM>,
            roles: ArrayList<Role>
        ): Fragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("categories", categoriesList)
            bundle.putParcelableArrayList("roles", roles)
            return EditWorkerFragment().apply {
                arguments = bundle
            }
        }

        /**
         * Edit factory. The default workerID of 0 also gives create mode.
         */
        @JvmStatic
        fun newInstance(
            categoriesList: ArrayList<CategoryCountedNM>,
            roles: ArrayList<Role>,
            workerID: Int = 0
        ): Fragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("categories", categoriesList)
            bundle.putParcelableArrayList("roles", roles)
            bundle.putInt("worker_id", workerID)
            return EditWorkerFragment().apply {
                arguments = bundle
            }
        }
    }
}
