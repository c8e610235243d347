/*
 * An item click listener that also takes the dialog's start arguments before anything loads.
 */
package ru.garnetix.beauty.business.module.entry.services

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface ServicesInfoViewModelInterface: SimpleItemClickListener {
    fun readArguments(arguments: Bundle?)
}
