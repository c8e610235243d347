/*
 * Holds the state for choosing the title of one section of the online booking design, where the
 * mode decides whether the workers title or the services title is read and replaced. setStartArgs
 * has to run before init, because init reads the mode and the design from the stored bundle. init
 * then records a string snapshot of the design and posts the mode and the design into two LiveData
 * objects. providerState pairs those two values, and init finally asks the view to mark the
 * selected title.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings.recordtitle

import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asFlow

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.OnlineEntryChapterTitle
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign

class RecordTitleViewModel : BaseViewModel<RecordTitleView>(), RecordTitleViewModelInterface {

    private var startArgs: Bundle? = null

    var mode: Int = 0
    var onlineEntryDesign: OnlineEntryDesign? = null

    /**
     * This LiveData starts with the field's initial value of 0, and later assignments to mode do
     * not reach it; only the postValue call in init does.
     */
    val providerSettingMode = MutableLiveData(mode)
    var initOnlineEntryDesign: String = ""

    val providerOnlineEntry = MutableLiveData(onlineEntryDesign)
    /**
     * Emits a new pair whenever either LiveData changes, pairing the new value with the latest
     * value of the other.
     */
    val providerState: Flow<Pair<OnlineEntryDesign?, Int>> = combine(
        providerOnlineEntry.asFlow(),
        providerSettingMode.asFlow()
    ) { settingsEntity, mode ->
        Pair(settingsEntity, mode)
    }

    override fun init() {
        // The default of 1 applies only when no bundle was set; a bundle without a "mode" key
        // makes getInt return 0.
        mode = startArgs?.getInt("mode") ?: 1
        onlineEntryDesign =
            startArgs?.getParcelableExtra("online_entry_design", OnlineEntryDesign::class.java)
        initData()
        providerSettingMode.postValue(mode)
        providerOnlineEntry.postValue(onlineEntryDesign)
        view?.setSelectedTitle()
    }

    // mode 1 selects the workers title, mode 2 the services title
    override fun getSelectedId(): Long {
        // Any mode other than 1 or 2, such as 0, gives 0, as does a missing design or title.
        return when (mode) {
            1 -> {
                onlineEntryDesign?.workersTitle?.id?.toLong() ?: return 0
            }

            2 -> {
                onlineEntryDesign?.servicesTitle?.id?.toLong() ?: return 0
            }

            else -> {
                return 0
            }
        }
    }

    override fun initData() {
        // Taken before any title click changes the design.
        initOnlineEntryDesign = onlineEntryDesign.toString()
    }

    override fun onTitleItemClick(title: OnlineEntryChapterTitle) {
        // Every mode other than 1, including 0, writes the services title. The object is changed
        // in place and is not posted to providerOnlineEntry.
        if (mode == 1)
            onlineEntryDesign?.workersTitle = title
        else
            onlineEntryDesign?.servicesTitle = title
    }

    override fun setStartArgs(args: Bundle) {
        this.startArgs = args
    }

}
