package ru.garnetix.beauty.business.module.navigation.more.services.editservice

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
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.yalantis.ucrop.UCrop
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.Beauty.Companion.getDimen
import ru.garnetix.beauty.business.common.Beauty.Companion.getDrwbl
import ru.garnetix.beauty.business.common.Beauty.Companion.getStr
import ru.garnetix.beauty.business.common.Beauty.Companion.hideKeyboard
import ru.garnetix.beauty.business.common.Beauty.Companion.showKeyboard
import ru.garnetix.beauty.business.common.Beauty.Companion.showToast
import ru.garnetix.beauty.business.common.base.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.requestFocusWithKeyboard
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.base.web_interceptor.WebFragment
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Cost
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.Time
import ru.garnetix.beauty.business.common.entity.Worker
import ru.garnetix.beauty.business.common.entity.image.SimpleImage
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.CropUtil
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.FileUtils
import ru.garnetix.beauty.business.databinding.FragmentAddEditServiceMvvmBinding
import ru.garnetix.beauty.business.legacy.fragment.album.AlbumFragment
import ru.garnetix.beauty.business.module.entry.CreateEntryWrapper
import ru.garnetix.beauty.business.module.navigation.more.resources.ResourcesWrapper
import ru.garnetix.beauty.business.module.navigation.more.resources.list.ResourcesFragment
import ru.garnetix.beauty.business.module.navigation.more.services.EditNoteDialog
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesFragment
import ru.garnetix.beauty.business.module.navigation.more.services.ServicesWrapper
import ru.garnetix.beauty.business.module.navigation.more.services.categories.CategoriesFragment
import ru.garnetix.beauty.business.module.navigation.more.services.workers.WorkersDialog
import ru.garnetix.beauty.business.module.navigation.more.services.workerservice.WorkerServiceFragment

/**
 * Implements AddEditServiceView so the view model can trigger navigation, dialogs and pickers
 * here, handles the error view's reload through onReloadView, and handles the toolbar save item
 * through onMenuItemClick.
 */
class AddEditServiceFragment : BaseAppFragment(), AddEditServiceView,
    ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {

    /**
     * Created lazily through ViewModelProvider, so it is scoped to this fragment and kept across
     * configuration changes; the viewModel override returns this same instance.
     */
    private val viewModelDelegate by lazy {
        ViewModelProvider(this)[AddEditServiceViewModel::class.java]
    }
    /**
     * Maps the image menu entries by index: 0 opens the album on the current icon, 1 launches the
     * image picker, and 2 puts the placeholder back into the preview and clears the icon in the
     * view model. The spinner is dismissed after any choice, and other indices only dismiss it.
     * The adapter is lazy because it needs binding, which exists only after onCreateView.
     */
    private val imageOptionsAdapter by lazy {
        ChannelSpinnerAdapter(binding?.imageSpinner) { _, _, newIndex, _ ->
            when (newIndex) {
                0 -> {
                    parent?.replaceFragment(
                        AlbumFragment.newInstance(newIndex, arrayListOf(viewModel.service?.icon))
                    )
                }
                1 -> openImagePicker()
                2 -> {
                    binding?.ivService?.setImageDrawable(getDrwbl(R.drawable.ic_empty_image_service_700dp_x_700dp))
                    viewModel.removeServiceIcon()
                }
            }
            binding?.imageSpinner?.dismiss()
        }
    }
    /**
     * Holds the view binding from onCreateView until onDestroyView, and is null outside that
     * window.
     */
    private var binding: FragmentAddEditServiceMvvmBinding? = null

    /**
     * Registered in a field initializer because activity result launchers have to be registered
     * before the fragment is started. A picked image goes straight to cropping, and the crop
     * result returns through onActivityResult with UCrop.REQUEST_CROP. A null uri, which means the
     * picker was closed, does nothing.
     */
    private val singlePhotoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            uri?.let { context?.let { it1 -> CropUtil.startCrop(it, it1) } }
        }

    /**
     * Allows up to 10 images per pick; a non-empty selection is uploaded through
     * onGalleryReceived.
     */
    private val multiplePhotoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickMultipleVisualMedia(10)) { uris ->
            // Callback is invoked after the user selects media items or closes the
            // photo picker.
            if (uris.isNotEmpty()) {
                onGalleryReceived(uris as ArrayList<Uri>)
            }
        }

    /**
     * The gallery adapter holds the view model, so taps on gallery items can call it directly.
     */
    private val galleryAdapter by lazy { GalleryAdapter<SimpleImage>(viewModel) }

    /**
     * Both flags start as true, so the first cost or duration edit on a non-freelancer service
     * that has workers shows a warning. Accepting the warning sets the flag to false and later
     * edits skip it. onDestroy sets both flags back to true.
     */
    private var openCostAlertDialog: Boolean = true
    private var openDurationAlertDialog: Boolean = true

    override val viewModel: AddEditServiceViewModel
        get() = viewModelDelegate
    /**
     * Created in onCreate only when a context is available, and attached to the name field in
     * onViewCreated.
     */
    private var serviceCompleteAdapter: ServiceNameAdapter? = null
    private var workerAdapter: WorkerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        context?.let {
            serviceCompleteAdapter =
                ServiceNameAdapter(it, android.R.layout.simple_spinner_dropdown_item)
        }

        // The service is null when no ARGUMENT_SERVICE was passed, and onResume treats that as
        // adding a new service.
        viewModel.service = arguments?.getParcelable(ARGUMENT_SERVICE)
        // getInt returns 0 when the key is absent, and sendResultUpdate treats 0 as "not opened
        // for a worker".
        viewModel.providerWorkerId.postValue(arguments?.getInt(ARGUMENT_WORKER_ID))
        workerAdapter = WorkerAdapter(viewModel)
        // Limits the worker list so that only one row at a time can be open through the adapter's
        // binder helper.
        workerAdapter?.binderHelper?.setOpenOnlyOne(true)
        // Registered once per fragment instance with this fragment as lifecycle owner, so results
        // are delivered only while it is at least started.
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
        binding?.rvServiceWorkers?.adapter = workerAdapter
        // Nested scrolling is turned off so the worker list moves with the enclosing scrolling
        // layout.
        binding?.rvServiceWorkers?.isNestedScrollingEnabled = false
        binding?.rvServiceGallery?.adapter = galleryAdapter
        binding?.etServiceName?.setAdapter(serviceCompleteAdapter)
        // Picking a suggestion updates the name through updateServiceNameFromList. The text
        // watcher added in setListeners writes only the title.
        binding?.etServiceName?.setOnItemClickListener { _, _, position, _ ->
            val item = serviceCompleteAdapter?.getItem(position)
            if (item != null) viewModel.updateServiceNameFromList(item)
        }
        // A freelancer project hides the workers title and card; other projects show both.
        // The resources section appears only when the project grants resources access.
        binding?.tvTitleWorkers?.isVisible = viewModel.project.isFreelancer.not()
        binding?.cvWorkers?.isVisible = viewModel.project.isFreelancer.not()
        binding?.tvTitleResources?.isVisible = viewModel.project.access?.resources != null
        binding?.clResources?.isVisible = viewModel.project.access?.resources != null
        setListeners()
        setUpImageSpinner()
        setObservers()
    }

    private fun setListeners() {
        binding?.clDescriptionService?.setOnClickListener { addDescription() }
        binding?.clCategory?.setOnClickListener { openCategory() }
        binding?.clAddWorker?.setOnClickListener { addWorker() }
        // For a service whose id is 0, a tap validates the form and calls saveService(false)
        // instead of navigating. Only a nonzero id opens the resources list directly.
        binding?.clResources?.setOnClickListener {
            if (viewModel.service?.id == 0) {
                if (isValidFields()) {
                    viewModel.saveService(false)
                }
            } else {
                openResources()
            }
        }
        binding?.cvRemoveService?.setOnClickListener { removeService() }
        binding?.ivService?.setOnClickListener { openImagePicker() }
        binding?.tvCostFrom?.setOnClickListener { viewModel.onTvCostFromClick() }
        binding?.clDuration?.setOnClickListener {
            changeDuration()
        }
        binding?.clTimeBreak?.setOnClickListener {
            openTimePickerDialog(viewModel.service?.breakDuration, "break_duration_time")
        }
        // Reads isChecked after the click has already toggled the switch, and falls back to false
        // if the binding is gone.
        binding?.swOnlineAccess?.setOnClickListener { viewModel.updateOnline(binding?.swOnlineAccess?.isChecked ?: false) }
        binding?.ivClear?.setOnClickListener { viewModel.clearBreakDuration() }
        binding?.imageOnlinePayChain?.setOnClickListener { openLink() }
        binding?.imageOnlinePayCopy?.setOnClickListener { copyLink() }
        binding?.imageOnlinePayShare?.setOnClickListener { shareInfo() }
        // The field is made unfocusable just below, so the first tap runs changeServiceCost and
        // its warning check instead of starting to edit.
        binding?.etCost?.setOnClickListener { changeServiceCost() }
        binding?.tvEditImage?.setOnClickListener { binding?.imageSpinner?.show() }
        binding?.freeServiceSwitch?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onFreeServiceSwitchChecked(isChecked)
        }
        // Allows decimal and signed numbers, and MoneyValueFilter further limits what can be
        // typed.
        binding?.etCost?.inputType =
            InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL or InputType.TYPE_NUMBER_FLAG_SIGNED
        binding?.etCost?.isFocusableInTouchMode = false
        binding?.etCost?.isSingleLine = true
        binding?.etCost?.filters = arrayOf<InputFilter>(MoneyValueFilter())
        binding?.etCost?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?,
                i: Int,
                i1: Int,
                i2: Int
            ) {

            }

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) {}
            // Only text typed while the field is focused and not empty reaches the view model;
            // text set by the service observer while the field is unfocused is ignored. A lone "."
            // is skipped because it cannot be parsed as a float. The watcher removes itself around
            // the update so a text change caused by the view model's reaction does not re-enter
            // it.
            override fun afterTextChanged(s: Editable) {
                if (binding?.etCost != null && binding?.etCost?.isFocused ?: false
                    && s.toString().isNotEmpty()
                ) {
                    if (s.toString() == ".") {
                        return
                    }
                    binding?.etCost?.removeTextChangedListener(this)
                    viewModel.updateServiceCost(s.toString().toFloat())
                    binding?.etCost?.addTextChangedListener(this)
                }
            }
        })
        binding?.etServiceName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                // Changes the title on the current service object without posting, so typing does
                // not trigger the providerService observer, which would otherwise rewrite the
                // field on every keystroke.
                viewModel.providerService.value?.title = s.toString()
            }

        })
    }

    /**
     * Attaching the adapter here forces its lazy creation after the binding exists; a touch
     * outside the spinner closes it.
     */
    override fun setUpImageSpinner() {
        binding?.imageSpinner?.apply {
            setDismissWhenNotifiedItemSelected(true)
            setSpinnerAdapter(imageOptionsAdapter)
            setOnSpinnerOutsideTouchListener { _, _ ->
                binding?.imageSpinner?.dismiss()
            }
        }
    }

    private fun setObservers() {
        // The menu items come from the view model; a null list leaves the current items in place.
        viewModel.providerImageOptions.observe(viewLifecycleOwner) {
            binding?.imageSpinner?.apply {
                it?.let { items -> setItems(items) }
            }
        }
        // The free flag hides or shows the cost row and its separator, then passes the flag to the
        // worker adapter and redraws every worker row.
        viewModel.isForFree().observe(viewLifecycleOwner) {
            if (it) {
                // Setting isChecked calls the switch's change listener only when the state
                // actually changes, and that listener passes the same value back to
                // onFreeServiceSwitchChecked.
                binding?.freeServiceSwitch?.isChecked = true
                binding?.clCost?.visibility = View.GONE
                binding?.separatorCost?.visibility = View.GONE
            } else {
                binding?.freeServiceSwitch?.isChecked = false
                binding?.clCost?.visibility = View.VISIBLE
                binding?.separatorCost?.visibility = View.VISIBLE
            }
            workerAdapter?.setFree(it)
            workerAdapter?.notifyDataSetChanged()
        }
        // Redraws the whole form from the service every time a value is posted, so each field here
        // must be written in a way that is safe to repeat.
        viewModel.providerService.observe(viewLifecycleOwner) { service ->
            if (service?.icon != null) {
                // Loads the icon's big image with center crop and corners rounded by the
                // marginTop_services dimension.
                binding?.ivService?.let {
                    it.context?.let { it1 ->
                        Glide.with(it1).load(service.icon?.big).apply(
                            RequestOptions()
                                .transform(CenterCrop(), RoundedCorners(getDimen(R.dimen.marginTop_services)))
                        ).into(
                            it
                        )
                    }
                }
            } else {
                // Without an icon the placeholder is set as the view background, and the edit
                // label below is hidden.
                binding?.ivService?.let {
                    it.background = getDrwbl(R.drawable.ic_empty_image_service_700dp_x_700dp) }
            }
            binding?.tvEditImage?.isVisible = service?.icon != null
            // Resets the name only when it differs, which avoids moving the cursor and re-firing
            // the name watcher while the user types.
            if (binding?.etServiceName?.text.toString() != service?.title) {
                binding?.etServiceName?.setText(service?.title)
            }
            binding?.tvCategory?.text = service?.categoryName
            context?.let { context ->
                binding?.tvCostFrom?.backgroundTintList = ColorStateList.valueOf(
                    if (service?.cost?.isFloating == true) getClr(context, R.color.blue)
                    else getClr(context, R.color.gray_6)
                )
                binding?.tvCostFrom?.setTextColor(
                    if (service?.cost?.isFloating == true) getClr(context, R.color.white)
                    else getClr(context, R.color.gray_2)
                )
            }
            // A cost of exactly 0 shows "0", a missing cost shows an empty field, and any other
            // value shows the float's toString, so 1500f appears as "1500.0".
            binding?.etCost?.setText(
                if (service?.cost?.value != 0f) service?.cost?.value?.toString() ?: "" else "0"
            )
            // The duration is a minute count. Zero shows the R.string.check prompt; any other
            // value is formatted by DateUtil.getUiTime.
            binding?.tvDuration?.text = if (service?.time?.value == 0) {
                getStr(R.string.check)
            } else {
                DateUtil.getUiTime(service?.time?.value ?: 0, false)
            }
            binding?.tvTimeBreak?.text = if (service?.breakDuration == 0) getStr(R.string.check)
            else DateUtil.getUiTime(service?.breakDuration ?: 0, false)
            // The clear button appears only when a break duration is set, and a tap on it calls
            // clearBreakDuration.
            binding?.ivClear?.isVisible = service?.breakDuration != 0
            binding?.tvResourcesCount?.text = service?.resourceCount?.toString()
            // The resource count badge is hidden for a service with id 0 and when the count is 0.
            binding?.tvResourcesCount?.isVisible =
                !(service?.id == 0 || service?.resourceCount == 0)
            binding?.swOnlineAccess?.isChecked = service?.isOnline ?: false
            // The link, its description, the link view and the separator appear only for an online
            // service with a nonzero id. The elvis operator binds tighter than &&, so a null
            // isOnline counts as false.
            binding?.tvServiceLink?.isVisible =
                service?.isOnline ?: false && service?.id != 0
            binding?.tvLinkDescription?.isVisible =
                service?.isOnline ?: false && service?.id != 0
            binding?.clLinkView?.isVisible = service?.isOnline ?: false && service?.id != 0
            binding?.separatorDescriptionService?.isVisible =
                service?.isOnline ?: false && service?.id != 0
            binding?.tvAddDescriptionService?.text = service?.description
            binding?.rvServiceGallery?.let {
                // The gallery is replaced only when the service has one; a null gallery keeps what
                // the adapter already shows.
                if (service?.gallery != null) {
                    (it.adapter as GalleryAdapter<SimpleImage>).setItems(service.gallery!!)
                }
            }
            // Delete is offered only for a service whose id is not 0.
            binding?.cvRemoveService?.isVisible = service?.id != 0
        }
        // An empty worker list hides the list and shows the add arrow instead.
        viewModel.providerWorkers.observe(viewLifecycleOwner) { workers ->
            binding?.rvServiceWorkers?.isVisible = workers.size != 0
            binding?.rvServiceWorkers?.let {
                (it.adapter as WorkerAdapter).setItems(workers)
            }
            binding?.ivAddWorkerArrow?.isVisible = workers.size == 0
        }
    }


    override fun onResume() {
        super.onResume()
        // The title and the analytics screen name depend on whether the service is new (null or id
        // 0) or an existing one being edited.
        if (viewModel.service == null || viewModel.service?.id == 0) {
            context?.setCurrentTitle(getString(R.string.service_adding))
            AnalyticsHelper.sendView("\u0414\u043e\u0431\u0430\u0432\u043b\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438", this)
        } else {
            context?.setCurrentTitle(getString(R.string.service_editing))
            AnalyticsHelper.sendView("\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u0443\u0441\u043b\u0443\u0433\u0438", this)
        }
    }

    private fun setResultListeners() {
        // The chosen category replaces the one on the current service, and the service is reposted
        // so the observer redraws the category name.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "category_id",
            this
        ) { _, result ->
            val serviceCategory =
                result.getParcelable<Category>("category_id")
            viewModel.service?.category = serviceCategory
            viewModel.providerService.postValue(viewModel.service)
        }
        // The duration and break pickers send hours and minutes separately under hourText and
        // minuteText; a missing key reads as 0.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "duration_time",
            this
        ) { _, result ->
            val hourText = result.getInt("hourText")
            val minuteText = result.getInt("minuteText")
            viewModel.updateDuration(hourText, minuteText)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "break_duration_time",
            this
        ) { _, result ->
            val hourText = result.getInt("hourText")
            val minuteText = result.getInt("minuteText")
            viewModel.updateBreakDuration(hourText, minuteText)
        }
        // Applies the per-worker cost, time and online flag by worker id; a result without a
        // worker is dropped.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            UPDATE_WORKER,
            this
        ) { _, result ->
            val cost = result.getParcelable<Cost?>("cost")
            val time = result.getParcelable<Time?>("time")
            val isOnline = result.getBoolean("is_online_record")
            val worker = result.getParcelable<Worker>("worker")
            worker?.let { viewModel.updateWorkerService(it.id, cost, isOnline, time) }
        }
        // Adds the workers returned under "workers"; a missing list changes nothing.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "add_worker",
            this
        ) { _, result ->
            val currentWorkers =
                result.getParcelableArrayList<Worker>("workers")
            if (currentWorkers != null) {
                viewModel.addWorkers(currentWorkers)
            }
        }
        // A null text leaves the description as it is.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "description",
            this
        ) { _, result ->
            result.getString("text")?.let { viewModel.updateDescription(it) }
        }
    }

    /**
     * Copies the count reported under RESOURCES_CODE onto the current service; other keys are
     * ignored here after the base class has handled them.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        when (resultKey) {
            RESOURCES_CODE -> {
                viewModel.service?.resourceCount = bundle.getInt(RESOURCES_COUNT)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // The save item and its click handler are added only when services access is explicitly
        // not read-only; a null access or read-only access leaves the toolbar without save.
        if (viewModel.project.access?.services?.readOnly == false) {
            context?.getToolbar()?.setOnMenuItemClickListener(this)
            inflater.inflate(R.menu.edit_permission_menu, menu)
        }
    }

    /**
     * Save runs validation first. An invalid form shows the toast from isValidFields and the click
     * still counts as handled.
     */
    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return when(item?.itemId) {
            R.id.save -> {
                if (isValidFields()) {
                    viewModel.saveService(true)
                }
                true
            }
            else -> false
        }
    }

    /**
     * Asks for confirmation, and deleteService runs only on the positive button.
     */
    private fun removeService() {
        TwoButtonsDialog.Builder()
            .title(getStr(R.string.attention))
            .description(getStr(R.string.service_delete_notification))
            .positiveText(getStr(R.string.ok))
            .positiveAction { viewModel.deleteService() }
            .negativeText(getStr(R.string.cancel))
            .build()
            .show(childFragmentManager)
    }

    /**
     * The shared text is built from the service link and the project name.
     */
    private fun shareInfo() {
        Beauty.shareUserAction(
            getStr(R.string.text_share_link, viewModel.link, viewModel.project.projectName),
            context
        )
    }

    private fun copyLink() {
        // The clip label and the confirmation toast both use R.string.copied.
        val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        val clip = ClipData.newPlainText(getStr(R.string.copied), viewModel.link)
        clipboard.setPrimaryClip(clip)
        showToast(getStr(R.string.copied))
    }

    /**
     * The warning appears only for non-freelancer projects that already have workers, and only
     * until it has been accepted once; otherwise the picker opens right away.
     */
    private fun changeDuration() {
        if (viewModel.project.isFreelancer || viewModel.workers.isEmpty() || !openDurationAlertDialog) {
            openTimePickerDialog(viewModel.service?.time?.value, "duration_time")
        } else {
            showDurationAttentionDialog()
        }
    }

    /**
     * Uses the same rule as changeDuration. When no warning is due, the field becomes focusable
     * and takes focus with the keyboard; otherwise it stays unfocusable and the warning is shown.
     */
    private fun changeServiceCost() {
        if (viewModel.project.isFreelancer || viewModel.workers.isEmpty() || !openCostAlertDialog) {
            binding?.etCost?.isFocusableInTouchMode = true
            binding?.etCost?.requestFocusWithKeyboard()
        } else {
            binding?.etCost?.isFocusableInTouchMode = false
            showCostAttentionDialog()
        }
    }

    override fun addDescription() {
        val text = viewModel.service?.description
        EditNoteDialog.newInstance(text).show(
            childFragmentManager,
            EditNoteDialog::class.simpleName
        )
    }

    override fun addWorker() {
        WorkersDialog.newInstance(viewModel.workers).show(
            childFragmentManager,
            WorkersDialog::class.simpleName
        )
    }

    /**
     * Opens the category list in choose mode with the current category id. Nothing happens when
     * the service has no category id.
     */
    override fun openCategory() {
        val id = viewModel.service?.categoryID
        if (id != null) {
            val bundle = Bundle()
            bundle.putInt("category_id", id)
            bundle.putBoolean("CHOOSE_MODE", true)
            parent?.replaceFragment(CategoriesFragment.newInstance(bundle))
        }
    }

    /**
     * Uses the id of the service now held in providerService, and does nothing if none is set.
     */
    override fun openResources() {
        viewModel.providerService.value?.let {
            parent?.replaceFragment(ResourcesFragment.newInstance(it.id))
        }
    }

    /**
     * Picks how to report a saved service. A non-freelancer screen opened for a worker id other
     * than 0 posts update_services carrying that worker, or null if the worker is no longer in the
     * list. Otherwise the host decides: ServicesWrapper and ResourcesWrapper receive an empty
     * update_services result, and CreateEntryWrapper receives the service as an Intent extra sent
     * to ServicesFragment with code 1221 and RESULT_OK. Each branch then pops back, and a host
     * matching none of them leaves the screen open.
     */
    override fun sendResultUpdate() {
        if (!viewModel.project.isFreelancer && viewModel.providerWorkerId.value != 0) {
            val bundle = Bundle()
            bundle.putParcelable(
                "worker",
                viewModel.workers.firstOrNull { it.id == viewModel.providerWorkerId.value })
            requireActivity().supportFragmentManager.setFragmentResult(
                "update_services",
                bundle
            )
            parent?.popBackStack()
        } else if (parentFragment is ServicesWrapper) {
            requireActivity().supportFragmentManager.setFragmentResult(
                "update_services",
                Bundle()
            )
            parent?.popBackStack()
        } else if (parentFragment is CreateEntryWrapper) {
            val data = Intent().apply {
                putExtra("service", viewModel.service as Parcelable?)
            }
            parent?.sendResultToTarget(ServicesFragment::class.java, 1221, Activity.RESULT_OK, data)
            parent?.popBackStack()
        } else if(parentFragment is ResourcesWrapper) {
            requireActivity().supportFragmentManager.setFragmentResult(
                "update_services",
                Bundle()
            )
            parent?.popBackStack()
        }
    }

    /**
     * Offers only images; the chosen one goes to cropping through the launcher's callback.
     */
    override fun openImagePicker() {
        singlePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    /**
     * Starts cropping for a given image; the result is delivered to onActivityResult.
     */
    override fun openCropImageFragment(source: Uri) {
        context?.let {
            CropUtil.startCrop(source, it)
        }
    }

    /**
     * Accepting sets openCostAlertDialog to false but does not focus the field itself, so the next
     * tap starts editing. Cancelling makes the field unfocusable again, hides its cursor and
     * closes the keyboard.
     */
    override fun showCostAttentionDialog() {
        TwoButtonsDialog.Builder()
            .title(getStr(R.string.attention))
            .description(getStr(R.string.service_change_cost_notification))
            .positiveText(getStr(R.string.ok))
            .positiveAction { openCostAlertDialog = false }
            .negativeText(getStr(R.string.cancel))
            .negativeAction {
                binding?.etCost?.isFocusableInTouchMode = false
                binding?.etCost?.isCursorVisible = false
                requireActivity().hideKeyboard()
            }
            .build()
            .show(childFragmentManager)
    }

    /**
     * Accepting sets the flag to false and opens the duration picker right away; cancelling only
     * closes the dialog.
     */
    override fun showDurationAttentionDialog() {
        TwoButtonsDialog.Builder()
            .title(getStr(R.string.attention))
            .description(getStr(R.string.service_change_duration_notification))
            .positiveText(getStr(R.string.ok))
            .positiveAction {
                openDurationAlertDialog = false
                openTimePickerDialog(viewModel.service?.time?.value, "duration_time")
            }
            .negativeText(getStr(R.string.cancel))
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.simpleName)
    }

    /**
     * Works like the editable branch of changeServiceCost, but uses plain requestFocus with
     * showKeyboard and also turns the cursor back on.
     */
    override fun enableEditTextCost() {
        binding?.etCost?.isFocusableInTouchMode = true
        binding?.etCost?.requestFocus()
        binding?.etCost?.isCursorVisible = true
        requireActivity().showKeyboard()
    }

    /**
     * A null time defaults to 60 minutes. The minute count is split into hours and minutes, so 95
     * becomes 1 h 35 min. The picker steps by 5 minutes between 0:00 and 23:55, and request_code
     * carries the key passed in, which matches a listener in setResultListeners.
     */
    override fun openTimePickerDialog(time: Int?, requestCode: String) {
        val timeTemp = time ?: 60
        val hour = timeTemp / 60
        val minute = timeTemp.rem(60)
        CustomTimePickerDialog.Builder()
            .setTimeInterval(5)
            .setSelectableTimeRange(
                TimeRange(
                    TimeValue(0, 0),
                    TimeValue(23, 55)
                )
            )
            .setPreselectedTime(TimeValue(hour, minute))
            .showTimeFormat(0)
            .setIsLength(true)
            .build().apply { arguments?.putString("request_code", requestCode) }
            .show(childFragmentManager, "")
    }

    override fun openWorkerFragment(worker: Worker) {
        // Passes the free flag, which defaults to false before the view model has set it.
        parent?.replaceFragment(WorkerServiceFragment.newInstance(worker, viewModel.isForFree().value ?: false))
    }

    /**
     * Paints the link with a linear gradient from the top-left corner to the point given by the
     * measured text width and the text size, clamped outside that span. The plain color set first
     * uses the gradient's start color.
     */
    override fun renderLink(link: String) {
        binding?.tvServiceLink?.text = link
        binding?.tvServiceLink?.setTextColor(Color.parseColor("#0C70FF"))
        val widthOfText = binding?.tvServiceLink?.paint?.measureText(link)
        val textSize = binding?.tvServiceLink?.textSize
        val textShader: Shader = LinearGradient(0f, 0f,
                widthOfText ?: 0f,
                textSize ?: 0f,
            Color.parseColor("#0C70FF"),
            Color.parseColor("#4AC9FF"),
            Shader.TileMode.CLAMP)
        binding?.tvServiceLink?.paint?.shader = textShader
    }

    override fun openLink() {
        parent?.replaceFragment(WebFragment.newInstance(viewModel.link, ""))
    }

    /**
     * Gallery images are added through checkPermissionGallery, which opens the multi-image picker
     * directly.
     */
    override fun addImages() {
        checkPermissionGallery()
    }

    private fun openGallery() {
        multiplePhotoPickerLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }

    override fun openImage(position: Int, images: ArrayList<SimpleImage>) {
        parent?.replaceFragment(AlbumFragment.newInstance(position, images))
    }

    private fun checkPermissionGallery() {
        openGallery()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<out String>,
            grantResults: IntArray
    ) {
            // Every permission result launches the single image picker, whatever the request code
            // or grant results are.
            singlePhotoPickerLauncher.launch(
                PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
            )
        }

        /**
         * Only UCrop.REQUEST_CROP results are handled; other request codes are ignored.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            when (requestCode) {
                UCrop.REQUEST_CROP -> {
                    onImageReceived(resultCode, data)
                }
            }
        }

        /**
         * Shows progress, turns each Uri into a file path with FileUtils and uploads all of them
         * in one FileLoader, whose listener is serverGalleryListener. Nothing is uploaded when the
         * fragment has no context.
         */
        private fun onGalleryReceived(paths: ArrayList<Uri>) {
            showProgressDialog()
            context?.let { context ->
                FileLoader(
                    paths.map { FileUtils.getPath(context, it).toString() },
                    serverGalleryListener(),
                    viewModel
                ).upload()
            }
        }

        private fun serverGalleryListener(): FileLoader.FilesLoadingListener {
            return object : FileLoader.FilesLoadingListener {
                override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                    // Wraps each uploaded server file in a SimpleImage and passes the list to the
                    // view model.
                    viewModel.updateGallery(images.map(::SimpleImage).toCollection(ArrayList()))
                }
            }
        }

        /**
         * On RESULT_OK the cropped file path is uploaded as the new icon. On UCrop.RESULT_ERROR
         * the error message, if there is one, is shown as a toast. Any other result code, such as
         * a cancelled crop, does nothing.
         */
        private fun onImageReceived(resultCode: Int, result: Intent?) {
            when (resultCode) {
                Activity.RESULT_OK -> {
                    val path = if (result != null) UCrop.getOutput(result)?.path else null
                    if (path != null) {
                        FileLoader(
                            path,
                            createLoaderLogoListener(),
                            viewModel
                        ).upload()
                    }
                }
                UCrop.RESULT_ERROR -> {
                    val error = result?.let { UCrop.getError(it) }
                    error?.let { error.message?.let { it1 -> showToast(it1) } }
                }
            }
        }

        private fun createLoaderLogoListener(): FileLoader.FilesLoadingListener {
            return object : FileLoader.FilesLoadingListener {
                override fun onFilesLoaded(images: ArrayList<ServerFile>) {
                    // Ignores the upload if the view has already been destroyed, and uses only the
                    // first file when several come back.
                    if (view == null) return
                    if (images.size > 0) {
                        viewModel.updateServiceIcon(images[0])
                    }
                }
            }
        }

        override fun onReloadView() {
            // Reloading after an error runs the view model's initial loading again.
            viewModel.init()
        }

        /**
         * Checks name, category, price, duration and workers in that order and stops at the first
         * failure with a toast. Only a category id of exactly 0 counts as missing. A price of 0 is
         * rejected only when the free flag is false, so a null flag skips that check. Workers are
         * required only when the project needs an admin journal.
         */
        private fun isValidFields(): Boolean {
            return if (viewModel.service?.title.isNullOrEmpty()) {
                showToast(getString(R.string.add_service_error_empty_name))
                false
            } else if (viewModel.service?.category?.id == 0) {
                showToast(getString(R.string.add_service_error_empty_category))
                false
            } else if (viewModel.isForFree().value == false && viewModel.service?.cost?.value == 0f) {
                showToast(getString(R.string.add_service_error_empty_price))
                false
            } else if (viewModel.service?.time?.value == 0) {
                showToast(getString(R.string.add_service_error_empty_duration))
                false
            } else if (viewModel.workers.size == 0 && viewModel.project.isNeedBuildAdminJournal) {
                showToast(getString(R.string.add_employees))
                false
            } else {
                true
            }
        }

        override fun onBackPressed(): Boolean {
            // Unsaved changes are found by comparing the service's toString with initService. When
            // they differ, a dialog offers to save with saveService(true) or to leave without
            // saving, and the back press is consumed; otherwise default handling applies.
            if (viewModel.service.toString() != viewModel.initService) {
                TwoButtonsDialog.Builder()
                    .description(getStr(R.string.text_title_save_changes))
                    .positiveText(getStr(R.string.yes))
                    .positiveAction { viewModel.saveService(true) }
                    .negativeText(getStr(R.string.no))
                    .negativeAction { parent?.popBackStack() }
                    .build().show(
                        childFragmentManager,
                        TwoButtonsDialog::class.simpleName
                    )
                return true
            }
            return super.onBackPressed()
        }

    override fun onDestroy() {
        super.onDestroy()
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
            // Shows the image menu at its natural size, placed 20 pixels above the bottom edge of
            // the header.
            binding?.imageSpinner?.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT)
            binding?.imageSpinner?.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
            binding?.imageSpinner?.background = getDrwbl(R.color.white)
            binding?.imageSpinner?.show(0, (binding?.clHead?.bottom ?: 0) - 20)
        }

        override fun onDestroyView() {
            super.onDestroyView()
            // Drops the binding so the fragment does not keep the destroyed view hierarchy; later
            // callbacks see null and do nothing.
            binding = null
        }

        companion object {
            const val ARGUMENT_SERVICE = "ARGUMENT_SERVICE"
            const val ARGUMENT_WORKER_ID = "ARGUMENT_WORKER_ID"
            const val LIMIT_SERVICES = 10
            /**
             * RESOURCES_CODE and RESOURCES_COUNT are the result key and the count field read by
             * onReceiveResult, and UPDATE_WORKER is the per-worker result key.
             */
            const val RESOURCES_CODE = "RESOURCES_CODE"
            const val RESOURCES_COUNT = "RESOURCES_COUNT"
            const val UPDATE_WORKER = "UPDATE_SERVICE_WORKER"

            /**
             * Arguments are added only when present. Without a service the screen adds a new one,
             * and a worker id of 0 is left out, which onCreate reads back as 0 anyway.
             */
            fun newInstance(service: Service? = null, workerId: Int = 0): AddEditServiceFragment {
                val fragment = AddEditServiceFragment()
                val args = Bundle()
                if (service != null) {
                    args.putParcelable(ARGUMENT_SERVICE, service)
                }
                if (workerId != 0) {
                    args.putInt(ARGUMENT_WORKER_ID, workerId)
                }
                fragment.arguments = args
                return fragment
            }
        }
    }
