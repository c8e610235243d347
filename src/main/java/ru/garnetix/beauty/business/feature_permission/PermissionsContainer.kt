/*
 * Hosts the permissions list inside the shared fragment container layout. On first creation it
 * places PermissionsFragment into the container without a back stack entry. Its view model is a
 * blank one, fetched lazily from ViewModelProvider.
 */
package ru.garnetix.beauty.business.feature_permission

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_permission.list.PermissionsFragment

class PermissionsContainer : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // On a restore the fragment manager brings back the child it already holds, and adding it
        // again would stack a second copy.
        if (savedInstanceState == null) {
            replaceFragmentWithoutStack(
                PermissionsFragment.newInstance(),
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_container, container, false)

    companion object {
        fun newInstance(args: Bundle?): Fragment = PermissionsContainer().apply {
            // A null argument becomes an empty Bundle, so arguments is never null.
            arguments = args ?: Bundle()
        }
    }
}
