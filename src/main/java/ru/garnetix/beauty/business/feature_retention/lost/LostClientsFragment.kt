/*
 * Hosts the lost-clients screen as a Compose pane inside a view-binding layout. newInstance writes
 * the filters into the arguments bundle. onCreate reads them back and sends InitData to the view
 * model before any view exists. The composed pane renders the view model's state and sends user
 * intents back through the same sendIntent path, and an error-view retry sends OnRefresh.
 */
package ru.garnetix.beauty.business.feature_retention.lost

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_retention.databinding.RetentionComposeViewBinding
import ru.garnetix.beauty.business.feature_retention.lost.composables.LostClientsPane
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientsIntent
import ru.garnetix.beauty.business.feature_retention.lost.mvi.LostClientsState

class LostClientsFragment : BaseAppFragment(), ErrorView.ErrorListener {
    /**
     * Set in onCreateView and read in onViewCreated, so it is null until the view is inflated.
     */
    private var binding: RetentionComposeViewBinding? = null

    /**
     * ViewModelProvider keyed on this fragment keeps the same view model across configuration
     * changes, but onCreate still sends InitData again on each recreation.
     */
    override val viewModel: LostClientsViewModel by lazy {
        ViewModelProvider(this)[LostClientsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbarEnabled = false

        // These keys must match the ones written in newInstance. Missing arguments fall back to
        // workerId 0, isNew false and empty date strings; for example, a fragment created without
        // arguments sends InitData(0, false, "", "", "", "").
        viewModel.sendIntent(
            LostClientsIntent.InitData(
                workerId = arguments?.getInt("BUNDLE_KEY_RETENTION_WORKER_ID", 0) ?: 0,
                isNew = arguments?.getBoolean("BUNDLE_KEY_RETENTION_IS_NEW", false) ?: false,
                visitDateStart = arguments?.getString("BUNDLE_KEY_RETENTION_VISIT_START", "").orEmpty(),
                visitDateEnd = arguments?.getString("BUNDLE_KEY_RETENTION_VISIT_END", "").orEmpty(),
                returnDateStart = arguments?.getString("BUNDLE_KEY_RETENTION_RETURN_START", "").orEmpty(),
                returnDateEnd = arguments?.getString("BUNDLE_KEY_RETENTION_RETURN_END", "").orEmpty(),
            )
        )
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

        binding?.compose?.setContent {
            // collectAsState makes the pane recompose whenever the view model emits a new state.
            val state: LostClientsState = viewModel.state.collectAsState().value

            // Here this is the fragment, so the callback is built once per fragment rather than on
            // every recomposition.
            val onActionCallback = remember(this) {
                { action: LostClientsIntent ->
                    viewModel.sendIntent(action)
                }
            }
            LostClientsPane(
                state = state,
                onIntent = onActionCallback
            )
        }
    }

    override fun onResume() {
        super.onResume()
        disableDrawer()

        // The screen view is logged on every resume, including each return from the background.
        AnalyticsHelper.sendView("Список пропавших", this)
    }

    /**
     * Hides the FAB while the list scrolls and shows it again once scrolling stops.
     */
    private fun setupFabScrolling(list: RecyclerView?, fab: FloatingActionButton?) {
        list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Downward scrolling (dy > 0) always calls hide. Upward scrolling calls it only
                // while the FAB is shown; for example, dy = -5 with the FAB already hidden makes
                // no call.
                if (dy > 0 || dy < 0 && fab?.isShown == true) {
                    fab?.hide()
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    fab?.show()
                }
            }
        })
    }

    /**
     * The error view's retry reloads the data through the same intent channel as the pane.
     */
    override fun onReloadView() {
        viewModel.sendIntent(LostClientsIntent.OnRefresh)
    }

    companion object {
        fun newInstance(
            isNew: Boolean,
            visitDateStart: String,
            visitDateEnd: String,
            returnDateStart: String,
            returnDateEnd: String,
            workerId: Int
        ): Fragment = LostClientsFragment().apply {
            arguments = Bundle().apply {
                putBoolean("BUNDLE_KEY_RETENTION_IS_NEW", isNew)
                putString("BUNDLE_KEY_RETENTION_VISIT_START", visitDateStart)
                putString("BUNDLE_KEY_RETENTION_VISIT_END", visitDateEnd)
                putString("BUNDLE_KEY_RETENTION_RETURN_START", returnDateStart)
                putString("BUNDLE_KEY_RETENTION_RETURN_END", returnDateEnd)
                putInt("BUNDLE_KEY_RETENTION_WORKER_ID", workerId)
            }
        }
    }
}
