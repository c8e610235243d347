/*
 * Turns SMS review settings and recording parameters into LiveData titles, colours and visibility
 * flags for the reviews-and-tips screen. readArguments stores the Bundle, and init later reads the
 * "settings" and "records" parcelables from it, so readArguments has to run first. init,
 * onUpdateSmsSettings and onSettingClicked all work on the shared smsSettings and recordParams
 * fields. They run the private setters and then post the whole settings object to providerData.
 */
package ru.garnetix.beauty.business.module.navigation.more.smsSettings.reviewsAndTipsSetting

import android.os.Bundle
import android.view.View
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordingSettingsResponse
import ru.garnetix.beauty.business.common.data.network.entity.response.SmsSettingsResponse

class ReviewsAndTipsSettingViewModel : BaseViewModel<ReviewsAndTipsSettingView>(),
    ReviewsAndTipsSettingViewModelInterface {

    /**
     * Changed in place by onSettingClicked, and the same reference is what gets posted to
     * providerData.
     */
    var smsSettings: SmsSettingsResponse.SmsSettingsData? = null
    var recordParams: RecordingSettingsResponse.RecordingSettingsData? = null

    /**
     * Read only by init; if it is still null there, init shows and hides the progress bar but
     * posts no values.
     */
    private var startArgs: Bundle? = null

    val providerData = MutableLiveData<SmsSettingsResponse.SmsSettingsData>()
    val providerRecordReviewTitle = MutableLiveData<String>()
    val providerRecordReviewColor = MutableLiveData<Int>()
    val providerGroupRecordReviewColor = MutableLiveData<Int>()
    val providerGroupRecordReviewTitle = MutableLiveData<String>()
    val providerPeriodicitySettingColor = MutableLiveData<Int>()
    val providerPeriodicitySettingTitle = MutableLiveData<String>()
    val providerPeriodicitySettingVisibility = MutableLiveData<Int>()
    val providerPeriodicitySettingVisibilitySeparator = MutableLiveData<Int>()
    val providerAdditionalSettingsVisibility = MutableLiveData<Int>()

    override fun init() {
        showProgressBar()
        startArgs?.let { bundle ->
            smsSettings = bundle.getParcelable("settings")
            recordParams = bundle.getParcelable("records")

            // These setters read smsSettings and recordParams, so they must run after both fields
            // are assigned above.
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
     * Checking the box forces monthLimit to 0f, so setPeriodicitySettingInfo falls back to the
     * default grey periodicity text, and it hides the periodicity row. Unchecking leaves
     * monthLimit as it was.
     */
    override fun onSettingClicked(isChecked: Boolean) {
        smsSettings?.reviewOnlyNewClients = isChecked
        if (isChecked) smsSettings?.monthLimit = 0f
        setPeriodicityVisibility()
        setPeriodicitySettingInfo()
        providerData.postValue(smsSettings)
    }

    override fun onUpdateSmsSettings(
        smsSettings: SmsSettingsResponse.SmsSettingsData?,
        records: RecordingSettingsResponse.RecordingSettingsData?
    ) {
        // The parameter shadows the field, so "this." is needed here. providerData below posts the
        // parameter, which by then is the same object as the field.
        this.smsSettings = smsSettings
        recordParams = records

        setRecordReviewInfo()
        setGroupRecordReviewInfo()
        setVisibilityAddSetting()
        setPeriodicityVisibility()
        setPeriodicitySettingInfo()

        providerData.postValue(smsSettings)
    }

    /**
     * A non-null recordReview gives a green title built by getRecordSettingTitle. A null
     * recordReview gives the turned-off string in gray_3.
     */
    private fun setRecordReviewInfo() {
        if (smsSettings?.recordReview != null) {
            val recordReview = smsSettings?.recordReview
            val recordReviewValues = recordParams?.recordReviewValues
            // Title stays null when the review value or the list of values is missing
            providerRecordReviewTitle.postValue(
                if (recordReview != null && recordReviewValues != null) {
                    recordParams?.getRecordSettingTitle(recordReview, recordReviewValues).toString()
                } else {
                    null
                }
            )
            providerRecordReviewColor.postValue(Beauty.getClr(R.color.green))
        } else {
            providerRecordReviewTitle.postValue(Beauty.getStr(R.string.title_turn_off))
            providerRecordReviewColor.postValue(Beauty.getClr(R.color.gray_3))
        }
    }

    /**
     * Same rule as setRecordReviewInfo, applied to groupRecordReview and groupRecordValues.
     */
    private fun setGroupRecordReviewInfo() {
        if (smsSettings?.groupRecordReview != null) {
            val groupRecordReview = smsSettings?.groupRecordReview
            val groupRecordValues = recordParams?.groupRecordValues
            // Title stays null when the review value or the list of values is missing
            providerGroupRecordReviewTitle.postValue(
                if (groupRecordReview != null && groupRecordValues != null) {
                    recordParams?.getRecordSettingTitle(groupRecordReview, groupRecordValues).toString()
                } else {
                    null
                }
            )
            providerGroupRecordReviewColor.postValue(Beauty.getClr(R.color.green))
        } else {
            providerGroupRecordReviewTitle.postValue(Beauty.getStr(R.string.title_turn_off))
            providerGroupRecordReviewColor.postValue(Beauty.getClr(R.color.gray_3))
        }
    }

    /**
     * A null or 0f monthLimit gives the default periodicity text in gray_3. Any other value, for
     * example 3f, gives a green title from getRecordMonthLimitSettingTitle, which is posted as
     * null when recordParams is null.
     */
    private fun setPeriodicitySettingInfo() {
        if (smsSettings?.monthLimit != null) {
            if (smsSettings?.monthLimit == 0f) {
                providerPeriodicitySettingTitle.postValue(Beauty.getStr(R.string.text_periodicity_value))
                providerPeriodicitySettingColor.postValue(Beauty.getClr(R.color.gray_3))
            } else {
                providerPeriodicitySettingTitle.postValue(
                    recordParams?.getRecordMonthLimitSettingTitle(smsSettings?.monthLimit)
                        ?.toString()
                )
                providerPeriodicitySettingColor.postValue(Beauty.getClr(R.color.green))
            }
        } else {
            providerPeriodicitySettingTitle.postValue(Beauty.getStr(R.string.text_periodicity_value))
            providerPeriodicitySettingColor.postValue(Beauty.getClr(R.color.gray_3))
        }
    }

    /**
     * The row is GONE and takes no space, but the separator is INVISIBLE, so it keeps its space
     * while new-clients-only is on.
     */
    private fun setPeriodicityVisibility() {
        if (smsSettings?.reviewOnlyNewClients == true) {
            providerPeriodicitySettingVisibility.postValue(View.GONE)
            providerPeriodicitySettingVisibilitySeparator.postValue(View.INVISIBLE)
        } else {
            providerPeriodicitySettingVisibility.postValue(View.VISIBLE)
            providerPeriodicitySettingVisibilitySeparator.postValue(View.VISIBLE)
        }
    }

    /**
     * The additional settings block is shown when at least one of recordReview and
     * groupRecordReview is set. It is hidden only when both are null.
     */
    private fun setVisibilityAddSetting() {
        if (smsSettings?.recordReview != null || smsSettings?.groupRecordReview != null) {
            providerAdditionalSettingsVisibility.postValue(View.VISIBLE)
        } else {
            providerAdditionalSettingsVisibility.postValue(View.GONE)
        }
    }
}
