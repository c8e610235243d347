/*
 * Shows a paged, pull-to-refresh list of bonus programs, and opens an editor screen for a tapped
 * item or for a new one. The adapter and the Paging helper are built once in onCreate and outlive
 * the view, which is rebound to them in onViewCreated. Paging asks for more through its callback,
 * which calls loadBonusPrograms. That method reads the limit and offset from paging, appends or
 * replaces items in both the programs list and the adapter, and reports the received count back to
 * paging. Results from the editor screen come back through onActivityResult and patch the same two
 * lists in step.
 */
package ru.garnetix.beauty.business.feature_bonuses

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.recycler.SimpleItemClickListener
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.BonusProgram
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.applyClipToPadding
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.Paging
import ru.garnetix.beauty.business.feature_bonuses.adapter.BonusProgramsAdapter
import ru.garnetix.beauty.business.feature_bonuses.databinding.FragmentBonusPagerBinding

class BonusProgramsFragment : BaseAppFragment(), SwipeRefreshLayout.OnRefreshListener, ErrorView.ErrorListener {

    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    /**
     * Mirrors the adapter's items in the same order, because item clicks look programs up by
     * adapter position.
     */
    private val programs = ArrayList<BonusProgram>()
    private var adapter: BonusProgramsAdapter? = null
    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so callbacks
     * that arrive while no view exists leave the views untouched.
     */
    private var binding: FragmentBonusPagerBinding? = null
    private var paging: Paging? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = BonusProgramsAdapter(createItemClick())
        paging = Paging(createPagingCallback())
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView(TITLE, this)
        getContext()?.setCurrentTitle(App.getStr(R.string.bonuses))
    }

    private fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener {
            override fun onItemClick(view: View, position: Int) {
                parent?.parent?.replaceFragment(EditBonusProgramFragment.newInstance(programs[position].id))
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentBonusPagerBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.refreshLayout?.setOnRefreshListener(this)
        binding?.addBonus?.applyNavigationBarMargin(
            App.getDimen(R.dimen.margin_16dp),
            App.getDimen(R.dimen.margin_16dp)
        )
        binding?.rvBonuses?.applyClipToPadding(App.getDimen(R.dimen.margin_8dp))

        binding?.rvBonuses?.adapter = adapter

        setupFabScrolling()
        binding?.addBonus?.setOnClickListener { addSelector() }
        binding?.rvBonuses?.let { paging?.bindRecyclerView(it) }
    }

    private fun addSelector() {
        parent?.parent?.replaceFragment(EditBonusProgramFragment.newInstance())
    }

    override fun onRefresh() {
        // Paging is reset before the load so that loadBonusPrograms reads the limit and offset
        // after the reset; passing true makes the result replace the list instead of being
        // appended.
        paging?.reset()
        loadBonusPrograms(true)
    }

    private fun setupFabScrolling() {
        binding?.rvBonuses?.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // && binds tighter than ||, so the button hides on any downward scroll (dy 5)
                    // and on an upward scroll (dy -3) only while it is shown; it reappears once
                    // scrolling goes idle.
                    if (dy > 0 || dy < 0 && binding?.addBonus?.isShown == true) {
                        binding?.addBonus?.hide()
                    }
                }

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        binding?.addBonus?.show()
                    }
                }
            })
    }

    private fun createPagingCallback(): Paging.PagingCallback {
        return object : Paging.PagingCallback {
            /**
             * The limit and offset passed in are not used; loadBonusPrograms reads them from
             * paging itself.
             */
            override fun onNextPartNeed(limit: Int, offset: Int) {
                loadBonusPrograms()
            }
        }
    }

    private fun loadBonusPrograms(isUpdate: Boolean = false) {
        viewModel.safeApiCall({
            // Without a Paging instance, both limit and offset fall back to 0.
            viewModel.repository.apiLoadBonusPrograms(paging?.limit ?: 0, paging?.offset ?: 0)
        }, {
            viewModel.runOnUi {
                val list = it.data?.list

                // A null list counts as empty: an update then clears both lists, and an append
                // adds nothing.
                if (isUpdate) {
                    programs.clear()
                    programs.addAll(list ?: arrayListOf())
                    adapter?.setItems(list ?: arrayListOf())
                } else {
                    programs.addAll(list ?: arrayListOf())
                    adapter?.addItems(list ?: arrayListOf())
                }

                // Paging is given the number of items received, which is 0 for a null list.
                paging?.updateState(it.data?.list?.size ?: 0)
                binding?.refreshLayout?.isRefreshing = false
            }
        }, {
            // The error handler is told whether nothing has been loaded yet; the refresh spinner
            // is stopped through runOnUi in both the success and the error path.
            viewModel.onPagingError(it, programs.isEmpty())
            viewModel.runOnUi {
                binding?.refreshLayout?.isRefreshing = false
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (requestCode == EditBonusProgramFragment.ADD_PROGRAM) {
            // The program is read from the "bonus_program" extra and put first in both lists.
            val program = if (data != null) Extensions.getParcelable(data, "bonus_program", BonusProgram::class.java) else null
            if (program != null) {
                programs.add(0, program)
                adapter?.addToTop(program)
            }
        }
        if (requestCode == EditBonusProgramFragment.DELETE_BONUS) {
            // A missing extra yields 0, and null data leaves programId null so that nothing
            // matches.
            val programId = data?.getIntExtra("bonus_program_id", 0)
            programs.forEachIndexed { index, it ->
                if (programId != null && it.id == programId) {
                    programs.removeAt(index)
                    adapter?.setItems(programs)
                    // This return leaves onActivityResult itself, so the list is not iterated
                    // after the removal and the later request-code checks are skipped.
                    return
                }
            }
        }
        if (requestCode == EditBonusProgramFragment.EDIT_PROGRAM) {
            val program = if (data != null) Extensions.getParcelable(data, "bonus_program", BonusProgram::class.java) else null
            programs.forEachIndexed { index, it ->
                if (program != null && it.id == program.id) {
                    // The matching program is replaced in place and the adapter is handed the
                    // whole list again.
                    programs[index] = program
                    adapter?.setItems(programs)
                    return
                }
            }
        }
        // This request code reloads everything from the first page through onRefresh.
        if (requestCode == 444) {
            onRefresh()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onReloadView() {
        // Loads at the current paging offset without a reset, replacing the list when that offset
        // is the first page.
        loadBonusPrograms(paging?.offset == 0)
    }

    companion object {
        private const val TITLE = "Список бонусных программ"
    }
}
