/*
 * Shows a paged screen for choosing chat participants, with one EditParticipants page per category
 * and one search box shared by all pages. initFragments picks the pages from the mode and the
 * checked project, and setupPager hands them to the pager and its indicator. Typing in the search
 * box is debounced by 500 ms on the main thread, then passed to the page at selectedItem through
 * onTextChange. Turning a page clears the query and updates selectedItem, and selectedItem and
 * currentType are saved and restored with the instance state.
 */
package ru.garnetix.beauty.business.feature_chat

import android.annotation.SuppressLint
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Dialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.feature_chat.adapters.ParticipantsCategoryAdapter
import ru.garnetix.beauty.business.feature_chat.databinding.FragmentChooseParticipansBinding

class ChooseParticipantsMain: BaseAppFragment() {

    /**
     * Created in onCreate, so it outlives the view and keeps its pages through onDestroyView and
     * view recreation.
     */
    private var adapter: ParticipantsCategoryAdapter? = null
    private var binding: FragmentChooseParticipansBinding? = null
    /**
     * Runs on the main dispatcher, so the delayed onTextChange call runs on the UI thread.
     */
    private val searchScope = CoroutineScope(Dispatchers.Main)
    private var searchJob: Job? = null
    /**
     * Holds the mode, taken from arguments or from saved state; isPrivateCreate checks it against
     * 1.
     */
    private var currentType = 0
    /**
     * Index of the page on screen; the search listener uses it to pick which page receives the
     * query.
     */
    private var selectedItem = 0
    /**
     * Read once, when the fragment is constructed; it decides which pages exist and whether the
     * indicator shows.
     */
    private val project = Repository.instance.checkedProject

    override val viewModel: BlankViewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }

    override fun onResume() {
        super.onResume()
        (activity as? DrawerImpl)?.disableDrawer()
        // Runs on every resume, so the drawer stays disabled and the title is restored after
        // returning from another screen.
        context?.setCurrentTitle(App.getStr(R.string.adding_participants))
    }

    @SuppressLint("SetTextI18n")
    private fun setupSearchView() {
        // Expands the field, then drops its focus so the field is not focused when the screen
        // opens.
        binding?.searchView?.setIconified(false)
        binding?.searchView?.clearFocus()
        binding?.searchView?.setIconifiedByDefault(false)
        binding?.searchView?.setOnQueryTextListener(createSearchListener())
        context?.let { ctx ->
            binding?.searchView?.findViewById<View?>(androidx.appcompat.R.id.search_plate)?.let {
                ctx.getClr(R.color.gray_6).also { plate ->
                    it.setBackgroundColor(plate)
                }
            }
        }

        context?.let { ctx ->
            binding?.searchView?.findViewById<View?>(androidx.appcompat.R.id.search_edit_frame)?.let {
                ctx.getClr(R.color.gray_6).also { editText ->
                    it.setBackgroundColor(editText)
                }
            }
        }
        val textView: TextView? = binding?.searchView?.findViewById(androidx.appcompat.R.id.search_src_text)
        binding?.searchView?.queryHint = "${App.getStr(R.string.search)}"

        context?.let {
            textView?.setHintTextColor(it.getClr(R.color.gray_4))
        }
        val icon: ImageView? = binding?.searchView?.findViewById(R.id.search_mag_icon)
        icon?.setImageBitmap(BitmapFactory.decodeResource(resources, R.drawable.ic_search_grey))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Выбор участников диалога", this)
        binding = FragmentChooseParticipansBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses childFragmentManager, so the pages are children of this fragment.
        adapter = ParticipantsCategoryAdapter(childFragmentManager)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Pages are set on first creation and again on restore. On restore, currentType comes from the saved
        // "type" entry, not from the "mode" argument.
        if (savedInstanceState == null) {
            currentType = arguments?.getInt("mode") ?: 0
            adapter?.setPagerFragments(initFragments())
        } else {
            selectedItem = savedInstanceState.getInt("project_clicked")
            currentType = savedInstanceState.getInt("type")
            // The pager shows the pages restored under its own tags and asks getItem for none, so
            // those pages are handed on and search reaches the page on screen.
            adapter?.setPagerFragments(ArrayList(initFragments().mapIndexed { i, page ->
                childFragmentManager.findFragmentByTag("android:switcher:${binding?.participantsPager?.id}:$i") as? BaseAppFragment ?: page
            }))
        }
        setupPager()
        setupSearchView()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        outState.putInt("project_clicked", selectedItem)
        outState.putInt("type", currentType)
    }

    private fun setupPager() {
        binding?.participantsPager?.addOnPageChangeListener(pageChangeListener)
        binding?.participantsPager?.adapter = adapter
        // The indicator shows only for a private chat in a project that needs the admin journal.
        // For example, mode 1 in a project that is not freelancer gives two pages, categories 4
        // and 3, with the indicator visible if the flag is set.
        binding?.indicator.also {
            it?.setViewPager(binding?.participantsPager)
            it?.visibility = if (isPrivateCreate() && project.isNeedBuildAdminJournal) View.VISIBLE else View.GONE
        }
    }

    private val pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
        override fun onPageSelected(position: Int) {
            // Runs before selectedItem changes, so the empty query goes to the page being left and
            // clears its filter once the debounce ends.
            binding?.searchView?.setQuery("", true)
            selectedItem = position
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Every use of the binding goes through ?., so calls after this point do nothing instead
        // of touching a dead view.
        binding = null
    }

    companion object {
        fun newInstance(type: Int): Fragment = ChooseParticipantsMain().apply {
            arguments = Bundle().apply {
                putInt("mode", type)
            }
        }

        @JvmStatic
        fun newInstance(dialog: Dialog?, type: Int): Fragment = ChooseParticipantsMain().apply {
            arguments = Bundle().apply {
                putParcelable("dialog", dialog)
                putInt("type", type)
                putInt("mode", type)
            }
        }
    }

    private fun createSearchListener() = object : SearchView.OnQueryTextListener {
        override fun onQueryTextSubmit(query: String): Boolean {
            binding?.searchView?.clearFocus()
            return true
        }

        override fun onQueryTextChange(newText: String): Boolean {
            // Read when the text changes, so a later page turn does not redirect a job that is
            // already pending.
            val currentFragment = adapter?.getItem(selectedItem) as EditParticipants?
            currentFragment?.run {
                // Each keystroke cancels the pending job, so only text left unchanged for 500 ms
                // reaches onTextChange.
                searchJob?.cancel()
                // Debounce: pass the query on only after typing pauses
                searchJob = searchScope.launch {
                    delay(500)
                    onTextChange(newText)
                }
            }
            return true
        }
    }

    /**
     * Order sets the page index. For example, mode 1 in a project that is not freelancer gives [4,
     * 3]; mode 0 in the same project gives [3]; a freelancer project gives [4] in any mode.
     */
    private fun initFragments(): ArrayList<BaseAppFragment> {
        return ArrayList<BaseAppFragment>().apply {
            if (isPrivateCreate() || project.isFreelancer) {
                add(createItem(4, arguments))
            }
            if (!project.isFreelancer) {
                add(createItem(3, arguments))
            }
        }
    }

    // Mode 1 means a private chat is being created
    private fun isPrivateCreate() = currentType == 1

    private fun createItem(category: Int, parentArguments: Bundle?) =
        EditParticipants().apply {
            // Copies the parent bundle, so each page receives dialog, type and mode plus its own
            // category_id without changing the fragment's own arguments.
            val arguments = Bundle(parentArguments).apply {
                putInt("category_id", category)
            }
            setArguments(arguments)
        }
}
