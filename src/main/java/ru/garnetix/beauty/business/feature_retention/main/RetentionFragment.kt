/*
 * Shows the client-retention screen as Compose content inside a view-binding layout, and turns
 * lifecycle and UI events into RetentionIntent values for RetentionViewModel. An access check is
 * sent on creation, when an activity result with request code 666 comes back, and when the error
 * view asks to reload. The pane reads the view model's state inside setContent, so it recomposes
 * whenever a new state is emitted. The binding exists only from onCreateView to onDestroyView.
 */
package ru.garnetix.beauty.business.feature_retention.main

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_retention.databinding.RetentionComposeViewBinding
import ru.garnetix.beauty.business.feature_retention.main.composables.RetentionPane
import ru.garnetix.beauty.business.feature_retention.main.mvi.RetentionIntent

class RetentionFragment: BaseAppFragment(), ErrorView.ErrorListener {

    /**
     * ViewModelProvider(this) uses the fragment's own ViewModelStore, so the same view model, with
     * its state, survives view recreation and configuration changes.
     */
    override val viewModel: RetentionViewModel by lazy { ViewModelProvider(this)[RetentionViewModel::class.java] }
    /**
     * Nullable because the fragment can outlive its view; it is set in onCreateView and cleared in
     * onDestroyView.
     */
    private var binding: RetentionComposeViewBinding? = null

    companion object {
        fun newInstance(): Fragment = RetentionFragment().apply {
            arguments = Bundle()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only this request code starts a new access check; results for any other code are
        // ignored.
        if (requestCode == 666) {
            viewModel.sendIntent(RetentionIntent.CheckAccess)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // Sent in onCreate rather than onCreateView, so the check runs once per fragment instance
        // and not on every view recreation.
        viewModel.sendIntent(RetentionIntent.CheckAccess)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RetentionComposeViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectAsState subscribes for as long as this composition lives, and each emitted state
        // rebuilds RetentionPane.
        binding?.compose?.setContent {
            val state = viewModel.state.collectAsState().value
            RetentionPane(
                state = state,
                onIntent = { viewModel.sendIntent(it) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning to the screen logs the screen view again and disables
        // the drawer again.
        AnalyticsHelper.sendView("Возвращаемость клиентов", this)
        disableDrawer()
    }

    /**
     * ErrorView retry callback; it repeats the same access check.
     */
    override fun onReloadView() {
        viewModel.sendIntent(RetentionIntent.CheckAccess)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references after the view is destroyed.
        binding = null
    }
}
