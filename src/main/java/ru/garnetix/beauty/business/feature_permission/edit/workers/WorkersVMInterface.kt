/*
 * Declares the worker-selection view model contract: argument reading, paged loading, selecting by
 * position and saving.
 */
package ru.garnetix.beauty.business.feature_permission.edit.workers

import android.os.Bundle

interface WorkersVMInterface {
    fun readArguments(arguments: Bundle?)

    fun load(limit : Int, offset : Int)

    fun setWorker(position : Int)

    fun onSaveClick()
}
