/*
 * Hosts an editor for a single description text: the starting text arrives as a fragment argument
 * and is sent to the view model as a change intent. Each state the view model emits redraws the
 * Compose content, whose edits go back as further change intents. A Ready toolbar item sends the
 * click intent, and the view model returns the text as a fragment result. The same bundle key
 * carries the argument, the saved text and the returned result.
 */
package ru.garnetix.beauty.business.feature_company_profile.desription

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
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.databinding.FragmentDescriptionEditBinding
import ru.garnetix.beauty.business.feature_company_profile.desription.composables.Description
import ru.garnetix.beauty.business.feature_company_profile.desription.mvi.DescriptionEditIntent

class DescriptionEditFragment : BaseAppFragment() {

    companion object {
        /**
         * The key written here is also read in onCreate and onSaveInstanceState, and reused for
         * the view model's result bundle.
         */
        fun newInstance(description: String): DescriptionEditFragment {
            val fragment = DescriptionEditFragment()

            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_DESCRIPTION", description)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var binding: FragmentDescriptionEditBinding? = null

    /**
     * Keyed to this fragment, so the same view model and its state are kept across recreation
     * until the fragment is finally destroyed.
     */
    private val viewModelLazy = lazy { ViewModelProvider(this)[DescriptionViewModel::class.java]  }

    override val viewModel get() = viewModelLazy.value

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Seeds the view model from the saved text, else from the argument; a missing argument
        // becomes an empty description.
        val description = savedInstanceState?.getString("BUNDLE_KEY_DESCRIPTION")
            ?: arguments?.getString("BUNDLE_KEY_DESCRIPTION", "").orEmpty()

        // Runs on every onCreate, so after recreation the saved text is sent again over the state
        // the view model already holds.
        sendIntent(DescriptionEditIntent.DescriptionChanged(description))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If no state has been emitted yet, a null is stored and onCreate falls back to the
        // argument.
        outState.putString("BUNDLE_KEY_DESCRIPTION", viewModel.state.value?.description)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentDescriptionEditBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initMenu()

        // Each emitted state replaces the whole Compose content, so the field always shows the
        // view model's latest text.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            binding?.description?.setContent {
                Description(
                    description = state.description,
                    onDescriptionChanged = { sendIntent(DescriptionEditIntent.DescriptionChanged(it)) },
                )
            }
        }
    }

    private fun initMenu() {
        // Bound to the view lifecycle at RESUMED, so the item appears only while resumed and is
        // removed when the view is destroyed.
        requireActivity().addMenuProvider(
            object : MenuProvider {
                override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                    menuInflater.inflate(R.menu.ready_menu, menu)
                    menu.findItem(R.id.ready).let { item ->
                        item.setOnMenuItemClickListener {
                            when (it.itemId) {
                                R.id.ready -> {
                                    sendIntent(DescriptionEditIntent.OnReadyClick)
                                    true
                                }
                                else -> false
                            }
                        }
                        // The span covers the whole title, from 0 to its length, so all of the
                        // label takes the colour.
                        item.title = SpannableString(App.getStr(R.string.ready)).apply {
                            setSpan(ForegroundColorSpan(App.getClr(R.color.blue)), 0, length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                        }
                    }
                }
                // Returns false because the click is handled by the listener set on the item in
                // onCreateMenu.
                override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                    return false
                }
            },
            viewLifecycleOwner,
            Lifecycle.State.RESUMED
        )
    }


    override fun onResume() {
        super.onResume()
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.description))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps no reference to the destroyed view; state callbacks use a
        // safe call on it.
        binding = null
    }

    private fun sendIntent(intent: DescriptionEditIntent) {
        viewModel.sendIntent(intent)
    }
}
