/*
 * Lets a user create or edit a discount for the checked project: it loads the discount and its
 * services from the server, fills the form, collects edits through dialogs and child fragments,
 * and posts everything back as one multipart request. Loading runs through loadDiscount, whose
 * listener replaces the discount, sets opened and calls setupView. Then loadServices fills the
 * services list and the excluded-worker map. Edits come back through onActivityResult, which
 * dispatches by request code to handlers that change the shared discount, services and
 * exceptionWorkers and redraw the matching section. saveParams reads that same shared state, so
 * every handler that changes it shapes the next save.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.app.Activity
import android.app.ProgressDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager

import com.nostra13.universalimageloader.core.ImageLoader

import droidninja.filepicker.FilePickerBuilder

import java.io.Serializable

import kotlinx.android.synthetic.main.fragment_edit_discount.view.*

import org.apache.http.HttpEntity
import org.apache.http.entity.mime.MultipartEntityBuilder
import org.json.JSONObject

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.discount.ReasonAdapter
import ru.garnetix.beauty.business.adapter.profile.GalleryAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.dialog.DateDialog
import ru.garnetix.beauty.business.dialog.EditValueDialog
import ru.garnetix.beauty.business.dialog.MessageDialog
import ru.garnetix.beauty.business.dialog.discount.EditDiscountValue
import ru.garnetix.beauty.business.dialog.profile.DescriptionDialog
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.album.AlbumFragment
import ru.garnetix.beauty.business.http.FileLoader
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.PhotoClickListener
import ru.garnetix.beauty.business.model.CategoryService
import ru.garnetix.beauty.business.model.Discount
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.image.ServerImage
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.DateUtil
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.utils.PermissionUtils

class EditDiscountFragment : ChildFragment(), View.OnClickListener, Toolbar.OnMenuItemClickListener{

    /**
     * Set once the discount has been shown, either from server data or as a new blank one. A later
     * loadDiscount then redraws from memory instead of querying again; saving a new discount
     * clears it.
     */
    private var opened = false
    /**
     * Services attached to the discount, filled by the services response or replaced by the
     * services screen result. They are sent as items[] and discounts[id] on save. While the list
     * is empty, the count label falls back to discount.countElements.
     */
    private var services = arrayListOf<CategoryService>()
    /**
     * True after the value dialog was opened from discount_area. onDiscountReceived then writes
     * discount.value instead of changedValue, and the next setupDiscount copies that value to
     * every service and clears the flag.
     */
    private var discountFromHere = false
    /**
     * Maps a service id to the worker ids excluded from it. Each id is posted as an
     * exception[serviceId][] field on save.
     */
    private var exceptionWorkers = hashMapOf<Int, ArrayList<Int>>()
    /**
     * Records which date row opened the date dialog, so onDateCodeReceived knows whether the
     * picked day is the start or the end. When false, the picker also gets discount.start as its
     * minimum date.
     */
    private var startClicked = false
    /**
     * Working copy that every handler edits. It is replaced wholesale when the server answers the
     * load request.
     */
    private var discount = Discount()
    private lateinit var fragmentView: View
    private lateinit var project: Project
    private lateinit var reasonAdapter: ReasonAdapter
    private lateinit var galleryAdapter: GalleryAdapter<ServerImage>

    /**
     * The checked project is read once, at construction. Every later query and the file upload use
     * this project's id and storage, even if the checked project changes afterwards.
     */
    init {
        project = ProjectsDao.getInstance().checkedProject
    }

    override fun onResume() {
        super.onResume()
        GoogleAnalyticsHelper.sendView("Изменение акции")

        // While hosted by BeautyActivity, the drawer is disabled on each resume of this screen.
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }
        // A discount_id of 0 means a new discount and gets the add title. A missing arguments
        // bundle gives null, which is not 0, so it shows the edit title.
        val discountId = arguments?.getInt("discount_id")
        context?.setCurrentTitle(if (discountId == 0) {
            Beauty.getStr(R.string.discount_title_add)
        } else {
            Beauty.getStr(R.string.discounts_title_edit)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        // The adapters are built before any view exists, so the same instances are reattached if
        // the view is recreated.
        galleryAdapter = GalleryAdapter(createPhotoClickListener())
        reasonAdapter = ReasonAdapter()
    }


    private fun createPhotoClickListener(): PhotoClickListener {
        return object : PhotoClickListener {
            /**
             * Opens AlbumFragment with the tapped index and the full discount gallery, so the
             * album starts at the tapped image.
             */
            override fun onPhotoClick(rootView: View, position: Int) {
                val args = Bundle()
                args.putInt("clicked_pos", position)
                args.putSerializable("images_list", discount.gallery as Serializable)
                wrapper.setFragment(AlbumFragment(), args, true)
            }

            /**
             * Removes the image from the model first and then from the adapter, keeping both lists
             * at the same indices. The removed image is then no longer sent as gallery[] on save.
             */
            override fun onDeleteClick(position: Int) {
                discount.gallery!!.removeAt(position)
                galleryAdapter.removeAt(position)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated view is kept in fragmentView because the HTTP queries and several setup
        // methods use it directly rather than requireView().
        fragmentView = inflater.inflate(
            R.layout.fragment_edit_discount,
            container, false
        )
        return fragmentView
    }

    /**
     * The save menu and its toolbar click listener are installed only for a discount that is not
     * archived, so an archived one offers no save action.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        if (!discount.isArchive) {
            context?.toolbar?.setOnMenuItemClickListener(this)
            inflater.inflate(R.menu.discounts_menu, menu)
        }
    }

    /**
     * Only the save item acts, saving with backStack true so an existing discount pops this screen
     * after success. Every item is reported as handled.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (item.itemId == R.id.save) {
            saveDiscount(true)
        }
        return true
    }

    /**
     * The status argument defaults to created and is written into the blank discount before
     * setupListeners runs. Archive checks there therefore use the passed status, not loaded data.
     * The gallery must have its horizontal layout manager and adapter before loadDiscount fills
     * it.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val status = arguments?.getString("status", "created")
        discount.status = status
        requireView().gallery.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        requireView().gallery.adapter = galleryAdapter
        setupListeners()
        loadDiscount()
    }

    /**
     * Edit targets get click listeners only when the discount is not archived. The services button
     * is wired in both cases, so the services screen opens for an archived discount too.
     */
    private fun setupListeners() {
        if (!discount.isArchive) {
            requireView().add_new_example.setOnClickListener(this)
            requireView().logo_area.setOnClickListener(this)
            requireView().start_time_area.setOnClickListener(this)
            requireView().end_time_area.setOnClickListener(this)
            requireView().name_text.setOnClickListener(this)
            requireView().edit_description.setOnClickListener(this)
            requireView().discount_area.setOnClickListener(this)
            requireView().edit_name.setOnClickListener(this)
        }
        requireView().services_button.setOnClickListener(this)
    }

    /**
     * RECORD checks type_moment; any other type checks type_time. The check is set before the
     * change listener is attached, so showing the saved type does not write back into the
     * discount.
     */
    private fun setupType() {
        if (discount.type == Discount.RECORD) {
            requireView().type_choose.check(R.id.type_moment)
            requireView().type_description.text = Beauty.getStr(R.string.discount_type_moment_description)
        } else {
            requireView().type_choose.check(R.id.type_time)
            requireView().type_description.text = Beauty.getStr(R.string.discount_type_time_description)
        }

        // An archived discount shows its type but cannot switch it, and no listener is attached.
        if (discount.isArchive) {
            requireView().type_moment.isClickable = false
            requireView().type_time.isClickable = false
        } else {
            requireView().type_choose.setOnCheckedChangeListener { _, checkedId ->
                if (checkedId == R.id.type_moment) {
                    requireView().type_description.text = getString(R.string.discount_type_moment_description)
                    discount.type = Discount.RECORD
                } else {
                    requireView().type_description.text = getString(R.string.discount_type_time_description)
                    discount.type = Discount.VISIT
                }
            }
        }
    }

    /**
     * When the fragment comes back after the first load, the in-memory discount is redrawn without
     * a new request. An id of 0 shows the blank model at once. Any other id is fetched, and opened
     * is set only when the answer arrives.
     */
    private fun loadDiscount() {
        if (opened) {
            setupView()
        } else {
            val discountId= requireArguments().getInt("discount_id")
            if (discountId == 0) {
                setupView()
                opened = true
            } else {
                val query = Queries.discount(project.id, discountId)
                MultiPartQuery(query, createDiscountListener(), fragmentView).execute()
            }
        }
    }

    private fun createDiscountListener(): HttpResponseListener {
        return object : HttpResponseListener {
            /**
             * Drops the answer if the fragment is no longer attached. The loaded discount replaces
             * the local one, so the status set in onActivityCreated gives way to the server's.
             * Services load only after setupView, so that first redraw runs with an empty services
             * list.
             */
            override fun onAnswerReceived(jsonAnswer: JSONObject?) {
                if (!isAdded) {
                    return
                }
                requireView().discount_layout.visibility = View.VISIBLE
                val dataObject = JSON(jsonAnswer?.getJSONObject("data"))
                discount = Discount(dataObject)
                opened = true
                setupView()
                loadServices()
            }

            /**
             * The toast appears even when the fragment is detached. Only showing the error view
             * needs the fragment's view.
             */
            override fun onError(error: String?, code: Int) {
                Beauty.showToast(error)
                if (!isAdded) {
                    return
                }
                requireView().error_view.visibility = View.VISIBLE
            }

        }
    }

    private fun loadServices() {
        val listener = createServicesListener()
        // Requests the services tied to this discount's id within the current project.
        val params = Queries.services(project.id, 0, 0, 0, discount.id, 0, "")
        MultiPartQuery(params, listener, fragmentView).execute()
    }

    private fun createServicesListener(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onError(error: String, code: Int) {
                requireView().error_view.visibility = View.VISIBLE
            }

            /**
             * Clears the list first, so a repeated answer does not append duplicates. The
             * excluded-worker map is replaced only when the answer has a share object; otherwise
             * the previous map is kept. No redraw happens here, so the count label updates on the
             * next setupView.
             */
            override fun onAnswerReceived(jsonAnswer: JSONObject) {
                if (!isAdded) {
                    return
                }
                services.clear()
                val data = JSON(jsonAnswer.getJSONObject("data"))
                val servicesArray = data.getArray("list")
                if (data.contains("share")) {
                    val share = data.getJSONObject("share")
                    val excepted = share.getJSONObject("excluded")
                    exceptionWorkers = parseExceptionWorkers(excepted)
                }

                // Builds one CategoryService per array element in order; an array of 3 maps
                // indices 0, 1 and 2.
                val servicesList = arrayListOf<CategoryService>().apply {
                    (0 until servicesArray.size()).mapTo(this) {
                        CategoryService(servicesArray.getJSONObject(it), 0, "")
                    }
                }
                services.addAll(servicesList)
            }
        }
    }

    /**
     * Turns an object keyed by service id, with arrays of worker ids as values, into the form used
     * by exceptionWorkers. For {"5": [7, 9]} the result is {5=[7, 9]}. A key with an empty array
     * is kept with an empty list. A key that is not an integer string makes toInt throw
     * NumberFormatException.
     */
    private fun parseExceptionWorkers(share: JSON): HashMap<Int, ArrayList<Int>> {
        val workerMap = hashMapOf<Int, ArrayList<Int>>()
        for (key in share.keys()) {
            val ids = arrayListOf<Int>()
            for (i in 0 until share.getArray(key).size()) {
                ids.add(share.getArray(key).getInt(i))
            }
            workerMap[key.toInt()] = ids
        }
        return workerMap
    }

    /**
     * Redraws every section from the current discount. setupDiscount may rewrite discount.value
     * while doing so. The service count shows the number of loaded services, or the server's
     * countElements while none are loaded.
     */
    private fun setupView() {
        requireView().discount_layout.visibility = View.VISIBLE
        setupGallery()
        setupLogoArea()
        setupDiscount()
        setupType()
        setupStatus()
        setupReasons()
        requireView().name_text.text = discount.name
        requireView().description.text = discount.description
        requireView().count_services.text =
                if (services.size == 0) discount.countElements.toString() else services.size.toString()
        setupDates()
    }

    /**
     * A new discount (id 0) has no publication state yet, so the publish area and its divider are
     * hidden. Otherwise the label, badge and background come from discount.resources. changeStatus
     * calls this again after a start or stop.
     */
    private fun setupStatus() {
        if (discount.id == 0) {
            requireView().publish_divider.visibility = View.GONE
            requireView().publish_area.visibility = View.GONE
        } else {
            requireView().status_value.text = discount.resources.getLabel()
            requireView().status_badge.setImageDrawable(discount.resources.getBadge())
            requireView().publish_area.setBackgroundColor(discount.resources.getBackgroundColor())
            setupMessage()
        }
    }

    /**
     * Starts with the resource message, and later checks overwrite it. Published and waiting
     * states get an HTML message built from the public start and end months, and moderation gets a
     * fixed text. If several flags hold, the last matching block wins. status_details is shown by
     * any of these states or by a non-empty resource message, and it is never hidden here.
     */
    private fun setupMessage() {
        requireView().message.text = discount.resources.getMessage()
        requireView().message.setTextColor(discount.resources.getInternalText())
        if (discount.isPublished) {
            requireView().status_details.visibility = View.VISIBLE
            requireView().message.text = Html.fromHtml(
                Beauty.getStr(
                    R.string.discount_status_active_message, DateUtil.createUiMonth(discount.startPublic),
                    DateUtil.createUiMonth(discount.endPublic)
                )
            )
        }

        if (discount.isWaiting) {
            requireView().status_details.visibility = View.VISIBLE
            requireView().message.text = Html.fromHtml(
                Beauty.getStr(
                    R.string.discount_status_waiting_message, DateUtil.createUiMonth(discount.startPublic),
                    DateUtil.createUiMonth(discount.endPublic)
                )
            )
        }

        if (discount.isModeration) {
            requireView().status_details.visibility = View.VISIBLE
            requireView().message.text = Beauty.getStr(R.string.discount_status_moderation_message)
        }
        if (discount.resources.getMessage().isNotEmpty()) {
            requireView().status_details.visibility = View.VISIBLE
        }
        // Blocked and disapproved discounts both show the blocked area.
        if (discount.isBlocked || discount.isDisapproved) {
            requireView().blocked_area.visibility = View.VISIBLE
        }

        // The button area appears only when the resources provide a button text. The publish
        // button stays visible only for a discount that is not public yet.
        if (discount.resources.getBtnText() != 0) {
            requireView().button_area.visibility = View.VISIBLE
            if (discount.resources.getBtnText() == 0) {
                requireView().action_status_button.visibility = View.GONE
            }
            if (!discount.notPublic()) {
                requireView().publish_button.visibility = View.GONE
            }
            requireView().action_status_button.setOnClickListener(this)
            requireView().publish_button.setOnClickListener(this)
            requireView().action_status_button.text = Beauty.getStr(discount.resources.getBtnText())
            requireView().action_status_button.background = discount.resources.createBackground() as Drawable?
        }
    }

    /**
     * Reasons are listed only for a discount that is public and is blocked or canceled. The list
     * gets its adapter and layout manager only in that case.
     */
    private fun setupReasons() {
        if (!discount.notPublic() && (discount.isBlocked || discount.isCanceled)) {
            requireView().publish_area.visibility = View.VISIBLE
            requireView().reasons_list.adapter = reasonAdapter
            requireView().reasons_list.layoutManager = LinearLayoutManager(context)
            reasonAdapter.setItems(discount.reasons)
        }
    }

    /**
     * Works out the percentage to show and stores it back into discount.value. After the
     * discount_area dialog, that value is pushed to every service as its changedDiscount.
     * Otherwise a changedValue that is non-zero and not above value is used. Failing that, the
     * smallest per-service figure is used, taking changedDiscount where set and the base discount
     * otherwise. For example, services (changed 0, base 15) and (changed 10, base 20) give 10. The
     * text gets a prefix when isDiscountBefore is set and ends with a percent sign.
     */
    private fun setupDiscount() {
        val color = Beauty.getClr(discount.color)
        fragmentView.discount_value.setTextColor(color)

        var discValue = if (discount.isDiscountBefore) "от " else ""

        var itemDisc = discount.value
        var itemChangedDisc = discount.changedValue
        if (discountFromHere) {
            // Cleared here, so only the first redraw after the dialog pushes the value to the
            // services.
            discountFromHere = false
            services?.forEach {
                it.changedDiscount = itemDisc
            }
        } else if (itemChangedDisc == 0 || itemChangedDisc > itemDisc) {
            // Without a valid changed value, the smallest service discount is shown
            var minDisc = 101
            services?.forEach {
                var disc = it.changedDiscount
                if (disc == 0) {
                    disc = it.discount
                }
                if (disc < minDisc) {
                    minDisc = disc
                }
            }
            // With no services, minDisc keeps its start value, so it is applied only when at least
            // one service was checked. Otherwise the current value stays.
            if (services.isNotEmpty()) {
                itemDisc = minDisc
            }
        } else {
            itemDisc = itemChangedDisc
        }
        // Writing the figure back means the next save and the next value dialog both start from
        // what is on screen.
        discount.value = itemDisc
        fragmentView.discount_value.text = discValue + itemDisc.toString() + "%"
    }

    private fun setupDates() {
        requireView().start_time.text = discount.getStartForEdit()
        requireView().end_time.text = discount.getEndForEdit()
    }

    /**
     * With no image, the placeholder logo stays visible and the label offers to load a photo.
     * Otherwise the old bitmap is cleared before loading, so it is not shown while the new image
     * loads.
     */
    private fun setupLogoArea() {
        if (discount.getImage() == null) {
            fragmentView.logo.visibility = View.VISIBLE
            fragmentView.change_logo.text = Beauty.getStr(R.string.load_main_photo)
        } else {
            fragmentView.logo_background.setImageBitmap(null)
            ImageLoader.getInstance().displayImage(
                discount.getImage(), fragmentView.logo_background,
                Beauty.getIconOptions()
            )
            fragmentView.logo.visibility = View.INVISIBLE
            fragmentView.change_logo.text = Beauty.getStr(R.string.change_main_photo)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Each permission request resumes its action only when the matching permission was
        // granted: the storage-write code resumes the gallery picker and code 55 resumes the logo
        // chooser. A denial does nothing.
        if (requestCode == WRITE_EXTERNAL_STORAGE
            && PermissionUtils.isPermissionGranted(
                permissions, grantResults,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
            )
        ) {
            startPicker()
        }

        if (requestCode == 55 && PermissionUtils.isPermissionGranted(
                permissions, grantResults,
                android.Manifest.permission.READ_EXTERNAL_STORAGE
            )
        ) {
            startImageChooser()
        }

    }

    /**
     * Opens the picker on the given date. discount.start is set as the minimum date only when
     * editing the end; the start date gets no lower bound here.
     */
    private fun showDateDialog(startDate: Long) {
        val datePickerDialog = DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(startDate),
            DateUtil.getMonthFromDate(startDate), DateUtil.getDayFromDate(startDate)
        )
        if (!startClicked) {
            datePickerDialog.setMinDate(discount.start)
        }
        datePickerDialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    /**
     * Each check is independent, and at most one matches a given view id. The start and end rows
     * set startClicked before the dialog opens, because the date result handler reads it later.
     * When isDiscountBefore is set, a confirmation dialog comes before the value dialog.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.logo_area) {
            checkPermissionLogo()
        }
        if (v.id == R.id.add_new_example) {
            checkPermissionGallery()
        }

        if (v.id == R.id.start_time_area) {
            startClicked = true
            showDateDialog(discount.start)
        }

        if (v.id == R.id.end_time_area) {
            startClicked = false
            showDateDialog(discount.end)
        }
        if (v.id == R.id.edit_description) {
            showDescription()
        }
        if (v.id == R.id.name_text || v.id == R.id.edit_name) {
            showNameDialog()
        }
        if (v.id == R.id.services_button) {
            showServices()
        }

        if (v.id == R.id.discount_area) {
            if (discount.isDiscountBefore) {
                showTotalDialog()
            } else {
                showAreaDialog()
            }
        }
        if (v.id == R.id.action_status_button) {
            performStatusClick()
        }
        if (v.id == R.id.publish_button) {
            startPay()
        }
    }

    /**
     * Copies only the status from the answer into the local discount, so unsaved edits to other
     * fields survive a start or stop. Only the status section is redrawn.
     */
    private fun changeStatus(): HttpResponseListener {
        return object : HttpResponseListener {
            override fun onAnswerReceived(jsonAnswer: JSONObject?) {
                val jObject = JSON(jsonAnswer?.getJSONObject("data"))
                val discount = Discount(jObject)
                this@EditDiscountFragment.discount.status = discount.status
                opened = true
                setupStatus()
            }

            override fun onError(error: String?, code: Int) {
                Beauty.showToast(error)
            }
        }
    }

    /**
     * Starts a save without popping back, then opens PublicationFragment. Its arguments are read
     * from the local discount, not from the save answer.
     */
    private fun startPay() {
        saveDiscount(false)
        val args = Bundle()
        args.putInt("discount_id", discount.id)
        args.putLong("start_time", discount.startPublic)
        args.putLong("end_time", discount.endPublic)
        args.putLong("end_discount", discount.end)
        args.putString("type", discount.type)
        wrapper.setFragment(PublicationFragment(), args, true)
    }

    /**
     * Sets discountFromHere before showing the dialog, so the returned value is treated as the
     * discount-wide value. The dialog starts from discount.value.
     */
    private fun showAreaDialog() {
        val dialog = EditDiscountValue()
        val bundle = Bundle()
        discountFromHere = true
        bundle.putInt("discount", discount.value)
        dialog.arguments = bundle
        dialog.show(childFragmentManager, EditDiscountValue::class.java.simpleName)
    }

    /**
     * Only the positive button goes on to the value dialog; both buttons close this one.
     */
    private fun showTotalDialog() {
        val listener = DialogInterface.OnClickListener { dialogInterface, i ->
            showAreaDialog()
            dialogInterface.cancel()
        }
        val totalDialog = AlertDialog.Builder(requireContext())
            .setTitle(Beauty.getStr(R.string.attention))
            .setMessage(getString(R.string.total_discount))
            .setPositiveButton("Применить", listener)
            .setNegativeButton("Отмена") { dialogInterface, _ -> dialogInterface.cancel() }
            .create()
        totalDialog.show()
    }

    /**
     * A changedValue equal to value is sent as 0, so the services screen sees no separate changed
     * figure. For example, value 20 with changed 20 passes 0, while 20 with 15 passes 15.
     * onServicesCodeReceived later replaces both the services and the exclusions from its result
     * intent.
     */
    private fun showServices() {
        val bundle = Bundle()
        val discountValue = discount.value
        var changedValue = discount.changedValue
        if (discountValue == changedValue) {
            changedValue = 0
        }
        bundle.putInt("discount_id", discount.id)
        bundle.putInt("discount_value", discountValue)
        bundle.putInt("discount_changed", changedValue)
        bundle.putString("status", discount.status)
        bundle.putParcelableArrayList("services", services)
        bundle.putSerializable("excluded_workers", exceptionWorkers)
        wrapper.setFragment(DiscountServices(), bundle, true)
    }

    /**
     * The request code placed in the arguments matches the code onActivityResult routes to
     * onNameCodeReceived.
     */
    private fun showNameDialog() {
        val nameDialog = EditValueDialog()
        val bundle = Bundle()
        bundle.putString("value", discount.name)
        bundle.putString("title", Beauty.getStr(R.string.discount_title))
        bundle.putInt("request_code", 23341)
        nameDialog.arguments = bundle
        nameDialog.show(childFragmentManager, EditValueDialog::class.java.simpleName)
    }

    /**
     * The dialog is prefilled with the current description; onDescriptionReceived applies the
     * edited text.
     */
    private fun showDescription() {
        val bundle = Bundle()
        bundle.putString("description", discount.description)
        val layoutDialog = DescriptionDialog()
        layoutDialog.setCustomMessage(Beauty.getStr(R.string.discount_description_hint))
        layoutDialog.arguments = bundle
        layoutDialog.show(childFragmentManager, DescriptionDialog::class.java.simpleName)
    }

    /**
     * Either requests the read-storage permission with code 55, whose grant
     * onRequestPermissionsResult handles, or opens the image chooser directly.
     */
    private fun checkPermissionLogo() {
        if (PermissionUtils.isGranted(context as AppCompatActivity?, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity?, 55,
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                Beauty.getStr(R.string.permission_rationale_external)
            )
        } else {
            startImageChooser()
        }

    }

    /**
     * Either requests the write-storage permission with WRITE_EXTERNAL_STORAGE as its code, or
     * opens the picker directly.
     */
    private fun checkPermissionGallery() {
        if (PermissionUtils.isGranted(context as AppCompatActivity?, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            PermissionUtils.requestPermission(
                context as AppCompatActivity?, WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Beauty.getStr(R.string.permission_rationale_external)
            )
        } else {
            startPicker()
        }
    }

    /**
     * The selection limit keeps the gallery at 10 images or fewer: with 4 already attached, the
     * picker allows 6.
     */
    private fun startPicker() {
        context?.setCustomActivityStart(true)
        FilePickerBuilder.getInstance()
            .setMaxCount(10 - discount.gallery!!.size)
            .setActivityTheme(R.style.Theme_Garnetix_Base)
            .pickPhoto(this)
    }

    private fun startImageChooser() {
        // The chosen image is handled by onPhotoCodeReceived under the DiscountImageFragment.PHOTO
        // code.
        wrapper.setFragment(DiscountImageFragment(), null, true)
    }

    private fun serverImageListener(): FileLoader.FilesLoadingListener {
        return object : FileLoader.FilesLoadingListener {
            /**
             * Uploaded images are added to the gallery, and the section is redrawn, which also
             * updates the hint and the add-button background.
             */
            override fun onFilesLoaded(list: ArrayList<ServerImage>) {
                discount.addGallery(list)
                setupGallery()
            }
        }
    }

    /**
     * Routes each result by request code. Most handlers need the intent and are skipped when it is
     * null. The photo, gallery and start-stop codes are called regardless, and startStop ignores
     * the intent entirely.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 123) {
            onDateCodeReceived(data ?: return)
        } else if (requestCode == 21312) {
            if (data != null) {
                onDescriptionReceived(data)
            }
        } else if (requestCode == 23341) {
            if (data != null) {
                onNameCodeReceived(data)
            }
        } else if (requestCode == 567) {
            if (data != null) {
                onServicesCodeReceived(data)
            }
        } else if (requestCode == 239) {
            if (data != null) {
                onDiscountReceived(data)
            }
        } else if (requestCode == DiscountImageFragment.PHOTO) {
            onPhotoCodeReceived(data)
        } else if (requestCode == 21211) {
            startStop()
        } else if (requestCode == 233) {
            handeGalleryCode(data)
        } else if (requestCode == EDIT_WORKERS && data != null) {
            onWorkersReceived(data)
        }
    }

    /**
     * An empty list removes the service's entry instead of storing an empty one, so saveParams
     * sends no exception fields for it. A missing service extra falls back to id 0.
     */
    private fun onWorkersReceived(data: Intent) {
        val excepted = data.getIntegerArrayListExtra("excluded_workers_ids") as ArrayList<Int>
        val serviceId = data.getIntExtra("service", 0)
        if (excepted.isNotEmpty()) {
            exceptionWorkers[serviceId] = excepted
        } else {
            exceptionWorkers.remove(serviceId)
        }
    }

    /**
     * Uploads the picked local paths to the project's file storage with a progress dialog.
     * serverImageListener then adds the uploaded images to the gallery.
     */
    private fun handeGalleryCode(data: Intent?) {
        val paths = ArrayList<String>()
        if (data == null) {
            return
        }
        paths.addAll(data.getStringArrayListExtra("SELECTED_PHOTOS"))
        val fileLoader = FileLoader(paths, serverImageListener())
        fileLoader.setLoadingWrapper(ProgressDialogLoader())
        fileLoader.upload(project.fileStorage)
    }

    /**
     * Decides between start and stop by comparing the button's current text with the two action
     * strings; any other text sends nothing. The project id comes from Preferences here rather
     * than from the project field, and the answer goes to changeStatus.
     */
    private fun startStop() {
        val currentText = requireView().action_status_button.text
        if (currentText == Beauty.getStr(R.string.discount_action_start)) {
            val checkedProjectID = Preferences.getInstance().checkedProjectID
            val params = Queries.startDiscount(checkedProjectID, discount.id)
            MultiPartQuery(params, context as Activity?, changeStatus(), null,
                Beauty.getStr(R.string.changing_status)).execute()
        } else if (currentText == Beauty.getStr(R.string.discount_action_stopped)) {
            val checkedProjectID = Preferences.getInstance().checkedProjectID
            val params = Queries.stopDiscount(checkedProjectID, discount.id)
            MultiPartQuery(params, context as Activity?, changeStatus(), null
                , Beauty.getStr(R.string.changing_status)).execute()
        }
    }

    /**
     * A button showing the publish text goes to payment. Otherwise a confirmation opens, and its
     * message depends on whether the discount is published and whether its status is active,
     * giving four possible texts.
     */
    private fun performStatusClick() {
        if (fragmentView.action_status_button.text == Beauty.getStr(R.string.publish)) {
            startPay()
        } else {
            val dialog = MessageDialog()
            dialog.setHeader(Beauty.getStr(R.string.attention))
            if (discount.isPublished) {
                if ("active" == discount.status) {
                    dialog.setMessage(getString(R.string.discount_stop_public))
                } else {
                    dialog.setMessage(getString(R.string.discount_start_public))
                }
            } else {
                if ("active" == discount.status) {
                    dialog.setMessage(getString(R.string.discount_stop_message))
                } else {
                    dialog.setMessage(getString(R.string.discount_start_message))
                }
            }
            dialog.show(childFragmentManager, MessageDialog::javaClass.toString())
        }
    }

    /**
     * Stores both the link and the id of the chosen image: the id is sent as icon on save, and the
     * link is used for display.
     */
    private fun onPhotoCodeReceived(data: Intent?) {
        val serverImage = data?.getSerializableExtra("image") as ServerImage
        discount.setImage(serverImage.link)
        discount.setImageID(serverImage.id)
        setupLogoArea()
    }

    /**
     * The flag set by showAreaDialog decides the target: from discount_area the number sets
     * discount.value, and otherwise it sets changedValue. setupDiscount then recomputes what is
     * shown.
     */
    private fun onDiscountReceived(data: Intent) {
        var discount = data.getIntExtra("discount", 0)
        if (discountFromHere) {
            this.discount.value = discount
        } else {
            this.discount.changedValue = discount
        }
        setupDiscount()
    }

    /**
     * Replaces, rather than merges, the services and exclusions with the lists returned from the
     * services screen.
     */
    private fun onServicesCodeReceived(data: Intent) {
        services = data.getParcelableArrayListExtra<CategoryService>("services") as ArrayList<CategoryService>
        exceptionWorkers =
            data.getSerializableExtra("excluded_workers") as HashMap<Int, ArrayList<Int>>
    }

    private fun onNameCodeReceived(data: Intent) {
        val discountName = data.getStringExtra("value")
        discount.name = discountName
        requireView().name_text.text = discount.name
    }

    private fun onDescriptionReceived(data: Intent) {
        val description = data.getStringExtra("description")
        discount.description = description
        requireView().description.text = discount.description
    }

    /**
     * Builds millis from the returned year, month and day, and stores them as the start or the end
     * depending on which row opened the dialog. Missing extras default to 0.
     */
    private fun onDateCodeReceived(data: Intent) {
        val year = data.getIntExtra("year", 0)
        val month = data.getIntExtra("month", 0)
        val day = data.getIntExtra("day", 0)
        val newDate = DateUtil.getMillis(DateUtil.createDate(year, month, day))
        if (startClicked) {
            discount.start = newDate
        } else {
            discount.end = newDate
        }
        setupDates()
    }

    /**
     * Posts the state built by saveParams. backStack matters only for an existing discount, where
     * true pops this fragment after a successful save.
     */
    private fun saveDiscount(backStack: Boolean) {
        val url = Queries.discountSave(project.id, discount.id)
        val saveDiscount = MultiPartQuery(
            url, context as Activity?, saveListener(backStack),
            saveParams(), Beauty.getStr(R.string.discount_saving)
        )
        saveDiscount.execute()
    }

    private fun saveListener(backStack: Boolean): HttpResponseListener {

        return object : HttpResponseListener {
            override fun onError(error: String?, code: Int) {
                if(error!=null) Beauty.showToast(error)
            }

            /**
             * For a new discount (local id still 0), the arguments are rewritten with the server
             * id and an active status, and opened is cleared. If this fragment is shown again,
             * loadDiscount then fetches the saved discount instead of showing a blank one. The
             * list screen gets the saved discount as an ADD_DISCOUNT result and
             * PublicationFragment opens. An existing discount sends an EDIT_DISCOUNT result
             * instead.
             */
            override fun onAnswerReceived(jsonAnswer: JSONObject) {
                val data = jsonAnswer.getJSONObject("data")
                val result = JSON(data)
                val discount = Discount(result)
                val resultIntent = Intent()
                resultIntent.putExtra("discount", discount)
                if (this@EditDiscountFragment.discount.id == 0) {
                    opened = false
                    requireArguments().putString("status", "active")
                    requireArguments().putInt("discount_id", discount.id)
                    val bundle = Bundle()
                    bundle.putString("type", discount.type)
                    bundle.putInt("discount_id", discount.id)
                    bundle.putLong("start_time", discount.startPublic)
                    bundle.putLong("end_time", discount.endPublic)
                    bundle.putLong("end_discount", discount.end)
                    wrapper.sendResultToTarget(DiscountsFragment::class.java, ADD_DISCOUNT,
                        Activity.RESULT_OK, resultIntent)
                    wrapper.setFragment(PublicationFragment(), bundle, true)
                } else {
                    wrapper.sendResultToTarget(DiscountsFragment::class.java, EDIT_DISCOUNT, Activity.RESULT_OK, resultIntent)
                    if (backStack) {
                        popBackStackImmediate()
                    }
                }
            }
        }
    }

    /**
     * Builds the save form: name and description go as binary parts, the rest as text parts, with
     * dates formatted by DateUtil.createDate. A null description is left out. Each gallery image
     * adds one repeated gallery[] field with its id.
     */
    private fun saveParams(): HttpEntity {
        val entityBuilder = MultipartEntityBuilder.create()
        entityBuilder.addBinaryBody("name", discount.name?.toByteArray())
        if (discount.description!=null) entityBuilder.addBinaryBody("description", discount.description?.toByteArray())
        entityBuilder.addTextBody("time", discount.type)
        entityBuilder.addTextBody("date_start", DateUtil.createDate(discount.start))
        entityBuilder.addTextBody("date_stop", DateUtil.createDate(discount.end))
        entityBuilder.addTextBody("icon", discount.getImageId().toString())
        discount.gallery!!.forEach {
            entityBuilder.addTextBody("gallery[]", it.id.toString())
        }
        // An existing discount with no loaded services sends one discount-wide changedValue plus
        // no_elements. Otherwise each service is sent as items[] with its percentage, preferring
        // changedDiscount over the base discount. A service 7 with changed 0 and base 15 gives
        // items[]=7 and discounts[7]=15. A new discount with no services takes the second branch
        // and sends no items.
        if (services.isEmpty() && discount.id != 0) {
            entityBuilder.addTextBody("discount", discount.changedValue.toString())
            entityBuilder.addTextBody("no_elements", "true")
        } else {
            for (service in services) {
                entityBuilder.addTextBody("items[]", service.id.toString())
                if (service.changedDiscount != 0) {
                    entityBuilder.addTextBody(
                        "discounts[" + service.id + "]",
                        service.changedDiscount.toString()
                    )
                } else {
                    entityBuilder.addTextBody("discounts[" + service.id + "]", service.discount.toString())
                }
            }
        }
        // Each excluded worker becomes a repeated field: {3=[8, 9]} adds two fields, both named
        // exception[3][].
        if (!exceptionWorkers.isEmpty()) {
            for (item in exceptionWorkers) {
                val serviceId = item.key
                val exceptedWorkers = item.value
                for (j in exceptedWorkers.indices) {
                    entityBuilder.addTextBody(
                        "exception[" + serviceId + "][]",
                        exceptedWorkers[j].toString()
                    )
                }
            }
        }
        return entityBuilder.build()
    }

    /**
     * The hint and the add-button image depend on whether the gallery is empty; the adapter then
     * gets the model's gallery list.
     */
    private fun setupGallery() {
        if (discount.gallery!!.isEmpty()) {
            requireView().gallery_hint.visibility = View.VISIBLE
            requireView().add_new_example.background = Beauty.getImage(R.drawable.add_profile_album)
        } else {
            requireView().gallery_hint.visibility = View.GONE
            requireView().add_new_example.background = Beauty.getImage(R.drawable.ic_add_new_example)
        }
        galleryAdapter.setImages(discount.gallery)
    }

    /**
     * Shows a progress dialog while FileLoader uploads. onCreate must run first: dialog is
     * lateinit, so onProgress or onDestroy before it throws UninitializedPropertyAccessException.
     */
    inner class ProgressDialogLoader : FileLoader.LoadingCallback {
        private lateinit var dialog: ProgressDialog
        override fun onDestroy() {
            dialog.dismiss()
        }

        /**
         * Replaces the message with the current and total counts, for example 3 of 10.
         */
        override fun onProgress(current: Int, length: Int) {
            dialog.setMessage(Beauty.getStr(R.string.loading_count, current.toString(), length.toString()))
        }

        override fun onCreate(length: Int) {
            dialog = ProgressDialog(context)
            dialog.setMessage(Beauty.getStr(R.string.loading_count, 0.toString(), length.toString()))
            dialog.show()
        }
    }

    /**
     * WRITE_EXTERNAL_STORAGE is the storage-permission request code, and EDIT_WORKERS is matched
     * in onActivityResult. ADD_DISCOUNT and EDIT_DISCOUNT tag the result sent to DiscountsFragment
     * after a save.
     */
    companion object {
        val WRITE_EXTERNAL_STORAGE = 22
        val ADD_DISCOUNT = 111
        val EDIT_DISCOUNT = 222
        val EDIT_WORKERS = 333
    }
}
