/*
 * Holds the design being edited and which title, specialists or services, it edits. init reads the
 * start Bundle, snapshots the design as a string, then posts the mode and design into two
 * LiveData. providerState combines these into one pair for the fragment. Title clicks change the
 * design object in place without reposting it.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.OnlineEntryChapterTitle
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle.RecordTitleFragment.Companion.CHANGE_SERVICES_TITLE
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.recordtitle.RecordTitleFragment.Companion.CHANGE_WORKERS_TITLE

class RecordTitleViewModel : BaseViewModel<RecordTitleView>(),
    RecordTitleViewModelInterface {

    var mode = 0
    private var startArgs: Bundle? = null
    val providerSettingMode = MutableLiveData<Int>(mode)
    var onlineEntryDesign: OnlineEntryDesign? = null
    var initOnlineEntryDesign: String = ""
    val providerOnlineEntry = MutableLiveData<OnlineEntryDesign?>(onlineEntryDesign)
    val providerState: Flow<Pair<OnlineEntryDesign?, Int?>> =
        combine(providerOnlineEntry.asFlow(), providerSettingMode.asFlow()) { online, modeSetting ->
            Pair(online, modeSetting)
        }

    override fun init() {
        // If the Bundle is present but lacks "mode", getInt returns 0, which matches neither
        // constant. Only a missing Bundle falls back to CHANGE_WORKERS_TITLE.
        mode = startArgs?.getInt("mode") ?: CHANGE_WORKERS_TITLE
        onlineEntryDesign = startArgs?.run {
            with(Extensions) { getParcelableExtra("online_entry_design", OnlineEntryDesign::class.java) }
        }
        // The snapshot must be taken here, before any click edits the object, because the close
        // button compares against it.
        initData()
        // postValue hands the value to the main thread asynchronously, so observers see the new
        // mode and design later, not during this call.
        providerSettingMode.postValue(mode)
        providerOnlineEntry.postValue(onlineEntryDesign)
        view?.setSelectedTitle()
    }

    override fun getSelectedId(): Long {
        return when (mode) {
            // The title id is widened to Long for the adapter, and a missing design or title gives
            // 0L.
            CHANGE_WORKERS_TITLE -> onlineEntryDesign?.workersTitle?.id?.toLong()
                ?: 0L
            CHANGE_SERVICES_TITLE -> onlineEntryDesign?.servicesTitle?.id?.toLong()
                ?: 0L
            else -> 0L
        }
    }

    override fun initData() {
        initOnlineEntryDesign = "$onlineEntryDesign"
    }

    override fun onTitleItemClick(title: OnlineEntryChapterTitle) {
        when (mode) {
            CHANGE_WORKERS_TITLE -> {
                onlineEntryDesign?.workersTitle = title
            }
            else -> {
                onlineEntryDesign?.servicesTitle = title
            }
        }
    }

    override fun setStartArgs(args: Bundle) {
        startArgs = args
    }
}
