/*
 * Hosts the resources list: it inflates an empty container layout, carries only a BlankViewModel,
 * and on first creation places a ResourcesFragment in that container as its child.
 */
package ru.garnetix.beauty.business.module.navigation.more.resources

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.module.navigation.more.resources.list.ResourcesFragment

class ResourcesWrapper : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)
        // Only on first creation, with no back-stack entry; on restore the child comes back by
        // itself.
        if (savedState == null) replaceFragmentWithoutStack(ResourcesFragment.newInstance())
    }

    /**
     * attachToRoot is false because the fragment manager attaches the returned view itself; the
     * container in this layout is what the child fragment is placed into.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    companion object {
        /**
         * The given bundle becomes the fragment's arguments unchanged.
         */
        fun newInstance(args: Bundle): Fragment {
            return ResourcesWrapper().apply {
                arguments = args
            }
        }
    }
}
