/*
 * Drives the online-booking settings screen: it inflates the view binding, forwards taps to
 * BookingViewModel and redraws labels, colors and visibility from the view model's LiveData. The
 * view model calls back through the BookingSettingsView methods to open the minimum-time and
 * blacklist popup menus, refresh the two value labels, reveal the content or close the screen. A
 * fragment result keyed "BOOKING_WARNING" on the activity's fragment manager can replace the
 * cached settings data, which is then reposted so the response observer redraws. The any-worker
 * choice uses a PopupWindow that is built anew each time it opens and is dismissed when the view
 * is destroyed.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings

import android.app.Activity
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
import android.widget.PopupWindow

import androidx.appcompat.widget.PopupMenu
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.retrofit.BookingSettingResponse
import ru.garnetix.beauty.business.common.utils.Constants
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentOnlineBookingSettingsBinding
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.fixtime.FixTimeFragment
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.popup.AnyMasterPopupAdapter
import ru.garnetix.beauty.business.module.navigation.more.workers.OnlineSettingsViewModel
import ru.garnetix.beauty.business.module.navigation.more.workers.WorkersFragment

class BookingSettingsFragment : BaseAppFragment(), BookingSettingsView, ErrorView.ErrorListener {

    /**
     * Scoped with ViewModelProvider(this), so it lives as long as the fragment rather than its
     * view; lazy means the first access, in onCreate, creates it.
     */
    override val viewModel: BookingViewModel by lazy {
        ViewModelProvider(this).get(BookingViewModel::class.java)
    }

    /**
     * Null until the any-worker container is first tapped; kept so a second tap can dismiss it and
     * onDestroyView can close it.
     */
    private var anyWorkerPopup: PopupWindow? = null
    /**
     * Set in onCreateView and cleared in onDestroyView, so every use goes through ?. and does
     * nothing while no view exists.
     */
    private var binding: FragmentOnlineBookingSettingsBinding? = null
    /**
     * Captured once when the fragment object is built; the response observer reads this copy,
     * while onCreate and showMasters read checkedProject again.
     */
    private val project = RepositoryImpl.instance.checkedProject

    companion object {
        fun newInstance(): Fragment {
            // The attached bundle carries no keys.
            val args = Bundle()
            val fragment = BookingSettingsFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(R.string.settings)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // postValue delivers asynchronously; the observer added later in onViewCreated still gets
        // the value because LiveData hands the latest value to new observers.
        viewModel.providerFreelancer.postValue(RepositoryImpl.instance.checkedProject.isFreelancer)
        // Uses this fragment as lifecycle owner, so a result arriving while the fragment is not
        // started is held and delivered once it is.
        requireActivity().supportFragmentManager.setFragmentResultListener("BOOKING_WARNING", this) { _, bundle ->
            bundle.getParcelable<BookingSettingResponse.SettingsData>("data")?.let {
                // If the view model has no response yet, the assignment is skipped and null is
                // posted, which the observer draws with its default branches.
                viewModel.response?.data = it
                viewModel.providerResponse.postValue(viewModel.response)
            }
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentOnlineBookingSettingsBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called before the labels below read currentBlackList and currentMinTime, so they show
        // whatever initValues leaves there.
        viewModel.initValues()
        setListeners()
        // Formats the string resource with a color argument and renders it as HTML; the response
        // observer later overwrites this text with onlineSettingDescription.
        binding?.tvBlackListHint?.text = Html.fromHtml(Beauty.getStr(R.string.online_settings_allow_blacklist_desc_inner, "#1A73E9"))
        binding?.tvBlackListValue?.text = viewModel.currentBlackList
        binding?.tvMinTimeValue?.text = viewModel.currentMinTime
        // Taps, not checked changes, reach the view model; the switch state itself is reset from
        // response.optimal each time the observer runs.
        binding?.swOptimalValue?.setOnClickListener {
            viewModel.onOptimalSwitchClicked()
        }
        // Redraws every section on each new response; a null response or null data falls to the
        // default branches, e.g. warning hidden, blacklist label gray_2, blacklist hints hidden,
        // optimal switch off.
        viewModel.providerResponse.observe(viewLifecycleOwner) { response ->
            binding?.let {
                it.tvAttentionOnlineEntry?.text = response?.data?.warningText
                it.tvAttentionOnlineEntry?.visibility = if (response?.data?.warningText.isNullOrEmpty()) {
                    View.GONE
                } else {
                    View.VISIBLE
                }
                // Blue when blacklisting is allowed or prepayment is required; e.g. allowBlacklist
                // 0 with onlyPrepay 1 is still blue, and only both off gives gray_2.
                it.tvBlackListValue?.setTextColor(
                    if (response?.data?.allowBlacklist == 1) {
                        Beauty.getClr(R.color.blue)
                    } else {
                        if (response?.data?.onlyPrepay == 1) {
                            Beauty.getClr(R.color.blue)
                        } else {
                            Beauty.getClr(R.color.gray_2)
                        }
                    }
                )
                it.tvBlackListHint?.text = response?.data?.onlineSettingDescription
                it.tvBlackListHint?.visibility = if (response?.data?.allowBlacklist == 1 || response?.data?.onlyPrepay == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // The extra link shows only in prepayment mode; tapping it opens the instructions
                // page through openTabs.
                it.tvBlackListHintMore?.visibility = if (response?.data?.onlyPrepay == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                // Only mintime 0 is gray; any other value, null included, is blue.
                it.tvMinTimeValue?.setTextColor(
                    if (response?.data?.mintime == 0) Beauty.getClr(R.color.gray_2) else Beauty.getClr(
                        R.color.blue
                    )
                )
                it.tvMinTimeHint?.text = response?.data?.minTimeDescription
                it.swOptimalValue?.isChecked = response?.data?.optimal == 1
                it.separatorOptimal?.visibility = if (response?.data?.optimal == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                it.descriptionOptimalTime?.text = response?.data?.optimalDescription
                it.descriptionOptimalTime?.visibility = if (response?.data?.optimal == 1) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
                it.tvOptimalHint?.text = response?.data?.optimalValue
                it.tvFixedTimeHint?.text = response?.data?.staticTimeDescription
                // Uses the project captured at construction, not providerFreelancer, to decide
                // whether the any-worker block is shown.
                if (!project.isFreelancer) {
                    it.anyMasterDesc1?.visibility = View.VISIBLE
                    it.anyMasterSettingContainer?.visibility = View.VISIBLE
                    // Codes 0 to 5 are the ones offered in createAnyWorkerPopup; 0 shows the
                    // disable label with no second description, and null or any other value shows
                    // not_selected.
                    when (response?.data?.anyEmployeeId) {
                        0 -> {
                            it.anyMasterValue?.text = Beauty.getStr(R.string.disable)
                            it.anyMasterDesc2?.visibility = View.GONE
                        }
                        1 -> {
                            it.anyMasterDesc2?.visibility = View.VISIBLE
                            it.anyMasterValue?.text = Beauty.getStr(R.string.any_worker_random)
                            it.anyMasterDesc2?.text = Beauty.getStr(R.string.any_worker_description_2_random)
                        }
                        2 -> {
                            it.anyMasterDesc2?.visibility = View.VISIBLE
                            it.anyMasterValue?.text = Beauty.getStr(R.string.any_worker_service_is_cheaper)
                            it.anyMasterDesc2?.text = Beauty.getStr(R.string.any_worker_description_2_cheaper)
                        }
                        3 -> {
                            it.anyMasterDesc2?.visibility = View.VISIBLE
                            it.anyMasterValue?.text = Beauty.getStr(R.string.any_worker_service_is_expensive)
                            it.anyMasterDesc2?.text = Beauty.getStr(R.string.any_worker_description_2_expensive)
                        }
                        4 -> {
                            it.anyMasterDesc2?.visibility = View.VISIBLE
                            it.anyMasterValue?.text = Beauty.getStr(R.string.any_worker_less_busy)
                            it.anyMasterDesc2?.text = Beauty.getStr(R.string.any_worker_description_2_less_busy)
                        }
                        5 -> {
                            it.anyMasterDesc2?.visibility = View.VISIBLE
                            it.anyMasterValue?.text = Beauty.getStr(R.string.any_worker_more_busy)
                            it.anyMasterDesc2?.text = Beauty.getStr(R.string.any_worker_description_2_more_busy)
                        }
                        else -> {
                            it.anyMasterValue?.text = Beauty.getStr(R.string.not_selected)
                            it.anyMasterDesc2?.visibility = View.GONE
                        }
                    }
                } else {
                    it.anyMasterDesc1?.visibility = View.GONE
                    it.anyMasterSettingContainer?.visibility = View.GONE
                }
            }
        }
        // Freelancers see the minimum-time and optimal-time cards and their hints; for other
        // projects all four are hidden.
        viewModel.providerFreelancer.observe(viewLifecycleOwner) { freelancer ->
            binding?.let {
                it.cvMinTime?.visibility = if (freelancer) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            }
            binding?.tvMinTimeHint?.visibility = if (freelancer) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding?.cvOptimal?.visibility = if (freelancer) {
                View.VISIBLE
            } else {
                View.GONE
            }
            binding?.tvOptimalHint?.visibility = if (freelancer) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    /**
     * Built fresh on every opening; the adapter callback dismisses the popup and passes the chosen
     * code to onAnyWorkerChanged.
     */
    private fun createAnyWorkerPopup(): PopupWindow {
        val view = LayoutInflater.from(context).inflate(R.layout.media_selector_popup, null)
        val list = view.findViewById<RecyclerView>(R.id.rv_media_select_options)
        val adapter = AnyMasterPopupAdapter {
            anyWorkerPopup?.dismiss()
            viewModel.onAnyWorkerChanged(it)
        }
        // A missing response or id preselects code 0.
        val value = viewModel.providerResponse.value?.data?.anyEmployeeId
        adapter.setSelectedId(value ?: 0)
        list.adapter = adapter
        adapter.submitList(listOf(0, 1, 2, 3, 4, 5))
        // The view is inflated with no parent, so the WRAP_CONTENT sizes given here set the
        // popup's size.
        return PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun setListeners() {
        binding?.rlMinTime?.setOnClickListener { viewModel.onMinTimeClicked() }
        binding?.rlBlackList?.setOnClickListener { viewModel.onBlackListValueClicked() }
        binding?.cvFixTime?.setOnClickListener {
            showMasters()
        }
        binding?.btnSave?.setOnClickListener { viewModel.onSaveClicked() }
        binding?.tvBlackListHintMore?.setOnClickListener {
            openTabs()
        }
        binding?.anyMasterSettingContainer?.setOnClickListener {
            // A tap while the popup is showing only closes it; otherwise a new popup replaces the
            // old reference.
            if (anyWorkerPopup != null && anyWorkerPopup!!.isShowing) {
                anyWorkerPopup!!.dismiss()
            } else {
                anyWorkerPopup = createAnyWorkerPopup()
                anyWorkerPopup!!.elevation = Beauty.getDimen(R.dimen.margin_2dp)
                anyWorkerPopup!!.isOutsideTouchable = true
                // x and y are the container's position in the window.
                val location = IntArray(2)
                binding?.anyMasterSettingContainer?.getLocationInWindow(location)
                anyWorkerPopup!!.showAtLocation(
                    binding?.anyMasterSettingContainer,
                    Gravity.TOP,
                    location[0],
                    location[1],
                )
            }
        }
    }

    private fun openTabs() {
        val ctx = context
        if (ctx != null) {
            // Skipped once the fragment is detached and context is null; the helper receives the
            // context cast to Activity.
            GoogleTabsUtils.openGoogleTabs(ctx as Activity, Constants.ONLINE_INSTRUCTIONS)
        }
    }

    private fun showMasters() {
        // Freelancer projects go straight to fixed-time editing for the first entry of
        // GlobalScope.workers; other projects post a "worker_fix_time" result and open the worker
        // list in mode 1.
        if (RepositoryImpl.instance.checkedProject.isFreelancer) {
            val args = Bundle()
            args.putInt("worker_id", GlobalScope.workers[0].id)
            parent?.replaceFragment(FixTimeFragment.newInstance(args))
        } else {
            // Posted before WorkersFragment is pushed; the bundle is empty, so only the key
            // carries meaning for whatever listener receives it.
            requireActivity().supportFragmentManager.setFragmentResult("worker_fix_time", Bundle())
            val args = Bundle()
            args.putInt("mode", 1)
            parent?.replaceFragment(WorkersFragment.newInstance(args))
        }
    }

    override fun onReloadView() {
        // The error view's retry reruns the view model's init.
        viewModel.init()
    }

    /**
     * Each item's id is the MinTime value, so the click handler passes item.itemId straight to
     * onMinTimeSelected; the entry equal to the current mintime is highlighted by setMarkedStatus.
     */
    override fun showMinTimePopup(mintime: Int, minTimes: List<OnlineSettingsViewModel.MinTime>) {
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
        // With no binding popupMenu is null, and every later step here is skipped.
        val popupMenu = binding?.tvMinTimeValue?.let { PopupMenu(wrapper, it, Gravity.END) }
        minTimes.forEachIndexed { index, minTime ->
            val item = popupMenu?.menu?.add(Menu.NONE, minTime.value, index, minTime.label)
            if (minTime.value == mintime && item != null)
                item.title = setMarkedStatus(item.title.toString())
        }
        popupMenu?.setOnMenuItemClickListener { item ->
            viewModel.onMinTimeSelected(item.itemId)
            // The label takes the tapped item's title, which for the current entry is the blue
            // bold spanned text; returning false leaves the click unconsumed.
            binding?.tvMinTimeValue?.text = item.title
            false
        }
        popupMenu?.show()
    }

    /**
     * Item ids 1, 2 and 3 stand for prevented, allowed and by prepayment and are what
     * onBlackListValueSelected receives. Allow wins over prepay: allow 1 with prepay 1 highlights
     * allowed, allow 0 with prepay 1 highlights prepayment, both 0 highlights prevented.
     */
    override fun showBlackListPopup(allow: Int, prepay: Int) {
        val wrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
        val popupMenu = binding?.tvBlackListValue?.let { PopupMenu(wrapper, it, Gravity.END) }
        val off = popupMenu?.menu?.add(Menu.NONE, 1, 0, Beauty.getStr(R.string.prevented))
        val on = popupMenu?.menu?.add(Menu.NONE, 2, 1, Beauty.getStr(R.string.allowed))
        val payment = popupMenu?.menu?.add(Menu.NONE, 3, 2, Beauty.getStr(R.string.by_prepayment))
        if (allow == 1) {
            if (on != null) on.title = setMarkedStatus(on.title.toString())
        } else {
            if (prepay == 1) {
                if (payment != null) payment.title = setMarkedStatus(payment.title.toString())
            } else {
                if (off != null) off.title = setMarkedStatus(off.title.toString())
            }
        }
        popupMenu?.setOnMenuItemClickListener { item ->
            viewModel.onBlackListValueSelected(item.itemId)
            // Like the min-time menu, the label takes the item's title, spans included.
            binding?.tvBlackListValue?.text = item.title
            false
        }
        popupMenu?.show()
    }

    override fun close() {
        // Leaves the screen through the parent's back stack; nothing happens when parent is null.
        parent?.popBackStack()
    }

    override fun updateView() {
        // Refreshes only the two popup value labels; their colors and hints stay with the response
        // observer.
        binding?.tvMinTimeValue?.text = viewModel.currentMinTime
        binding?.tvBlackListValue?.text = viewModel.currentBlackList
    }

    override fun showContent() {
        // Reveals the content container; nothing in this class hides it again.
        binding?.content?.visibility = View.VISIBLE
    }

    /**
     * Spans the whole text blue and bold with flags 0; an empty status gives spans over zero
     * characters.
     */
    private fun setMarkedStatus(status: String): SpannableString {
        val result = SpannableString(status)
        result.setSpan(
            ForegroundColorSpan(Beauty.getClr(R.color.blue)),
            0, result.length, 0
        )
        result.setSpan(
            StyleSpan(Typeface.BOLD),
            0, result.length, 0
        )
        return result
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The popup is dismissed and dropped before the binding is cleared; later callbacks then
        // see null binding and do nothing.
        anyWorkerPopup?.dismiss()
        anyWorkerPopup = null
        binding = null
    }
}
