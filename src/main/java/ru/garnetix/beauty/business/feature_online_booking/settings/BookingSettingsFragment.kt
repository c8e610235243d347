/*
 * Shows and edits a project's online-booking settings, or only its rating-visibility part when
 * opened in reviews mode. `onCreate` reads the mode from the "type" argument, sends the freelancer
 * flag to the view model and listens for "BOOKING_WARNING" results that replace the loaded
 * settings data. `onViewCreated` wires click listeners to view-model calls and observes
 * `providerResponse`, which re-renders every setting from the current response. The
 * view-model-facing callbacks open popup menus whose selections are passed back to the view model,
 * and the label is updated right away. All view access goes through the nullable `binding`, which
 * is cleared in `onDestroyView`.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.PopupWindow
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.BookingSettingResponse
import ru.garnetix.beauty.business.common.entity.MinTime
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.feature_fixtime.FixTimeFragment
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentOnlineBookingSettingsBinding
import ru.garnetix.beauty.business.feature_online_booking.settings.popup.AnyMasterPopupAdapter
import ru.garnetix.beauty.business.feature_worker.WorkersFragment

class BookingSettingsFragment : BaseAppFragment(), BookingSettingsView, ErrorView.ErrorListener {
    /**
     * Read once when the fragment object is constructed, so it keeps the project that was checked
     * at that moment.
     */
    private val project: Project = Repository.instance.checkedProject

    /**
     * Scoped to this fragment through `ViewModelProvider(this)`. The first access in `onCreate`
     * creates it or reuses the retained instance.
     */
    override val viewModel: BookingViewModel by lazy {
        ViewModelProvider(this)[BookingViewModel::class.java]
    }

    /**
     * Set from arguments in `onCreate`. It picks the toolbar title and whether the settings and
     * agreement containers are shown.
     */
    private var actionType = ACTION_TYPE_ONLINE_BOOKING

    /**
     * Non-null only between `onCreateView` and `onDestroyView`. Every use is `?.`, so observer or
     * popup callbacks that arrive after the view is destroyed do nothing.
     */
    private var binding: FragmentOnlineBookingSettingsBinding? = null

    /**
     * Rebuilt on each open of the any-master row, kept only so a second tap or `onDestroyView` can
     * dismiss it.
     */
    private var anyWorkerPopup: PopupWindow? = null

    override fun onResume() {
        super.onResume()
        disableDrawer()
        if (actionType == ACTION_TYPE_REVIEWS) context?.setCurrentTitle(R.string.ratings_and_reviews)
        else context?.setCurrentTitle(R.string.settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The default covers a missing "type" key, and the Elvis covers a null arguments bundle,
        // for example from `newInstance()` with no bundle.
        actionType = arguments?.getString("type", ACTION_TYPE_ONLINE_BOOKING) ?: ACTION_TYPE_ONLINE_BOOKING
        // `postValue` delivers asynchronously, so the `providerFreelancer` observer registered in
        // `onViewCreated` still receives it.
        viewModel.providerFreelancer.postValue(Repository.instance.checkedProject.isFreelancer)

        // Registered on the activity's fragment manager with this fragment as lifecycle owner, so
        // results are delivered only while this fragment is at least started. The received data
        // replaces `response.data`, and re-posting the response makes the observer re-render the
        // whole screen.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "BOOKING_WARNING", this
        ) { _, result ->
            val data = result.getParcelable<BookingSettingResponse.SettingsData>("data")
            data?.let {
                viewModel.response?.data = it
                viewModel.providerResponse.postValue(viewModel.response)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOnlineBookingSettingsBinding.inflate(inflater, container, false)

        // Safe to force-unwrap because `binding` was assigned on the previous line.
        return binding!!.root
    }

    @SuppressLint("SetTextI18n", "UseCompatLoadingForDrawables")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before the labels below are filled from `getCurrentBlackList` and
        // `getCurrentMinTime`.
        viewModel.initValues()

        setListeners()

        // Bottom clip padding is the sum of the 16dp and 48dp dimensions.
        binding?.nsvOnlineBookingSettings?.applyClipToPadding(
            App.getDimen(R.dimen.margin_16dp) + App.getDimen(R.dimen.size_48dp)
        )
        binding?.btnSave?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp), App.getDimen(R.dimen.margin_16dp)
        )

        // The personal-data consent block stays visible only when `countyId` is one of these three
        // values.
        if (project.countyId !in setOf("185", "36", "122")) {
            binding?.consentPersonalDataDesc?.visibility = View.GONE
            binding?.settingsOPD?.visibility = View.GONE
        }

        // The marketing-consent card needs the single value "185", which is narrower than the
        // check above.
        if (project.countyId != "185") {
            binding?.consentMarketingCard?.visibility = View.GONE
            binding?.consentMarketingDesc?.visibility = View.GONE
        }

        // In reviews mode only the rating rows remain.
        binding?.settingsContainer?.isVisible = actionType != ACTION_TYPE_REVIEWS
        binding?.agreementContainer?.isVisible = actionType != ACTION_TYPE_REVIEWS

        // Initial hint built from HTML with a colour argument. The response observer later
        // replaces this text with `onlineSettingDescription`.
        binding?.tvBlackListHint?.text = Html.fromHtml(
            App.getStr(
                R.string.online_settings_allow_blacklist_desc_inner,
                "#1A73E9"
            )
        )
        binding?.tvBlackListValue?.text = viewModel.getCurrentBlackList()
        binding?.tvMinTimeValue?.text = viewModel.getCurrentMinTime()
        binding?.swOptimalValue?.setOnClickListener {
            viewModel.onOptimalSwitchClicked()
        }

        // Each emission re-renders from the response, which may be null. In that case every `== 1`
        // check is false, so switches end up unchecked and conditional hints hidden.
        viewModel.providerResponse.observe(viewLifecycleOwner) { response ->
            binding?.tvAttentionOnlineEntry?.text = response?.data?.warningText
            binding?.tvAttentionOnlineEntry?.isVisible = !response?.data?.warningText.isNullOrEmpty()
            // `setListeners` already attached an `OnCheckedChangeListener`, and setting
            // `isChecked` in code fires it whenever the state changes, so a render can call
            // `changeAdvertising`.
            binding?.consentMarketingSwitch?.isChecked = response?.data?.requestAdvertisingData == 1
            binding?.tvBlackListValue?.setTextColor(
                when {
                    // Blue when blacklisted clients are allowed outright or by prepayment; gray
                    // only when both flags are not 1.
                    response?.data?.allowBlacklist == 1 || response?.data?.onlyPrepay == 1 -> App.getClr(
                        R.color.blue
                    )

                    else -> App.getClr(R.color.gray_2)
                }
            )
            binding?.tvMasterRating?.text = viewModel.getCurrentMasterRating()
            binding?.tvCompanyRating?.text = viewModel.getCurrentCompanyRating()

            binding?.masterRatingDesc?.text = response?.data?.maserRatingShowDesc
            binding?.companyRatingDesc?.text = response?.data?.companyRatingShowDesc

            binding?.masterRatingDesc?.isVisible = viewModel.response?.data?.maserRatingShow == 1
            binding?.companyRatingDesc?.isVisible =
                viewModel.response?.data?.companyRatingShow == 1

            binding?.tvBlackListHint?.text = response?.data?.onlineSettingDescription
            // The hint shows for either flag, but the "more" link shows only for prepayment. For
            // example, `allowBlacklist=1, onlyPrepay=0` shows the hint without the link.
            binding?.tvBlackListHint?.isVisible =
                response?.data?.allowBlacklist == 1 || response?.data?.onlyPrepay == 1
            binding?.tvBlackListHintMore?.isVisible = response?.data?.onlyPrepay == 1

            binding?.tvMinTimeValue?.setTextColor(
                when (response?.data?.mintime) {
                    0 -> App.getClr(R.color.gray_2)
                    else -> App.getClr(R.color.blue)
                }
            )

            binding?.tvMinTimeHint?.text = response?.data?.minTimeDescription

            // The optimal switch uses a click listener rather than a checked-change listener, so
            // setting it here does not call back into the view model.
            binding?.swOptimalValue?.isChecked = response?.data?.optimal == 1
            binding?.separatorOptimal?.isVisible = response?.data?.optimal == 1
            binding?.descriptionOptimalTime?.text = response?.data?.optimalDescription
            binding?.descriptionOptimalTime?.isVisible = response?.data?.optimal == 1
            binding?.tvOptimalHint?.text = response?.data?.optimalValue
            binding?.tvFixedTimeHint?.text = response?.data?.staticTimeDescription

            // `anyEmployeeId` 0–5 are the same ids offered by the any-master popup. 0 shows
            // "disable" with no second description, 1–5 each set a label and description, and null
            // or any other value shows "not selected".
            if (!project.isFreelancer) {
                binding?.anyMasterDesc1?.visibility = View.VISIBLE
                binding?.anyMasterSettingContainer?.visibility = View.VISIBLE
                when (response?.data?.anyEmployeeId) {
                    0 -> {
                        binding?.anyMasterValue?.text = App.getStr(R.string.disable)
                        binding?.anyMasterDesc2?.visibility = View.GONE
                    }

                    1 -> {
                        binding?.anyMasterDesc2?.visibility = View.VISIBLE
                        binding?.anyMasterValue?.text = App.getStr(R.string.any_worker_random)
                        binding?.anyMasterDesc2?.text =
                            App.getStr(R.string.any_worker_description_2_random)
                    }

                    2 -> {
                        binding?.anyMasterDesc2?.visibility = View.VISIBLE
                        binding?.anyMasterValue?.text =
                            App.getStr(R.string.any_worker_service_is_cheaper)
                        binding?.anyMasterDesc2?.text =
                            App.getStr(R.string.any_worker_description_2_cheaper)
                    }

                    3 -> {
                        binding?.anyMasterDesc2?.visibility = View.VISIBLE
                        binding?.anyMasterValue?.text =
                            App.getStr(R.string.any_worker_service_is_expensive)
                        binding?.anyMasterDesc2?.text =
                            App.getStr(R.string.any_worker_description_2_expensive)
                    }

                    4 -> {
                        binding?.anyMasterDesc2?.visibility = View.VISIBLE
                        binding?.anyMasterValue?.text = App.getStr(R.string.any_worker_less_busy)
                        binding?.anyMasterDesc2?.text =
                            App.getStr(R.string.any_worker_description_2_less_busy)
                    }

                    5 -> {
                        binding?.anyMasterDesc2?.visibility = View.VISIBLE
                        binding?.anyMasterValue?.text = App.getStr(R.string.any_worker_more_busy)
                        binding?.anyMasterDesc2?.text =
                            App.getStr(R.string.any_worker_description_2_more_busy)
                    }

                    else -> {
                        binding?.anyMasterValue?.text = App.getStr(R.string.not_selected)
                        binding?.anyMasterDesc2?.visibility = View.GONE
                    }
                }
            } else {
                // For freelancers the company-rating title is reused as a general visibility
                // setting, and the master-rating and any-master rows are hidden.
                binding?.titleCompanyRating?.text = context?.getString(R.string.visibility_for_clients)
                binding?.masterRating?.visibility = View.GONE
                binding?.masterRatingDesc?.visibility = View.GONE
                binding?.anyMasterDesc1?.visibility = View.GONE
                binding?.anyMasterSettingContainer?.visibility = View.GONE
            }
        }

        // The min-time and optimal cards and their hints appear only for freelancers, which is the
        // opposite of the any-master row above.
        viewModel.providerFreelancer.observe(viewLifecycleOwner) { isFreelance ->
            binding?.cvMinTime?.isVisible = isFreelance
            binding?.tvMinTimeHint?.isVisible = isFreelance
            binding?.cvOptimal?.isVisible = isFreelance
            binding?.tvOptimalHint?.isVisible = isFreelance
        }
    }

    private fun createAnyWorkerPopup(): PopupWindow {
        // Inflated with a null root, so the layout's root layout params are ignored and the window
        // size comes from the `WRAP_CONTENT` values below.
        val popupView = LayoutInflater.from(context).inflate(R.layout.media_selector_popup, null)
        val rvMediaSelectOptions = popupView.findViewById<RecyclerView>(R.id.rv_media_select_options)
        // A pick dismisses the popup first and then passes the id, converted with `toInt`, to the
        // view model. The screen updates through the next response emission.
        val adapter = AnyMasterPopupAdapter { id ->
            val workerId = id.toInt()
            anyWorkerPopup?.dismiss()
            viewModel.onAnyWorkerChanged(workerId)
        }
        // Marks the currently saved choice, using 0 when no response has arrived yet.
        val currentId = viewModel.providerResponse.value?.data?.anyEmployeeId ?: 0
        adapter.selectedId = currentId

        rvMediaSelectOptions.adapter = adapter
        // The fixed option ids 0–5 match the cases rendered in the response observer.
        adapter.submitList(listOf(0, 1, 2, 3, 4, 5))

        return PopupWindow(popupView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    private fun setListeners() {
        binding?.rlMinTime?.setOnClickListener {
            viewModel.onMinTimeClicked()
        }
        binding?.rlBlackList?.setOnClickListener {
            viewModel.onBlackListValueClicked()
        }
        binding?.settingsOPD?.setOnClickListener {
            context?.let {
                // The link is taken from the current response at click time, not at render time.
                val url = viewModel.response?.data?.requestPersonalLink.orEmpty()
                GoogleTabsUtils.openGoogleTabs(it, url)
            }
        }
        binding?.consentMarketingSwitch?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.changeAdvertising(isChecked)
        }
        binding?.cvFixTime?.setOnClickListener {
            showMasters()
        }
        // Saving is left to the view model; `close` is the callback that leaves the screen.
        binding?.btnSave?.setOnClickListener { viewModel.onSaveClicked() }
        binding?.tvMasterRating?.setOnClickListener {
            viewModel.onMasterRatingClicked()
        }
        binding?.tvCompanyRating?.setOnClickListener {
            viewModel.onCompanyRatingClicked()
        }
        binding?.tvBlackListHintMore?.setOnClickListener { openTabs() }
        binding?.anyMasterSettingContainer?.setOnClickListener {
            // Tapping the row while the popup is open closes it instead of opening a second one.
            if (anyWorkerPopup != null && anyWorkerPopup!!.isShowing) {
                anyWorkerPopup!!.dismiss()
                return@setOnClickListener
            }
            // A fresh popup is built each time so its selected mark reflects the latest response.
            anyWorkerPopup = createAnyWorkerPopup()
            anyWorkerPopup!!.elevation = App.getDimen(R.dimen.margin_2dp).toFloat()
            anyWorkerPopup!!.isOutsideTouchable = true
            // Filled with the row's window x and y, which are passed as offsets with
            // `Gravity.TOP`, so the popup opens at the row's own position.
            val location = IntArray(2)
            binding?.anyMasterSettingContainer?.getLocationInWindow(location)
            anyWorkerPopup!!.showAtLocation(
                binding?.anyMasterSettingContainer,
                Gravity.TOP,
                location[0],
                // Открывание списка в зависимости от позиции элемента
                location[1]
            )
        }
    }

    private fun openTabs() {
        context?.let {
            GoogleTabsUtils.openGoogleTabs(it, Constants.ONLINE_INSTRUCTIONS)
        }
    }

    // Навигация на экран воркеров | Переход в режим фикса
    private fun showMasters() {
        val bundle = Bundle()
        // Reads the repository again rather than the `project` field. Freelancers skip the worker
        // list and go straight to fixed time for the first entry in `GlobalScope.workers`, which
        // must not be empty.
        if (Repository.instance.checkedProject.isFreelancer) {
            bundle.putInt("worker_id", GlobalScope.workers[0].id)
            parent?.replaceFragment(FixTimeFragment.newInstance(bundle))
        } else {
            //сброс воркера, если ранее выбрали
            requireActivity().supportFragmentManager.setFragmentResult("worker_fix_time", Bundle())
            // Mode 1 opens the worker list for choosing whom to fix time for.
            bundle.putInt("mode", 1)
            parent?.replaceFragment(WorkersFragment.newInstance(bundle))
        }
    }

    /**
     * Each option's `value` becomes the menu item id and its list index the order, so the click
     * handler forwards the value directly. For example, values `[0, 30, 60]` with `mintime=30`
     * highlight the second item. If `binding` is null, `popup` is null and nothing is shown.
     */
    override fun showMinTimePopup(mintime: Int, minTimes: List<MinTime>) {
        val ctw = ContextThemeWrapper(context, R.style.PopupMenuStyle)

        val popup = binding?.tvMinTimeValue?.let { PopupMenu(ctw, it, Gravity.END) }

        minTimes.forEachIndexed { index, minTime ->

            val item = popup?.menu?.add(
                Menu.NONE,
                minTime.value,
                index,
                minTime.label
            )

            if (minTime.value == mintime)
                item?.let {
                    it.title = setMarkedStatus(it.title.toString())
                }
        }

        popup?.setOnMenuItemClickListener {
            viewModel.onMinTimeSelected(it.itemId)
            // If the highlighted item is picked, its styled `SpannableString` title is copied to
            // the label with its spans.
            binding?.tvMinTimeValue?.text = it.title

            // Returning false reports the click as not consumed.
            false
        }
        popup?.show()
    }

    /**
     * Item ids are 1 prevented, 2 allowed and 3 by prepayment. Allow takes priority in the
     * highlight: `allow=1, prepay=1` marks "allowed", `allow=0, prepay=1` marks prepayment, and
     * anything else marks "prevented".
     */
    override fun showBlackListPopup(allow: Int, prepay: Int) {
        val ctw = ContextThemeWrapper(context, R.style.PopupMenuStyle)
        val popup = binding?.tvBlackListValue?.let { PopupMenu(ctw, it, Gravity.END) }

        val addNotAllow = popup?.menu?.add(Menu.NONE, 1, 0, App.getStr(R.string.prevented))
        val isAllowed = popup?.menu?.add(Menu.NONE, 2, 1, App.getStr(R.string.allowed))
        val isAllowedPrepay = popup?.menu?.add(Menu.NONE, 3, 2, App.getStr(R.string.by_prepayment))

        when {
            allow == 1 -> isAllowed?.let {
                it.title = setMarkedStatus(it.title.toString())
            }

            prepay == 1 -> isAllowedPrepay?.let {
                it.title = setMarkedStatus(it.title.toString())
            }

            else -> addNotAllow?.let {
                it.title = setMarkedStatus(it.title.toString())
            }
        }

        popup?.setOnMenuItemClickListener {
            viewModel.onBlackListValueSelected(it.itemId)
            binding?.tvBlackListValue?.text = it.title

            false
        }
        popup?.show()
    }

    /**
     * Ids 0 show everywhere and 1 show only in the online product. `status` 1 marks the second
     * item, while null or any other value marks the first. The menu anchors on `masterRating` but
     * writes the choice into `tvMasterRating`.
     */
    override fun showRatingMasterPopup(status: Int?) {
        val ctw = ContextThemeWrapper(context, R.style.PopupMenuStyle)

        val popup = binding?.masterRating?.let { PopupMenu(ctw, it, Gravity.END) }

        val showEveryWhere = popup?.menu?.add(Menu.NONE, 0, 0, App.getStr(R.string.show_everywhere))
        val showGarnetixOnline = popup?.menu?.add(
            Menu.NONE,
            1,
            1,
            App.getStr(R.string.show_only_in_garnetix_online)
        )

        when (status) {
            1 -> showGarnetixOnline?.let {
                it.title = setMarkedStatus(it.title.toString())
            }

            else -> showEveryWhere?.let {
                it.title = setMarkedStatus(it.title.toString())
            }
        }

        popup?.setOnMenuItemClickListener {
            viewModel.onMasterRatingValueSelected(it.itemId)
            binding?.tvMasterRating?.text = it.title

            false
        }
        popup?.show()
    }

    /**
     * Same two options and marking rule as the master-rating popup, anchored on the company-rating
     * row and sent to the company-rating handler.
     */
    override fun showRatingCompanyPopup(status: Int?) {
        val ctw = ContextThemeWrapper(context, R.style.PopupMenuStyle)

        val popup = binding?.companyRating?.let { PopupMenu(ctw, it, Gravity.END) }

        val showEveryWhere = popup?.menu?.add(Menu.NONE, 0, 0, App.getStr(R.string.show_everywhere))
        val showGarnetixOnline = popup?.menu?.add(
            Menu.NONE,
            1,
            1,
            App.getStr(R.string.show_only_in_garnetix_online)
        )

        when (status) {
            1 -> showGarnetixOnline?.let {
                it.title = setMarkedStatus(it.title.toString())
            }

            else -> showEveryWhere?.let {
                it.title = setMarkedStatus(it.title.toString())
            }
        }

        popup?.setOnMenuItemClickListener {
            viewModel.onCompanyRatingValueSelected(it.itemId)
            binding?.tvCompanyRating?.text = it.title

            false
        }
        popup?.show()
    }

    override fun close() {
        // Does nothing if `parent` is null.
        parent?.popBackStack()
    }

    /**
     * Refreshes only the two labels the view model derives itself; the rest waits for a response
     * emission.
     */
    override fun updateView() {
        binding?.tvMinTimeValue?.text = viewModel.getCurrentMinTime()
        binding?.tvBlackListValue?.text = viewModel.getCurrentBlackList()
    }

    override fun showContent() {
        binding?.content?.visibility = View.VISIBLE
    }

    /**
     * Both spans cover the whole title with flags 0, turning the current choice blue and bold.
     */
    private fun setMarkedStatus(title: String): SpannableString {
        return SpannableString(title).apply {
            val blue = App.getClr(R.color.blue)
            setSpan(ForegroundColorSpan(blue), 0, this.length, 0)
            setSpan(StyleSpan(Typeface.BOLD), 0, this.length, 0)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dismisses any open popup so it does not stay on screen after the row it was shown over
        // is gone. It runs before `binding` is cleared.
        anyWorkerPopup?.dismiss()
        anyWorkerPopup = null
        binding = null
    }

    override fun onReloadView() {
        // The error view's retry re-runs the view model's full `init`, not `initValues`.
        viewModel.init()
    }

    companion object {
        /**
         * Passed under the "type" argument key, which `onCreate` reads.
         */
        const val ACTION_TYPE_ONLINE_BOOKING = "action_type_online_booking"
        const val ACTION_TYPE_REVIEWS = "action_type_reviews"

        /**
         * A null bundle leaves `arguments` null, which `onCreate` treats as online-booking mode.
         */
        fun newInstance(bundle: Bundle? = null): Fragment {

            return BookingSettingsFragment().apply {
                arguments = bundle
            }
        }
    }
}
