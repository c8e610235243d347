/*
 * Shows the dashboard as Compose content inside a view-binding layout, driven by
 * DashboardViewModel through intents and state. onCreate sends InitData, and onViewCreated
 * observes state. Each emission re-sets the Compose content with DashboardPane, whose callbacks
 * send intents back to the same view model. onResume reports a screen view, sets the activity
 * title and disables the drawer each time the screen comes back.
 */
package ru.garnetix.beauty.business.feature_dashboard.dashboard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.period.MainPeriod
import ru.garnetix.beauty.business.common.entity.period.primary.Last30DaysPeriod
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_dashboard.R
import ru.garnetix.beauty.business.feature_dashboard.dashboard.composables.DashboardPane
import ru.garnetix.beauty.business.feature_dashboard.dashboard.mvi.DashboardIntent
import ru.garnetix.beauty.business.feature_dashboard.databinding.FragmentDashboardBinding

class DashboardFragment : BaseAppFragment() {

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        super.onReceiveResult(resultKey, bundle)
        if (resultKey == "FRAGMENT_RESULT_DASHBOARD_PERIOD" && Extensions.getParcelableExtra(
                bundle,
                "BUNDLE_KEY_DASHBOARD_PERIOD",
                MainPeriod::class.java
            ) == null
        ) {
            // No period in the result: default to the last 30 days
            var period: MainPeriod = Last30DaysPeriod(Calendar.getInstance())
        }
    }

    /**
     * Nullable because the view can be destroyed while the fragment lives on. It is valid only
     * between onCreateView and onDestroyView.
     */
    private var binding: FragmentDashboardBinding? = null

    private val dashboardViewModel by lazy {
        ViewModelProvider(this).get(DashboardViewModel::class.java)
    }

    override val viewModel: DashboardViewModel get() {
        return dashboardViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        // Sent in onCreate rather than with the view, so a view rebuilt after returning from the
        // back stack does not send InitData again.
        viewModel.sendIntent(DashboardIntent.InitData)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDashboardBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tied to viewLifecycleOwner so observation ends with the view. Each new state replaces
        // the whole composition's root content.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.dashboardCompose?.setContent {
                DashboardPane(state) { intent ->
                    viewModel.sendIntent(intent)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Dashboard", this)
        (context as? BaseActivity)?.setCurrentTitle(App.getStr(R.string.dashboard))
        // Done on every resume rather than once, because another screen may have re-enabled the
        // drawer meanwhile.
        disableDrawer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference to the destroyed view hierarchy so it is not kept alive by the
        // fragment.
        binding = null
    }
}
