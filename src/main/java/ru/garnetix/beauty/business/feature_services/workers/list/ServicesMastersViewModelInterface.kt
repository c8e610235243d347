/*
 * Contract the screen calls on its view model: item clicks, plus receiving the start arguments.
 */
package ru.garnetix.beauty.business.feature_services.workers.list

import android.os.Bundle

import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface ServicesMastersViewModelInterface : SimpleItemClickListener {

    fun readArguments(args: Bundle)

}
