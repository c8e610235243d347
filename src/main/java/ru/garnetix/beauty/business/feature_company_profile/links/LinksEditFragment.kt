package ru.garnetix.beauty.business.feature_company_profile.links

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentLinksEditBinding
import ru.garnetix.beauty.business.feature_company_profile.links.composables.Links
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinksEditIntent
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi

/**
 * Hosts the link editor: a Compose Links view inside a view binding, redrawn from the view model's
 * state, with every user action sent back to the view model as an intent.
 */
internal class LinksEditFragment : BaseAppFragment() {

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance outlives view
     * recreation; the first access in onCreate creates it.
     */
    override val viewModel: LinksEditViewModel by lazy {
        ViewModelProvider(this)[LinksEditViewModel::class.java]
    }

    /**
     * Set in onCreateView and cleared in onDestroyView, so code that may run without a view uses
     * safe calls on it.
     */
    private var binding: FragmentLinksEditBinding? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Active links come only from the arguments, and go only to a view model that holds no
        // state yet, so a recreation that keeps the view model keeps the edits; an empty list
        // sends nothing, so the view model keeps its own initial state.
        if (viewModel.state.value != null) return
        requireArguments().getParcelableArrayListExtra(BUNDLE_KEY_LINKS, ProfileLinkUi::class.java)
            .takeIf { it.isNotEmpty() }
            ?.let { activeLinks ->
                sendIntent(LinksEditIntent.UpdateActiveLinks(activeLinks))
            }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Not attached here, because the fragment manager attaches the returned root to the
        // container itself.
        binding = FragmentLinksEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Both tie their work to viewLifecycleOwner, so each new view registers a fresh menu and
        // observer, and the ones for a destroyed view are removed.
        initMenu()
        initObservers()
    }

    override fun onResume() {
        super.onResume()

        // Done in onResume rather than onViewCreated, so the drawer state and title are applied
        // again each time this screen returns to the foreground.
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.links))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view tree while the fragment itself may stay alive, for example on the back
        // stack.
        binding = null
    }

    private fun initMenu() {
        // With RESUMED as the state, the Ready item shows only while this fragment is resumed and
        // is removed on pause or view destruction.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.ready_menu, menu)

                val readyMenuItem = menu.findItem(R.id.ready)
                // The click is handled by this item listener; returning true consumes it, so
                // onMenuItemSelected is not needed for Ready.
                readyMenuItem.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.ready -> {
                            sendIntent(LinksEditIntent.OnReadyClick)
                            true
                        }

                        else -> false
                    }
                }
                // The span runs from 0 to the full length to color the whole title; the exclusive
                // flags only affect text inserted at its edges, which a fixed title never gets.
                val readyMenuItemText = SpannableString(App.getStr(R.string.ready))
                readyMenuItemText.setSpan(
                    ForegroundColorSpan(App.getClr(R.color.blue)),
                    0,
                    readyMenuItemText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                readyMenuItem.title = readyMenuItemText
            }

            // Returns false, so this provider handles no selection itself.
            override fun onMenuItemSelected(menuItem: MenuItem) = false
        }, viewLifecycleOwner, Lifecycle.State.RESUMED)
    }

    private fun initObservers() {
        // Each new state replaces the Compose content with a Links call built from that state. The
        // callbacks only send intents, so the screen shows whatever the next state holds. For
        // example, a typed character becomes OnLinkTextChanged, and the shown text comes from the
        // state that follows.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.links?.setContent {
                Links(
                    activeLinks = state.activeLinks,
                    availableLinks = state.availableLinks,
                    onAvailableLinkClick = { linkType ->
                        sendIntent(LinksEditIntent.OnAvailableLinkClick(linkType))
                    },
                    onActiveLinkClick = { linkType ->
                        sendIntent(LinksEditIntent.OnActiveLinkClick(linkType))
                    },
                    onLinkChange = { linkType, text ->
                        sendIntent(LinksEditIntent.OnLinkTextChanged(linkType, text))
                    },
                    onRemoveLinkClick = { linkType ->
                        sendIntent(LinksEditIntent.OnRemoveLink(linkType))
                    },
                )
            }
        }
    }

    /** region private [LinksEditIntent] send functions */
    private fun sendIntent(intent: LinksEditIntent) = viewModel.sendIntent(intent)
    /** endregion */

    companion object {

        // The same key is written in newInstance and read back in onCreate.
        private const val BUNDLE_KEY_LINKS = "BUNDLE_KEY_LINKS"

        // Copies the list into an ArrayList because the bundle stores only that type. An empty
        // list is still stored, but onCreate then sends nothing.
        fun newInstance(activeLinks: List<ProfileLinkUi>): LinksEditFragment {
            return LinksEditFragment().apply {
                arguments = Bundle().apply {
                    putParcelableArrayList(BUNDLE_KEY_LINKS, ArrayList(activeLinks))
                }
            }
        }
    }
}
