/*
 * Holds the state of a dialog that sets how a certificate option applies: a mode, a two-item
 * segment control, a time unit index and an amount string. setOtherArguments copies values in,
 * init then posts the description and the unit label, and the segment and wheel handlers keep
 * timeType and the text in step. onReadyClicked hands mode, timeType and amount to the view.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.usedialog

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel

class UseDialogViewModel : BaseViewModel<UseDialogView>(), UseDialogViewModelInterface {

    /**
     * 0 stands for the first segment option; wheel picks are stored as position + 1, so wheel
     * position 2 gives 3.
     */
    var timeType: Int = 0

    /**
     * Mode 2 and mode 3 each get their own description texts, and 2 also its own timeType rule;
     * any other value falls to the else branches.
     */
    val providerMode = MutableLiveData(0)

    val providerSegmentControlMode = MutableLiveData(true) // true if segment control first item is selected and false for second item

    var timesList = ArrayList<String>()

    val providerTimeTypeUI = MutableLiveData(Beauty.getStr(R.string.day))
    val providerTimeTypeData = MutableLiveData("0")

    val providerDescriptionOfSelectedOption = MutableLiveData("")

    override fun init() {
        updateUIDescriptionMode()

        setUpTimeUI(timeType)
    }

    override fun changeTimeType(position: Int, dataUI: String) {
        timeType = position + 1

        providerTimeTypeUI.postValue(dataUI)
    }

    override fun changeSegmentControlMode() {
        // Set synchronously rather than posted so the two calls below already read the toggled
        // value; the !! holds because the value starts as true.
        providerSegmentControlMode.value = !providerSegmentControlMode.value!!

        updateUIDescriptionMode()
        updateTimeType(providerSegmentControlMode.value!!)
    }

    override fun updateTimeData(value: String) {
        providerTimeTypeData.postValue(value)
    }

    override fun setOtherArguments(args: Bundle?) {
        // the end date mode keeps its own values
        if (providerMode.value != 3) {
            // Missing arguments reset timeType to 0 and the amount to an empty string.
            timeType = args?.getInt("period_type") ?: 0
            providerTimeTypeData.value = args?.getString("count") ?: ""
        }
    }

    override fun setUpTimeUI(position: Int) {
        // timesList must already hold an entry at this index, or the lookup throws
        // IndexOutOfBoundsException; init passes timeType here.
        providerTimeTypeUI.postValue(timesList[position])
    }

    override fun onReadyClicked() {
        view?.saveResult(providerMode.value ?: 0, timeType, providerTimeTypeData.value)
    }

    /**
     * Updates timeType for different modes
     */
    override fun updateTimeType(isFirstSegmentSelected: Boolean) {
        if (providerMode.value == 2) {
            timeType = if (isFirstSegmentSelected) {
                0
            } else {
                1
            }
        } else {
            // Outside mode 2 a non-zero unit survives a switch to the second segment: 3 stays 3,
            // while 0, left over from the first segment, becomes 1.
            timeType =
                if (isFirstSegmentSelected) {
                    0
                } else {
                    if (timeType == 0) {
                        1
                    } else {
                        timeType
                    }
                }
        }
    }

    private fun updateUIDescriptionMode() {
        // Example: second segment with mode 3 picks the end-date limit text, while mode 5 picks
        // the start-date-after text.
        providerDescriptionOfSelectedOption.postValue(
            Beauty.getStr(
                when {
                    providerSegmentControlMode.value == true -> {
                        when (providerMode.value) {
                            2 -> {
                                R.string.text_certificate_option_count_sale_unlimit
                            }
                            3 -> {
                                R.string.text_certificate_option_end_date_sale_unlimit
                            }
                            else -> {
                                R.string.text_certificate_option_start_date_right_now
                            }
                        }
                    }
                    else -> {
                        when (providerMode.value) {
                            2 -> {
                                R.string.text_certificate_option_count_sale_limit
                            }
                            3 -> {
                                R.string.text_certificate_option_end_date_sale_limit
                            }
                            else -> {
                                R.string.text_certificate_option_start_date_after
                            }
                        }
                    }
                }
            )
        )
    }
}
