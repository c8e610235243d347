/*
 * Edits one deal on a single screen. The fragment reads a deal id and status from its arguments,
 * loads the deal, fills the form from it, and writes each change the user makes back into the deal
 * it holds; saving sends that deal through the view model's repository. There are two load paths:
 * loadDiscount fetches an existing deal and then its services and excluded workers, while
 * loadDiscountForRepeat fetches a deal by id and keeps it under the status "created" so it is
 * saved as a new one. Results from dialogs and child screens arrive through onActivityResult and
 * onReceiveResult, which update deal, services and exceptionWorkers; setupView then redraws every
 * section from those shared fields. Saving sends all three fields together and reports
 * ADD_DISCOUNT or EDIT_DISCOUNT to DiscountsFragment.
 */
package ru.garnetix.beauty.business.feature_deals

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import kotlin.math.min

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MainIconRequirements
import ru.garnetix.beauty.business.common.base.adapter.GalleryAdapter
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.base.dialog.DateDialog
import ru.garnetix.beauty.business.common.base.dialog.DescriptionDialog
import ru.garnetix.beauty.business.common.base.dialog.EditValueDialog
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.FileLoader
import ru.garnetix.beauty.business.common.entity.Category
import ru.garnetix.beauty.business.common.entity.Deal
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Service
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.entity.retrofit.request.SaveDealRequest
import ru.garnetix.beauty.business.common.entity.retrofit.request.ServicesRequest
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.common.utils.file.FileProgressCallback
import ru.garnetix.beauty.business.common.utils.file.FileUploadingCallback
import ru.garnetix.beauty.business.feature_company_profile.category.CategoryFragment
import ru.garnetix.beauty.business.feature_deals.adapter.ReasonAdapter
import ru.garnetix.beauty.business.feature_deals.databinding.FragmentEditDiscountBinding
import ru.garnetix.beauty.business.feature_deals.dialog.DialogEditDiscountValue
import ru.garnetix.beauty.business.feature_photo_preview.PhotoPreviewFragment
import ru.garnetix.beauty.business.feature_photo_preview.models.toPhotoUi

/**
 * Holds one mutable Deal, plus the services list and the excluded-worker map that are saved with
 * it. The lifecycle hooks wire up the views, the load methods fill these fields, and every click
 * or result handler edits them in place until saveDiscount sends them.
 */
@Suppress("UNCHECKED_CAST")
class EditDiscountFragment : BaseAppFragment(), View.OnClickListener,
    ErrorView.ErrorListener {

    /**
     * Set in onCreateView and cleared in onDestroyView, so any view access after teardown goes
     * through ?. and does nothing.
     */
    private var binding: FragmentEditDiscountBinding? = null
    private var reasonAdapter: ReasonAdapter? = null
    /**
     * Zero means a brand-new deal. The value decides the screen title, which load path runs and
     * whether saveDiscount resets the deal id.
     */
    private var discountId: Int = 0
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    private var galleryAdapter: GalleryAdapter<ServerFile>? = null

    /**
     * Becomes true once a deal is loaded or a blank form is shown. While it is true, both load
     * methods only redraw from deal instead of fetching again, so edits survive a trip to a child
     * screen and back.
     */
    private var opened = false
    /**
     * Records which date row opened the picker, so handleDateCode writes to start or end. When it
     * is false, showDateDialog also applies a minimum date.
     */
    private var startClicked = false
    /**
     * Set by showAreaDialog and cleared by the next setupDiscount. While it is set,
     * onDiscountReceived writes deal.value, and setupDiscount copies that value to every service.
     */
    private var discountFromHere = false
    /**
     * The one model that every view reads and every dialog result writes. It is replaced as a
     * whole after a load, a save or a start/stop call.
     */
    private var deal = Deal()

    /**
     * Sent to DiscountServices and into SaveDealRequest. When it is not empty, its size replaces
     * deal.countElements in the services counter.
     */
    private var services: ArrayList<Service> = ArrayList()
    /**
     * Maps a service id to the ids of its excluded workers. onWorkersReceived removes a key
     * instead of storing an empty list.
     */
    private var exceptionWorkers: HashMap<Int, ArrayList<Int>> = HashMap()

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Изменение акции", this)
        disableDrawer()
        // A new deal (id 0) and a copy (status "created") both get the add title; every other
        // status gets the edit title.
        context?.setCurrentTitle(
            if (discountId == 0) App.getStr(R.string.discount_title_add)
            else if (deal.status == "created") App.getStr(R.string.discount_title_add)
            else App.getStr(R.string.discounts_title_edit)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument leaves the id at 0, which turns the screen into the form for a new
        // deal.
        discountId = arguments?.getInt("discount_id") ?: 0
        // The status given in the arguments is stored on the placeholder deal before any load. The
        // later checks against "created" depend on it, and it defaults to "created" when the key
        // is absent.
        deal.status = arguments?.getString("status", "created")
        PermissionUtils.setup()
        // Both adapters are created once per fragment, not per view, so onViewCreated only has to
        // reattach the gallery adapter.
        galleryAdapter = GalleryAdapter(createPhotoClickListener())
        reasonAdapter = ReasonAdapter()
    }

    /**
     * A tap on a photo opens the preview with every gallery image, starting at the tapped
     * position. A delete removes the image by id from both the deal and the adapter, so the two
     * lists stay in step.
     */
    private fun createPhotoClickListener() = object : PhotoClickListener {
        override fun onPhotoClick(position: Int) {
            parent?.replaceFragment(PhotoPreviewFragment.newInstance(
                deal.gallery.images.map { it.toPhotoUi() },
                position
            ))
        }

        override fun onDeleteClick(id: Long) {
            deal.gallery.images.removeIf { it.id == id }
            galleryAdapter?.removeWithId(id)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentEditDiscountBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    /**
     * The save menu is offered only for deals that are not archived. Any menu item saves with
     * backStack true, so a saved edit closes the screen.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if(deal.isArchive.not()) {
            context?.toolbar?.setOnMenuItemClickListener {
                saveDiscount(true)
                true
            }
            inflater.inflate(R.menu.discounts_menu, menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.gallery?.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.gallery?.adapter = galleryAdapter

        binding?.discountLayout?.applyClipToPadding()

        setupListeners()
        // Picks the load path. Example: newInstance(42, "active") goes to loadDiscount, while
        // newInstance(42, "created") goes to loadDiscountForRepeat. Id 0 goes to loadDiscount,
        // which shows a blank form.
        if (discountId == 0 || deal.status != "created") loadDiscount()
        else loadDiscountForRepeat()
    }

    /**
     * Editing listeners are attached only when the deal is not archived. The services button is
     * always wired, so the services can still be opened on an archived deal.
     */
    private fun setupListeners() {
        if(deal.isArchive.not()) {
            binding?.run {
                addNewInterior.setOnClickListener(this@EditDiscountFragment)
                logoArea.setOnClickListener(this@EditDiscountFragment)
                startTimeArea.setOnClickListener(this@EditDiscountFragment)
                endTimeArea.setOnClickListener(this@EditDiscountFragment)
                nameText.setOnClickListener(this@EditDiscountFragment)
                editDescription.setOnClickListener(this@EditDiscountFragment)
                discountArea.setOnClickListener(this@EditDiscountFragment)
                editName.setOnClickListener(this@EditDiscountFragment)
                // Opens the category picker with the current categories. The picked list comes
                // back under "FRAGMENT_RESULT_CATEGORY" in onReceiveResult.
                rlCategories.setOnClickListener { view ->
                    parent?.replaceFragment(
                        CategoryFragment.newInstance(deal.categories
                            .map { CategoryUi(name = it.value, id = it.id) })
                    )
                }
            }
        }
        binding?.run {
            servicesButton.setOnClickListener(this@EditDiscountFragment)
        }

    }

    /**
     * Crop results upload the cropped file: the logo crop goes to createLoaderLogoListener and the
     * gallery crop to serverImageListener. A result with no path does nothing.
     */
    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        when (resultKey) {
            "FRAGMENT_RESULT_CROP_LOGO" -> {
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let { filepath ->
                    FileLoader(filepath, createLoaderLogoListener(), viewModel).upload()
                }
            }
            "FRAGMENT_RESULT_CATEGORY" -> {
                val categories =
                    Extensions.getParcelableArrayListExtra(bundle, "categories", CategoryUi::class.java)
                // Replaces the whole category list. The label in tvCategoryValue changes only on
                // the next setupView.
                deal.categories = categories
                    .map { Category(id = it.id, value = it.name) }
            }
            "FRAGMENT_RESULT_CROP_GALLERY" -> {
                bundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")?.let { filepath ->
                    FileLoader(filepath, serverImageListener() , viewModel).upload()
                }
            }
        }
    }

    /**
     * Selects the radio button from deal.type: RECORD selects type_moment, and any other value
     * selects type_time.
     */
    private fun setupType() {
        if (deal.type == Deal.RECORD) {
            binding?.typeChoose?.check(R.id.type_moment)
            binding?.typeDescription?.text = App.getStr(R.string.discount_type_moment_description)
        } else {
            binding?.typeChoose?.check(R.id.type_time)
            binding?.typeDescription?.text = App.getStr(R.string.discount_type_time_description)
        }
        // On an archived deal, both buttons stop taking clicks and no listener is attached, so
        // deal.type cannot change.
        if (deal.isArchive) {
            binding?.typeMoment?.isClickable = false
            binding?.typeTime?.isClickable = false
        } else {
            // The listener is attached after the initial check, so only a user change writes
            // deal.type: type_moment sets RECORD, and anything else sets VISIT.
            binding?.typeChoose?.setOnCheckedChangeListener { radioGroup, i ->
                if (i == R.id.type_moment) {
                    binding?.typeDescription?.text =
                        getString(R.string.discount_type_moment_description)
                    deal.type = Deal.RECORD
                } else {
                    binding?.typeDescription?.text =
                        getString(R.string.discount_type_time_description)
                    deal.type = Deal.VISIT
                }
            }
        }
    }

    /**
     * A retry from the error view always goes through loadDiscount, whichever path ran first.
     */
    override fun onReloadView() {
        loadDiscount()
    }

    /**
     * Loads an existing deal to copy it, keeping the status "created" so the title, the status
     * section and saveDiscount all treat it as new.
     */
    private fun loadDiscountForRepeat() {
        //загрузка акции для повтора
        if (opened.not()) {
            if (discountId != 0) {

                viewModel.safeApiCall({
                    viewModel.repository.apiGetBonusById(discountId)
                }, { result ->
                    viewModel.runOnUi {
                        hideErrorView()
                        hideProgressDialog()
                        binding?.discountLayout?.visibility = View.VISIBLE
                        // The status forced to "created" here is what later makes saveDiscount
                        // reset deal.id to 0.
                        deal = if (discountId == 0 || deal.status != "created") {
                            result.data
                        } else {
                            result.data.apply { status = "created" }
                        }
                        opened = true
                        setupView()
                        // Services are rebuilt from the deal's own list through toService, not
                        // from a separate services request.
                        this@EditDiscountFragment.services.clear()
                        result.data.services?.map { it.toService() }
                            ?.let(this@EditDiscountFragment.services::addAll)
                        // Each service that has masters becomes an exceptionWorkers entry holding
                        // those master ids. Services with no masters get no key.
                        for (service in result.data.services ?: mutableListOf()) {
                            if (service.masters.isNotEmpty())
                                exceptionWorkers[service.id] = ArrayList(service.masters.map { master -> master.id })
                        }
                    }
                }, { error ->
                    viewModel.onGlobalError(error)
                })

            } else {
                setupView()
                opened = true
            }
        } else {
            setupView()
        }
    }

    /**
     * Loads the deal itself, then its services. A retry from the error view also comes here.
     */
    private fun loadDiscount() {
        //загрузка акции
        if (opened.not()) {
            if (discountId != 0) {

                viewModel.safeApiCall({
                    viewModel.repository.apiLoadDeal(discountId, 1, 1)
                }, { result ->
                    viewModel.runOnUi {
                        hideErrorView()
                        hideProgressDialog()
                        binding?.discountLayout?.visibility = View.VISIBLE
                        deal = result.data
                        opened = true
                        setupView()
                        // loadServices builds its request from deal.id, so it has to run after
                        // deal is replaced.
                        loadServices()
                    }
                }, { error ->
                    viewModel.onGlobalError(error)
                })

            } else {
                setupView()
                opened = true
            }
        } else {
            setupView()
        }
    }

    private fun loadServices() {
        val servicesRequest = ServicesRequest().apply {
            dealId = deal.id
        }

        viewModel.safeApiCall( {
            viewModel.repository.getServicesApiCall(servicesRequest.params)
        }, { result ->
            viewModel.runOnUi {
                services.clear()
                // The excluded-worker map is replaced by the one the response carries for the
                // deal, or by an empty map when that is null.
                exceptionWorkers = result.data.deal?.excludedWorkers ?: HashMap()
                services.addAll(result.data.services ?: emptyList())
            }
        }, { error ->
            viewModel.onError(error)
        })
    }

    /**
     * Redraws every section from deal. setupDiscount can rewrite deal.value, so running setupView
     * again may show a different value than the server sent.
     */
    private fun setupView() {
        binding?.discountLayout?.visibility = View.VISIBLE
        setupGallery()
        setupLogoArea()
        setupDiscount()
        setupType()
        setupStatus()
        setupReasons()
        // An empty category list shows the "without category" string; otherwise the label shows
        // the number of categories.
        binding?.tvCategoryValue?.text = if(deal.categories?.isEmpty() == true)
             getString(R.string.without_category)  else deal.categories?.size.toString()

        binding?.nameText?.text = deal.name
        binding?.tvDescription?.text = deal.description
        // Shows the local services count when it is non-zero, and otherwise the deal's own
        // countElements.
        binding?.countServices?.text = (if (services.size == 0) deal.countElements
        else services.size).toString()
        setupDates()
    }
    private fun setupStatus() {
        // The status section appears only for a saved deal whose status is not "created"; new
        // deals and copies hide publishArea.
        if (deal.id != 0 && deal.status != "created") {
            binding?.statusValue?.text = deal.resources.label
            binding?.statusBadge?.setImageDrawable(deal.resources.badge)
            binding?.publishArea?.setBackgroundColor(deal.resources.backgroundColor)
            setupMessage()
        } else {
            binding?.publishArea?.visibility = View.GONE
        }
    }

    /**
     * Starts from resources.message and lets later checks overwrite it. A published or waiting
     * deal gets HTML text with its public start and end month; a deal under moderation gets a
     * fixed text.
     */
    private fun setupMessage() {
        binding?.message?.text = deal.resources.message
        binding?.message?.setTextColor(deal.resources.externalText)
        if (deal.isPublished) {
            binding?.statusDetails?.visibility = View.VISIBLE
            binding?.message?.text = Html.fromHtml(
                App.getStr(
                    R.string.discount_status_active_message,
                    DateUtil.createUiMonth(deal.startPublic),
                    DateUtil.createUiMonth(deal.endPublic)
                )
            )
        }
        if (deal.isWaiting) {
            binding?.statusDetails?.visibility = View.VISIBLE
            binding?.message?.text = Html.fromHtml(
                App.getStr(
                    R.string.discount_status_waiting_message,
                    DateUtil.createUiMonth(deal.startPublic),
                    DateUtil.createUiMonth(deal.endPublic)
                )
            )
        }
        if (deal.isModeration) {
            binding?.statusDetails?.visibility = View.VISIBLE
            binding?.message?.text = App.getStr(R.string.discount_status_moderation_message)
        }
        // The details block also appears for any non-empty resource message, even when none of the
        // three states above applies.
        if (deal.resources.message.isNotEmpty()) {
            binding?.statusDetails?.visibility = View.VISIBLE
        }
        // Blocked and disapproved deals both show the same blocked area.
        if (deal.isBlocked || deal.isDisapproved) {
            binding?.blockedArea?.visibility = View.VISIBLE
        }
        // The button area shows only when resources supplies a string resource for the button.
        // Both buttons are routed to onClick.
        if (deal.resources.btnText != 0) {
            binding?.buttonArea?.visibility = View.VISIBLE
            if (deal.resources.btnText == 0)
                binding?.actionStatusButton?.visibility = View.GONE
            // The publish button stays visible only while deal.notPublic() is true.
            if (deal.notPublic().not())
                binding?.publishButton?.visibility = View.GONE
            binding?.actionStatusButton?.setOnClickListener(this)
            binding?.publishButton?.setOnClickListener(this)
            binding?.actionStatusButton?.text = App.getStr(deal.resources.btnText)
            binding?.actionStatusButton?.background = deal.resources.createBackground()
        }
    }

    /**
     * The reasons list is filled only for deals where notPublic() is false and that are blocked or
     * canceled.
     */
    private fun setupReasons() {
        if (deal.notPublic().not()) {
            if (deal.isBlocked || deal.isCanceled) {
                // если акция заблокирована или отменена, показываем список причин
                binding?.publishArea?.visibility =
                    if (deal.status == "created" || deal.id == 0) View.GONE else View.VISIBLE
                binding?.reasonsList?.adapter = reasonAdapter
                binding?.reasonsList?.layoutManager = LinearLayoutManager(context)
                reasonAdapter?.setItems(deal.reasons)
            }
        }
    }

    /**
     * Picks the percentage to show and stores it back into deal.value. The text colour comes from
     * deal.color, and discountBefore adds the "от " prefix.
     */
    private fun setupDiscount() {
        var begin = ""
        binding?.discountValue?.setTextColor(App.getClr(deal.color))
        if (deal.discountBefore) {
            begin += "от "
        }

        var value = deal.value
        var newDiscount = deal.changedValue
        // A value set from this screen is copied to every service's changedDiscount, and the flag
        // is consumed so the next redraw takes the other branch.
        if (discountFromHere) {
            discountFromHere = false
            for (service in services)
                service.changedDiscount = value
        } else {
            // When changedValue is 0 or larger than value, the minimum service discount is used
            // instead, starting from 100. Each service counts its changedDiscount, or its discount
            // when that is 0. Example: value 30, changedValue 0, services with discount 20 and
            // changedDiscount 15 give min(20, 15, 100) = 15, so 15% is shown. With no services the
            // result is 100.
            if (newDiscount == 0 || newDiscount > value) {
                newDiscount = 100
                for (service in services)
                    newDiscount = min(
                        if (service.changedDiscount == 0) service.discount
                        else service.changedDiscount, newDiscount
                    )
            }
            // When changedValue is between 1 and value, it wins as it is. Example: value 30 and
            // changedValue 10 show 10%.
            value = newDiscount
        }
        deal.value = value
        binding?.discountValue?.text = "$begin$value%"
    }

    private fun setupDates() {
        binding?.startTime?.text = deal.startForEdit
        binding?.endTime?.text = deal.endForEdit
    }

    /**
     * With no icon, the placeholder logo and the "load" label are shown. Otherwise Glide loads the
     * icon untransformed into logoBackground, and the placeholder is made INVISIBLE, which keeps
     * its layout space.
     */
    private fun setupLogoArea() {
        if (deal.icon == null) {
            binding?.logo?.visibility = View.VISIBLE
            binding?.changeLogo?.text = App.getStr(R.string.load_main_photo)
        } else {
            binding?.logoBackground?.let {
                context?.let { con ->
                    Glide.with(con as FragmentActivity)
                        .load(deal.icon)
                        .apply(RequestOptions.noTransformation())
                        .into(it)
                }
            }
            binding?.logo?.visibility = View.INVISIBLE
            binding?.changeLogo?.text = App.getStr(R.string.change_main_photo)
        }
    }

    /**
     * Opens the picker at the year, month and day of the given millis. Only the end date gets a
     * minimum, the deal start, so the end cannot be picked before the start.
     */
    private fun showDateDialog(time: Long) {
        val year: Int = DateUtil.getYearFromDate(time)
        val month: Int = DateUtil.getMonthFromDate(time)
        val day: Int = DateUtil.getDayFromDate(time)
        val dialog = DateDialog.createDatePickerDialog(year, month, day)
        if (startClicked.not()) {
            dialog.setMinDate(DateUtil.getMillisWithTime(deal.start))
        }
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    /**
     * The checks are independent ifs; each view id matches at most one branch.
     */
    override fun onClick(view: View) {
        if (view.id == R.id.logo_area) {
            // The logo and the gallery pass different codes to the same requirements screen, and
            // both codes share one photo cap.
            startImage(99)
        }
        if (view.id == R.id.add_new_interior) {
            startImage(88)
        }
        if (view.id == R.id.start_time_area) {
            startClicked = true
            showDateDialog(DateUtil.getMillisWithTime(deal.start))
        }
        if (view.id == R.id.end_time_area) {
            startClicked = false
            showDateDialog(DateUtil.getMillisWithTime(deal.end))
        }
        if (view.id == R.id.edit_description) {
            showDescription()
        }
        if (view.id == R.id.name_text || view.id == R.id.edit_name) {
            showNameDialog()
        }
        if (view.id == R.id.services_button) {
            showServices()
        }
        if (view.id == R.id.discount_area) {
            // A deal whose discount is marked discountBefore first shows a confirmation, and its
            // positive button leads to the same value dialog.
            if (deal.discountBefore) showTotalDialog()
            else showAreaDialog()
        }
        if (view.id == R.id.action_status_button) {
            performStatusClick()
        }
        if (view.id == R.id.publish_button) {
            startPay()
        }
    }

    /**
     * Caps new photos at 10 minus the current gallery size. Example: 3 images allow 7 more.
     */
    private fun startImage(code: Int) {
        val used = deal.gallery.images.size
        val max = 10 - used
        parent?.replaceFragment(MainIconRequirements.newInstance(code, max))
    }

    /**
     * Passes the deal type, id, public period and the deal end in millis to PublicationFragment,
     * using the same keys that saveDiscount uses after a first save.
     */
    private fun startPay() {
        val bundle = Bundle()
        bundle.putString("type", deal.type)
        bundle.putInt("discount_id", deal.id)
        bundle.putLong("start_time", deal.startPublic)
        bundle.putLong("end_discount", DateUtil.getMillisWithTime(deal.end))
        bundle.putLong("end_time", deal.endPublic)

        parent?.replaceFragment(PublicationFragment.newInstance(bundle))
    }

    /**
     * The flag is set before the dialog opens, so the value that comes back is stored as
     * deal.value and then pushed to every service by setupDiscount.
     */
    private fun showAreaDialog() {
        val areaDialog = DialogEditDiscountValue()
        val bundle = Bundle()
        discountFromHere = true
        bundle.putInt("discount", deal.value)
        areaDialog.arguments = bundle
        areaDialog.show(childFragmentManager, "DialogEditDiscountValue")
    }

    /**
     * The confirmation only opens the value dialog and changes nothing by itself.
     */
    private fun showTotalDialog() {
        val dialog = TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.total_discount))
            .positiveText(App.getStr(R.string.service_apply))
            .positiveAction { showAreaDialog() }
            .negativeText(App.getStr(R.string.cancel))
            .build()
        dialog.show(childFragmentManager)
    }

    /**
     * Sends changed as 0 when it equals value. Example: value 20 and changedValue 20 send
     * discount_changed 0. The services and worker map go along, and onServicesCodeReceived reads
     * the same keys back.
     */
    private fun showServices() {
        val bundle = Bundle()
        var value = deal.value
        var changed = deal.changedValue
        if (value == changed) changed = 0
        bundle.putInt("discount_id", deal.id)
        bundle.putInt("discount_value", value)
        bundle.putInt("discount_changed", changed)
        bundle.putString("status", deal.status)
        bundle.putParcelableArrayList("services", services)
        bundle.putSerializable("excluded_workers", exceptionWorkers)
        parent?.replaceFragment(DiscountServices.newInstance(bundle))
    }

    /**
     * The request_code put here is the one onActivityResult checks to route the result to
     * onNameCodeReceived.
     */
    private fun showNameDialog() {
        val nameDialog = EditValueDialog()
        val bundle = Bundle()
        bundle.putString("value", deal.name)
        bundle.putString("title", App.getStr(R.string.discount_title))
        bundle.putInt("request_code", 23341)
        nameDialog.arguments = bundle
        nameDialog.show(childFragmentManager, EditValueDialog::class.java.simpleName)
    }

    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", deal.description)
        val dialog = DescriptionDialog()
        dialog.setCustomMessage(App.getStr(R.string.discount_description_hint))
        dialog.arguments = bundle
        dialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * Results without data are ignored, and each request code is handled by exactly one handler.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123) {
            if (data != null) handleDateCode(data)
        } else if (requestCode == 21312) {
            if (data != null) onDescriptionReceived(data)
        } else if (requestCode == 23341) {
            if (data != null) onNameCodeReceived(data)
        } else if (requestCode == 567) {
            if (data != null) onServicesCodeReceived(data)
        } else if (requestCode == 239) {
            if (data != null) onDiscountReceived(data)
        } else if (requestCode == EDIT_WORKERS) {
            if (data != null) onWorkersReceived(data)
        }
    }

    /**
     * An empty list removes the key, so the map holds only services that have exclusions. A
     * missing service extra defaults to id 0.
     */
    private fun onWorkersReceived(data: Intent) {
        val workers = data.getIntegerArrayListExtra("excluded_workers_ids") as ArrayList<Int>
        val service = data.getIntExtra("service", 0)
        if (workers.isNotEmpty()) {
            exceptionWorkers[service] = workers
        } else {
            exceptionWorkers.remove(service)
        }
    }

    /**
     * New uploads are added to the deal's gallery, then the gallery section is redrawn.
     */
    private fun serverImageListener() = object : FileUploadingCallback {
        override fun onFilesLoaded(serverFile: ArrayList<ServerFile>) {
            deal.addGallery(serverFile)
            setupGallery()
        }
    }

    /**
     * Chooses the call by comparing the button's current text with the start and stop strings; any
     * other text does nothing. It runs on Dispatchers.IO from performStatusClick, so UI work is
     * posted through runOnUi.
     */
    suspend fun startStop() {
        val request = when (binding?.actionStatusButton?.text) {
            App.getStr(R.string.discount_action_start) -> {
                viewModel.repository.apiStartDeal(deal.id)
            }
            App.getStr(R.string.discount_action_stopped) -> {
                viewModel.repository.apiStopDeal(deal.id)
            }
            else -> {
                null
            }
        }
        request?.let {
            viewModel.runOnUi {
                viewModel.showProgressDialog()
            }

            viewModel.safeApiCall({
                it
            }, { result ->
                viewModel.runOnUi {
                    // The returned deal replaces the local one, but only the status section is
                    // redrawn.
                    deal = result.data
                    viewModel.hideProgressDialog()
                    opened = true
                    setupStatus()
                }
            }, { error ->
                viewModel.onError(error)
            })

        }
    }

    /**
     * A button reading "publish" goes straight to payment. Any other text asks for confirmation,
     * and the wording depends on isPublished and on whether the status is "active".
     */
    private fun performStatusClick() {
        val action = binding?.actionStatusButton?.text
        if (action == App.getStr(R.string.publish)) {
            startPay()
        } else {

            val dialog = TwoButtonsDialog.Builder()
                .positiveText(App.getStr(R.string.ok))
                .positiveAction {
                    viewModel.viewModelScope.launch(Dispatchers.IO) {
                      startStop()
                    }
                }
                .negativeText(App.getStr(R.string.cancel))
                .title(App.getStr(R.string.attention))
                .description(
                    if (deal.isPublished) {
                        if (deal.status.equals("active"))
                            App.getStr(R.string.discount_stop_public)
                        else App.getStr(R.string.discount_start_public)
                    } else {
                        if (deal.status.equals("active"))
                            App.getStr(R.string.discount_stop_message)
                        else App.getStr(R.string.discount_start_message)
                    }
                )
                .build()
            dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
        }
    }

    /**
     * Stores the id and link of the first uploaded file. An empty list leaves the deal as it was
     * and only redraws the logo area.
     */
    private fun createLoaderLogoListener() = object : FileUploadingCallback {
        override fun onFilesLoaded(serverFile: ArrayList<ServerFile>) {
            if (serverFile.isNotEmpty()) {
                deal.imageID = serverFile[0].id
                deal.image = serverFile[0].link
            }
            setupLogoArea()
        }
    }

    /**
     * A missing extra gives 0. The value goes to deal.value if the dialog was opened from this
     * screen, and to changedValue otherwise; setupDiscount then uses it and clears the flag.
     */
    private fun onDiscountReceived(data: Intent) {
        val discount = data.getIntExtra("discount", 0)
        if (discountFromHere) {
            deal.value = discount
        } else {
            deal.changedValue = discount
        }
        setupDiscount()
    }

    /**
     * Both the services list and the worker map are replaced whole with what the services screen
     * returned.
     */
    private fun onServicesCodeReceived(data: Intent) {
        services = data.getParcelableArrayListExtra<Service>("services") as ArrayList<Service>
        exceptionWorkers =
            (data.getSerializableExtra("excluded_workers") as HashMap<Int, ArrayList<Int>>)
    }

    /**
     * A null result keeps the current name, but the label is refreshed either way.
     */
    private fun onNameCodeReceived(data: Intent) {
        val nameValue = data.getStringExtra("value")
        if (nameValue != null)
            deal.name = nameValue
        binding?.nameText?.text = deal.name
    }

    private fun onDescriptionReceived(data: Intent) {
        // A missing description clears the field to an empty string.
        val description = data.getStringExtra("description") ?: ""
        deal.description = description
        binding?.tvDescription?.text = deal.description
    }

    /**
     * Missing extras default to 0. startClicked, set by the row that opened the picker, decides
     * whether the start or the end is replaced.
     */
    private fun handleDateCode(data: Intent) {
        val year = data.getIntExtra("year", 0)
        val month = data.getIntExtra("month", 0)
        val day = data.getIntExtra("day", 0)
        val date = DateUtil.createDate(year, month, day)
        if (startClicked) {
            deal.start = date
        } else {
            deal.end = date
        }
        setupDates()
    }

    /**
     * Shows progress and sends deal, services and exceptionWorkers in one request. A copy (an id
     * was passed and the status is "created") has its id reset to 0 so the server creates a new
     * deal.
     */
    private fun saveDiscount(backStack: Boolean) {
        showProgressDialog()
        if (discountId != 0 && deal.status == "created") deal.id = 0
        viewModel.safeApiCall({
            val id = deal.id
            val request = SaveDealRequest(deal,services, exceptionWorkers)
            viewModel.repository.apiSaveDeal(id,request)
        }, { result ->
            viewModel.runOnUi {
                // The result code has to be read from deal.id before the line below replaces deal
                // with the server copy.
                val resultCode: Int = if (deal.id == 0) {
                    ADD_DISCOUNT
                } else {
                    EDIT_DISCOUNT
                }

                hideProgressDialog()
                deal = result.data
                val intent = Intent()
                intent.putExtra("discount", result.data)
                // After a first save, the arguments are rewritten to status "active" and the new
                // id, and opened is cleared. A recreated view then takes the loadDiscount path and
                // fetches the saved deal. The list is notified, then publication opens.
                if (resultCode == ADD_DISCOUNT) {
                    opened = false
                    requireArguments().putString("status", "active")
                    requireArguments().putInt("discount_id", result.data.id)
                    val bundle = Bundle()
                    bundle.putInt("discount_id", deal.id)
                    bundle.putLong("start_time", deal.startPublic)
                    bundle.putLong("end_time", deal.endPublic)
                    bundle.putLong("end_discount", DateUtil.getMillisWithTime(deal.end))
                    bundle.putString("type", deal.type)
                    parent?.sendResultToTarget(DiscountsFragment::class.java, resultCode, Activity.RESULT_OK, intent)
                    parent?.replaceFragment(PublicationFragment.newInstance(bundle))
                } else {
                    parent?.sendResultToTarget(DiscountsFragment::class.java, resultCode, Activity.RESULT_OK, intent)
                    // After an edit, the list is notified, and the screen closes only when
                    // backStack is true.
                    if (backStack)
                        parent?.popBackStack()
                }
            }
        }, { error ->
            viewModel.onError(error)
        })
    }

    /**
     * The hint and the add button's background depend on whether the gallery is empty. The adapter
     * always gets the current image list.
     */
    private fun setupGallery() {
        if (deal.gallery.isEmpty()) {
            binding?.galleryHint?.visibility = View.VISIBLE
            binding?.addNewInterior?.background = App.getImage(R.drawable.add_profile_album)
        } else {
            binding?.galleryHint?.visibility = View.GONE
            binding?.addNewInterior?.background = App.getImage(R.drawable.ic_add_new_example)
        }

        galleryAdapter?.setImages(deal.gallery.images)
    }

     override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be collected, and later ?. calls become no-ops.
        binding = null
    }

    /**
     * Shows the progress dialog when a file operation starts and hides it when it ends, ignoring
     * per-step progress.
     */
    inner class ProgressDialogLoader : FileProgressCallback {
        override fun onProgress(position: Int, max: Int) {}
        override fun onCreate(max: Int) {
            showProgressDialog()
        }
        override fun onDestroy() {
            hideProgressDialog()
        }
    }

    companion object {

        /**
         * ADD_DISCOUNT and EDIT_DISCOUNT are the result codes sent to DiscountsFragment, and
         * EDIT_WORKERS is the request code that routes to onWorkersReceived.
         */
        const val ADD_DISCOUNT = 111
        const val EDIT_DISCOUNT = 222
        const val EDIT_WORKERS = 333

        /**
         * Uses the bundle as given; the fragment reads the "discount_id" and "status" keys from
         * it.
         */
        fun newInstance(args: Bundle): Fragment = EditDiscountFragment().apply { arguments = args }
        /**
         * Id 0 opens a blank form. A non-zero id with status "created" copies that deal, and any
         * other status edits it.
         */
        fun newInstance(id: Int, status: String): Fragment {
            val bundle = Bundle().apply {
                putInt("discount_id", id)
                putString("status", status)
            }
            return EditDiscountFragment().apply { arguments = bundle }
        }
    }
}
