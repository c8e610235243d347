/*
 * Hosts the client list screen. On first creation it places a ClientsFragment inside its
 * fragment_container layout and passes on its own arguments. It uses a BlankViewModel scoped to
 * this fragment.
 */
package ru.garnetix.beauty.business.feature_clients

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_clients.list.ClientsFragment

/**
 * Hosts the client list, opened from the menus.
 */
class ClientsContainer : BaseAppFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the child itself.
        if (savedInstanceState == null) {
            // The container's arguments go to ClientsFragment.newInstance, and an empty Bundle is
            // used when none were set, so the child always gets a bundle.
            replaceFragmentWithoutStack(ClientsFragment.newInstance(arguments ?: Bundle()))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Attach is false because the fragment manager adds the returned view to container itself.
        return inflater.inflate(R.layout.fragment_container, container, false)
    }

    override val viewModel: BlankViewModel by lazy {
        // lazy defers the ViewModelProvider call until first use, and the model is scoped to this
        // fragment.
        ViewModelProvider(this)[BlankViewModel::class.java]
    }

    companion object {
        fun newInstance(args: Bundle? = null): Fragment = ClientsContainer().apply {
            // A null args becomes an empty Bundle, so arguments is set on any instance made here.
            arguments = args ?: Bundle()
        }
    }
}
