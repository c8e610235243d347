/*
 * Runs the screen for adding or editing one service, with the editable state held in
 * AddEditServiceViewModel and the view redrawn from its LiveData: providerService,
 * providerWorkers, isForFree and providerImageOptions. Taps either call the view model directly or
 * open dialogs and child screens. Their answers come back under fragment-result keys that onCreate
 * registers on the activity's fragment manager, and those listeners pass them to view-model update
 * methods. The icon is picked, cropped with UCrop, uploaded with FileLoader and passed to
 * updateServiceIcon; gallery photos are uploaded the same way without cropping. A save runs
 * isValidFields first, and sendResultUpdate reports to the screen that opened this one before
 * popping back.
 */
package ru.garnetix.beauty.business.feature_services.service

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia.ImageOnly
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.requestFocusWithKeyboard
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.adapter.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.compose.gallery.models.PhotoUi
import ru.garnetix.beauty.business.common.compose.gallery.models.toPhotoUi
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.SimpleImage
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.common.utils.RequestCodes
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.crop.CropUtil
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_services.R
import ru.garnetix.beauty.business.feature_services.databinding.FragmentAddEditServiceMvvmBinding
import ru.garnetix.beauty.business.feature_services.resources.ResourcesContainer
import ru.garnetix.beauty.business.feature_services.resources.list.ResourcesFragment
import ru.garnetix.beauty.business.feature_services.service.categories.CategoriesFragment
import ru.garnetix.beauty.business.feature_services.service.workerservice.WorkerServiceFragment
import ru.garnetix.beauty.business.feature_services.workers.WorkersDialog
import ru.garnetix.beauty.business.feature_windows.main.FreeSlotsFragment

/**
 * The AddEditServiceView overrides below, such as openImagePicker, sendResultUpdate and
 * showContent, are this screen's half of that interface. ErrorListener supplies onReloadView, and
 * the toolbar listener handles the save menu item.
 */
class AddEditServiceFragment : BaseAppFragment(), AddEditServiceView, ErrorView.ErrorListener,
    Toolbar.OnMenuItemClickListener {

    /**
     * Set only between onCreateView and onDestroyView. Every use goes through ?., so upload
     * callbacks, dialogs and observers that run after the view is gone do nothing instead of
     * throwing.
     */
    private var binding: FragmentAddEditServiceMvvmBinding? = null
    /**
     * ViewModelProvider(this) scopes the view model to this fragment, so it outlives a view
     * recreation but not the fragment itself.
     */
    override val viewModel: AddEditServiceViewModel by lazy {
        ViewModelProvider(this).get(AddEditServiceViewModel::class.java)
    }

    private var workerAdapter: WorkerAdapter? = null
    private var serviceCompleteAdapter: ServiceNameAdapter? = null
    /**
     * Both flags start true, so the first cost or duration edit in a project that has workers
     * shows a warning first. Each dialog's positive button sets its flag to false, and later edits
     * then skip the warning for the rest of this instance.
     */
    private var openCostAlertDialog: Boolean = true
    private var openDurationAlertDialog: Boolean = true


    /**
     * Lazy, so the adapter is built on first use in setUpImageSpinner, after onCreateView has set
     * binding; built any earlier, binding?.imageSpinner would be null. Position 0 previews the
     * icon, 1 picks a new one and 2 removes it.
     */
    private val imageOptionsAdapter by lazy {
        ChannelSpinnerAdapter(binding?.imageSpinner) { _, _, position, _ ->
            when (position) {
                // The preview opens only when the service has an icon that converts to a PhotoUi;
                // otherwise this choice only closes the spinner.
                0 -> {
                    viewModel.service?.icon?.let {
                        it.toPhotoUi()?.let { planeImage ->
                            parent?.replaceFragment(
                                PhotoPreviewFragment.newInstance(
                                    arrayListOf(
                                        planeImage
                                    ), position
                                )
                            )
                        }
                    }

                }

                1 -> openImagePicker()
                // The placeholder is drawn at once rather than waiting for providerService to emit
                // after removeServiceIcon.
                2 -> {
                    binding?.ivService?.setImageDrawable(
                        App.getDrwbl(R.drawable.ic_empty_image_service_700dp_x_700dp)
                    )
                    viewModel.removeServiceIcon()
                }
            }
            binding?.imageSpinner?.dismiss()
        }
    }

    private val galleryAdapter by lazy { GalleryAdapter<SimpleImage>(viewModel) }

    /**
     * Registered in a field initializer because activity-result launchers must be registered
     * before the fragment reaches STARTED. A picked image goes straight to CropUtil, and the
     * cropped result comes back through onActivityResult under UCrop.REQUEST_CROP. A cancelled
     * pick yields null and is ignored.
     */
    private val singlePhotoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri != null) {
            context?.let { CropUtil.startCrop(uri, it) }
        }
    }

    /**
     * Allows at most 10 images per pick; an empty list means the picker was closed without a
     * choice.
     */
    private val multiplePhotoPickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickMultipleVisualMedia(10)
    ) { uris ->
        if (uris.isNotEmpty()) {
            onGalleryReceived(uris as ArrayList<Uri>)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let { context ->
            serviceCompleteAdapter =
                ServiceNameAdapter(context, android.R.layout.simple_spinner_dropdown_item)
        }
        // With no argument this is null, and onResume treats null the same as id 0: as adding a
        // new service.
        viewModel.service = arguments?.getParcelable("ARGUMENT_SERVICE")
        // getInt returns 0 when newInstance left the key out, so 0 means the screen was not opened
        // for one worker. sendResultUpdate branches on this value.
        viewModel.providerWorkerId.postValue(arguments?.getInt("ARGUMENT_WORKER_ID"))
        workerAdapter = WorkerAdapter(viewModel)
        workerAdapter?.binderHelper?.setOpenOnlyOne(true)

        // Registered once per fragment instance here rather than in onViewCreated, so recreating
        // the view does not stack duplicate listeners.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddEditServiceMvvmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.scrollView?.applyClipToPadding(App.getDimen(R.dimen.margin_16dp))
        binding?.rvServiceWorkers?.adapter = workerAdapter
        binding?.rvServiceWorkers?.isNestedScrollingEnabled = false
        binding?.rvServiceGallery?.adapter = galleryAdapter
        binding?.etServiceName?.setAdapter(serviceCompleteAdapter)
        binding?.etServiceName?.setOnItemClickListener { _, _, position, _ ->
            serviceCompleteAdapter?.getItem(position)
                ?.let { viewModel.updateServiceNameFromList(it) }
        }

        // Freelancer projects get no workers section. The resources section shows only when
        // project access carries a resources entry.
        binding?.tvTitleWorkers?.isGone = viewModel.project.isFreelancer
        binding?.cvWorkers?.isGone = viewModel.project.isFreelancer
        binding?.tvTitleResources?.isVisible = viewModel.project.access?.resources != null
        binding?.clResources?.isVisible = viewModel.project.access?.resources != null
        setListeners()
        setUpImageSpinner()
        setObservers()
    }

    private fun setListeners() {
        binding?.clDescriptionService?.setOnClickListener {
            addDescription()
        }
        binding?.clCategory?.setOnClickListener {
            openCategory()
        }

        binding?.clAddWorker?.setOnClickListener {
            addWorker()
        }
        binding?.clResources?.setOnClickListener {
            // An unsaved service (id 0) is validated and saved on this tap instead; openResources
            // is reached only for a service with a non-zero id.
            if (viewModel.service?.id == 0) {
                if (isValidFields()) viewModel.saveService(false)
            } else {
                openResources()
            }
        }
        binding?.cvRemoveService?.setOnClickListener {
            removeService()
        }
        binding?.ivService?.setOnClickListener {
            openImagePicker()
        }
        binding?.tvCostFrom?.setOnClickListener {
            viewModel.onTvCostFromClick()
        }

        binding?.clDuration?.setOnClickListener { changeDuration() }
        binding?.clTimeBreak?.setOnClickListener {
            openTimePickerDialog(viewModel.service?.breakDuration, "break_duration_time")
        }
        // A click listener rather than a checked-change one, so only user taps reach updateOnline,
        // and the observer's programmatic isChecked writes do not.
        binding?.swOnlineAccess?.setOnClickListener {
            viewModel.updateOnline(binding?.swOnlineAccess?.isChecked == true)
        }
        binding?.ivClear?.setOnClickListener { viewModel.clearBreakDuration() }

        binding?.imageOnlinePayChain?.setOnClickListener { openLink() }
        binding?.imageOnlinePayCopy?.setOnClickListener { copyLink() }
        binding?.imageOnlinePayShare?.setOnClickListener { shareInfo() }
        binding?.etCost?.setOnClickListener { changeServiceCost() }
        binding?.tvEditImage?.setOnClickListener { binding?.imageSpinner?.show() }

        // This one does fire on programmatic changes. The isForFree observer sets isChecked, and
        // CompoundButton calls the listener only when the state actually flips, so the round trip
        // ends after one pass.
        binding?.freeServiceSwitch?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onFreeServiceSwitchChecked(isChecked)
        }

        // The windows-sharing entry and its separator appear only for a freelancer project whose
        // windows access has show == true.
        binding?.shareWindows?.isVisible =
            Repository.getInstance().checkedProject.access?.windows?.show == true && Repository.getInstance().checkedProject.isFreelancer
        binding?.separatorWindowsService?.isVisible =
            Repository.getInstance().checkedProject.access?.windows?.show == true && Repository.getInstance().checkedProject.isFreelancer

        // A service that has not been saved yet passes serviceId 0.
        binding?.shareWindows?.setOnClickListener {
            showDialog(
                FreeSlotsFragment.newInstance(
                    Repository.getInstance().checkedProject.isFreelancer || Repository.getInstance().checkedProject.isWorkerRole,
                    serviceId = viewModel.service?.id ?: 0
                )
            )
        }

        with(binding?.etCost) {
            this?.inputType =
                InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED or InputType.TYPE_NUMBER_FLAG_DECIMAL
            // With touch focus off, a tap reaches the click listener changeServiceCost instead of
            // focusing the field. That method decides whether to warn first, and then turns
            // editing on. MoneyValueFilter constrains the typed text.
            this?.isFocusableInTouchMode = false
            this?.isSingleLine = true
            this?.filters = arrayOf<InputFilter>(MoneyValueFilter())
            this?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                }

                override fun onTextChanged(p0: CharSequence, p1: Int, p2: Int, p3: Int) {
                }

                override fun afterTextChanged(p0: Editable) {
                    // Only text typed while the field has focus is pushed, so the observer's
                    // setText is ignored. An empty string or a lone "." is skipped because toFloat
                    // would throw on either. Typing "12.5" sends 12.5f.
                    binding?.etCost?.let { editText ->
                        if (editText.isFocused && p0.length > 0 && p0.toString() != ".") {
                            // Detached while the view model updates so the change doesn't loop back here
                            editText.removeTextChangedListener(this)
                            viewModel.updateServiceCost(p0.toString().toFloat())
                            editText.addTextChangedListener(this)
                        }
                    }
                }
            })
        }

        binding?.etServiceName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(p0: Editable?) {
                // Writes the title straight into the current service object without posting it, so
                // typing does not start a providerService emission.
                viewModel.providerService.value?.title = p0.toString()
            }
        })
    }

    override fun setUpImageSpinner() {
        // A touch outside the spinner closes it, as does any item selection, through
        // imageOptionsAdapter.
        binding?.imageSpinner?.dismissWhenNotifiedItemSelected = true
        binding?.imageSpinner?.setSpinnerAdapter(imageOptionsAdapter)
        binding?.imageSpinner?.setOnSpinnerOutsideTouchListener { _, _ ->
            binding?.imageSpinner?.dismiss()
        }
    }

    private fun setObservers() {
        viewModel.providerImageOptions.observe(viewLifecycleOwner) { options ->
            binding?.imageSpinner?.apply {
                // A null option list leaves the spinner items as they were.
                options?.let {
                    setItems(it)
                }
            }
        }
        viewModel.isForFree.observe(viewLifecycleOwner) { isForFree ->
            workerAdapter?.isFree = isForFree
            workerAdapter?.notifyDataSetChanged()
            if (isForFree) {
                binding?.freeServiceSwitch?.isChecked = true
                binding?.clCost?.isGone = true
                binding?.separatorCost?.isGone = true
            } else {
                binding?.freeServiceSwitch?.isChecked = false
                binding?.clCost?.isGone = false
                binding?.separatorCost?.isGone = false
            }
        }
        viewModel.providerService.observe(viewLifecycleOwner) { service ->
            if (service?.icon != null) {
                binding?.ivService?.let {
                    Glide.with(it.context).load(service.icon?.big).apply(
                        RequestOptions().transform(
                            CenterCrop(),
                            RoundedCorners(App.getDimen(R.dimen.margin_12dp))
                        )
                    ).into(it)
                }
            } else {
                binding?.ivService?.background = App.getDrwbl(
                    R.drawable.ic_empty_image_service_700dp_x_700dp
                )
            }
            binding?.tvEditImage?.isVisible = service?.icon != null
            // Guarded so a title the user is typing is not written back, which would reset the
            // cursor and fire the name watcher again.
            if (binding?.etServiceName?.text.toString() != service?.title)
                binding?.etServiceName?.setText(service?.title)
            binding?.tvCategory?.text = service?.categoryName


            context?.let { context ->
                binding?.tvCostFrom?.backgroundTintList = ColorStateList.valueOf(
                    when {
                        // A floating cost shows the "from" chip in blue with white text; otherwise
                        // gray.
                        service?.cost?.isFloating == true -> context.getClr(R.color.blue)
                        else -> context.getClr(R.color.gray_6)
                    }
                )
                binding?.tvCostFrom?.setTextColor(
                    when {
                        service?.cost?.isFloating == true -> context.getClr(R.color.white)
                        else -> context.getClr(R.color.gray_2)
                    }
                )
            }
            // A cost of 0 shows as "0"; other values use Float.toString, so 150 shows as "150.0".
            binding?.etCost?.setText(if (service?.cost?.value != 0.0f) service?.cost?.value?.toString() else "0")
            // Times are minutes, as openTimePickerDialog's /60 and %60 split shows. Zero shows the
            // "check" prompt and 90 goes to DateUtil.getUiTime as one hour thirty. Break duration
            // follows the same rule.
            binding?.tvDuration?.text =
                if (service?.time?.value == 0) App.getStr(R.string.check) else DateUtil.getUiTime(
                    service?.time?.value ?: 0, false
                )
            binding?.tvTimeBreak?.text =
                if (service?.breakDuration == 0) App.getStr(R.string.check) else DateUtil.getUiTime(
                    service?.breakDuration ?: 0, false
                )
            binding?.ivClear?.isGone = service?.breakDuration == 0
            binding?.tvResourcesCount?.text = service?.resourceCount?.toString()
            // The resource count is hidden for an unsaved service and for a count of zero.
            binding?.tvResourcesCount?.isGone = service?.id == 0 || service?.resourceCount == 0

            binding?.swOnlineAccess?.isChecked = service?.isOnline == true
            // The link text, its description, the link row and the separator all need both online
            // booking and a saved service, since a link exists only for a saved one.
            binding?.tvServiceLink?.isVisible = service?.isOnline == true && service.id != 0
            binding?.tvLinkDescription?.isVisible = service?.isOnline == true && service.id != 0
            binding?.clLinkView?.isVisible = service?.isOnline == true && service.id != 0
            binding?.separatorDescriptionService?.isVisible =
                service?.isOnline == true && service.id != 0

            binding?.tvAddDescriptionService?.text = service?.description
            binding?.rvServiceGallery?.let { it ->
                if (service != null) {
                    (it.adapter as GalleryAdapter<SimpleImage>).items = service.getGallery()
                }
            }
            // Deleting is offered only for a service that has already been saved.
            binding?.cvRemoveService?.isGone = service?.id == 0
        }
        viewModel.providerWorkers.observe(viewLifecycleOwner) { workers ->
            binding?.rvServiceWorkers?.isVisible = workers.size != 0
            binding?.rvServiceWorkers?.let { recyclerView ->
                workers?.let { (recyclerView.adapter as WorkerAdapter).items = it }
            }
            binding?.ivAddWorkerArrow?.isVisible = workers.size == 0
        }
    }

    override fun onResume() {
        super.onResume()
        // The title and the analytics screen name depend on whether the service is new (null or id
        // 0) or being edited.
        if (viewModel.service == null || viewModel.service?.id == 0) {
            context?.setCurrentTitle(getString(R.string.service_adding))
            AnalyticsHelper.sendView("Добавление услуги", this)
        } else {
            context?.setCurrentTitle(getString(R.string.service_editing))
            AnalyticsHelper.sendView("Изменение услуги", this)
        }
    }

    private fun setResultListeners() {
        // Category, worker, description and duration results are listened for on the activity's
        // fragment manager, where the dialogs post them. All listeners are tied to this
        // fragment's lifecycle, so they stop when it is destroyed.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "category_id",
            this
        ) { _, result ->
            val category: Category? =
                result.getParcelable("category_id")
            // Mutates the service in place and then posts it, so the observer redraws tvCategory.
            // postValue delivers on the main thread at a later point.
            viewModel.service?.category = category
            viewModel.providerService.postValue(viewModel.service)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "duration_time",
            this
        ) { _: String, bundle: Bundle ->
            val hourText = bundle.getInt("hourText")
            val minuteText = bundle.getInt("minuteText")
            viewModel.updateDuration(hourText, minuteText)
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "break_duration_time",
            this
        ) { _: String, bundle: Bundle ->
            val hourText = bundle.getInt("hourText")
            val minuteText = bundle.getInt("minuteText")
            viewModel.updateBreakDuration(hourText, minuteText)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "UPDATE_SERVICE_WORKER",
            this
        ) { _: String, bundle: Bundle ->
            val cost: Cost? = bundle.getParcelable("cost")
            val time: Time? = bundle.getParcelable("time")
            val isOnline: Boolean = bundle.getBoolean("is_online_record")
            val worker: Worker? = bundle.getParcelable<Worker>("worker")
            // Nothing happens when the bundle holds no worker or the worker has no id.
            worker?.id?.let { viewModel.updateWorkerService(it, cost, isOnline, time) }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "add_worker",
            this
        ) { _: String, bundle: Bundle ->
            val arrayList: ArrayList<Worker>? =
                bundle.getParcelableArrayList<Parcelable>("workers") as ArrayList<Worker>?
            arrayList?.let { viewModel.addWorkers(it) }
        }

        requireActivity().supportFragmentManager.setFragmentResultListener(
            "description",
            this
        ) { _: String, bundle: Bundle ->
            val text = bundle.getString("text")
            // A missing "text" value leaves the description unchanged.
            text?.let { viewModel.updateDescription(it) }
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        if ("RESOURCES_CODE" == resultKey) {
            // The count is written to the service object without posting it, so tvResourcesCount
            // shows the new value the next time providerService emits.
            viewModel.service?.resourceCount = bundle.getInt("RESOURCES_COUNT")
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // readOnly must be explicitly false: a project with no services access, or read-only
        // access, gets no save item and no toolbar listener.
        if (viewModel.project.access?.services?.readOnly == false) {
            context?.let {
                (it as BaseActivity).toolbar?.setOnMenuItemClickListener(this)
            }
            inflater.inflate(R.menu.edit_permission_menu, menu)
        }
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when (item?.itemId) {
            R.id.save -> {
                // Returns true for save even when validation fails, so the click counts as handled
                // either way; the toast from isValidFields tells the user why nothing was saved.
                if (isValidFields()) {
                    viewModel.saveService(true)
                }
                true
            }
            else -> false
        }
    }

    private fun removeService() {
        // Deletion runs only from the positive button; cancel just closes the dialog.
        val dialog = TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.service_delete_notification))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                viewModel.deleteService()
            }
            .negativeText(App.getStr(R.string.cancel))
            .build()
        dialog.show(childFragmentManager)
    }

    private fun shareInfo() {
        // The share text is built from the service link and the project name, then handed to
        // App.shareUserAction.
        val message =
            App.getStr(R.string.text_share_link, viewModel.link, viewModel.project.projectName)
        App.shareUserAction(message, context)
    }

    private fun copyLink() {
        val clipboard =
            context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(App.getStr(R.string.copied), viewModel.link)
        clipboard.setPrimaryClip(clip)
        App.showToast(App.getStr(R.string.copied))
    }

    private fun changeDuration() {
        // The warning applies only to non-freelancer projects that already have workers. After the
        // user accepts it once, the picker opens directly.
        if (!viewModel.project.isFreelancer && viewModel.workers.isNotEmpty()) {
            if (openDurationAlertDialog) {
                showDurationAttentionDialog()
            } else {
                openTimePickerDialog(viewModel.service?.time?.value, "duration_time")
            }
        } else {
            openTimePickerDialog(viewModel.service?.time?.value, "duration_time")
        }
    }

    private fun changeServiceCost() {
        // Same gate as changeDuration. Here accepting the warning only clears the flag, so the
        // user taps the field again to start typing.
        if (!viewModel.project.isFreelancer && viewModel.workers.isNotEmpty()) {
            if (openCostAlertDialog) {
                binding?.etCost?.isFocusableInTouchMode = false
                showCostAttentionDialog()
            } else {
                binding?.etCost?.isFocusableInTouchMode = true
                binding?.etCost?.requestFocusWithKeyboard()
            }
        } else {
            binding?.etCost?.isFocusableInTouchMode = true
            binding?.etCost?.requestFocusWithKeyboard()
        }
    }

    override fun addDescription() {
        val dialog = EditNoteDialog.newInstance(viewModel.service?.description)
        dialog.show(childFragmentManager, EditNoteDialog::class.java.simpleName)
    }

    override fun addWorker() {
        // The dialog gets the current worker list; the "add_worker" listener passes the list it
        // sends back to addWorkers.
        val dialog = WorkersDialog.newInstance(viewModel.workers)
        dialog.show(childFragmentManager, WorkersDialog::class.java.simpleName)
    }

    override fun openCategory() {
        // Opens the category screen in choose mode with the current category id, and only when
        // categoryID is non-null. A returned Category is handled by the "category_id" listener.
        viewModel.service?.categoryID?.let {
            val bundle = Bundle()
            bundle.putInt("category_id", it)
            bundle.putBoolean("CHOOSE_MODE", true)
            parent?.replaceFragment(CategoriesFragment.newInstance(bundle))
        }
    }

    override fun openResources() {
        viewModel.providerService.value?.id?.let {
            parent?.replaceFragment(ResourcesFragment.newInstance(it))
        }
    }

    override fun sendResultUpdate() {
        // When opened for a specific worker in a non-freelancer project, the result carries the
        // matching worker from viewModel.workers, which is null if no worker has that id. The
        // caller receives it under "update_services".
        if (!viewModel.project.isFreelancer && viewModel.providerWorkerId.value != 0) {
            val resultBundle = Bundle()
            val worker =
                viewModel.workers.find { it.id == viewModel.providerWorkerId.value }
            resultBundle.putParcelable("worker", worker)
            requireActivity().supportFragmentManager.setFragmentResult(
                "update_services",
                resultBundle
            )
            parent?.popBackStack()
        } else {
            // In a DrawerImpl host the caller is told through an empty "update_services" result.
            // Any other host gets the service in an Intent, sent to child fragments under
            // RequestCodes.ADD_SERVICE with RESULT_OK. Each path then pops back.
            if (context is DrawerImpl) {
                if (parentFragment is ResourcesContainer) {
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "update_services",
                        bundleOf()
                    )
                    parent?.popBackStack()
                } else {
                    requireActivity().supportFragmentManager.setFragmentResult(
                        "update_services",
                        bundleOf()
                    )
                    parent?.popBackStack()
                }
            } else {
                val resultIntent = Intent()
                resultIntent.putExtra("service", viewModel.service)
                parent?.sendResultToChilds(
                    RequestCodes.ADD_SERVICE,
                    Activity.RESULT_OK,
                    resultIntent
                )
                parent?.popBackStack()
            }
        }
    }

    override fun openImagePicker() {
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ImageOnly))
    }

    override fun openCropImageFragment(source: Uri) {
        context?.let { CropUtil.startCrop(source, it) }
    }

    override fun showCostAttentionDialog() {
        val dialog = TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.service_change_cost_notification))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                // Only the flag is cleared; the field stays non-focusable until changeServiceCost
                // runs again on the next tap.
                openCostAlertDialog = false
            }
            .negativeText(App.getStr(R.string.cancel))
            .negativeAction {
                // Cancel puts the field back into its non-editable state and hides any keyboard
                // that was open.
                binding?.etCost?.isFocusableInTouchMode = false
                binding?.etCost?.isCursorVisible = false
                App.hideKeyboard(requireActivity())
            }
            .build()
        dialog.show(childFragmentManager)
    }

    override fun showDurationAttentionDialog() {
        val dialog = TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.service_change_duration_notification))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                // Accepting goes straight on to the picker, so the duration tap needs no repeat.
                openDurationAlertDialog = false
                openTimePickerDialog(viewModel.service?.time?.value, "duration_time")
            }
            .negativeText(App.getStr(R.string.cancel))
            .build()
        dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Turns cost editing on programmatically: the field becomes focusable, takes focus, shows its
     * cursor and the keyboard opens.
     */
    override fun enableEditTextCost() {
        binding?.etCost?.isFocusableInTouchMode = true
        binding?.etCost?.requestFocus()
        binding?.etCost?.isCursorVisible = true
        App.showKeyboard(requireActivity())
    }

    override fun openTimePickerDialog(time: Int?, requestCode: String) {
        // Minutes split into hours and minutes: 95 gives 1 and 35. With no time set, the picker
        // starts at 1:00.
        val hourText = if (time == null) 1 else time / 60
        val minuteText = if (time == null) 0 else time % 60
        // Five-minute steps between 0:00 and 23:55. The request code is the result key the picker
        // answers under.
        val timePickerDialog = CustomTimePickerDialog.Builder()
            .setTimeInterval(5)
            .setSelectableTimeRange(
                TimeRange(
                    TimeValue(0, 0),
                    TimeValue(23, 55)
                )
            )
            .setPreselectedTime(
                TimeValue(hourText, minuteText)
            )
            .showTimeFormat(0)
            .setIsLength(true)
            .setRequestCode(requestCode)
            .build()
        // The request code is one of the keys that setResultListeners registers: "duration_time"
        // or "break_duration_time".
        timePickerDialog.show(childFragmentManager, "")
    }

    override fun openWorkerFragment(worker: Worker) {
        parent?.replaceFragment(
            WorkerServiceFragment.newInstance(
                worker,
                viewModel.isForFree.value ?: false
            )
        )
    }

    override fun renderLink(link: String) {
        binding?.tvServiceLink?.text = link
        binding?.tvServiceLink?.setTextColor(Color.parseColor("#0C70FF"))
        // The gradient runs from x 0 to the measured text width and down to the text size in
        // height, with CLAMP repeating the end colours beyond that box. The solid colour set above
        // matches the gradient's start.
        val width = binding?.tvServiceLink?.paint?.measureText(link) ?: 0f
        val textSize = binding?.tvServiceLink?.textSize ?: 0f
        val textShader: Shader = LinearGradient(
            0f,
            0f,
            width,
            textSize,
            Color.parseColor("#0C70FF"),
            Color.parseColor("#4AC9FF"),
            Shader.TileMode.CLAMP
        )
        binding?.tvServiceLink?.paint?.shader = textShader
    }

    override fun openLink() {
        // Opens the service link in whatever app handles ACTION_VIEW for it.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(viewModel.link))
        startActivity(intent)
    }

    override fun addImages() {
        checkPermissionGallery()
    }

    private fun openGallery() {
        multiplePhotoPickerLauncher.launch(PickVisualMediaRequest(ImageOnly))
    }

    /**
     * Every image is converted to PhotoUi, and the preview starts at the tapped position.
     */
    override fun openImage(position: Int, images: ArrayList<SimpleImage>) {
        parent?.replaceFragment(
            PhotoPreviewFragment.newInstance(
                images.map { it.toPhotoUi() }, position
            )
        )
    }

    private fun checkPermissionGallery() {
        openGallery()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        singlePhotoPickerLauncher.launch(PickVisualMediaRequest(ImageOnly))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (requestCode) {
            UCrop.REQUEST_CROP -> onImageReceived(resultCode, data)
        }
    }

    private fun onGalleryReceived(paths: ArrayList<Uri>) {
        // The progress dialog appears before the context check, so it shows even when no upload
        // starts.
        showProgressDialog()
        context?.let {
            // Content URIs from the picker become file paths, because FileLoader takes paths.
            val path = paths.map { uri -> FileUtils.getPath(it, uri).toString() }
            FileLoader(
                path,
                serverGalleryListener(),
                viewModel
            ).upload()
        }
    }

    private fun serverGalleryListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            /**
             * Each uploaded ServerFile is wrapped as a SimpleImage before it reaches the gallery.
             */
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                viewModel.updateGallery(images.map { SimpleImage(it) } as ArrayList<SimpleImage>)
            }
        }
    }

    private fun onImageReceived(resultCode: Int, result: Intent?) {
        when (resultCode) {
            Activity.RESULT_OK -> {
                // UCrop's output URI becomes a local path; a missing intent or output means no
                // upload.
                val imagePath = result?.let { UCrop.getOutput(it) }?.path
                imagePath?.let {
                    FileLoader(
                        it,
                        createLoaderLogoListener(),
                        viewModel
                    ).upload()
                }
            }
            // An error shows its message as a toast. Other result codes, such as a cancelled crop,
            // do nothing.
            UCrop.RESULT_ERROR -> result?.let { UCrop.getError(it) }?.message?.let {
                App.showToast(it)
            }
        }
    }

    private fun createLoaderLogoListener(): FileUploadingCallback {
        return object : FileUploadingCallback {
            override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                // An upload that finishes after the view is destroyed is dropped. Only the first
                // file is used as the icon, and an empty list changes nothing.
                if (view != null) {
                    if (images.size > 0) {
                        viewModel.updateServiceIcon(images[0])
                    }
                }
            }
        }
    }


    override fun onReloadView() {
        // Reloads the view model's data when the error view asks for a retry.
        viewModel.init()
    }

    /**
     * Checks run in order and stop at the first failure, each with its own toast: title, then
     * price (skipped for a free service), then duration, then at least one worker when the project
     * needs an admin journal.
     */
    private fun isValidFields(): Boolean {
        return when {
            viewModel.service?.title.isNullOrEmpty() -> {
                App.showToast(getString(R.string.add_service_error_empty_name))
                false
            }
            viewModel.isForFree.value == false && viewModel.service?.cost?.value == 0f -> {
                App.showToast(getString(R.string.add_service_error_empty_price))
                false
            }
            viewModel.service?.time?.value == 0 -> {
                App.showToast(getString(R.string.add_service_error_empty_duration))
                false
            }
            viewModel.workers.size == 0 && viewModel.project.isNeedBuildAdminJournal -> {
                App.showToast(getString(R.string.add_employees))
                false
            }
            else -> {
                true
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // The current service's toString is compared with viewModel.initService. Any difference
        // opens a save prompt and returns true, so the back press is consumed; "no" leaves without
        // saving.
        return if (viewModel.service.toString() != viewModel.initService) {
            val dialog = TwoButtonsDialog.Builder()
                .description(App.getStr(R.string.text_title_save_changes))
                .positiveText(App.getStr(R.string.yes))
                .positiveAction {
                    viewModel.saveService(true)
                }
                .negativeText(App.getStr(R.string.no))
                .negativeAction {
                    parent?.popBackStack()
                }
                .build()
            dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
            true
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Both warning flags return to their starting true.
        openCostAlertDialog = true
        openDurationAlertDialog = true
    }

    override fun showContent() {
        binding?.clMain?.visibility = View.VISIBLE
    }

    override fun hideContent() {
        binding?.clMain?.visibility = View.GONE
    }

    override fun showImageSpinner() {
        binding?.imageSpinner?.apply {
            // The spinner is placed at x 0, 20 pixels above the bottom of clHead; with no header
            // it sits at y -20.
            width = ViewGroup.LayoutParams.WRAP_CONTENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
            background = App.getDrwbl(R.color.white)
            show(
                0,
                (binding?.clHead?.bottom ?: 0) - 20
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references held by the binding; the autocomplete adapter is disposed
        // along with the view.
        binding = null
        serviceCompleteAdapter?.dispose()
    }


    companion object {

        /**
         * Arguments are set only for what is given: newInstance(service, 5) stores both keys,
         * while newInstance() stores none, which onCreate reads as a new service with worker id 0.
         */
        fun newInstance(service: Service? = null, workerId: Int = 0): AddEditServiceFragment {
            return AddEditServiceFragment().apply {
                val args = Bundle()
                service?.let {
                    args.putParcelable("ARGUMENT_SERVICE", it)
                }
                if (workerId != 0) {
                    args.putInt("ARGUMENT_WORKER_ID", workerId)
                }
                arguments = args
            }
        }
    }

}
