/*
 * Lets the user edit or create one discount deal, held as a single mutable Deal along with its
 * service list and a map of excluded workers per service. On view creation it either loads the
 * deal by the "discount_id" argument or, when that id is 0, starts from an empty Deal, and then
 * setupView renders every section from that state. Taps open dialogs and child fragments whose
 * answers come back through onActivityResult or onReceiveResult, change the deal in place and
 * re-render only the section they touch. Saving sends the deal, services and excluded workers
 * together, reports the result to DiscountsFragment and then either moves on to publication or
 * returns.
 */
package ru.garnetix.beauty.business.module.navigation.more.discount

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import io.reactivex.Single
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.MainIconRequirements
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
import ru.garnetix.beauty.business.common.entity.retrofit.response.DealResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.feature_company_profile.category.CategoryFragment
import ru.garnetix.beauty.business.legacy.adapter.discount.ReasonAdapter
import ru.garnetix.beauty.business.legacy.adapter.profile.GalleryAdapter
import ru.garnetix.beauty.business.legacy.databinding.FragmentEditDiscountBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.dialog.EditValueDialog
import ru.garnetix.beauty.business.legacy.dialog.discount.DialogEditDiscountValue
import ru.garnetix.beauty.business.legacy.dialog.profile.DescriptionDialog
import ru.garnetix.beauty.business.legacy.fragment.album.AlbumFragment
import ru.garnetix.beauty.business.legacy.listener.PhotoClickListener

/**
 * Handles its own click events and retry requests from the error view, so one onClick dispatches
 * every tappable row by view id.
 */
class EditDiscountFragment : BaseAppFragment(), View.OnClickListener, ErrorView.ErrorListener {
    /**
     * EDIT_DISCOUNT and ADD_DISCOUNT are the codes saveDiscount sends to DiscountsFragment.
     * EDIT_WORKERS is matched as a request code in onActivityResult.
     */
    companion object{
        const val EDIT_DISCOUNT = 222
        const val ADD_DISCOUNT = 111
        const val EDIT_WORKERS = 333
        fun newInstance(args: Bundle): Fragment =
            EditDiscountFragment().apply {
                arguments = args
            }

        /**
         * Builds the argument bundle that loadDiscount and onViewCreated read. A discountId of 0
         * means a new deal that is not fetched from the server.
         */
        fun newInstance(discountId: Int, status: String): Fragment {
            val args = Bundle()
            args.putInt("discount_id", discountId)
            args.putString("status", status)
            return newInstance(args)
        }
    }

    /**
     * Created lazily and scoped to this fragment; its repository supplies every API call made
     * here.
     */
    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }
    private var binding: FragmentEditDiscountBinding? = null

    /**
     * Records which date row opened the date picker, so handleDateCode knows whether the picked
     * day goes to start or end.
     */
    private var startClicked = false
    /**
     * Becomes true once the deal is in memory. After that, loadDiscount only re-renders the held
     * deal when the view is recreated and does not fetch it again.
     */
    private var opened = false
    private var deal = Deal()
    private var services = arrayListOf<Service>()
    /**
     * Maps a service id to the ids of workers excluded from the discount for that service. It is
     * replaced from the server, from the services screen, or one entry at a time by
     * onWorkersReceived.
     */
    private var exceptionWorkers = hashMapOf<Int, ArrayList<Int>>()
    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Изменение акции", this)
        disableDrawer()
        // getInt returns 0 for a missing key. So only a null bundle or a non-zero id shows the
        // edit title, and a present bundle without an id shows the add title.
        val id = arguments?.getInt("discount_id")
        context?.setCurrentTitle(
            if(id == null || id != 0) Beauty.getStr(R.string.discounts_title_edit)
            else Beauty.getStr(R.string.discount_title_add)
        )
    }

    private var galleryAdapter: GalleryAdapter<ServerFile>? = null
    private var reasonAdapter: ReasonAdapter? = null
    /**
     * Adapters are created here rather than in onCreateView, so they outlive view recreation and
     * keep their items while the fragment stays in the back stack.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionUtils.setup()
        galleryAdapter = GalleryAdapter<ServerFile>(createPhotoClickListener())
        reasonAdapter = ReasonAdapter()
    }

    private fun createPhotoClickListener(): PhotoClickListener {
        return object : PhotoClickListener {
            override fun onPhotoClick(position: Int) {
                parent?.replaceFragment(AlbumFragment.newInstance(position, deal.gallery.images))
            }

            /**
             * Removes the image from the deal and from the adapter by the same id, so the list
             * that is saved and the list that is shown stay the same.
             */
            override fun onDeleteClick(id: Long) {
                deal.gallery.images.removeIf { it.id == id }
                galleryAdapter?.removeWithId(id)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentEditDiscountBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * Archived deals get neither the menu nor the toolbar click handler, so they cannot be saved
     * from here. The handler saves with backStack set to true, so editing an existing deal pops
     * back after success.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if(!deal.isArchive) {
            context?.toolbar?.setOnMenuItemClickListener {
                saveDiscount(true)
                true
            }
            inflater.inflate(R.menu.discounts_menu, menu)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before loadDiscount, so a newly created deal starts with the status from the
        // arguments, or "created" when the key is missing. A fetched deal replaces this value.
        deal.status = arguments?.getString("status", "created")
        binding?.gallery?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding?.gallery?.adapter = galleryAdapter
        setupListeners()
        loadDiscount()
    }

    /**
     * For archived deals only the services button gets a listener, so everything else stays
     * read-only. This check reads deal before loadDiscount has replaced it with a fetched deal.
     */
    private fun setupListeners() {
        val binding = binding
        if(!deal.isArchive) {
            binding?.addNewInterior?.setOnClickListener(this)
            binding?.logoArea?.setOnClickListener(this)
            binding?.startTimeArea?.setOnClickListener(this)
            binding?.endTimeArea?.setOnClickListener(this)
            binding?.nameText?.setOnClickListener(this)
            binding?.editDescription?.setOnClickListener(this)
            binding?.discountArea?.setOnClickListener(this)
            binding?.editName?.setOnClickListener(this)
            // Passes the current categories to the picker as CategoryUi. The picker's choice
            // returns under "FRAGMENT_RESULT_CATEGORY" in onReceiveResult.
            binding?.rlCategories?.setOnClickListener {
                parent?.replaceFragment(CategoryFragment.newInstance(deal.categories?.map {
                    return@map CategoryUi(it.id, it.value)
                }))
            }
        }
        binding?.servicesButton?.setOnClickListener(this)
    }

    override fun onReceiveResult(resultKey: String, resultBundle: Bundle) {
        when(resultKey) {
            "FRAGMENT_RESULT_CATEGORY" -> {
                // Replaces the whole category list with the picker's selection, converted back to
                // Category.
                val categories = Extensions.getParcelableArrayListExtra(resultBundle, "categories", CategoryUi::class.java)
                deal.categories = categories.map { return@map Category(it.id, it.name) }
            }

            "FRAGMENT_RESULT_CROP_LOGO" -> {
                val imagePath = resultBundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")
                if(imagePath != null) {
                    FileLoader(imagePath, createLoaderLogoListener(), viewModel).upload()
                }
            }

            "FRAGMENT_RESULT_CROP_GALLERY" -> {
                val imagePA = resultBundle.getString("BUNDLE_KEY_CROPPED_IMAGE_PATH")
                if(imagePA != null) {
                    FileLoader(imagePA, serverImageListener(), viewModel).upload()
                }
            }
        }
    }

    /**
     * A type of Deal.RECORD selects the moment option. Any other type selects the time option.
     */
    private fun setupType() {
        val binding = binding
        if(deal.type == Deal.RECORD) {
            binding?.typeChoose?.check(R.id.type_moment)
            binding?.typeDescription?.text = Beauty.getStr(R.string.discount_type_moment_description)
        }else {
            binding?.typeChoose?.check(R.id.type_time)
            binding?.typeDescription?.text = Beauty.getStr(R.string.discount_type_time_description)
        }
        if(deal.isArchive) {
            binding?.typeMoment?.isClickable = false
            binding?.typeTime?.isClickable = false
        }else {
            // Checking a radio button writes the chosen type straight into deal, which
            // saveDiscount later sends.
            binding?.typeChoose?.setOnCheckedChangeListener { _, checkedId ->
                val binding = this.binding
                if(checkedId == R.id.type_moment) {
                    binding?.typeDescription?.text = getString(R.string.discount_type_moment_description)
                    deal.type = Deal.RECORD
                }else {
                    binding?.typeDescription?.text = getString(R.string.discount_type_time_description)
                    deal.type = Deal.VISIT
                }
            }
        }
    }

    /**
     * Called from onViewCreated and from the error view's reload. A non-zero id is fetched once,
     * and the services are requested only after the deal arrives, because the services request
     * needs deal.id.
     */
    private fun loadDiscount() {
        if(!opened) {
            val id = requireArguments().getInt("discount_id")
            if(id != 0) {
                viewModel.executeQuery(viewModel.repository.apiLoadDeal(id), {
                    if(it.isError) {
                        // On failure the deal is not replaced and opened stays false, so a reload
                        // fetches it again.
                        viewModel.onGlobalError(it.error)
                    }else {
                        hideErrorView()
                        hideProgressDialog()
                        binding?.discountLayout?.visibility = View.VISIBLE
                        deal = it.data
                        opened = true
                        setupView()
                        loadServices()
                    }
                }, { viewModel.onGlobalError(it) })

            }else {
                setupView()
                opened = true
            }
        }else setupView()


    }

    /**
     * Fills services and exceptionWorkers for the loaded deal. setupView is not called again here,
     * so the service count shown stays as setupView last set it.
     */
    private fun loadServices() {
        val request = ServicesRequest()
        request.dealId = deal.id
        viewModel.executeQuery(
            viewModel.repository.getServicesApiCall(request.params),
            {
                if(it.isError) {
                    viewModel.onError(it.error)
                }else {
                    services.clear()
                    // A missing deal or map becomes an empty map, so later code can index
                    // exceptionWorkers without null checks.
                    exceptionWorkers = it.data.deal?.excludedWorkers ?: hashMapOf()
                    services.addAll(it.data.services ?: arrayListOf())
                }
            }, { viewModel.onError(it) }
        )
    }

    /**
     * Re-renders every section from the current deal and services. It is safe to call repeatedly
     * because each part sets its views from state.
     */
    private fun setupView() {
        binding?.discountLayout?.visibility = View.VISIBLE
        setupGallery()
        setupLogoArea()
        setupDiscount()
        setupType()
        setupStatus()
        setupReasons()
        val binding = binding
        // An empty list shows the "without category" text. Otherwise the number of categories is
        // shown.
        binding?.tvCategoryValue?.text =
            if(deal.categories?.isEmpty() == true) getString(R.string.without_category)
            else deal.categories?.size.toString()
        binding?.nameText?.text = deal.name
        binding?.tvDescription?.text = deal.description
        // Before the services are loaded the count falls back to the deal's own countElements.
        // After loading, the size of the list is used.
        binding?.countServices?.text =
            if(services.size == 0) deal.countElements.toString()
            else services.size.toString()
        setupDates()
    }

    private fun setupStatus() {
        val binding = binding
        // A deal with id 0 has not been saved yet, so it has no publication state and the whole
        // publish area is hidden.
        if(deal.id == 0) {
            binding?.publishArea?.visibility = View.GONE
            return
        }
        binding?.statusValue?.text = deal.resources.label
        binding?.statusBadge?.setImageDrawable(deal.resources.badge)
        binding?.publishArea?.setBackgroundColor(deal.resources.backgroundColor)
        setupMessage()
    }

    /**
     * The checks run in order and each can overwrite the message set by an earlier one. For
     * example, a deal that reports both published and moderation ends up showing the moderation
     * text.
     */
    private fun setupMessage() {
        val binding = binding
        binding?.message?.text = deal.resources.message
        binding?.message?.setTextColor(deal.resources.externalText)
        if(deal.isPublished) {
            binding?.statusDetails?.visibility = View.VISIBLE
            binding?.message?.text = Html.fromHtml(
                Beauty.getStr(
                    R.string.discount_status_active_message,
                    DateUtil.createUiMonth(deal.startPublic),
                    DateUtil.createUiMonth(deal.endPublic)
                )
            )
        }
        if(deal.isWaiting) {
            binding?.statusDetails?.visibility = View.VISIBLE
            binding?.message?.text = Html.fromHtml(
                Beauty.getStr(
                R.string.discount_status_waiting_message,
                DateUtil.createUiMonth(deal.startPublic),
                DateUtil.createUiMonth(deal.endPublic)
            )
            )
        }
        if(deal.isModeration) {
            binding?.statusDetails?.visibility = View.VISIBLE
            binding?.message?.text = Beauty.getStr(R.string.discount_status_moderation_message)
        }
        // The details block also becomes visible whenever the status resources carry a message of
        // their own, even when none of the flags above matched.
        if(deal.resources.message.isNotEmpty()) {
            binding?.statusDetails?.visibility = View.VISIBLE
        }
        if(deal.isBlocked || deal.isDisapproved) {
            binding?.blockedArea?.visibility = View.VISIBLE
        }
        // The action and publish buttons appear only when the status resources name a button text.
        // The publish button stays visible only while the deal is not public.
        if(deal.resources.btnText != 0) {
            binding?.buttonArea?.visibility = View.VISIBLE
            if(deal.resources.btnText == 0) {
               binding?.actionStatusButton?.visibility = View.GONE
            }
            if(!deal.notPublic()) {
               binding?.publishButton?.visibility = View.GONE
            }
           binding?.actionStatusButton?.setOnClickListener(this)
            binding?.publishButton?.setOnClickListener(this)
            binding?.actionStatusButton?.text = Beauty.getStr(deal.resources.btnText)
            binding?.actionStatusButton?.background = deal.resources.createBackground()
        }
    }

    /**
     * The reasons list is shown only for a deal that is public and also blocked or canceled.
     */
    private fun setupReasons() {
        val binding = binding
        if(!deal.notPublic() && (deal.isBlocked || deal.isCanceled)) {
            binding?.publishArea?.visibility = View.VISIBLE
            binding?.reasonsList?.adapter = reasonAdapter
            binding?.reasonsList?.layoutManager = LinearLayoutManager(context)
            reasonAdapter?.setItems(deal.reasons)
        }
    }

    /**
     * Decides the percent shown and stores it in deal.value. A total chosen in the area dialog
     * (discountFromHere) is copied to every service's changedDiscount. Otherwise the edited value
     * is used, or the lowest service discount when the edited value is not valid.
     */
    private fun setupDiscount() {
        val binding = binding
        binding?.discountValue?.setTextColor(Beauty.getClr(deal.color))
        // Discounts that apply "before" are shown with the prefix "от ", for example "от 15%".
        var after = if(deal.discountBefore) "от " else ""
        var total = deal.value
        var edited = deal.changedValue
        // discountFromHere is reset here, so only the first render after showAreaDialog treats the
        // value as a new total.
        if(discountFromHere) {
            discountFromHere = false
            services.forEach {
                it.changedDiscount = total
            }
        }else {
            // Without a valid changed value, use the lowest discount among the services
            if(edited == 0 || edited > total) {
                // 101 is the starting minimum, so any service discount of 100 or less replaces it.
                // For example, services at 15 and 20 give 15. A service with changedDiscount 0
                // counts at its base discount.
                edited = 101
                services.forEach {
                    val discount = if(it.changedDiscount == 0) it.discount else it.changedDiscount
                    if(discount < edited) {
                        edited = discount
                    }
                }
                // With no services the loop leaves 101, so the deal's own value is used instead.
                if(services.isEmpty()) edited = total
            }
            total = edited
        }
        deal.value = total

        binding?.discountValue?.text = "$after$total%"
    }
    /**
     * Set by showAreaDialog and read by onDiscountReceived and setupDiscount. It tells them
     * whether the dialog's answer is the total discount or only the changed value.
     */
    private var discountFromHere = false
    private fun setupDates() {
        val binding = binding
        binding?.startTime?.text = deal.startForEdit
        binding?.endTime?.text = deal.endForEdit
    }

    private fun setupLogoArea() {
        val binding = binding
        // Without an icon the placeholder and the "load" text are shown. Otherwise Glide draws the
        // icon, the placeholder is hidden, and the text offers to change the photo.
        if(deal.icon == null) {
            binding?.logo?.visibility = View.VISIBLE
            binding?.changeLogo?.text = Beauty.getStr(R.string.load_main_photo)
        }else {
            val logoBackground = binding?.logoBackground
            val activity = context
            if(logoBackground != null && activity != null) {
                // The context is cast to FragmentActivity for Glide. This is skipped when the view
                // or the context is already gone.
                Glide.with(activity as FragmentActivity).load(deal.icon)
                    .apply(RequestOptions.noTransformation())
                        .into(logoBackground)
            }
            binding?.logo?.visibility = View.INVISIBLE
            binding?.changeLogo?.text = Beauty.getStr(R.string.change_main_photo)
        }
    }

    private fun setupGallery() {
        val binding = binding
        // An empty gallery shows a hint and a larger add tile. In both cases the adapter is
        // refilled from deal.gallery.images.
        if(deal.gallery.isEmpty()) {
            binding?.galleryHint?.visibility = View.VISIBLE
            binding?.addNewInterior?.background = Beauty.getImage(R.drawable.add_profile_album)
        }else {
            binding?.galleryHint?.visibility = View.GONE
            binding?.addNewInterior?.background = Beauty.getImage(R.drawable.ic_add_new_example)
        }
        galleryAdapter?.setImages(deal.gallery.images)
    }

    /**
     * All later view access goes through binding?, so callbacks that arrive after the view is
     * destroyed leave the views untouched.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * The error view's retry runs loadDiscount again. Because opened is false after a failed
     * fetch, the deal is requested once more.
     */
    override fun onReloadView() {
        loadDiscount()
    }

    /**
     * Each branch compares the id separately, so one tap runs only the branch for its own id.
     */
    override fun onClick(v: View?) {
        val id = v?.id
        if(id == R.id.logo_area) {
            // The logo row and the add-interior tile open the same requirements screen with
            // different mode values. The matching crop results come back as separate keys in
            // onReceiveResult.
            startImage(99)
        }
        if(id == R.id.add_new_interior) {
            startImage(88)
        }
        if(id == R.id.start_time_area) {
            startClicked = true
            showDateDialog(DateUtil.getMillisWithTime(deal.start))
        }
        if(id == R.id.end_time_area) {
            startClicked = false
            showDateDialog(DateUtil.getMillisWithTime(deal.end))
        }
        if((id == R.id.edit_description)) {
            showDescription()
        }
        if((id == R.id.edit_name || id == R.id.name_text)) {
            showNameDialog()
        }
        if(id == R.id.services_button) {
            showServices()
        }
        // Deals with discountBefore ask for confirmation before opening the value dialog. Other
        // deals open it directly.
        if(id == R.id.discount_area) {
            if(deal.discountBefore) {
               showTotalDialog()
            }else showAreaDialog()
        }
        if(id == R.id.action_status_button) {
            performStatusClick()
        }
        if(v?.id == R.id.publish_button) {
            startPay()
        }
    }

    /**
     * left is how many more gallery images may be added. For example, 3 existing images give 10 -
     * 3 = 7.
     */
    private fun startImage(mode: Int) {
        val left = 10 - deal.gallery.images.size
        parent?.replaceFragment(MainIconRequirements.newInstance(mode, left))
    }

    /**
     * Passes the deal's type, id, publication window and discount end date to PublicationFragment.
     * saveDiscount builds the same set of arguments for a newly created deal.
     */
    private fun startPay() {
        val bundle = Bundle()
        bundle.putString("type", deal.type)
        bundle.putInt("discount_id", deal.id)
        bundle.putLong("start_time", deal.startPublic)
        bundle.putLong("end_time", deal.endPublic)
        bundle.putLong("end_discount", DateUtil.getMillisWithTime(deal.end))
        parent?.replaceFragment(PublicationFragment.newInstance(bundle))
    }

    private fun showAreaDialog() {
        val dialog = DialogEditDiscountValue()
        val bundle = Bundle()
        // The flag is set before the dialog opens, so the value that comes back is treated as the
        // new total for every service.
        discountFromHere = true
        bundle.putInt("discount", deal.value)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    private fun showTotalDialog() {
        TwoButtonsDialog.Builder()
            .title(Beauty.getStr(R.string.attention))
            .description(Beauty.getStr(R.string.total_discount))
            .positiveText(Beauty.getStr(R.string.service_apply))
            .positiveAction {
                showAreaDialog()
            }
            .negativeText(Beauty.getStr(R.string.cancel))
            .build()
            .show(childFragmentManager)
    }

    /**
     * When the changed value equals the total, 0 is sent as the changed value. For example, value
     * 20 and changed 20 send 20 and 0. The services screen gets the current services and excluded
     * workers; its answer comes back through onServicesCodeReceived.
     */
    private fun showServices() {
        val bundle = Bundle()
        val totalDiscount = deal.value
        var changedDiscount = deal.changedValue
        if(totalDiscount == changedDiscount) changedDiscount = 0
        bundle.putInt("discount_id", deal.id)
        bundle.putInt("discount_value", totalDiscount)
        bundle.putInt("discount_changed", changedDiscount)
        bundle.putString("status", deal.status)
        bundle.putParcelableArrayList("services", services)
        bundle.putSerializable("excluded_workers", exceptionWorkers)
        parent?.replaceFragment(DiscountServices.newInstance(bundle))
    }

    private fun showNameDialog() {
        val dialog = EditValueDialog()
        val bundle = Bundle()
        bundle.putString("value", deal.name)
        bundle.putString("title", Beauty.getStr(R.string.discount_title))
        // This request code is the one onActivityResult matches for the name answer.
        bundle.putInt("request_code", 23341)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", deal.description)
        val dialog = DescriptionDialog()
        dialog.setCustomMessage(Beauty.getStr(R.string.discount_description_hint))
        dialog.arguments = bundle
        dialog.show(childFragmentManager, dialog.javaClass.simpleName)
    }

    private fun showDateDialog(time: Long) {
        val dialog = DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(time),
            DateUtil.getMonthFromDate(time),
            DateUtil.getDayFromDate(time)
        )
        // Only the end-date picker gets a lower bound, the current start date, so the end cannot
        // be picked before the start.
        if(!startClicked) {
            dialog.setMinDate(DateUtil.getMillisWithTime(deal.start))
        }
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    /**
     * Request codes here must match those set by the dialogs and child screens. Most branches
     * ignore a null Intent, but 21211 acts without one.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when(requestCode) {
            123 -> {
                if(data != null) {
                    handleDateCode(data)
                }
            }

            23341 -> {
                if(data != null) {
                    onNameCodeReceived(data)
                }
            }

            21312 -> {
                if(data != null) {
                    onDescriptionReceived(data)
                }
            }

            567 -> {
                if(data != null) {
                    onServicesCodeReceived(data)
                }
            }

            239 -> {
                if(data != null) {
                    onDiscountReceived(data)
                }
            }

            21211 -> {
                // Reached after the start/stop confirmation dialog. startStop itself reads the
                // button text to decide which request to send.
                startStop()
            }

            EDIT_WORKERS -> {
                if(data != null) {
                    onWorkersReceived(data)
                }
            }
        }

    }

    /**
     * An empty id list removes the service's entry instead of storing an empty list. The service
     * id defaults to 0 when missing.
     */
    private fun onWorkersReceived(data: Intent) {
        val ids = data.getIntegerArrayListExtra("excluded_workers_ids")!!
        val serviceId = data.getIntExtra("service", 0)
        if(ids.isNotEmpty()) {
            exceptionWorkers[serviceId] = ids
        }else {
           exceptionWorkers.remove(serviceId)
        }
    }

    /**
     * Uploaded gallery images are appended to the deal and the gallery section is re-rendered.
     */
    private fun serverImageListener() = object : FileLoader.FilesLoadingListener {
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            deal.addGallery(images)
            setupGallery()
        }
    }

    /**
     * Picks the start or stop request by comparing the button's current text with the two action
     * strings. When neither matches, no request is sent and nothing changes.
     */
    private fun startStop() {
        var single: Single<DealResponse>? = null
       val action = binding?.actionStatusButton?.text
        if(action == Beauty.getStr(R.string.discount_action_start))
            single = viewModel.repository.apiStartDeal(deal.id)
        else if(action == Beauty.getStr(R.string.discount_action_stopped)) {
            single = viewModel.repository.apiStopDeal(deal.id)
        }
        single?.let {
            viewModel.showProgressDialog()
            viewModel.executeQuery(it, {
                    if(it.isError) {
                        viewModel.onError(it.error)
                    }else {
                        // On success the server's deal replaces the local one, and only the status
                        // section is re-rendered.
                        deal = it.data
                        viewModel.hideProgressDialog()
                        opened = true
                        setupStatus()
                    }

            }, { viewModel.onError(it) })
        }
    }

    private fun performStatusClick() {
        val action = binding?.actionStatusButton?.text
        // A "publish" button starts the payment flow. Any other text asks for confirmation first.
        if(action == Beauty.getStr(R.string.publish)) {
            startPay()
        }else {
            TwoButtonsDialog.Builder()
                .positiveText(Beauty.getStr(R.string.ok))
                .positiveAction {
                    // The confirmation goes to the parent fragment's onActivityResult with code
                    // 21211, a result of -1 and no data.
                    requireParentFragment().onActivityResult(21211, -1, null)
                }
                .negativeText(Beauty.getStr(R.string.cancel))
                .title(Beauty.getStr(R.string.attention))
                .description(if(deal.isPublished) {
                    if(deal.status.equals("active", false)) Beauty.getStr(R.string.discount_stop_public)
                    else Beauty.getStr(R.string.discount_start_public)
                }else {
                    if(deal.status.equals("active", false)) Beauty.getStr(R.string.discount_stop_message)
                    else Beauty.getStr(R.string.discount_start_message)
                })
                .build()
                .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
        }
    }

    private fun createLoaderLogoListener() = object : FileLoader.FilesLoadingListener {
        // Only the first uploaded file becomes the logo. An empty list leaves the image unchanged,
        // but the area is still re-rendered.
        override fun onFilesLoaded(images: ArrayList<ServerFile>) {
            if(images.isNotEmpty()) {
                deal.imageID = images[0].id
                deal.image = images[0].link
            }
            setupLogoArea()
        }
    }

    /**
     * FileLoader callback that shows the progress dialog when loading starts and hides it when
     * loading ends. Progress updates are ignored.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {
        override fun onDestroy() {
            hideProgressDialog()
        }

        override fun onProgress(current: Int, max: Int) {}
        override fun onCreate(max: Int) {
            showProgressDialog()
        }
    }

    /**
     * discountFromHere routes the value to the total or to the changed value. setupDiscount then
     * recomputes what is shown and clears the flag.
     */
    private fun onDiscountReceived(data: Intent) {
        val total = data.getIntExtra("discount", 0)
        if(discountFromHere) {
            deal.value = total
        }else {
            deal.changedValue = total
        }
        setupDiscount()
    }

    /**
     * Replaces the services list and the excluded-worker map with the copies edited on the
     * services screen.
     */
    private fun onServicesCodeReceived(data: Intent) {
        services = data.getParcelableArrayListExtra<Service>("services") as ArrayList<Service>
        exceptionWorkers = data.getSerializableExtra("excluded_workers") as HashMap<Int, ArrayList<Int>>
    }

    private fun onNameCodeReceived(data: Intent) {
        val name = data.getStringExtra("value")
        // A missing name keeps the old one. A missing description, below, becomes empty.
        if(name != null) deal.name = name
        binding?.nameText?.text = deal.name
    }

    private fun onDescriptionReceived(data: Intent) {
        deal.description = data.getStringExtra("description") ?: ""
        binding?.tvDescription?.text = deal.description
    }

    /**
     * Missing extras default to 0 for year, month and day. startClicked, set when the row was
     * tapped, chooses whether the result goes to start or end.
     */
    private fun handleDateCode(data: Intent) {
        val date = DateUtil.createDate(
            data.getIntExtra("year", 0),
            data.getIntExtra("month", 0),
            data.getIntExtra("day", 0))
        if(startClicked) {
            deal.start = date
        }else {
            deal.end = date
        }
        setupDates()
    }

    /**
     * Sends the deal, services and excluded workers in one request. While it runs, the progress
     * dialog stays up; the view model's onError handles failures.
     */
    private fun saveDiscount(backStack: Boolean) {
        showProgressDialog()
        viewModel.executeQuery(
            viewModel.repository.apiSaveDeal(deal.id, SaveDealRequest(deal, services, exceptionWorkers)),
            {
                if(it.isError) {
                    viewModel.onError(it.error)
                }else {
                    // The code is chosen before deal is replaced, because the saved deal returned
                    // by the server carries its new id.
                    val code = if(deal.id == 0) ADD_DISCOUNT else EDIT_DISCOUNT
                    hideProgressDialog()
                    deal = it.data
                    val data = Intent()
                    data.putExtra("discount", deal as Parcelable)
                    if(code == ADD_DISCOUNT) {
                        // A newly created deal rewrites the arguments to its new id with status
                        // "active" and clears opened. A later loadDiscount then fetches it as an
                        // existing deal before moving on to publication.
                        opened = false
                        requireArguments().putString("status", "active")
                        requireArguments().putInt("discount_id", deal.id)
                        val args = Bundle()
                        args.putInt("discount_id", deal.id)
                        args.putLong("start_time", deal.startPublic)
                        args.putLong("end_time", deal.endPublic)
                        args.putLong("end_discount", DateUtil.getMillisWithTime(deal.end))
                        args.putString("type", deal.type)
                        parent?.sendResultToTarget(DiscountsFragment::class.java, code, Activity.RESULT_OK, data)
                        parent?.replaceFragment(PublicationFragment.newInstance(args))
                    }else {
                        parent?.sendResultToTarget(DiscountsFragment::class.java, code, Activity.RESULT_OK, data)
                        // Edits pop back only when asked. The toolbar save always asks, with
                        // backStack set to true.
                        if (backStack) parent?.popBackStack()
                    }
                }
            },
            { viewModel.onError(it) }
        )
    }


}
