/*
 * Turns the SMS settings and recording parameters into LiveData titles, colors and visibility
 * values for a reviews and tips settings screen. readArguments must run before init, which reads
 * the "settings" and "records" parcelables from the stored Bundle. onUpdateSmsSettings replaces
 * both objects and runs the same refresh. Each refresh calls the five set* helpers, which all read
 * the shared smsSettings and recordParams, and then posts smsSettings itself. The recordParams
 * setter makes both of its option lists start with an off item of value 0.
 */
package ru.garnetix.beauty.business.feature_notification.settings.reviewsAndTipsSetting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse
import ru.garnetix.beauty.business.common.entity.ReminderTime
import ru.garnetix.beauty.business.feature_notifications.R as NotificationsR

class ReviewsAndTipsSettingViewModel : BaseViewModel<ReviewsAndTipsSettingView>(),
    ReviewsAndTipsSettingViewModelInterface {


    /**
     * Holds the Bundle from readArguments until init reads it. If it is null, init only shows and
     * hides the progress bar.
     */
    private var startArgs: Bundle? = null

    /**
     * onSettingClicked changes this object in place, so the object posted through providerData
     * carries the toggle.
     */
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null

    //Параметры записей
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null
        set(value) {
            //Добавляем в начало обоих списков пункт "Отключить", если его там нет, и сетим в свойство
            field = value?.copy(
                recordReviewValues = withOffItem(value.recordReviewValues),
                groupRecordValues = withOffItem(value.groupRecordValues)
            )
        }

    /**
     * Gets smsSettings after every refresh. It can be null when no settings were supplied.
     */
    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData>()
    val providerRecordReviewTitle = MutableLiveData<String>()
    /**
     * Blue when the review setting is set, gray_3 when it is null (off).
     */
    val providerRecordReviewColor = MutableLiveData<Int>()
    val providerGroupRecordReviewColor = MutableLiveData<Int>()
    val providerGroupRecordReviewTitle = MutableLiveData<String>()
    val providerPeriodicitySettingColor = MutableLiveData<Int>()
    val providerPeriodicitySettingTitle = MutableLiveData<String>()
    /**
     * GONE when reviews go only to new clients, VISIBLE otherwise.
     */
    val providerPeriodicitySettingVisibility = MutableLiveData<Int>()
    /**
     * Uses INVISIBLE rather than GONE, so the separator keeps its space while the periodicity row
     * is gone.
     */
    val providerPeriodicitySettingVisibilitySeparator = MutableLiveData<Int>()
    val providerAdditionalSettingsVisibility = MutableLiveData<Int>()

    /**
     * Returns the list unchanged when its first item already has value 0, so assigning the same
     * data twice adds no second off item. Example: [30, 60] becomes [off(0), 30, 60], and an empty
     * list becomes [off(0)].
     */
    private fun withOffItem(list: ArrayList<ReminderTime>): ArrayList<ReminderTime> {
        //Проверка на наличие пункта отключить
        if (list.firstOrNull()?.getValue() == 0)
            return list

        val newList = arrayListOf<ReminderTime>().apply {
            val offNotification = ReminderTime(0).apply {
                title = App.getStr(R.string.title_turn_off)
                setValue(0)
            }
            add(offNotification)
            addAll(list)
        }
        return ArrayList(newList)
    }

    /**
     * recordParams must be set before the title helpers run, because they look up titles in its
     * lists. A missing key leaves the matching field null, and the helpers show the off or default
     * state.
     */
    override fun init() {
        showProgressBar()
        startArgs?.let {
            smsSettings = it.getParcelable("settings")
            recordParams = it.getParcelable("records")
            setRecordReviewInfo()
            setGroupRecordReviewInfo()
            setVisibilityAddSetting()
            setPeriodicityVisibility()
            setPeriodicitySettingInfo()
            providerData.postValue(smsSettings)
        }
        hideProgressBar()
    }

    override fun readArguments(arguments: Bundle?) {
        startArgs = arguments
    }

    /**
     * Turning on "only new clients" sets monthLimit to 0, so the periodicity title falls back to
     * the default text in gray. Turning it off keeps the current limit.
     */
    override fun onSettingClicked(isChecked: Boolean) {
        smsSettings?.reviewOnlyNewClients = isChecked
        //Обнуляем период при переключении кнопки о рассылке только новым
        if (isChecked) smsSettings?.monthLimit = 0f
        // Visibility is refreshed before the title, and both read the values just changed above.
        setPeriodicityVisibility()
        setPeriodicitySettingInfo()
        providerData.postValue(smsSettings)
    }


    override fun onUpdateSmsSettings(
        smsSettings: SmsSettingsResponse.SmsSettingsData?,
        records: RecordingSettingsResponse.RecordingSettingsData?
    ) {
        // The parameter shadows the property, so this. is needed to store it.
        this.smsSettings = smsSettings
        // This assignment goes through the custom setter, so both lists get the off item here too.
        recordParams = records
        setRecordReviewInfo()
        setGroupRecordReviewInfo()
        setVisibilityAddSetting()
        setPeriodicityVisibility()
        setPeriodicitySettingInfo()
        providerData.postValue(smsSettings)
    }

    /**
     * Метод позволяет получить текущее занчение настройки по отзывам о записях для обычных клиентов
     */
    private fun setRecordReviewInfo() {
        // A non-null review with a null recordParams or list makes the let chain yield null, and
        // null is posted as the title.
        if (smsSettings?.recordReview != null) {
            providerRecordReviewTitle.apply {
                postValue(
                    smsSettings?.recordReview?.let { review ->
                        recordParams?.recordReviewValues?.let { list ->
                            recordParams?.getRecordSettingTitle(
                                review,
                                list
                            ).toString()
                        }
                    }
                )
            }
            providerRecordReviewColor.postValue(App.getClr(NotificationsR.color.blue))
        } else {
            providerRecordReviewTitle.postValue(App.getStr(NotificationsR.string.title_turn_off))
            providerRecordReviewColor.postValue(App.getClr(NotificationsR.color.gray_3))
        }
    }

    /**
     * Метод позволяет получить текущее занчение настройки по отзывам о групповых записях для обычных клиентов
     */
    private fun setGroupRecordReviewInfo() {
        // Same lookup as the single-record case, but it reads groupRecordReview against
        // groupRecordValues.
        if (smsSettings?.groupRecordReview != null) {
            providerGroupRecordReviewTitle.postValue(
                smsSettings?.groupRecordReview?.let { review ->
                    recordParams?.groupRecordValues?.let { list ->
                        recordParams?.getRecordSettingTitle(
                            review,
                            list
                        ).toString()
                    }
                }
            )
            providerGroupRecordReviewColor.postValue(App.getClr(NotificationsR.color.blue))
        } else {
            providerGroupRecordReviewTitle.postValue(App.getStr(NotificationsR.string.title_turn_off))
            providerGroupRecordReviewColor.postValue(App.getClr(NotificationsR.color.gray_3))
        }
    }

    /**
     * Получение текущего значения указанного лимита месяцав на место рассылки
     */
    private fun setPeriodicitySettingInfo() {
        // A null monthLimit and 0f both show the default periodicity text in gray_3. Any other
        // value, such as 3f, is turned into a title by getRecordMonthLimitSettingTitle and shown
        // in blue. If recordParams is null, the posted title is null.
        if (smsSettings?.monthLimit != null) {
            if (smsSettings?.monthLimit == 0f) {
                providerPeriodicitySettingTitle.postValue(App.getStr(NotificationsR.string.text_periodicity_value))
                providerPeriodicitySettingColor.postValue(App.getClr(NotificationsR.color.gray_3))
            } else {
                providerPeriodicitySettingTitle.postValue(
                    recordParams?.getRecordMonthLimitSettingTitle(
                        smsSettings?.monthLimit
                    )?.toString()
                )

                providerPeriodicitySettingColor.postValue(App.getClr(NotificationsR.color.blue))
            }
        } else {
            providerPeriodicitySettingTitle.postValue(App.getStr(NotificationsR.string.text_periodicity_value))
            providerPeriodicitySettingColor.postValue(App.getClr(NotificationsR.color.gray_3))
        }
    }

    /**
     * Показываем/прячем "Периодичность по рассылки" в зависимости от того, включен ли переключатель "Отправлять только новым клиентам"
     */
    private fun setPeriodicityVisibility() {
        // A null reviewOnlyNewClients, or a null smsSettings, counts as off, so the periodicity
        // row is shown.
        if (smsSettings?.reviewOnlyNewClients == true) {
            providerPeriodicitySettingVisibility.postValue(View.GONE)
            providerPeriodicitySettingVisibilitySeparator.postValue(View.INVISIBLE)
        } else {
            providerPeriodicitySettingVisibility.postValue(View.VISIBLE)
            providerPeriodicitySettingVisibilitySeparator.postValue(View.VISIBLE)
        }
    }

    /**
     * Скрываем/показываем заголовок "Дополнительные настройки" в зависимости от того, включена ли какая-то настройка
     */
    private fun setVisibilityAddSetting() {
        // The header is hidden only when both review settings are null, which includes the case
        // where smsSettings itself is null.
        if (smsSettings?.recordReview == null && smsSettings?.groupRecordReview == null) {
            providerAdditionalSettingsVisibility.postValue(View.GONE)
        } else {
            providerAdditionalSettingsVisibility.postValue(View.VISIBLE)
        }
    }
}
