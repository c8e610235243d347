/*
 * Declares the settings the app persists: DNS and file-server configuration, region, banners and
 * their timers, online status, client counts, retention and dashboard periods, the sales tab and
 * one-time hint and update flags. Most values come as a getter paired with a set or save method. A
 * few flags, first launch and deal photo requirements viewed, have only a no-argument setter, so
 * this interface can set them but never clear them.
 */
package ru.garnetix.beauty.business.common.data.preferences;

import java.util.List;

import kotlin.Pair;
import ru.garnetix.beauty.business.common.data.network.entity.response.OnlineStatusResponse;
import ru.garnetix.beauty.business.common.data.remote.entity.DNSConfig;
import ru.garnetix.beauty.business.common.entity.banner.Banner;
import ru.garnetix.beauty.business.common.entity.legacy_retention.DatePeriodForRetention;

/**
 * Contract for persisted app settings. Read-only values paired with save or set methods change
 * only through those methods.
 */
public interface Preferences {

    boolean isAppFirstTimeLaunch();

    void setAppFirstTimeLaunched();

    DNSConfig getFile();

    String getFileServer();

    /**
     * setFile takes a String while getFile returns DNSConfig, so implementations convert between
     * the two forms.
     */
    void setFile(String file);

    String getDns();

    void setDns(String dns);

    String getRegion();

    void setRegion(String region);

    /**
     * Banner schedule values are stored per company, so reads and writes must pass the same
     * companyId.
     */
    long getStatusBannerSchedule(int companyId);

    /**
     * The value comes first and the company id second; two int arguments in the wrong order still
     * compile, since an int widens to the long parameter.
     */
    void setStatusBannerSchedule(long status, int companyId);

    List<Banner> getMenuBanners();

    void setMenuBanners(List<Banner> banners);

    long getMenuBannersTimer();

    /**
     * The parameter is a millisecond value, as are those of the online status and clients timer
     * setters.
     */
    void setMenuBannersTimer(long timeMillis);

    int getLastVersionOfClosedBanner();

    void setLastVersionOfClosedBanner(int state);

    long getOnlineStatusTimer();

    void setOnlineStatusTimer(long timeMillis);

    long getClientsTimer();

    void setClientsTimer(long timeMillis);

    void setOnlineStatus(OnlineStatusResponse.Status onlineStatus);

    OnlineStatusResponse.Status getSavedOnlineStatus();

    /**
     * Holds the two periods last given to saveRetentionPeriod.
     */
    Pair<DatePeriodForRetention, DatePeriodForRetention> getSavedRetentionPeriod();

    /**
     * Both periods are saved in one call, so getSavedRetentionPeriod returns them as one pair in
     * the same order: visit period first, return period second.
     */
    void saveRetentionPeriod(DatePeriodForRetention visitPeriod, DatePeriodForRetention returnPeriod);

    int getSavedClients();

    void setSavedClients(int clients);

    /**
     * getStartDay has no setter in this interface, unlike getStartDayOfWeek below.
     */
    int getStartDay();

    int getStartDayOfWeek();

    void setStartDayOfWeek(int dayNumber);

    String getCustomComparisonEnd();

    String getDashboardMainPeriod();

    String getDashboardSecondaryPeriod();

    String getDashboardCustomEnd();

    String getCustomComparisonStart();

    String getCustomStart();

    String getSalesActiveTab();

    void setSalesActiveTab(String tab);

    /**
     * Period ids and custom range bounds travel as plain strings with no format fixed here, so
     * whoever saves and whoever reads must use the same format.
     */
    void saveDashboardMainPeriod(String id);

    void saveDashboardSecondaryPeriod(String id);

    void saveCustomComparisonStart(String start);

    void saveCustomStart(String start);

    void saveCustomComparisonEnd(String end);

    /**
     * No getter in this interface is named getCustomEnd, so saveCustomEnd has no reader with a
     * matching name.
     */
    void saveCustomEnd(String end);

    void saveDealPhotoRequirementsViewed();

    boolean getDealPhotoRequirementsViewed();

    boolean isScheduleHintShown();

    void setScheduleHintShown(boolean state);

    boolean isNotificationHintShown();

    void setNotificationHintShown(boolean state);

    boolean isManualSendingEnabled();

    void setManualSendingEnabled(boolean state);

    boolean isPresentationShown();

    void setPresentationShown(boolean state);

    /**
     * The update state is two separate booleans, whether an update is needed and whether its
     * dialog was shown, each with its own setter.
     */
    boolean isNeedUpdateVersion();

    void setNeedUpdateVersion(boolean state);

    void setUpdateDialogShow(boolean state);

    boolean isUpdateDialogShown();
}
