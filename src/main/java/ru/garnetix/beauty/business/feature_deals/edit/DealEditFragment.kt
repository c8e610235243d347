/*
 * Runs the screen for creating or editing a deal. The factory methods pack a mode and either an
 * optional deal id or a prefilled deal into the arguments. onCreate unpacks them into one initial
 * intent for the view model, and a Compose pane inside the inflated binding draws the view model's
 * state and sends user actions back as intents. Results from other screens (chosen categories, an
 * updated services list, a successful payment) come in through onReceiveResult and also become
 * intents. The binding exists only between onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_deals.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.collectAsState
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.category.CategoryUi
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.PermissionUtils
import ru.garnetix.beauty.business.feature_deals.databinding.DealsComposeViewBinding
import ru.garnetix.beauty.business.feature_deals.edit.composables.DealEditPane
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealCategory
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditIntent
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealService
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealUi

class DealEditFragment : BaseAppFragment() {

    companion object {
        /**
         * The id is stored only when non-null, so a missing id is later read back as 0.
         */
        fun newInstance(
            mode: DealEditMode,
            dealId: Long? = null
        ): Fragment {
            return DealEditFragment().apply {
                arguments = Bundle().apply {
                    if (dealId != null) {
                        putLong("BUNDLE_KEY_DEAL_ID", dealId)
                    }
                    putParcelable("BUNDLE_KEY_DEAL_EDIT_MODE", mode)
                }
            }
        }

        /**
         * Prefills the screen from a whole deal, always in CREATE mode and with no id stored.
         */
        fun newInstance(
            deal: DealUi
        ): Fragment {
            return DealEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("BUNDLE_KEY_DEAL", deal)
                    putParcelable("BUNDLE_KEY_DEAL_EDIT_MODE", DealEditMode.CREATE)
                }
            }
        }
    }

    private var binding: DealsComposeViewBinding? = null

    override val viewModel: DealEditViewModel by lazy {
        ViewModelProvider(this)[DealEditViewModel::class.java]
    }

    override fun onReceiveResult(resultKey: String, bundle: Bundle) {
        // Each known result key maps to exactly one intent, and keys not listed here are ignored.
        when (resultKey) {
            "FRAGMENT_RESULT_CATEGORY" -> {
                val categories = Extensions.getParcelableArrayListExtra(bundle, "categories", CategoryUi::class.java)
                viewModel.sendIntent(
                    DealEditIntent.UpdateCategory(
                        categories = categories.map {
                            // Category ids are converted to Long and a null name becomes an empty
                            // string before reaching the view model.
                            DealCategory(
                                id = it.id.toLong(),
                                name = it.name.orEmpty()
                            )
                        }
                    )
                )
            }
            "FRAGMENT_RESULT_DEAL_SERVICES_LIST_UPDATED" -> {
                val services = Extensions.getParcelableArrayListExtra(
                    bundle,
                    "BUNDLE_KEY_DEAL_SERVICES_LIST",
                    DealService::class.java
                )
                viewModel.sendIntent(DealEditIntent.UpdateServicesList(services))
            }
            "FRAGMENT_RESULT_SUCCESSFUL_PAYMENT" -> viewModel.sendIntent(DealEditIntent.OnSuccessfulPayment)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setToolbarEnabled(false)
        PermissionUtils.setup()

        // Missing arguments or a missing mode fall back to CREATE.
        val mode =
            arguments?.let { Extensions.getParcelableExtra(it, "BUNDLE_KEY_DEAL_EDIT_MODE", DealEditMode::class.java) }
                ?: DealEditMode.CREATE
        // Bundle.getLong returns 0L for an absent key, so a fragment built from a DealUi reaches
        // the view model with dealId 0 together with that deal.
        val dealId = arguments?.getLong("BUNDLE_KEY_DEAL_ID") ?: 0L
        val deal = arguments?.let { Extensions.getParcelableExtra(it, "BUNDLE_KEY_DEAL", DealUi::class.java) }
        // Sent once per ViewModel, so a fragment recreated around the ViewModel that survived a
        // configuration change keeps the user's edits instead of loading the deal again.
        viewModel.sendInitialIntent(DealEditIntent.InitData(mode, dealId, deal))
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DealsComposeViewBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // collectAsState recomposes the pane on every new state, and the null-safe calls make this
        // a no-op if no binding is present.
        binding?.compose?.setContent {
            val state = viewModel.state.collectAsState()
            DealEditPane(
                state = state.value,
                onIntent = { intent -> viewModel.sendIntent(intent) }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Sent on every resume, so returning to this screen from another one reports the view
        // again.
        AnalyticsHelper.sendView("Изменение акции", this)
        disableDrawer()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so that a fragment kept on the back stack does not keep its destroyed view
        // hierarchy alive.
        binding = null
    }

}
