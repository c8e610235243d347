/*
 * Drives the notification dashboard screen. It fetches dashboard data for the current period and
 * chosen channel, publishes the data through LiveData, and rebuilds the channel spinner from each
 * response. Every action that changes the period or channel sets the new state and then calls
 * loadContent again, so state must be updated before the reload. The status and channel click
 * handlers read the last loaded notificationDashboard by list position and route through the view
 * to links or screens.
 */
package ru.garnetix.beauty.business.module.navigation.more.notification.dashboard

import android.os.Bundle
import android.view.View

import androidx.lifecycle.MutableLiveData

import java.util.Calendar

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.data.network.MainService
import ru.garnetix.beauty.business.common.entity.notification.NotificationDashboard
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentMonthPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.CurrentYearPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NotificationWeekPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.NowPeriod
import ru.garnetix.beauty.business.common.preferences.Preferences

class NotificationDashboardViewModel : BaseViewModel<NotificationDashboardView>(), NotificationDashboardViewModelInterface {

    /**
     * Holds the last successful response. It stays null until the first load succeeds, so the
     * position-based handlers do nothing before then.
     */
    var notificationDashboard: NotificationDashboard? = null
    val providerDataNotificationDashboard = MutableLiveData<NotificationDashboard>()
    val providerSpinnerChannelsList = MutableLiveData<List<String>>()
    val providerChannelName = MutableLiveData<String>()

    /**
     * Holds a channel's name, not its display channelValue. Null means all channels, and it is
     * then sent to the API as an empty string.
     */
    var chosenChannelName: String? = null
    var needUpdate = false

    /**
     * Starts as today's period. updatePeriod keeps this field, providerPeriod and providerUIPeriod
     * in step.
     */
    var period: MainPeriod = NowPeriod(Calendar.getInstance())
    var providerPeriod = MutableLiveData<MainPeriod>(NowPeriod(Calendar.getInstance()))
    val providerUIPeriod = MutableLiveData<String>(period.uiDate())

    /**
     * The first load uses the default NowPeriod and all channels, unless a channel was chosen
     * earlier.
     */
    override fun init() {
        loadContent(period.start, period.end, chosenChannelName ?: "")
    }

    override fun loadContent(dateStart: String, dateEnd: String, channelName: String) {
        val observablePageContent = (RepositoryImpl.getInstance() as MainService)
            .apiLoadNotificationDashboard(
                dateStart = dateStart,
                dateEnd = dateEnd,
                channelName = channelName
            )
        view?.showProgressBar()
        executeQuery(
            query = observablePageContent,
            fOnSuccess = {
                view?.hideProgressBar()
                notificationDashboard = it.data
                providerDataNotificationDashboard.postValue(notificationDashboard)
                providerChannelName.postValue(
                    when (chosenChannelName) {
                        null -> Beauty.getStr(R.string.text_all_channels)
                        else -> notificationDashboard?.channels?.filter { it.name == chosenChannelName }
                            ?.get(0)?.channelValue
                    }
                )
                setSpinnerInfo()
                view?.renderBanner()
            },
            fOnError = { onGlobalError(it) }
        )
    }

    /**
     * Maps the period subclass to the value of the period parameter in the list link. Any other
     * subclass gives an empty string.
     */
    override fun getPeriodName(): String {
        return when (period) {
            is NowPeriod -> "today"
            is NotificationWeekPeriod -> "week"
            is CurrentMonthPeriod -> "month"
            is CurrentYearPeriod -> "year"
            else -> ""
        }
    }

    /**
     * Parameters are appended with a leading & to the base link. For example, with channel sms and
     * status 3 the result ends in &period=today&channel=sms&status=3&lang= followed by the app
     * language. The channel and status parameters are left out when they are null.
     */
    override fun getNotificationListLink(statusID: Int?): String {
        val builder = StringBuilder(notificationDashboard?.links?.notificationList.toString())
        builder.append("&start=${period.start}&end=${period.end}&period=${getPeriodName()}")
        if (chosenChannelName != null) builder.append("&channel=${chosenChannelName}")
        if (statusID != null) builder.append("&status=${statusID}")
        builder.append("&lang=${Preferences.getInstance().appLang}")
        return builder.toString()
    }

    /**
     * Uses the same label rule as the success path of loadContent, but without reloading.
     */
    override fun updatePeriodName() {
        providerChannelName.postValue(
            when (chosenChannelName) {
                null -> Beauty.getStr(R.string.text_all_channels)
                else -> notificationDashboard?.channels?.filter { it.name == chosenChannelName }
                    ?.get(0)?.channelValue
            }
        )
    }

    /**
     * Posts nothing when there is no data or no channel list.
     */
    override fun setSpinnerInfo() {
        // преобразуем для отображения в спиннере
        val arrayChannelNames =
            notificationDashboard?.channels?.map { it.channelValue }?.filter {
                // The garnetix channel is left out of the spinner, so spinner indices do not match
                // channel indices.
                it != Beauty.getStr(
                    R.string.text_view_holder_garnetix
                )
            }?.toMutableList() ?: return
        // The all-channels entry takes index 0, so real channels start at position 1, which
        // updateChannel relies on.
        arrayChannelNames.add(0, Beauty.getStr(R.string.text_all_channels))
        providerSpinnerChannelsList.postValue(arrayChannelNames)
    }

    /**
     * Position 0 clears the filter. For any other position, the spinner text at that position is
     * matched back to a channel by channelValue to get its name. For example, with channels sms,
     * garnetix and email, position 2 resolves to email.
     */
    override fun updateChannel(position: Int) {
        chosenChannelName = if (position != 0)
            notificationDashboard?.channels?.filter {
                it.channelValue == providerSpinnerChannelsList.value?.get(position)
            }?.get(0)?.name
        else
            null
        loadContent(period.start, period.end, chosenChannelName ?: "")
    }

    override fun updatePeriod(newPeriod: MainPeriod) {
        // The period is assigned first because loadContent reads period.start and period.end.
        period = newPeriod
        providerPeriod.postValue(period)
        providerUIPeriod.postValue(period.uiDate())
        loadContent(period.start, period.end, chosenChannelName ?: "")
    }

    override fun updatePeriodFromDateDialog(bundle: Bundle) {
        // The month from the bundle is passed straight to Calendar.set, so it must be Calendar's
        // zero-based month.
        val dayOfMonth = bundle.getInt("day")
        val month = bundle.getInt("month")
        val year = bundle.getInt("year")
        val calendarPicked = Calendar.getInstance()
        calendarPicked.set(year, month, dayOfMonth)

        // Keeps the current period type and moves only its anchor date. A period of any other type
        // leaves the state unchanged.
        when (period) {
            is NowPeriod -> updatePeriod(NowPeriod(calendarPicked))
            is NotificationWeekPeriod -> updatePeriod(NotificationWeekPeriod(calendarPicked))
            is CurrentMonthPeriod -> updatePeriod(CurrentMonthPeriod(calendarPicked))
            is CurrentYearPeriod -> updatePeriod(CurrentYearPeriod(calendarPicked))
        }
    }

    override fun onStatusClick(v: View?, position: Int) {
        // Status id 1 goes to the view's manual-sending check for the current range. Every other
        // status opens the notification list filtered by that status id, without a browser.
        if (notificationDashboard?.stats?.statusList?.get(position)?.id == 1) {
            view?.checkManualSending(period.start, period.end)
            return
        }else{
            view?.openLink(
                link = getNotificationListLink(
                    statusID = notificationDashboard?.stats?.statusList?.get(position)?.id
                ),
                needBrowser = false
            )
        }

    }

    /**
     * Routes by the lowercase channel name: sms opens its settings link in a browser, online
     * starts the app, and brand opens the personal app screen. Any other channel opens its
     * settings link. Nothing happens when the link is null.
     */
    override fun onChannelClick(v: View?, position: Int) {
        notificationDashboard?.channels?.get(position)?.let {
            when (it.name) {
                "SMS".lowercase() -> it.params?.linkSettings?.let {
                    view?.openLink(link = it, needBrowser = true)
                }

                "ONLINE".lowercase() -> {
                    view?.startGarnetixApp()
                }

                "BRAND".lowercase() -> {
                    view?.openPersonalAppFragment()
                }

                else ->
                    it.params?.linkSettings?.let {
                        view?.openLink(link = it, needBrowser = true)
                    }

            }
        }
    }

    /**
     * Differs from onChannelClick in two ways. Online opens the online entry screen. Other
     * channels open params.link when isActive is true, and their settings link otherwise.
     */
    override fun onActivateChannelClick(position: Int) {
        notificationDashboard?.channels?.get(position)?.let { channel ->
            when (channel.name) {
                "SMS".lowercase() -> channel.params?.linkSettings?.let {
                    view?.openLink(link = it, needBrowser = true)
                }
                "ONLINE".lowercase() -> {
                    view?.openOnlineEntryFragment()
                }
                "BRAND".lowercase() -> {
                    view?.openPersonalAppFragment()
                }
                else -> {
                    if (channel.isActive == true) {
                        channel.params?.link?.let {
                            view?.openLink(link = it, needBrowser = true)
                        }
                    } else {
                        channel.params?.linkSettings?.let {
                            view?.openLink(link = it, needBrowser = true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Next and previous both go through updatePeriod, so the LiveData and the data reload follow.
     */
    override fun onNextClick() {
        updatePeriod(period.next())
    }

    override fun onPrevClick() {
        updatePeriod(period.prev())
    }
}
