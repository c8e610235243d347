package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.usedialog

import android.os.Bundle

interface UseDialogViewModelInterface {
    /**
     * Listens to changes of selected item in wheel
     */
    fun changeTimeType(position: Int, dataUI: String)

    /**
     * Flips the segment, then recomputes the description and timeType from the new state.
     */
    fun changeSegmentControlMode()

    fun updateTimeData(value: String)

    fun setOtherArguments(args: Bundle?)

    /**
     * position must be a valid index into the loaded time list.
     */
    fun setUpTimeUI(position: Int)

    /**
     * Saves result of changes in SegmentControl or Wheel
     */
    fun onReadyClicked()

    /**
     * Updates timeType for different modes
     */
    fun updateTimeType(isFirstSegmentSelected: Boolean)
}
