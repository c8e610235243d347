/*
 * Contract of the services view model: list item clicks plus a hook that receives the screen
 * arguments.
 */
package ru.garnetix.beauty.business.module.entry.services.workers

import android.os.Bundle

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface ServicesMastersViewModelInterface: SimpleItemClickListener {
    fun readArguments(args: Bundle)
}
