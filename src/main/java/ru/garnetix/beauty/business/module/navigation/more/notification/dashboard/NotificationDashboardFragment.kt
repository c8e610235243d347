/*
 * Builds a notification dashboard screen with a day/week/month/year period selector, a channel
 * spinner, status statistics, channel lists, notification settings counts and a promo banner. User
 * actions go to NotificationDashboardViewModel (updatePeriod, onPrevClick, onNextClick,
 * updateChannel), and the ViewModel publishes LiveData that onViewCreated observes to toggle
 * visibility and fill adapters. The ViewModel's needUpdate flag is shared state: openLink sets it
 * before leaving the app, and onResume uses it to reload once. Dates picked in the dialog come
 * back through a fragment result listener registered in onCreate. The view binding exists only
 * between onCreateView and onDestroyView, so every view access is null-guarded.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.RelativeLayout.ALIGN_END
import android.widget.RelativeLayout.ALIGN_PARENT_END
import android.widget.RelativeLayout.ALIGN_PARENT_START
import android.widget.RelativeLayout.ALIGN_START
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterInside
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.data.network.appservices.OpenSupportService
import ru.garnetix.beauty.business.common.entity.notification.NotificationStatus
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.databinding.FragmentNotificationDashboardBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.dialog.GarnetixDialog
import ru.garnetix.beauty.business.module.navigation.more.online.BrandAppFragment
import ru.garnetix.beauty.business.module.navigation.more.online.OnlineEntryFragment
import ru.garnetix.beauty.business.module.navigation.more.smsSettings.settings.SmsSettingsFragment
import java.util.Calendar

/**
 * Receives clicks from its own views, from the activity toolbar menu and from the error view. It
 * also implements the NotificationDashboardView callbacks, such as showDateDialog, renderBanner
 * and openLink.
 */
class NotificationDashboardFragment : BaseAppFragment(),
    NotificationDashboardView,
    Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener,
    View.OnClickListener {

    /**
     * Created on first access and scoped to this fragment, so the same instance outlives view
     * recreation and configuration changes and serves every observer below.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[NotificationDashboardViewModel::class.java]
    }

    /**
     * Assigned in onCreateView and cleared in onDestroyView. Code that runs while no view exists,
     * such as a late banner load, therefore finds null and does nothing.
     */
    private var binding: FragmentNotificationDashboardBinding? = null
    /**
     * Created once in onCreate, so the same adapter is reattached to each new RecyclerView in
     * onViewCreated and detached in onDestroyView.
     */
    private var notificationChannelsDashboardAdapter: NotificationChannelsDashboardAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ViewModel must implement ChannelItemClickListener, or this cast throws when the
        // fragment is created. Channel row clicks go straight to the ViewModel.
        notificationChannelsDashboardAdapter = NotificationChannelsDashboardAdapter(
            viewModel as ChannelItemClickListener
        )
        // Registered in onCreate rather than onViewCreated, so there is exactly one registration
        // per fragment instance, independent of view recreation.
        setResultListeners()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager inserts the returned root into the
        // container itself.
        binding = FragmentNotificationDashboardBinding.inflate(
            inflater,
            container,
            false
        )

        return binding?.root
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning from a link or a dialog counts as another screen
        // view.
        AnalyticsHelper.sendView(
            "Уведомления",
            this
        )
        disableDrawer()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.text_notification))
        // A reload happens only when the flag was set, for example by openLink. The flag is then
        // cleared so later resumes do not reload again.
        if (viewModel.needUpdate) {
            viewModel.init()
            viewModel.needUpdate = false
        }
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The channel list reuses the long-lived adapter. The icon list gets a fresh
        // ChannelIconAdapter on every view creation, which stays empty until the next dashboard
        // emission fills it.
        binding?.rvChannels?.adapter = notificationChannelsDashboardAdapter
        binding?.rvChannelIcons?.adapter = ChannelIconAdapter()
        // Segment widths and the spinner are configured before the observers are attached, so they
        // are ready when the first LiveData value arrives.
        createSegmentedControl()
        setUpSpinner()
        setUpListeners()


        // Three observers are attached to this LiveData, and each emission runs them in
        // registration order. This one renders the Compose status grid with a null click handler,
        // so the cards react to nothing.
        viewModel.providerDataNotificationDashboard.observe(viewLifecycleOwner) {
            binding?.rvStatuses?.setContent {
                StatusListView(
                    statuses = it.stats?.statusList.orEmpty(),
                    onStatusClick = null
                )
            }
        }

        viewModel.providerChannelName.observe(viewLifecycleOwner) {
            binding?.tvAllChannels?.text = it
        }

        // The block runs only while the spinner view exists. The whole clMain section is hidden
        // when the ViewModel sends an empty channel list.
        viewModel.providerSpinnerChannelsList.observe(viewLifecycleOwner) { spinnerChannelsList ->
            binding?.channelSpinner?.let { channelSpinner ->
                binding?.clMain?.visibility =
                    if (spinnerChannelsList!!.isNotEmpty()) VISIBLE else GONE
                channelSpinner.setItems(spinnerChannelsList)
            }
        }

        // Moves the viewMarked highlight under the selected segment. All four alignment rules are
        // removed first because RelativeLayout keeps earlier rules, and a leftover
        // ALIGN_PARENT_START from "day" would otherwise stretch the "month" marker.
        viewModel.providerPeriod.observe(viewLifecycleOwner) {
            val params =
                binding?.viewMarked?.layoutParams as RelativeLayout.LayoutParams
            params.removeRule(ALIGN_START)
            params.removeRule(ALIGN_END)
            params.removeRule(ALIGN_PARENT_END)
            params.removeRule(ALIGN_PARENT_START)

            // Each period type spans two neighbouring anchors. Day spans parent start to
            // daySeparator, week spans daySeparator to weekSeparator, month spans weekSeparator to
            // monthSeparator, and year spans monthSeparator to parent end. Any other type leaves
            // the marker with no alignment rules.
            if (it is NowPeriod) {
                params.addRule(ALIGN_PARENT_START)
                params.addRule(ALIGN_END, R.id.daySeparator)
            } else if (it is NotificationWeekPeriod) {
                params.addRule(ALIGN_START, R.id.daySeparator)
                params.addRule(ALIGN_END, R.id.weekSeparator)
            } else if (it is CurrentMonthPeriod) {
                params.addRule(ALIGN_START, R.id.weekSeparator)
                params.addRule(ALIGN_END, R.id.monthSeparator)
            } else if (it is CurrentYearPeriod) {
                params.addRule(ALIGN_PARENT_END)
                params.addRule(ALIGN_START, R.id.monthSeparator)
            }

            // Assigning the params back requests a new layout, so the new rules take effect.
            binding?.viewMarked?.layoutParams = params
        }

        viewModel.providerUIPeriod.observe(viewLifecycleOwner) {
            binding?.tvCalendarDate?.text = it
        }

        // The bar is hidden only when a status list exists and is empty. With null stats the bar
        // stays visible and receives null items.
        viewModel.providerDataNotificationDashboard.observe(viewLifecycleOwner) {
            binding?.lvStatisticBar?.visibility =
                if (it.stats?.statusList?.isEmpty() == true) GONE else VISIBLE

            binding?.lvStatisticBar?.apply {
                setItems(it.stats?.statusList)
                update()
            }
        }

        viewModel.providerDataNotificationDashboard.observe(viewLifecycleOwner) {
            // hasData is true exactly when the status list is present and empty. Then the empty
            // text is shown, while the grid and the notification list entry are hidden. Null stats
            // give false.
            val hasData = it.stats?.statusList?.isEmpty() == true

            binding?.apply {
                tvEmptyStatisticData.visibility = if (hasData) VISIBLE else GONE
                rvStatuses.visibility = if (hasData) GONE else VISIBLE

                clNotificationList.visibility = if (hasData) GONE else VISIBLE
                tvNotificationListCount.text = it.uINotificationsListCount.toString()

                // The channel list and the "connect a channel" info block are mutually exclusive,
                // and both depend on hasActiveChannels().
                clChannelsList.visibility =
                    if (it.hasActiveChannels()) VISIBLE else GONE
                clChannelsInfo.visibility =
                    if (it.hasActiveChannels()) GONE else VISIBLE
                // The channel list and the icon strip are fed the same channel list. When channels
                // is null, both keep their previous items.
                if (rvChannels != null && it.channels != null) {
                    (rvChannels.adapter as NotificationChannelsDashboardAdapter?)
                        ?.setItems(it.channels!!)
                }
                if (rvChannelIcons != null && it.channels != null) {
                    (rvChannelIcons.adapter as ChannelIconAdapter?)
                        ?.setItems(it.channels!!)
                }
                tvChannelsNames.text = it.channelNames
                // When zero notifications are set up, the types prompt is shown instead of the
                // counts. Null settings compare unequal to 0, so the counts block is shown with
                // empty texts.
                clNotificationTypes.visibility =
                    if (it.settings?.settingsSet == 0) VISIBLE else GONE
                clNotifications.visibility =
                    if (it.settings?.settingsSet == 0) GONE else VISIBLE
                tvConnectedNotifications.text = it.settings?.settingsSet?.toString()
                tvNotificationsCount.text = it.settings?.settingsTotal?.toString()

                tvBannerTitle.text = it.links?.bannerText
                // The title is shown only when bannerText is non-null. The mail icon is hidden as
                // soon as a bannerImage URL exists, because renderBanner draws that image as the
                // banner background.
                tvBannerTitle.visibility =
                    if (it.links?.bannerText != null) VISIBLE else GONE
                ivMail.visibility =
                    if (it.links?.bannerImage != null) GONE else VISIBLE
            }
        }
    }

    /**
     * Lays the statuses out as a two-column grid whose height grows up to 400dp and then scrolls.
     * An empty list renders nothing.
     */
    @Composable
    fun StatusListView(statuses: List<NotificationStatus>, onStatusClick: ((Int) -> Unit)?) {
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = Modifier
                .heightIn(0.dp, 400.dp)
                .fillMaxWidth()
        ) {
            // Only the index is handed to StatusCard, which reads the element itself. The range 0
            // until size keeps every lookup in bounds.
            items(statuses.size) { index ->
                StatusCard(index, onStatusClick, statuses)
            }
        }
    }

    /**
     * The card is always clickable, but a click only invokes the callback when it is non-null.
     * Content and container colors come from the same resource and fall back to 0 when the
     * fragment has no context.
     */
    @Composable
    fun StatusCard(index: Int, onStatusClick: ((Int) -> Unit)?, statuses: List<NotificationStatus>) {
        Card(
            modifier = Modifier
                .padding(4.dp)
                .wrapContentHeight()
                .fillMaxWidth()
                .clickable { onStatusClick?.invoke(index) },
            shape = RoundedCornerShape(12.dp),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp
            ),
            colors = CardDefaults.cardColors(
                contentColor = Color(
                    context?.let { Extensions.getClr(it, R.color.gray_07_or_black) } ?: 0
                ),
                containerColor = Color(
                    context?.let { Extensions.getClr(it, R.color.gray_07_or_black) } ?: 0
                )
            )
        ) {
            val status = statuses[index]
            Column(modifier = Modifier.padding(12.dp)) {
                Text(text = status.count.toString())
                Text(text = status.name.orEmpty())
            }
        }
    }

    /**
     * Every dashboard view shares this fragment as its click listener, and onClick tells them
     * apart by identity.
     */
    private fun setUpListeners() {
        binding?.apply {
            clStatistic.setOnClickListener(this@NotificationDashboardFragment)
            clAllChannel.setOnClickListener(this@NotificationDashboardFragment)
            clNotifications.setOnClickListener(this@NotificationDashboardFragment)
            clPatterns.setOnClickListener(this@NotificationDashboardFragment)
            clSendingChannels.setOnClickListener(this@NotificationDashboardFragment)
            cvNotificationSetting.setOnClickListener(this@NotificationDashboardFragment)
            clNotificationList.setOnClickListener(this@NotificationDashboardFragment)
            clNotificationsBanner.setOnClickListener(this@NotificationDashboardFragment)
            cvChannelConnect.setOnClickListener(this@NotificationDashboardFragment)
            tvDay.setOnClickListener(this@NotificationDashboardFragment)
            tvWeek.setOnClickListener(this@NotificationDashboardFragment)
            tvMonth.setOnClickListener(this@NotificationDashboardFragment)
            tvYear.setOnClickListener(this@NotificationDashboardFragment)
            ivBack.setOnClickListener(this@NotificationDashboardFragment)
            ivForward.setOnClickListener(this@NotificationDashboardFragment)
            clCalendar.setOnClickListener(this@NotificationDashboardFragment)
        }
    }

    /**
     * Branches compare clickView with the current binding's views, so a click that arrives after
     * the binding is cleared matches no branch.
     */
    override fun onClick(clickView: View?) {
        when (clickView) {
            binding?.clAllChannel -> {
                binding?.channelSpinner?.show()
            }
            binding?.clNotifications -> {
                // Opens the same settings screen as cvNotificationSetting, but without logging an
                // analytics event.
                parent?.replaceFragment(SmsSettingsFragment())
            }
            binding?.cvNotificationSetting -> {
                AnalyticsHelper.logEvent("click_notifications_setup")
                parent?.replaceFragment(SmsSettingsFragment())
            }
            binding?.clPatterns -> {
                AnalyticsHelper.logEvent("click_notifications_templates")
                // Nothing happens when the dashboard or its templates link is missing. needUpdate
                // is true so the dashboard reloads after the user returns.
                viewModel.notificationDashboard?.links?.templates?.let {
                    openLink(
                        link = it,
                        needUpdate = true
                    )
                }
            }
            binding?.clSendingChannels -> {
                viewModel.notificationDashboard?.links?.channels?.let {
                    openLink(link = it, needUpdate = true)
                }
            }
            binding?.clNotificationList -> {
                // The ViewModel builds the list URL from a null argument, and the URL opens in an
                // external app via ACTION_VIEW. This path, unlike openLink, leaves needUpdate
                // untouched.
                val url = viewModel.getNotificationListLink(null)
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(url)
                )
                startActivity(intent)
            }
            binding?.clNotificationsBanner -> {
                AnalyticsHelper.logEvent("click_notifications_auto")
                viewModel.notificationDashboard?.links?.banner?.let {
                    openLink(link = it, needUpdate = true)
                }
            }
            binding?.cvChannelConnect -> {
                AnalyticsHelper.logEvent("click_notifications_enable")
                viewModel.notificationDashboard?.links?.channels?.let {
                    openLink(link = it, needUpdate = true)
                }
            }
            binding?.tvDay -> {
                // Each period button builds its period from the current time. Pressing one
                // therefore jumps back to the span containing today, discarding any stepping done
                // with the back and forward arrows.
                viewModel.updatePeriod(NowPeriod(calendar = Calendar.getInstance()))
            }
            binding?.tvWeek -> {
                viewModel.updatePeriod(NotificationWeekPeriod(calendar = Calendar.getInstance()))
            }
            binding?.tvMonth -> {
                viewModel.updatePeriod(CurrentMonthPeriod(calendar = Calendar.getInstance()))
            }
            binding?.tvYear -> {
                viewModel.updatePeriod(CurrentYearPeriod(calendar = Calendar.getInstance()))
            }
            // Stepping to the previous or next span of the current length is done by the
            // ViewModel, which then republishes providerPeriod and providerUIPeriod.
            binding?.ivBack -> {
                viewModel.onPrevClick()
            }
            binding?.ivForward -> {
                viewModel.onNextClick()
            }
            binding?.clCalendar -> {
                showDateDialog()
            }
        }
    }

    /**
     * Each time the menu is created, this fragment becomes the toolbar's item listener, replacing
     * whatever listener was set before.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.dashboard_notification_menu, menu)
    }

    override fun onMenuItemClick(menuItem: MenuItem?): Boolean {
        // Only the settings item is handled here, and the method returns false so the click is
        // never consumed.
        if (menuItem?.itemId == R.id.settings) {
            showPopUpMenu()
        }
        return false
    }

    /**
     * Left empty; the spinner is configured in setUpSpinner.
     */
    override fun setUpSpinnerChannels() = Unit

    override fun setUpSpinner() {
        // The adapter reports the new spinner index, and the ViewModel maps that index to a
        // channel.
        binding?.channelSpinner?.setSpinnerAdapter(
            ChannelSpinnerAdapter(binding?.channelSpinner) { _, _, newIndex, _ ->
                viewModel.updateChannel(position = newIndex)
            }
        )

        // With no chosen channel, the spinner starts on index 0. For example, with channels [A, B,
        // C] and "B" chosen, indexOfFirst gives 1 and the index becomes 2. An unknown name or null
        // channels gives -1 + 1 = 0.
        if (viewModel.chosenChannelName == null) {
            binding?.channelSpinner?.spinnerAdapter?.setIndex(0)
        } else {
            // Spinner index 0 is taken by the "all channels" entry, so channel positions are shifted by one
            binding?.channelSpinner?.spinnerAdapter?.setIndex(
                (viewModel.notificationDashboard?.channels?.indexOfFirst { channel ->
                    channel.name == viewModel.chosenChannelName
                } ?: -1) + 1
            )
        }
        // The spinner is made focusable, a touch outside dismisses it, and the fragment is passed
        // as the spinner's lifecycle owner.
        binding?.channelSpinner?.setIsFocusable(true)
        binding?.channelSpinner?.setOnSpinnerOutsideTouchListener { _, _ ->
            binding?.channelSpinner?.dismiss()
        }
        binding?.channelSpinner?.setLifecycleOwner(this)
    }

    override fun showDateDialog() {
        // The dialog opens preset to the current period's start date. The year is read from the
        // raw start value, while the month and day come from its millisecond form.
        val dialog = DateDialog.createDatePickerDialog(
            DateUtil.getYearFromDate(viewModel.period.start),
            DateUtil.getMonthFromDate(DateUtil.getMillis(viewModel.period.start)),
            DateUtil.getDayFromDate(DateUtil.getMillis(viewModel.period.start))
        )
        dialog.setStyleDialogTheme(R.style.DatePickerDialogTheme)
        // Nothing is read back here. updatePeriodFromDateDialog runs only from the "date" result
        // listener registered in setResultListeners.
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    override fun showPopUpMenu() {
        // The popup is anchored to the settings action view in the activity toolbar. Outside a
        // BaseActivity, popupMenu stays null and nothing is shown.
        val popupMenu = (context as? BaseActivity)?.toolbar?.let {
            PopupMenu(
                context as BaseActivity,
                it.findViewById(R.id.settings)
            )
        }
        popupMenu?.run {
            menuInflater.inflate(
                R.menu.notifications_settings_menu,
                menu
            )
        }
        popupMenu?.setOnMenuItemClickListener { item ->
            if (item.itemId == R.id.instructions) {
                AnalyticsHelper.logEvent("click_notifications_instruction")
                viewModel.notificationDashboard?.links?.instructions?.let {
                    // An empty instructions link is ignored. needUpdate is false because reading
                    // instructions does not change dashboard data.
                    if (it.isNotEmpty()) {
                        openLink(link = it, needUpdate = false)
                    }
                }
            }

            if (item.itemId == R.id.write_support) {
                AnalyticsHelper.logEvent("click_notifications_support")
                // Cleared before opening support so that returning from the support chat does not
                // reload the dashboard.
                viewModel.needUpdate = false
                OpenSupportService.start(
                    baseView = viewModel,
                    supportListener = SupportChatListenerImpl(this@NotificationDashboardFragment)
                )
            }

            // Every item returns false, so the click is left unconsumed after these actions run.
            return@setOnMenuItemClickListener false
        }
        popupMenu?.show()
    }

    override fun createSegmentedControl() {
        // Each segment gets a quarter of the screen width left after four 16dp margins. For
        // example, at 1080px wide and 48px per margin: (1080 - 192) / 4 = 222px.
        val width =
            (Beauty.width.minus(Beauty.getDimen(R.dimen.margin_16dp).times(4))).div(4)

        setWidthView(binding?.tvDay, width)
        setWidthView(binding?.tvWeek, width)
        setWidthView(binding?.tvMonth, width)
        setWidthView(binding?.tvYear, width)
    }

    /**
     * No activity is launched here. The period bounds go into extras "start_time" and "end_time",
     * and the host activity's onActivityResult is called directly with request code 1251 and
     * RESULT_OK.
     */
    override fun checkManualSending(start: String, end: String) {
        val intent = Intent()
        intent.putExtra("start_time", start)
        intent.putExtra("end_time", end)
        (activity as? BaseActivity)?.onActivityResult(
            1251, Activity.RESULT_OK, intent
        )
    }

    /**
     * Works only when the view sits inside a RelativeLayout, because its params are cast to that
     * type. A null view leaves everything unchanged.
     */
    private fun setWidthView(view: View?, width: Int) {
        var params: RelativeLayout.LayoutParams? = null

        view?.layoutParams?.run {
            params = this as RelativeLayout.LayoutParams
        }

        params?.width = width
        view?.layoutParams = params
    }

    override fun startGarnetixApp() {
        // An installed package with no launch intent returns silently. A missing package shows
        // GarnetixDialog instead.
        if (Beauty.isAppInstalled("ru.garnetix")) {

            when (val intent = (context as? BaseActivity)?.packageManager?.getLaunchIntentForPackage(
                "ru.garnetix"
            )) {
                null -> {
                    return
                }
                else -> {
                    startActivity(intent)
                }
            }
        } else {
            GarnetixDialog()
                .show(
                    childFragmentManager,
                    GarnetixDialog::class.java.simpleName
                )
        }
    }

    override fun openOnlineEntryFragment() {
        parent?.replaceFragment(OnlineEntryFragment())
    }

    override fun openPersonalAppFragment() {
        parent?.replaceFragment(BrandAppFragment())
    }

    /**
     * needUpdate is stored even if no tab can be opened, so the next onResume decides from it
     * whether to reload.
     */
    override fun openLink(link: String, needUpdate: Boolean) {
        viewModel.needUpdate = needUpdate
        (context as? BaseActivity)?.let { activity ->
            GoogleTabsUtils.openGoogleTabs(activity = activity, url = link)
        }
    }

    override fun renderBanner() {
        // A null or empty image URL uses the bundled rounded drawable and skips the network load
        // entirely.
        if (viewModel.notificationDashboard?.links?.bannerImage.isNullOrEmpty()) {
            binding?.clNotificationsBanner?.background =
                Beauty.getDrwbl(R.drawable.ic_background_auto_notifications_rounded)
            return
        }

        // submit().get() blocks until Glide finishes, so the load runs on Dispatchers.Default and
        // not on the main thread.
        GlobalScope.launch(Dispatchers.Default) {
            // The bitmap is limited to 512px, scaled to fit inside, then given corners of 10dp. At
            // density 3 that is 30px. The transformed result is what goes into the disk cache.
            val requestOptions = RequestOptions()
                .override(512)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .transforms(
                    CenterInside(),
                    RoundedCorners((10 * Beauty.density).toInt())
                )

            val glide = (context as? BaseActivity)?.let { context ->
                Glide.with(context)
                    .asBitmap()
                    .load(viewModel.notificationDashboard?.links?.bannerImage)
            }

            // A failed or interrupted load yields null, which leaves the banner background
            // unchanged.
            val myBitmap = runCatching {
                glide?.apply(
                    requestOptions
                )?.submit()?.get()
            }.getOrNull()

            // The view is touched on the main thread, and the binding is checked again because the
            // fragment view may have been destroyed during the load.
            GlobalScope.launch(Dispatchers.Main) {
                myBitmap?.let { bitmap ->
                    binding?.clNotificationsBanner?.let { banner ->
                        banner.background = BitmapDrawable(banner.resources, bitmap)
                    }
                }
            }
        }
    }

    private fun setResultListeners() {
        // The listener is attached to the activity's fragment manager, so the date result must be
        // posted there under the key "date" for the period to change.
        requireActivity()
            .supportFragmentManager
            .setFragmentResultListener(
                "date",
                this
            ) { _: String?, bundle: Bundle ->
                viewModel.updatePeriodFromDateDialog(bundle = bundle)
            }
    }

    override fun onReloadView() {
        // Clearing the cached dashboard before init makes the error view's retry load from scratch
        // rather than reuse stale data.
        viewModel.notificationDashboard = null
        viewModel.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter outlives the view, so it is detached from the RecyclerView before the
        // binding is dropped.
        binding?.rvChannels?.adapter = null
        binding = null
    }

    companion object {
        /**
         * String keys for the four period lengths.
         */
        const val DAY_PERIOD = "today"
        const val MONTH_PERIOD = "month"
        const val WEEK_PERIOD = "week"
        const val YEAR_PERIOD = "year"

        /**
         * Creates the fragment with an empty arguments bundle, so arguments is non-null from the
         * start.
         */
        fun newInstance() : Fragment = NotificationDashboardFragment().apply {
                arguments = Bundle()
            }
    }
}
