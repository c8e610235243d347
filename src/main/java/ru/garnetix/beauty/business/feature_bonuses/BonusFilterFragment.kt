/*
 * Shows the bonus operation filter screen. Three rows show the current type, bonus program and
 * period filters, read from a shared preferences object, and each row opens its selection dialog
 * on this fragment's child fragment manager. Without arguments the screen also shows a client row
 * and uses periodId 1 instead of 0 when the clear button resets the stored filters. After a reset
 * the rows are redrawn through showFilters.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.preferences.ServicesPreferencesImpl
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentBonusFilterBinding
import ru.garnetix.beauty.business.feature_bonuses.filter.BonusProgramDialog
import ru.garnetix.beauty.business.feature_bonuses.filter.ClientBonusFragment
import ru.garnetix.beauty.business.feature_bonuses.filter.PeriodDialog
import ru.garnetix.beauty.business.feature_bonuses.filter.TypeDialog

class BonusFilterFragment : BaseAppFragment() {

    override val viewModel: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    /**
     * Set in onCreateView; every use goes through a safe call, so code running before the view
     * exists changes nothing.
     */
    private var binding: FragmentBonusFilterBinding? = null

    private val preferences: ServicesPreferencesImpl = ServicesPreferencesImpl.getInstance()
    /**
     * Passed to clearBonusFilters; stays 0 unless onViewCreated finds no arguments.
     */
    private var periodId = 0

    companion object {
        fun newInstance(client: Client?): Fragment {
            val bundle = Bundle()
            // Even a null client yields a non-null arguments bundle, so newInstance(null) keeps
            // periodId at 0 and the client row hidden; only a fragment built without newInstance
            // takes the no-argument branch.
            bundle.putParcelable("client", client)
            val fragment = BonusFilterFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Фильтр операций", this)
        // The safe cast means the drawer is disabled only when the host implements DrawerImpl.
        if (context == null || context is DrawerImpl) (context as? DrawerImpl)?.disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.operation_filter))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBonusFilterBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without arguments the filter is opened for all clients, so the client filter is offered
        if (arguments == null) {
            periodId = 1
            binding?.btnFilterClient?.visibility = View.VISIBLE
            binding?.viewSpace?.visibility = View.VISIBLE
        }
        showFilters()
        setupListeners()
    }

    private fun setupListeners() {
        binding?.btnFilterBonusProgram?.setOnClickListener {
            // Showing dialogs on childFragmentManager ties them to this fragment's lifecycle.
            val dialog = BonusProgramDialog.newInstance()
            dialog.show(childFragmentManager)
        }
        binding?.btnFilterPeriod?.setOnClickListener {
            val dialog = PeriodDialog.newInstance(null)
            dialog.show(childFragmentManager)
        }
        binding?.btnFilterType?.setOnClickListener {
            val dialog = TypeDialog.newInstance()
            dialog.show(childFragmentManager)
        }
        binding?.btnFilterClient?.setOnClickListener {
            parent?.replaceFragment(ClientBonusFragment())
        }
        binding?.btnFilterClear?.setOnClickListener {
            // The reset depends on periodId, then showFilters re-reads preferences so the rows
            // reflect the cleared state.
            preferences.clearBonusFilters(periodId)
            showFilters()
        }
    }

    fun showFilters() {
        // Type and period come back as string resource ids resolved with getString, while the
        // program name is already text.
        binding?.tvTypeSelected?.text = getString(preferences.getTypeFilterName())
        // When the stored program name equals the localized "all" string, the same text is shown
        // from the resource via getString instead.
        if (preferences.getBonusProgramFilterName() != App.getStr(R.string.all))
            binding?.tvProgramSelected?.text = preferences.getBonusProgramFilterName()
        else
            binding?.tvProgramSelected?.text = getString(R.string.all)
        binding?.tvPeriodSelected?.text = getString(preferences.getPeriodFilterName())
    }
}
