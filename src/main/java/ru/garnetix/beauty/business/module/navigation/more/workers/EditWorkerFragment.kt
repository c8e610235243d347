/*
 * Shows one worker for editing, or a blank one for creating, and saves it to the server. The
 * screen fills its views from a Worker that it loads by id, restores from saved state or creates
 * empty. Dialogs, picture screens and other screens report changes back through onActivityResult
 * and onReceiveResult, and these write into the same worker object before the matching view is
 * redrawn. A worker id of 0 means the worker is not yet on the server. For such a worker, every
 * button that leads to another screen first calls saveWorker, and after the insert succeeds,
 * openNext uses clickedBtn to open the screen that was asked for. The flags needQuery,
 * needBackStack and clickedBtn are shared between these paths and decide whether to reload,
 * whether to leave the screen, and where to go after a save.
 */
package ru.garnetix.beauty.business.module.navigation.more.workers

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.jvm.JvmStatic

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.CategoryCountedNM
import ru.garnetix.beauty.business.common.entity.Permission
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.entity.Role
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.request.WorkerSaveRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.ErrorResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.BlurExecutor
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_permission.edit.EditPermissionFragment
import ru.garnetix.beauty.business.feature_schedule.worker.WorkerScheduleFragment
import ru.garnetix.beauty.business.legacy.adapter.profile.GalleryAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentEditWorkerBinding
import ru.garnetix.beauty.business.legacy.dialog.DeleteDialog
import ru.garnetix.beauty.business.legacy.dialog.profile.DescriptionDialog
import ru.garnetix.beauty.business.legacy.dialog.worker.EditContactsDialog
import ru.garnetix.beauty.business.legacy.dialog.worker.EditNameDialog
import ru.garnetix.beauty.business.legacy.dialog.worker.EditPostDialog
import ru.garnetix.beauty.business.legacy.fragment.PictureRequirementsFragment
import ru.garnetix.beauty.business.legacy.fragment.album.AlbumFragment
import ru.garnetix.beauty.business.legacy.listener.PhotoClickListener
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesWrapper

/**
 * Also handles the toolbar's save and delete items, and acts as the ErrorView listener, whose
 * reload runs the worker load again.
 */
class EditWorkerFragment : BaseAppFragment(),
    Toolbar.OnMenuItemClickListener, ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView; every view access goes through ?. so
     * callbacks that arrive after the view is gone touch no views.
     */
    private var binding: FragmentEditWorkerBinding? = null
    /**
     * Category last returned by the post dialog; it is kept across state saving under the key
     * "workers".
     */
    private var categoryWorker: CategoryCountedNM? = null
    /**
     * Id of the worker sent for removal; it is put into the result intent once the removal
     * succeeds.
     */
    private var deletedID = 0
    private var galleryCounter = 0
    private var isTouched = false
    /**
     * Null until it is loaded, restored or created; an id of 0 marks a worker that has not been
     * inserted yet.
     */
    var worker: Worker? = null
    /**
     * Comes from the "worker_id" argument, where a missing key reads as 0 and so means create;
     * addWorker updates it after the insert.
     */
    private var workerID = 0
    /**
     * Read again in onCreate; in this class it is only used for the permission insert check in
     * openAccess.
     */
    private var project: Project = RepositoryImpl.getInstance().checkedProject
    /**
     * Lazy, so the click listener is built on first use in setupViews.
     */
    private val galleryAdapter: GalleryAdapter<Image> by lazy { GalleryAdapter(createPhotoClickListener()) }
    private var roles: ArrayList<Role> = ArrayList()
    private var categoriesList: ArrayList<CategoryCountedNM> = ArrayList()
    /**
     * When false, onViewCreated keeps the worker in memory instead of fetching it again. It is
     * cleared on a logo pick, a gallery upload or an edited worker result, so coming back from
     * those screens keeps local edits.
     */
    private var needQuery = true
    /**
     * Whether a successful save closes this screen: the toolbar save sets it to true, and
     * sub-screen buttons set it to false.
     */
    private var needBackStack = true
    /**
     * View id of the button that asked for a save, which openNext reads after an insert; -1 means
     * the toolbar save.
     */
    private var clickedBtn = -1

    override val viewModel by lazy<BlankViewModel> {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    /**
     * Reads the checked project again so that a recreated fragment does not keep the value from
     * construction.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        project = RepositoryImpl.getInstance().checkedProject
    }

    /**
     * Both crop keys carry the path under the same bundle key. A missing path is ignored, and the
     * result key decides whether the file becomes the logo or a gallery image.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when(resultKey) {
            "FRAGMENT_RESULT_CROP_LOGO" -> {
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let { onLogoReceived(it)}
            }
            "GALLERY_CROP" -> {
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let { onGalleryReceived(it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditWorkerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * For a new worker (workerID 0), resets the stored worker service count and hides the first
     * menu item.
     */
    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, menuInflater)
        context?.toolbar?.setOnMenuItemClickListener(this)
        menuInflater.inflate(R.menu.edit_worker_menu, menu)
        if (workerID == 0) {
            ServicesPreferencesImpl.getInstance().workerServicesCount = 0
            menu.getItem(0).isVisible = false
        }
    }

    /**
     * A save from the toolbar resets clickedBtn and needBackStack, so that after an insert
     * addWorker closes the screen instead of opening a sub-screen. testValue returns true when
     * validation fails.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            needBackStack = true
            clickedBtn = -1
            if (testValue()) {
                return true
            }
            saveWorker()
            return true
        }
        if (item.itemId == R.id.delete) {
            showDeleteDialog()
            return true
        }
        return false
    }

    /**
     * Restored state wins over arguments. Because restore does not bring back categoriesList, the
     * list is fetched from the server further down.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        savedInstanceState?.let { restore(it) } ?: kotlin.run {
            if (arguments != null) {
                workerID = arguments?.getInt("worker_id") ?: 0
                // The lists are only read from arguments while categoriesList is still empty, so a
                // view recreated on the same instance keeps the lists it already has.
                if (categoriesList.isEmpty()) {
                    roles = arguments?.getParcelableArrayListExtra("roles", Role::class.java) ?: ArrayList()
                    categoriesList =
                        arguments?.getParcelableArrayListExtra("categories", CategoryCountedNM::class.java) ?: ArrayList()
                }
            }
            // Reuses an existing worker when there is one, for example when coming back from the
            // back stack, and only creates an empty Worker otherwise.
            if (workerID == 0) {
                worker = worker ?: Worker()
                setupViews()
            } else if (needQuery) {
                loadWorker(workerID)
            } else {
                setupViews()
            }
        }
        // Fetches categories only when neither arguments nor earlier state supplied them.
        if (categoriesList.isEmpty()) {
            viewModel.executeQuery(
                RepositoryImpl.getInstance().apiGetWorkerCategories(),
                {workerCategoriesResponse -> categoriesList = ArrayList(workerCategoriesResponse.data) },
                viewModel::onError
            )
        }
        // setupAccess runs once the roles arrive, or at once when they are already present.
        if (roles.isEmpty()) {
            viewModel.executeQuery(
                RepositoryImpl.getInstance().rolesApiCall,
                {roleResponse ->
                    roles = ArrayList(roleResponse.data)
                    setupAccess()
                },
                viewModel::onError
            )
        } else {
            setupAccess()
        }
        initClickListeners()
    }

    /**
     * Redraws from the in-memory worker each time the screen comes back, so edits made while away
     * appear even when onViewCreated skipped loading.
     */
    override fun onResume() {
        super.onResume()
        if (activity is DrawerImpl) {
            (activity as DrawerImpl?)?.disableDrawer()
        }
        context?.currentTitle = Beauty.getStr(R.string.employee)
        AnalyticsHelper.sendView("Редактирование мастера", this)
        if (worker != null) {
            setupViews()
        }
    }

    /**
     * Failure goes to onGlobalError, not onError; onReloadView calls this again with the current
     * workerID.
     */
    private fun loadWorker(workerID: Int) {
        viewModel.executeQuery(viewModel.repository.getWorkerApiCall(workerID),
            {
                worker = it.data
                setupViews()
            }, {viewModel.onGlobalError(it)}
        )
    }

    /**
     * Loads the worker's big image twice: circle-cropped into the logo, and as a blurred copy,
     * with a height of 160, into the background view.
     */
    private fun setupBitmap() {
        binding?.logo?.let {
            Glide.with(it)
                .applyDefaultRequestOptions(RequestOptions.circleCropTransform())
                .load(worker?.image?.big)
                .into(it)
            val blurExecutor = BlurExecutor(binding?.logoBackground)
            blurExecutor.setImageHeight(160)
            blurExecutor.execute(worker?.image?.big)
        }
    }

    /**
     * A photo tap opens the album at that position over the whole gallery, and delete goes through
     * the server first.
     */
    private fun createPhotoClickListener(): PhotoClickListener {
        return object : PhotoClickListener {
            override fun onPhotoClick(position: Int) {
                parent?.replaceFragment(AlbumFragment.newInstance(position, worker?.gallery))
            }

            override fun onDeleteClick(id: Long) {
                callRemoveImage(id)
            }
        }
    }

    /**
     * The image is dropped from the local gallery only in the success callback, so a failed server
     * call leaves the list as it was.
     */
    private fun callRemoveImage(id: Long) {
        viewModel.safeApiCall(
            {RepositoryImpl.getInstance().apiRemoveWorkerImage(id, worker?.id ?: 0)},
            {
                worker?.gallery?.removeIf { it.id == id }
                setupGallery() },
            viewModel::onError
        )
    }

    /**
     * Hides the gallery for an unsaved worker (id 0). With a null gallery the isEmpty check is
     * false, so the hint stays hidden and the adapter gets an empty list.
     */
    private fun setupGallery() {
        if (worker != null && worker?.id == 0) {
            binding?.galleryArea?.visibility = View.GONE
            return
        }
        if (worker?.gallery?.isEmpty() == true) {
            binding?.galleryHint?.visibility = View.VISIBLE
            binding?.addNewInterior?.background = Beauty.getImage(R.drawable.add_profile_album)
        } else {
            binding?.galleryHint?.visibility = View.GONE
            binding?.addNewInterior?.background = Beauty.getImage(R.drawable.ic_add_new_example)
        }
        galleryAdapter.setImages(worker?.gallery ?: ArrayList())
    }

    /**
     * The keys mirror onSaveInstanceState. Categories are not among them, which is why
     * onViewCreated fetches them again.
     */
    fun restore(savedState: Bundle) {
        roles = savedState.getParcelableArrayList("roles") ?: ArrayList()
        workerID = savedState.getInt("worker_id")
        deletedID = savedState.getInt("deleted_id")
        worker = savedState.getParcelable<Worker>("worker")
        categoryWorker = savedState.getParcelable<CategoryCountedNM>("workers")
        galleryCounter = savedState.getInt("count")
        isTouched = savedState.getBoolean("touched")
    }

    /**
     * Writes the state that restore reads back, under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putParcelableArrayList("roles", roles)
        outState.putInt("worker_id", workerID)
        outState.putInt("deleted_id", deletedID)
        outState.putParcelable("worker", worker)
        outState.putParcelable("workers", categoryWorker)
        outState.putInt("count", galleryCounter)
        outState.putBoolean("touched", isTouched)
    }

    /**
     * Redraws every section from worker. It can run more than once, from onViewCreated, onResume
     * and after a load, and each run sets the isMaster listener again, which writes straight into
     * worker.master.
     */
    private fun setupViews() {
        binding?.gallery?.adapter = galleryAdapter
        binding?.isMaster?.isChecked = worker?.master == true
        binding?.isMaster?.setOnCheckedChangeListener { _: CompoundButton?, checked: Boolean -> worker?.master = checked }
        setupServices()
        setupDescription()
        setupPost()
        setupName()
        setupAccess()
        setupContacts()
        setupGallery()
        setupBitmap()
        setupSchedule()
        // A null onlineRecord counts as off.
        binding?.tvOnlineEnabled?.let { binding ->
            binding.setText(
                if (worker?.onlineRecord?.isEnabled == true) {
                    R.string.title_turn_on
                } else {
                    R.string.title_turn_off
                }
            )
        }
    }

    /**
     * Compares lastWorkDay with the current time. A last day at or after now shows the "filled to"
     * date in the normal text colour; otherwise the text says the schedule is not filled and is
     * coloured red.
     */
    private fun setupSchedule() {
        if (DateUtil.getMillis(worker?.lastWorkDay) >= System.currentTimeMillis()) {
            binding?.tvSchedule?.text = Beauty.getStr(R.string.worktime_filled_to,
                DateUtil.createDottedDate(DateUtil.getMillis(worker?.lastWorkDay)))
            context?.let {
                binding?.tvSchedule?.setTextColor(Extensions.getClr(it, R.color.color_text))
            }
        } else {
            binding?.tvSchedule?.text = Beauty.getStr(R.string.worktime_not_filled)
            context?.let {
                binding?.tvSchedule?.setTextColor(Extensions.getClr(it, R.color.red))
            }
        }
    }

    private fun setupDescription() {
        binding?.tvDescription?.text = worker?.description
    }

    /**
     * The category text is only replaced when the worker has a category, so an empty field stays
     * empty and makes testValue fail.
     */
    private fun setupPost() {
        if (worker?.category != null) {
            binding?.category?.text = worker?.category?.title
        }
        binding?.post?.text = worker?.post
    }

    private fun setupName() {
        binding?.nameText?.text = worker?.username
    }

    /**
     * The role is only shown when access exists and enabled equals 1; otherwise the field keeps
     * its earlier text.
     */
    private fun setupAccess() {
        if (worker?.access != null && worker?.access?.enabled == 1) {
            binding?.tvRole?.text = worker?.access?.role
        }
    }

    private fun setupContacts() {
        binding?.email?.text = worker?.email
        binding?.phone?.text = FormatUtils.getUIPhone(worker?.phone)
    }

    /**
     * Each button that leads to another screen passes its own view id, which later becomes
     * clickedBtn and is matched by openNext. 88 marks the gallery picker and 99 the logo picker.
     */
    private fun initClickListeners() {
        binding?.addNewInterior?.setOnClickListener {
            startImage(88)
        }
        binding?.workerServicesButton?.setOnClickListener {
            startServices(it.id)
        }
        binding?.nameText?.setOnClickListener {
            showEditNameDialog()
        }
        binding?.editNamePhone?.setOnClickListener {
            showEditNameDialog()
        }
        binding?.logoArea?.setOnClickListener {
            startImage(99)
            // Set after opening the picker so that the return to this screen does not reload the
            // worker over the new logo.
            needQuery = false
        }
        binding?.editContactsArea?.setOnClickListener {
            showEditContactsDialog()
        }
        binding?.editDescription?.setOnClickListener {
            showDescription()
        }
        binding?.editPostArea?.setOnClickListener {
            showEditPostDialog()
        }
        binding?.workerAlertsButton?.setOnClickListener {
            openAlerts(it.id)
        }
        binding?.accessArea?.setOnClickListener {
            clickAccess(it.id)
        }
        binding?.btnOnlineSettings?.setOnClickListener {
            openOnlineEntry(it.id)
        }
        binding?.workerScheduleButton?.setOnClickListener {
            openSchedule(it.id)
        }
    }

    /**
     * Like the other navigation buttons, it records which button was pressed and blocks leaving
     * the screen. After validation, an unsaved worker is inserted first, and openNext then opens
     * the schedule with the new id.
     */
    private fun openSchedule(id: Int) {
        clickedBtn = id
        needBackStack = false
        if (testValue()) {
            return
        }
        if (worker != null && worker?.id == 0) {
            saveWorker()
        } else {
            worker?.let {
                parent?.replaceFragment(WorkerScheduleFragment.newInstance(Bundle().apply {
                    putInt("worker_id", it.id)
                }))
            }
        }
    }

    /**
     * With a null worker, id == 0 is false, so the else branch runs and its let does nothing.
     */
    private fun openOnlineEntry(id: Int) {
        clickedBtn = id
        needBackStack = false
        if (testValue()) {
            return
        }
        if (worker?.id == 0) {
            saveWorker()
        } else {
            worker?.let {
                parent?.replaceFragment(OnlineSettingsFragment.newInstance(it))
            }

        }
    }

    /**
     * Access for an unsaved worker is opened only after addWorker has produced an id.
     */
    private fun clickAccess(id: Int) {
        clickedBtn = id
        needBackStack = false
        if (testValue()) {
            return
        }
        if (worker?.id == 0) {
            saveWorker()
        } else {
            openAccess()
        }
    }

    /**
     * With an existing access id, the permission is fetched and its editor opened. Without one, an
     * editor for a new Permission bound to workerID opens only if the project allows inserts;
     * otherwise nothing happens.
     */
    private fun openAccess() {
        if (worker?.access != null && worker?.access?.id != 0) {
            viewModel.executeQuery(viewModel.repository.getPermissionApiCall(worker?.access?.id?: 0), { permissionResponse ->
                if (permissionResponse.isError) {
                    viewModel.onError(permissionResponse.error)
                } else {
                    val permission = permissionResponse.data
                    val args = Bundle().apply {
                        putBoolean("mode", true)
                    }
                    parent?.replaceFragment(EditPermissionFragment.newInstance(permission, roles))
                }
            }, viewModel::onError)
        } else if (project.access?.permissions?.insert == true) {
            parent?.replaceFragment(
                EditPermissionFragment.newInstance(Permission(worker = workerID), roles)
            )
        }
    }

    /**
     * For example, 3 gallery images leave 10 - 3 = 7. A null worker or a null gallery gives 10.
     */
    private fun startImage(mode: Int) {
        // the last argument is how many more images the gallery can take
        parent?.replaceFragment(
            PictureRequirementsFragment.newInstance(
                mode,
                this.javaClass.simpleName,
                true,
                10 - if (worker == null) 0 else worker?.gallery?.size ?: 0
            )
        )
    }

    /**
     * Same save-then-continue flow as openSchedule, ending at the notifications screen.
     */
    private fun openAlerts(id: Int) {
        clickedBtn = id
        needBackStack = false
        if (testValue()) {
            return
        }
        if (worker?.id == 0) {
            saveWorker()
        } else {
            parent?.replaceFragment(WorkerNotificationsFragment.newInstance(worker))
        }
    }

    /**
     * Categories are put into the bundle only when the fragment has arguments; the current
     * category and post preset the dialog.
     */
    private fun showEditPostDialog() {
        val bundle = Bundle()
        if (arguments != null) bundle.putParcelableArrayList("categories", categoriesList)
        bundle.putParcelable("category_id", worker?.category)
        bundle.putString("post", worker?.post)
        val dialog = EditPostDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditPostDialog::class.java.simpleName)
    }

    private fun showEditContactsDialog() {
        val bundle = Bundle()
        bundle.putString("phone", worker?.phone)
        bundle.putString("email", worker?.email)
        val dialog = EditContactsDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditContactsDialog::class.java.simpleName)
    }

    /**
     * Does nothing without a worker; otherwise it presets the dialog with the current first and
     * last name.
     */
    private fun showEditNameDialog() {
        if (worker == null) return
        val bundle = Bundle()
        bundle.putString("name", worker?.name)
        bundle.putString("last_name", worker?.surname)
        val dialog = EditNameDialog()
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditNameDialog::class.java.simpleName)
    }

    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", worker?.description)
        val dialog = DescriptionDialog()
        dialog.setCustomMessage(Beauty.getStr(R.string.leave_worker_description))
        dialog.arguments = bundle
        dialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * Unlike the other navigation buttons, this one skips testValue and leaves needBackStack
     * unchanged; an unsaved worker is saved and openNext then opens services.
     */
    private fun startServices(id: Int) {
        clickedBtn = id
        if (worker == null) return
        if (worker?.id == 0) {
            saveWorker()
        } else {
            parent?.replaceFragment(ServicesWrapper.newInstance(getServiceArguments(worker), true))
        }
    }

    /**
     * Builds the services screen arguments with the drawer off, the worker id (0 when absent), the
     * surname as the name, and the shared worker list from GlobalScope.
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

    /**
     * Dispatches on requestCode alone, and resultCode is not read, so for example any 777 result
     * starts removeWorker. Each code is checked on its own.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 777) {
            removeWorker()
        }
        if (requestCode == REQUEST_DESCRIPTION_CODE) {
            onDescriptionReceived(data)
        }
        if (requestCode == 12) {
            onNameCodeReceived(data)
        }
        if (requestCode == 132) {
            onContactsCodeReceived(data)
        }
        if (requestCode == 122) {
            onPostCodeReceived(data)
        }
        if (requestCode == REQUEST_COUNT_CODE) {
            onCountCodeReceived(data)
        }
        if (requestCode == 1231) {
            onEditWorkerReceived(data)
        }
    }

    /**
     * Takes the worker from the intent as it is and turns off the reload, so the next
     * onViewCreated draws this copy.
     */
    private fun onEditWorkerReceived(data: Intent?) {
        worker = data?.getParcelableExtra("worker")
        needQuery = false
    }

    /**
     * Uploads the cropped file; the listener then stores the returned file on the worker.
     */
    private fun onLogoReceived(imagePath: String) {
        FileLoader(
            imagePath,
            createLoaderLogoListener(),
            viewModel
        ).upload()
    }

    private fun createLoaderLogoListener(): FileLoader.FilesLoadingListener {
        return object : FileLoader.FilesLoadingListener {
            override fun onFilesLoaded(images: ArrayList<ServerFile?>) {
                // iconId and icon are set only when the upload returned a file.
                if (images.isNotEmpty()) {
                    worker?.iconId = images.getOrNull(0)?.id?.toInt() ?: 0
                    worker?.icon = images.getOrNull(0)?.link
                }
                setupBitmap()
            }
        }
    }

    /**
     * needQuery is cleared straight away, before the upload finishes, so a view recreated
     * meanwhile does not reload the worker.
     */
    private fun onGalleryReceived(imagePath: String) {
        FileLoader(
            imagePath,
            createLoaderListener(),
            viewModel
        ).upload()
        needQuery = false
    }

    /**
     * Links the files to the worker on the server, adds them to the local gallery and redraws it,
     * without waiting for the link calls to finish.
     */
    private fun createLoaderListener(): FileLoader.FilesLoadingListener {
        return object : FileLoader.FilesLoadingListener {
            override fun onFilesLoaded(images: ArrayList<ServerFile?>) {
                connectWithWorker(images)
                worker?.addGallery(images)
                setupGallery()
            }
        }
    }

    // Attaches each uploaded file to the worker's gallery on the server
    private fun connectWithWorker(images: ArrayList<ServerFile?>) {
        // Makes one call per file; successes are not acted on.
        for (image in images) {
            viewModel.safeApiCall(
                {RepositoryImpl.getInstance().apiAddWorkerImage(image!!.id, worker!!.id)},
                { },
                viewModel::onError
            )
        }
    }

    /**
     * Shows progress, then on success closes this screen and sends the removed id to the workers
     * list screen under request code 23123.
     */
    private fun removeWorker() {
        if (worker == null) return
        deletedID = worker?.id ?: 0
        viewModel.showProgressDialog()
        viewModel.executeQuery(viewModel.repository.apiRemoveWorker(deletedID),
            { errorResponse: ErrorResponse ->
                viewModel.hideProgressDialog()
                viewModel.onError(errorResponse.error)
                if (errorResponse.isError) {
                    return@executeQuery
                }
                parent?.run {
                    val intent = Intent()
                    intent.putExtra("worker_id", deletedID)
                    popBackStack()
                    sendResultToTarget(
                        ru.garnetix.beauty.business.feature_clients.filter.WorkersFragment::class.java.simpleName,
                        23123,
                        Activity.RESULT_OK,
                        intent
                    )
                }
            }, viewModel::onError
        )
    }

    /**
     * For example, a serviceCount of 0 is shown in red, and any other count in the normal text
     * colour.
     */
    private fun setupServices() {
        binding?.services?.text = Beauty.getStr(R.string.worker_services_with_colon,
            worker?.serviceCount.toString())
        context?.let {
            if (worker != null && worker?.serviceCount == 0) {
                binding?.services?.setTextColor(Extensions.getClr(it, R.color.red))
            } else {
                binding?.services?.setTextColor(Extensions.getClr(it, R.color.color_text))
            }
        }
    }

    /**
     * Missing extras read as 0. The count is only applied when the id in the intent matches this
     * worker's id.
     */
    private fun onCountCodeReceived(data: Intent?) {
        val workerId = data?.getIntExtra("worker_id", 0) ?: 0
        val serviceCount = data?.getIntExtra("service_count", 0) ?: 0
        if (worker == null) {
            return
        }
        if (worker?.id == workerId) {
            worker?.serviceCount = serviceCount
            setupServices()
        }
    }

    /**
     * The category is also stored in categoryWorker so that it survives state saving.
     */
    private fun onPostCodeReceived(data: Intent?) {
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

    /**
     * The display name is the last name, a space, then the first name: last name "L" and name "N"
     * give "L N".
     */
    private fun onNameCodeReceived(data: Intent?) {
        val name = data?.getStringExtra("name")
        val lastName = data?.getStringExtra("last_name")
        worker?.name = name
        worker?.surname = lastName
        worker?.username = "$lastName $name"
        setupName()
    }

    /**
     * Stores the returned description on the worker and shows it again.
     */
    private fun onDescriptionReceived(data: Intent?) {
        val description = data?.getStringExtra("description")
        worker?.description = description
        setupDescription()
    }

    /**
     * Inserts the worker, then replaces it with the server copy. The new id goes into workerID and
     * into fresh arguments, so a recreated view loads it by id instead of treating it as new. The
     * worker is sent to the child fragments under 3522, and then either the requested sub-screen
     * opens or the screen closes.
     */
    private fun addWorker() {
        viewModel.showProgressDialog()
        viewModel.executeQuery(viewModel.repository.apiInsertWorker(WorkerSaveRequest(worker!!)),
            { workerResponse ->
                viewModel.hideProgressDialog()
                viewModel.onError(workerResponse.error)
                if (workerResponse.isError) {
                    return@executeQuery
                }
                val args = Bundle()
                worker = workerResponse.data
                workerID = worker!!.id
                args.putInt("worker_id", worker!!.id)
                args.putParcelableArrayList("roles", roles)
                arguments = args
                val intent = Intent()
                intent.putExtra("worker", worker)
                parent?.sendResultToChilds(3522, Activity.RESULT_OK, intent)
                if (clickedBtn != -1) {
                    openNext()
                } else if (needBackStack) {
                    parent?.popBackStack()
                }
            }, viewModel::onError
        )
    }

    // Continues to the screen whose button started saving a new worker
    private fun openNext() {
        // Each branch matches a button id set in initClickListeners. An unknown id, including the
        // -1 of the toolbar save, falls back to closing the screen when needBackStack allows it.
        when(clickedBtn) {
            R.id.access_area -> {
                openAccess()
            }
            R.id.btnOnlineSettings -> {
                parent?.replaceFragment(OnlineSettingsFragment.newInstance(worker!!))
            }
            R.id.worker_alerts_button -> {
                parent?.replaceFragment(WorkerNotificationsFragment.newInstance(worker))
            }
            R.id.worker_schedule_button -> {
                parent?.replaceFragment(WorkerScheduleFragment.newInstance(Bundle().apply {
                    putInt("worker_id", worker?.id ?: 0)
                }))
            }
            R.id.worker_services_button -> {
                parent?.replaceFragment(ServicesWrapper.newInstance(getServiceArguments(worker), true))
            }
            else -> {
                if (needBackStack) {
                    parent?.popBackStack()
                }
            }
        }
    }

    /**
     * Updates the worker, refreshes the shared copy in GlobalScope, closes the screen if
     * needBackStack allows it, and sends the updated worker under 1231, the code onActivityResult
     * maps to onEditWorkerReceived.
     */
    private fun editWorker() {
        viewModel.showProgressDialog()
        viewModel.executeQuery(viewModel.repository.apiUpdateWorker(worker!!.id, WorkerSaveRequest(worker!!)),
            { workerResponse ->
                viewModel.hideProgressDialog()
                viewModel.onError(workerResponse.error)
                if (workerResponse.isError) {
                    return@executeQuery
                }
                val updatedWorker = workerResponse.data
                val intent = Intent()
                GlobalScope.updateWorker(updatedWorker)
                intent.putExtra("worker", updatedWorker)
                if (needBackStack) {
                    parent?.popBackStack()
                }
                parent?.sendResultToChilds(1231, Activity.RESULT_OK, intent)
            }, viewModel::onError
        )
    }

    /**
     * Id 0 means insert; any other id, or a null worker, goes to update.
     */
    private fun saveWorker() {
        if (worker != null && worker?.id == 0) {
            addWorker()
        } else {
            editWorker()
        }
    }

    /**
     * Returns true when validation fails, after showing why. An empty name is checked before an
     * empty category. With no binding both checks pass.
     */
    private fun testValue(): Boolean {
        if (binding?.nameText?.text?.length == 0) {
            showMessage(R.string.name_field_cant_empty)
            return true
        }
        if (binding?.category?.text?.isEmpty() == true) {
            showMessage(R.string.no_category)
            return true
        }
        return false
    }

    /**
     * Asks for confirmation before the worker is deleted.
     */
    private fun showDeleteDialog() {
        val dialog = DeleteDialog()
        dialog.setHeader(Beauty.getStr(R.string.attention))
        dialog.setMessage(Beauty.getStr(R.string.delete_worker_notification))
        dialog.show(childFragmentManager, DeleteDialog::class.java.simpleName)
    }

    /**
     * Retries the worker load after an error.
     */
    override fun onReloadView() {
        loadWorker(workerID)
    }

    /**
     * Drops the binding so views are not kept past the view lifecycle.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {
        /**
         * Request codes that onActivityResult matches for the service count and the description
         * results.
         */
        private const val REQUEST_COUNT_CODE = 2121
        private const val REQUEST_DESCRIPTION_CODE = 21312

        /**
         * Leaves out "worker_id", which reads as 0 in onViewCreated and so opens the screen for
         * creating a worker.
         */
        @JvmStatic
        fun newInstance(
            categoriesList: ArrayList<CategoryCountedNM>,
            roles: ArrayList<Role>
        ): Fragment {
            val bundle = Bundle()
            bundle.putParcelableArrayList("categories", categoriesList)
            bundle.putParcelableArrayList("roles", roles)
            val fragment: Fragment = EditWorkerFragment()
            fragment.arguments = bundle
            return fragment
        }

        /**
         * Also stores workerID; a non-zero id makes the screen load that worker from the server.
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
            val fragment: Fragment = EditWorkerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
