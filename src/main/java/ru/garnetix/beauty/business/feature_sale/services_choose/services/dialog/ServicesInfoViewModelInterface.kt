/*
 * Contract for the dialog's view model: it takes the fragment arguments and, through
 * SimpleItemClickListener, list item clicks.
 */
package ru.garnetix.beauty.business.feature_sale.services_choose.services.dialog

import android.os.Bundle
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener

interface ServicesInfoViewModelInterface: SimpleItemClickListener {

    fun readArguments(arguments: Bundle?)

}
