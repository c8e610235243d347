/*
 * Shows the deals list by hosting Compose content inside a view-binding layout. The ViewModel's
 * state feeds DealsListPane, and each action in the pane comes back as a DealsListIntent through
 * sendIntent. InitData is sent when the fragment is created. OnRefresh is sent after result 444,
 * after a saving or payment fragment result, and when the error view asks to reload.
 */
package ru.garnetix.beauty.business.feature_deals.deals_list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_deals.R
import ru.garnetix.beauty.business.feature_deals.databinding.DealsComposeViewBinding
import ru.garnetix.beauty.business.feature_deals.deals_list.composables.DealsListPane
import ru.garnetix.beauty.business.feature_deals.deals_list.mvi.DealsListIntent

class DealsListFragment : BaseAppFragment(), ErrorView.ErrorListener {

    companion object {
        fun newInstance(): Fragment = DealsListFragment()
    }
    private var binding: DealsComposeViewBinding? = null

    override val viewModel: DealsListViewModel by lazy {
        ViewModelProvider(this)[DealsListViewModel::class.java]
    }

    /**
     * Runs on every return to the foreground, so the drawer, analytics view event and title are
     * applied again each time.
     */
    override fun onResume() {
        super.onResume()
        disableDrawer()
        AnalyticsHelper.sendView("Список акций", this)
        context?.setCurrentTitle(App.getStr(R.string.deals))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == 444) {
            // закроем два экрана и обновим список
            parent?.popBackStack()

            // If parent is null both pops are skipped, but the list is still refreshed.
            parent?.popBackStack()
            viewModel.sendIntent(DealsListIntent.OnRefresh)
        }
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        // Both keys lead to the same refresh, and any other key is ignored here once the base
        // class has seen it.
        when(resultKey) {
            "FRAGMENT_RESULT_SAVING_DEAL" -> viewModel.sendIntent(DealsListIntent.OnRefresh)
            "FRAGMENT_RESULT_SUCCESSFUL_PAYMENT" -> viewModel.sendIntent(DealsListIntent.OnRefresh)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // Sent from onCreate rather than onViewCreated, so returning from the back stack rebuilds
        // the view without loading again. After a configuration change, the new fragment sends it
        // once more to the retained ViewModel.
        viewModel.sendIntent(DealsListIntent.InitData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DealsComposeViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding lets the view be freed while the fragment waits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.compose?.setContent {
            val state by viewModel.state.collectAsState()

            // Keyed on the fragment, so the pane gets the same callback object across
            // recompositions.
            val intent: (DealsListIntent) -> Unit = remember(this) {
                { viewModel.sendIntent(it) }
            }

            DealsListPane(
                state = state,
                onIntent = intent
            )
        }
    }

    private fun setupFabScrolling(list: RecyclerView?, fab: FloatingActionButton?) {
        list?.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // && binds before ||, so dy = 5 hides the button, dy = -5 hides it only if it is
                // shown, and dy = 0 does nothing.
                if (dy > 0 || dy < 0 && fab?.isShown == true) fab?.hide()
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // The button comes back once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) fab?.show()
            }
        })
    }

    // region ErrorListener
    override fun onReloadView() {
        viewModel.sendIntent(DealsListIntent.OnRefresh)
    }
    //endregion
}
