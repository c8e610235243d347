/*
 * Lets the fragment hand its arguments bundle to the view model, to be read later in init.
 */
package ru.garnetix.beauty.business.feature_appointment.requestreview

import android.os.Bundle

interface RequestReviewViewModelInterface {
    fun readArguments(arguments: Bundle?)
}
