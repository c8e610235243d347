/*
 * Binds the views of the fragment_notification_dashboard layout to typed final fields, so callers
 * can reach them without repeated lookups. A caller either inflates the layout through one of the
 * two inflate overloads, which both end in bind, or passes an already inflated root to bind
 * directly. bind looks up each required descendant by resource ID in a fixed order. It stops at
 * the first one that is absent and throws with that ID's resource name; otherwise it passes every
 * view to the private constructor. The root must be a ScrollView, and it is exposed both through
 * getRoot and as the scrollView field.
 */
package ru.garnetix.beauty.business.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.skydoves.powerspinner.PowerSpinnerView;

import ru.garnetix.beauty.business.R;
import ru.garnetix.beauty.business.module.navigation.more.notification.dashboard.LinearView;

/**
 * Implements ViewBinding so generic code can get the root through getRoot. Every public field is
 * final and set once in the constructor. Because the constructor is private, instances come only
 * from bind, which has already checked each view for null.
 */
public final class FragmentNotificationDashboardBinding implements ViewBinding {
  /**
   * Holds the ScrollView given to bind; the same object is also stored in scrollView, so the two
   * fields always refer to one view.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * First view that bind looks up; if it is absent, the exception names its ID before any other ID
   * is checked.
   */
  @NonNull
  public final PowerSpinnerView channelSpinner;

  @NonNull
  public final ConstraintLayout clAllChannel;

  @NonNull
  public final ConstraintLayout clCalendar;

  @NonNull
  public final ConstraintLayout clChannels;

  @NonNull
  public final ConstraintLayout clChannelsInfo;

  @NonNull
  public final ConstraintLayout clChannelsList;

  @NonNull
  public final ConstraintLayout clChannelsMain;

  /**
   * Found under the resource name cl_main rather than clMain, so a missing-view message for this
   * field shows the snake_case name, not the field name.
   */
  @NonNull
  public final ConstraintLayout clMain;

  @NonNull
  public final ConstraintLayout clNotificationList;

  @NonNull
  public final ConstraintLayout clNotificationTypes;

  @NonNull
  public final ConstraintLayout clNotifications;

  @NonNull
  public final ConstraintLayout clNotificationsBanner;

  @NonNull
  public final ConstraintLayout clPatterns;

  @NonNull
  public final ConstraintLayout clSendingChannels;

  @NonNull
  public final ConstraintLayout clSettings;

  @NonNull
  public final ConstraintLayout clStatistic;

  @NonNull
  public final ConstraintLayout clStatisticContent;

  /**
   * Typed ConstraintLayout even though its name begins with cv. Assigning the lookup result to
   * this type casts it, so the layout element under this ID must be a ConstraintLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout cvChannelConnect;

  @NonNull
  public final ConstraintLayout cvNotificationSetting;

  /**
   * Held as a plain View, so its lookup in bind can fail only when the ID is absent, never because
   * of the view's class.
   */
  @NonNull
  public final View daySeparator;

  /**
   * Guidelines are exposed like any other view, and bind requires all four of them to exist under
   * their IDs.
   */
  @NonNull
  public final Guideline guidelineVerticalEnd;

  @NonNull
  public final Guideline guidelineVerticalEndStatistic;

  @NonNull
  public final Guideline guidelineVerticalStart;

  @NonNull
  public final Guideline guidelineVerticalStartStatistic;

  @NonNull
  public final ImageView icNotificationTypes;

  @NonNull
  public final ImageView ivArrowSendingChannels;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivBannerNotifications;

  @NonNull
  public final ImageView ivCalendar;

  @NonNull
  public final ImageView ivForward;

  @NonNull
  public final ImageView ivMail;

  @NonNull
  public final ImageView ivNotificationCount;

  @NonNull
  public final ImageView ivNotificationsArrow;

  @NonNull
  public final ImageView ivNotificationsList;

  @NonNull
  public final ImageView ivPatterns;

  @NonNull
  public final ImageView ivPatternsArrow;

  @NonNull
  public final ImageView ivSendingChannels;

  @NonNull
  public final ImageView ivSettingsArrow;

  @NonNull
  public final ImageView ivStatisticArrow;

  /**
   * App-defined view class from the dashboard package; this binding only looks it up and stores
   * it, and calls nothing on it.
   */
  @NonNull
  public final LinearView lvStatisticBar;

  @NonNull
  public final View monthSeparator;

  @NonNull
  public final RelativeLayout rlPeriod;

  /**
   * One of the two RecyclerViews here; bind only checks that it exists and sets no adapter or
   * layout manager, so the caller must supply both before any items appear.
   */
  @NonNull
  public final RecyclerView rvChannelIcons;

  /**
   * Looked up under rv_channels, so missing-view messages for it use that name rather than
   * rvChannels.
   */
  @NonNull
  public final RecyclerView rvChannels;

  /**
   * Typed as ComposeView despite the rv prefix and found under rv_statuses; code using it gets
   * ComposeView methods, not RecyclerView ones.
   */
  @NonNull
  public final ComposeView rvStatuses;

  /**
   * Not found through a lookup; bind casts the root itself to fill it, because findChildViewById
   * searches only descendants and would never return the root.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final View statisticSeparator;

  @NonNull
  public final TextView tvAllChannels;

  @NonNull
  public final TextView tvBannerTitle;

  @NonNull
  public final TextView tvCalendarDate;

  @NonNull
  public final TextView tvChannelsNames;

  @NonNull
  public final TextView tvConnectedNotifications;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvDescription;

  @NonNull
  public final TextView tvDescriptionNotificationTypes;

  @NonNull
  public final TextView tvEmptyStatisticData;

  @NonNull
  public final TextView tvExtend;

  @NonNull
  public final TextView tvListNotifications;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvNotificationListCount;

  @NonNull
  public final TextView tvNotificationsCount;

  @NonNull
  public final TextView tvNotificationsList;

  @NonNull
  public final TextView tvPatternsTitle;

  @NonNull
  public final TextView tvSendingChannels;

  @NonNull
  public final TextView tvSetting;

  @NonNull
  public final TextView tvSettings;

  @NonNull
  public final TextView tvSlash;

  @NonNull
  public final TextView tvStatistic;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleNotificationTypes;

  @NonNull
  public final TextView tvWeek;

  @NonNull
  public final TextView tvYear;

  /**
   * Another plain View, checked only for presence of its ID.
   */
  @NonNull
  public final View viewMarked;

  @NonNull
  public final View weekSeparator;

  /**
   * Only stores its arguments, in the same order as the fields. Many neighbouring parameters share
   * a type, such as the long run of TextViews, so swapping two arguments in the call from bind
   * would still compile and silently wire the wrong view to a field.
   */
  private FragmentNotificationDashboardBinding(@NonNull ScrollView rootView,
      @NonNull PowerSpinnerView channelSpinner, @NonNull ConstraintLayout clAllChannel,
      @NonNull ConstraintLayout clCalendar, @NonNull ConstraintLayout clChannels,
      @NonNull ConstraintLayout clChannelsInfo, @NonNull ConstraintLayout clChannelsList,
      @NonNull ConstraintLayout clChannelsMain, @NonNull ConstraintLayout clMain,
      @NonNull ConstraintLayout clNotificationList, @NonNull ConstraintLayout clNotificationTypes,
      @NonNull ConstraintLayout clNotifications, @NonNull ConstraintLayout clNotificationsBanner,
      @NonNull ConstraintLayout clPatterns, @NonNull ConstraintLayout clSendingChannels,
      @NonNull ConstraintLayout clSettings, @NonNull ConstraintLayout clStatistic,
      @NonNull ConstraintLayout clStatisticContent, @NonNull ConstraintLayout cvChannelConnect,
      @NonNull ConstraintLayout cvNotificationSetting, @NonNull View daySeparator,
      @NonNull Guideline guidelineVerticalEnd, @NonNull Guideline guidelineVerticalEndStatistic,
      @NonNull Guideline guidelineVerticalStart, @NonNull Guideline guidelineVerticalStartStatistic,
      @NonNull ImageView icNotificationTypes, @NonNull ImageView ivArrowSendingChannels,
      @NonNull ImageView ivBack, @NonNull ImageView ivBannerNotifications,
      @NonNull ImageView ivCalendar, @NonNull ImageView ivForward, @NonNull ImageView ivMail,
      @NonNull ImageView ivNotificationCount, @NonNull ImageView ivNotificationsArrow,
      @NonNull ImageView ivNotificationsList, @NonNull ImageView ivPatterns,
      @NonNull ImageView ivPatternsArrow, @NonNull ImageView ivSendingChannels,
      @NonNull ImageView ivSettingsArrow, @NonNull ImageView ivStatisticArrow,
      @NonNull LinearView lvStatisticBar, @NonNull View monthSeparator,
      @NonNull RelativeLayout rlPeriod, @NonNull RecyclerView rvChannelIcons,
      @NonNull RecyclerView rvChannels, @NonNull ComposeView rvStatuses,
      @NonNull ScrollView scrollView, @NonNull View statisticSeparator,
      @NonNull TextView tvAllChannels, @NonNull TextView tvBannerTitle,
      @NonNull TextView tvCalendarDate, @NonNull TextView tvChannelsNames,
      @NonNull TextView tvConnectedNotifications, @NonNull TextView tvDay,
      @NonNull TextView tvDescription, @NonNull TextView tvDescriptionNotificationTypes,
      @NonNull TextView tvEmptyStatisticData, @NonNull TextView tvExtend,
      @NonNull TextView tvListNotifications, @NonNull TextView tvMonth,
      @NonNull TextView tvNotificationListCount, @NonNull TextView tvNotificationsCount,
      @NonNull TextView tvNotificationsList, @NonNull TextView tvPatternsTitle,
      @NonNull TextView tvSendingChannels, @NonNull TextView tvSetting, @NonNull TextView tvSettings,
      @NonNull TextView tvSlash, @NonNull TextView tvStatistic, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleNotificationTypes, @NonNull TextView tvWeek,
      @NonNull TextView tvYear, @NonNull View viewMarked, @NonNull View weekSeparator) {
    // No null checks are needed here: bind reaches this constructor only after every lookup has
    // returned non-null, which is how the @NonNull contract is met.
    this.rootView = rootView;
    this.channelSpinner = channelSpinner;
    this.clAllChannel = clAllChannel;
    this.clCalendar = clCalendar;
    this.clChannels = clChannels;
    this.clChannelsInfo = clChannelsInfo;
    this.clChannelsList = clChannelsList;
    this.clChannelsMain = clChannelsMain;
    this.clMain = clMain;
    this.clNotificationList = clNotificationList;
    this.clNotificationTypes = clNotificationTypes;
    this.clNotifications = clNotifications;
    this.clNotificationsBanner = clNotificationsBanner;
    this.clPatterns = clPatterns;
    this.clSendingChannels = clSendingChannels;
    this.clSettings = clSettings;
    this.clStatistic = clStatistic;
    this.clStatisticContent = clStatisticContent;
    this.cvChannelConnect = cvChannelConnect;
    this.cvNotificationSetting = cvNotificationSetting;
    this.daySeparator = daySeparator;
    this.guidelineVerticalEnd = guidelineVerticalEnd;
    this.guidelineVerticalEndStatistic = guidelineVerticalEndStatistic;
    this.guidelineVerticalStart = guidelineVerticalStart;
    this.guidelineVerticalStartStatistic = guidelineVerticalStartStatistic;
    this.icNotificationTypes = icNotificationTypes;
    this.ivArrowSendingChannels = ivArrowSendingChannels;
    this.ivBack = ivBack;
    this.ivBannerNotifications = ivBannerNotifications;
    this.ivCalendar = ivCalendar;
    this.ivForward = ivForward;
    this.ivMail = ivMail;
    this.ivNotificationCount = ivNotificationCount;
    this.ivNotificationsArrow = ivNotificationsArrow;
    this.ivNotificationsList = ivNotificationsList;
    this.ivPatterns = ivPatterns;
    this.ivPatternsArrow = ivPatternsArrow;
    this.ivSendingChannels = ivSendingChannels;
    this.ivSettingsArrow = ivSettingsArrow;
    this.ivStatisticArrow = ivStatisticArrow;
    this.lvStatisticBar = lvStatisticBar;
    this.monthSeparator = monthSeparator;
    this.rlPeriod = rlPeriod;
    this.rvChannelIcons = rvChannelIcons;
    this.rvChannels = rvChannels;
    this.rvStatuses = rvStatuses;
    // Receives the same root object that was just stored in rootView.
    this.scrollView = scrollView;
    this.statisticSeparator = statisticSeparator;
    this.tvAllChannels = tvAllChannels;
    this.tvBannerTitle = tvBannerTitle;
    this.tvCalendarDate = tvCalendarDate;
    this.tvChannelsNames = tvChannelsNames;
    this.tvConnectedNotifications = tvConnectedNotifications;
    this.tvDay = tvDay;
    this.tvDescription = tvDescription;
    this.tvDescriptionNotificationTypes = tvDescriptionNotificationTypes;
    this.tvEmptyStatisticData = tvEmptyStatisticData;
    this.tvExtend = tvExtend;
    this.tvListNotifications = tvListNotifications;
    this.tvMonth = tvMonth;
    this.tvNotificationListCount = tvNotificationListCount;
    this.tvNotificationsCount = tvNotificationsCount;
    this.tvNotificationsList = tvNotificationsList;
    this.tvPatternsTitle = tvPatternsTitle;
    this.tvSendingChannels = tvSendingChannels;
    this.tvSetting = tvSetting;
    this.tvSettings = tvSettings;
    this.tvSlash = tvSlash;
    this.tvStatistic = tvStatistic;
    this.tvTitle = tvTitle;
    this.tvTitleNotificationTypes = tvTitleNotificationTypes;
    this.tvWeek = tvWeek;
    this.tvYear = tvYear;
    this.viewMarked = viewMarked;
    this.weekSeparator = weekSeparator;
  }

  /**
   * Returns the ScrollView given to bind, typed as ScrollView rather than View so callers need no
   * cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and is not
   * attached anywhere; the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentNotificationDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to calling the three-argument overload with a null parent and false.
    return inflate(inflater, null, false);
  }

  /**
   * Passes parent to the inflater only so the root's layout params are built for that container.
   * Attaching, when asked for, is done afterwards with addView. That call needs a non-null parent
   * whenever attachToParent is true.
   */
  @NonNull
  public static FragmentNotificationDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachment, because LayoutInflater.inflate returns the parent rather
    // than the inflated root when it attaches, and bind must receive the root.
    View root = inflater.inflate(R.layout.fragment_notification_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so if a view is missing the exception is thrown with the root
    // already attached to parent.
    return bind(root);
  }

  /**
   * Looks up every required view in field order and builds the binding. It throws
   * NullPointerException naming the first absent ID, or ClassCastException if a found view or the
   * root has an unexpected class. Only descendants of rootView are searched, never rootView
   * itself.
   */
  @NonNull
  public static FragmentNotificationDashboardBinding bind(@NonNull View rootView) {
    // Set to each ID just before its lookup, so after a break it still holds the ID that failed.
    int id;
    // Labeled block: any failed lookup breaks out of it to the throw below, and only the return at
    // its end avoids that throw.
    missingId: {
      // Worked case: if channelSpinner is found but clAllChannel is not, id becomes
      // R.id.clAllChannel, the break fires at the second check, and no later ID is examined.
      id = R.id.channelSpinner;
      PowerSpinnerView channelSpinner = ViewBindings.findChildViewById(rootView, id);
      if (channelSpinner == null) {
        break missingId;
      }

      id = R.id.clAllChannel;
      ConstraintLayout clAllChannel = ViewBindings.findChildViewById(rootView, id);
      if (clAllChannel == null) {
        break missingId;
      }

      id = R.id.clCalendar;
      ConstraintLayout clCalendar = ViewBindings.findChildViewById(rootView, id);
      if (clCalendar == null) {
        break missingId;
      }

      id = R.id.clChannels;
      ConstraintLayout clChannels = ViewBindings.findChildViewById(rootView, id);
      if (clChannels == null) {
        break missingId;
      }

      id = R.id.clChannelsInfo;
      ConstraintLayout clChannelsInfo = ViewBindings.findChildViewById(rootView, id);
      if (clChannelsInfo == null) {
        break missingId;
      }

      id = R.id.clChannelsList;
      ConstraintLayout clChannelsList = ViewBindings.findChildViewById(rootView, id);
      if (clChannelsList == null) {
        break missingId;
      }

      id = R.id.clChannelsMain;
      ConstraintLayout clChannelsMain = ViewBindings.findChildViewById(rootView, id);
      if (clChannelsMain == null) {
        break missingId;
      }

      id = R.id.cl_main;
      ConstraintLayout clMain = ViewBindings.findChildViewById(rootView, id);
      if (clMain == null) {
        break missingId;
      }

      id = R.id.clNotificationList;
      ConstraintLayout clNotificationList = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationList == null) {
        break missingId;
      }

      id = R.id.clNotificationTypes;
      ConstraintLayout clNotificationTypes = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationTypes == null) {
        break missingId;
      }

      id = R.id.clNotifications;
      ConstraintLayout clNotifications = ViewBindings.findChildViewById(rootView, id);
      if (clNotifications == null) {
        break missingId;
      }

      id = R.id.clNotificationsBanner;
      ConstraintLayout clNotificationsBanner = ViewBindings.findChildViewById(rootView, id);
      if (clNotificationsBanner == null) {
        break missingId;
      }

      id = R.id.clPatterns;
      ConstraintLayout clPatterns = ViewBindings.findChildViewById(rootView, id);
      if (clPatterns == null) {
        break missingId;
      }

      id = R.id.clSendingChannels;
      ConstraintLayout clSendingChannels = ViewBindings.findChildViewById(rootView, id);
      if (clSendingChannels == null) {
        break missingId;
      }

      id = R.id.clSettings;
      ConstraintLayout clSettings = ViewBindings.findChildViewById(rootView, id);
      if (clSettings == null) {
        break missingId;
      }

      id = R.id.clStatistic;
      ConstraintLayout clStatistic = ViewBindings.findChildViewById(rootView, id);
      if (clStatistic == null) {
        break missingId;
      }

      id = R.id.clStatisticContent;
      ConstraintLayout clStatisticContent = ViewBindings.findChildViewById(rootView, id);
      if (clStatisticContent == null) {
        break missingId;
      }

      id = R.id.cvChannelConnect;
      ConstraintLayout cvChannelConnect = ViewBindings.findChildViewById(rootView, id);
      if (cvChannelConnect == null) {
        break missingId;
      }

      id = R.id.cvNotificationSetting;
      ConstraintLayout cvNotificationSetting = ViewBindings.findChildViewById(rootView, id);
      if (cvNotificationSetting == null) {
        break missingId;
      }

      id = R.id.daySeparator;
      View daySeparator = ViewBindings.findChildViewById(rootView, id);
      if (daySeparator == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEnd;
      Guideline guidelineVerticalEnd = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEnd == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalEndStatistic;
      Guideline guidelineVerticalEndStatistic = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalEndStatistic == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStart;
      Guideline guidelineVerticalStart = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStart == null) {
        break missingId;
      }

      id = R.id.guidelineVerticalStartStatistic;
      Guideline guidelineVerticalStartStatistic = ViewBindings.findChildViewById(rootView, id);
      if (guidelineVerticalStartStatistic == null) {
        break missingId;
      }

      id = R.id.icNotificationTypes;
      ImageView icNotificationTypes = ViewBindings.findChildViewById(rootView, id);
      if (icNotificationTypes == null) {
        break missingId;
      }

      id = R.id.ivArrowSendingChannels;
      ImageView ivArrowSendingChannels = ViewBindings.findChildViewById(rootView, id);
      if (ivArrowSendingChannels == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivBannerNotifications;
      ImageView ivBannerNotifications = ViewBindings.findChildViewById(rootView, id);
      if (ivBannerNotifications == null) {
        break missingId;
      }

      id = R.id.ivCalendar;
      ImageView ivCalendar = ViewBindings.findChildViewById(rootView, id);
      if (ivCalendar == null) {
        break missingId;
      }

      id = R.id.ivForward;
      ImageView ivForward = ViewBindings.findChildViewById(rootView, id);
      if (ivForward == null) {
        break missingId;
      }

      id = R.id.ivMail;
      ImageView ivMail = ViewBindings.findChildViewById(rootView, id);
      if (ivMail == null) {
        break missingId;
      }

      id = R.id.ivNotificationCount;
      ImageView ivNotificationCount = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationCount == null) {
        break missingId;
      }

      id = R.id.ivNotificationsArrow;
      ImageView ivNotificationsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationsArrow == null) {
        break missingId;
      }

      id = R.id.ivNotificationsList;
      ImageView ivNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (ivNotificationsList == null) {
        break missingId;
      }

      id = R.id.ivPatterns;
      ImageView ivPatterns = ViewBindings.findChildViewById(rootView, id);
      if (ivPatterns == null) {
        break missingId;
      }

      id = R.id.ivPatternsArrow;
      ImageView ivPatternsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivPatternsArrow == null) {
        break missingId;
      }

      id = R.id.ivSendingChannels;
      ImageView ivSendingChannels = ViewBindings.findChildViewById(rootView, id);
      if (ivSendingChannels == null) {
        break missingId;
      }

      id = R.id.ivSettingsArrow;
      ImageView ivSettingsArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivSettingsArrow == null) {
        break missingId;
      }

      id = R.id.ivStatisticArrow;
      ImageView ivStatisticArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivStatisticArrow == null) {
        break missingId;
      }

      id = R.id.lvStatisticBar;
      // Assigning to LinearView casts the found view, so a different class under this ID throws
      // ClassCastException here instead of taking the missing-view path.
      LinearView lvStatisticBar = ViewBindings.findChildViewById(rootView, id);
      if (lvStatisticBar == null) {
        break missingId;
      }

      id = R.id.monthSeparator;
      View monthSeparator = ViewBindings.findChildViewById(rootView, id);
      if (monthSeparator == null) {
        break missingId;
      }

      id = R.id.rlPeriod;
      RelativeLayout rlPeriod = ViewBindings.findChildViewById(rootView, id);
      if (rlPeriod == null) {
        break missingId;
      }

      id = R.id.rvChannelIcons;
      RecyclerView rvChannelIcons = ViewBindings.findChildViewById(rootView, id);
      if (rvChannelIcons == null) {
        break missingId;
      }

      id = R.id.rv_channels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      id = R.id.rv_statuses;
      ComposeView rvStatuses = ViewBindings.findChildViewById(rootView, id);
      if (rvStatuses == null) {
        break missingId;
      }

      // No lookup happens for this field and id is left unchanged, so this line can never lead to
      // the missing-view path. A root that is not a ScrollView throws ClassCastException at this
      // cast, after the earlier lookups have already passed.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.statisticSeparator;
      View statisticSeparator = ViewBindings.findChildViewById(rootView, id);
      if (statisticSeparator == null) {
        break missingId;
      }

      id = R.id.tvAllChannels;
      TextView tvAllChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvAllChannels == null) {
        break missingId;
      }

      id = R.id.tvBannerTitle;
      TextView tvBannerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvBannerTitle == null) {
        break missingId;
      }

      id = R.id.tvCalendarDate;
      TextView tvCalendarDate = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendarDate == null) {
        break missingId;
      }

      id = R.id.tvChannelsNames;
      TextView tvChannelsNames = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelsNames == null) {
        break missingId;
      }

      id = R.id.tvConnectedNotifications;
      TextView tvConnectedNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedNotifications == null) {
        break missingId;
      }

      id = R.id.tvDay;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tvDescription;
      TextView tvDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvDescription == null) {
        break missingId;
      }

      id = R.id.tvDescriptionNotificationTypes;
      TextView tvDescriptionNotificationTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvDescriptionNotificationTypes == null) {
        break missingId;
      }

      id = R.id.tvEmptyStatisticData;
      TextView tvEmptyStatisticData = ViewBindings.findChildViewById(rootView, id);
      if (tvEmptyStatisticData == null) {
        break missingId;
      }

      id = R.id.tvExtend;
      TextView tvExtend = ViewBindings.findChildViewById(rootView, id);
      if (tvExtend == null) {
        break missingId;
      }

      id = R.id.tvListNotifications;
      TextView tvListNotifications = ViewBindings.findChildViewById(rootView, id);
      if (tvListNotifications == null) {
        break missingId;
      }

      id = R.id.tvMonth;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tvNotificationListCount;
      TextView tvNotificationListCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationListCount == null) {
        break missingId;
      }

      id = R.id.tvNotificationsCount;
      TextView tvNotificationsCount = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsCount == null) {
        break missingId;
      }

      id = R.id.tvNotificationsList;
      TextView tvNotificationsList = ViewBindings.findChildViewById(rootView, id);
      if (tvNotificationsList == null) {
        break missingId;
      }

      id = R.id.tvPatternsTitle;
      TextView tvPatternsTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPatternsTitle == null) {
        break missingId;
      }

      id = R.id.tvSendingChannels;
      TextView tvSendingChannels = ViewBindings.findChildViewById(rootView, id);
      if (tvSendingChannels == null) {
        break missingId;
      }

      id = R.id.tvSetting;
      TextView tvSetting = ViewBindings.findChildViewById(rootView, id);
      if (tvSetting == null) {
        break missingId;
      }

      id = R.id.tvSettings;
      TextView tvSettings = ViewBindings.findChildViewById(rootView, id);
      if (tvSettings == null) {
        break missingId;
      }

      id = R.id.tvSlash;
      TextView tvSlash = ViewBindings.findChildViewById(rootView, id);
      if (tvSlash == null) {
        break missingId;
      }

      id = R.id.tvStatistic;
      TextView tvStatistic = ViewBindings.findChildViewById(rootView, id);
      if (tvStatistic == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvTitleNotificationTypes;
      TextView tvTitleNotificationTypes = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleNotificationTypes == null) {
        break missingId;
      }

      id = R.id.tvWeek;
      TextView tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      id = R.id.tvYear;
      TextView tvYear = ViewBindings.findChildViewById(rootView, id);
      if (tvYear == null) {
        break missingId;
      }

      id = R.id.viewMarked;
      View viewMarked = ViewBindings.findChildViewById(rootView, id);
      if (viewMarked == null) {
        break missingId;
      }

      // Last lookup; once it passes, every required view is known to be non-null.
      id = R.id.weekSeparator;
      View weekSeparator = ViewBindings.findChildViewById(rootView, id);
      if (weekSeparator == null) {
        break missingId;
      }

      // rootView is cast to ScrollView again for the first argument, and scrollView is the same
      // object, so the two resulting fields are equal.
      return new FragmentNotificationDashboardBinding((ScrollView) rootView, channelSpinner,
          clAllChannel, clCalendar, clChannels, clChannelsInfo, clChannelsList, clChannelsMain,
          clMain, clNotificationList, clNotificationTypes, clNotifications, clNotificationsBanner,
          clPatterns, clSendingChannels, clSettings, clStatistic, clStatisticContent, cvChannelConnect,
          cvNotificationSetting, daySeparator, guidelineVerticalEnd, guidelineVerticalEndStatistic,
          guidelineVerticalStart, guidelineVerticalStartStatistic, icNotificationTypes,
          ivArrowSendingChannels, ivBack, ivBannerNotifications, ivCalendar, ivForward, ivMail,
          ivNotificationCount, ivNotificationsArrow, ivNotificationsList, ivPatterns, ivPatternsArrow,
          ivSendingChannels, ivSettingsArrow, ivStatisticArrow, lvStatisticBar, monthSeparator,
          rlPeriod, rvChannelIcons, rvChannels, rvStatuses, scrollView, statisticSeparator,
          tvAllChannels, tvBannerTitle, tvCalendarDate, tvChannelsNames, tvConnectedNotifications,
          tvDay, tvDescription, tvDescriptionNotificationTypes, tvEmptyStatisticData, tvExtend,
          tvListNotifications, tvMonth, tvNotificationListCount, tvNotificationsCount,
          tvNotificationsList, tvPatternsTitle, tvSendingChannels, tvSetting, tvSettings, tvSlash,
          tvStatistic, tvTitle, tvTitleNotificationTypes, tvWeek, tvYear, viewMarked, weekSeparator);
    }
    // Reached only through a break. getResourceName turns the numeric id into a package:type/entry
    // string, for example one ending in id/tvYear when tvYear is the first missing view, so the
    // message names the view rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Any absent view makes bind throw rather than return a partial binding, so no caller ever
    // receives a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
