/*
 * Declares how a view model receives its screen's argument bundle.
 */
package ru.garnetix.beauty.business.module.entry.requestreview

import android.os.Bundle

public interface RequestReviewViewModelInterface{
    fun readArguments(arguments : Bundle?)
}
