/*
 * A screen for creating or editing one finance article: it builds its arguments in newInstance,
 * hands them and any saved state to the view model in onCreate, and sends each user action (typing
 * a name, tapping color, type, recipient, delete or the ready menu item) to the view model. It
 * redraws itself from the view model's state LiveData. It also implements the AddEditArticleView
 * callbacks, which open the pickers, show the save-confirm dialog, or publish a fragment result on
 * the activity's fragment manager and pop the back stack. The color comes back through an
 * activity-level fragment result under "online_entry_design". The binding exists only between
 * onCreateView and onDestroyView.
 */
package ru.garnetix.beauty.business.feature_finance.operation.articles.add_edit

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.PopupMenu

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.bumptech.glide.Glide

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getClr
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.utils.setTitleColor
import ru.garnetix.beauty.business.feature_colorpicker.ColorPickerFragment
import ru.garnetix.beauty.business.feature_finance.R
import ru.garnetix.beauty.business.feature_finance.databinding.FragmentAddEditArticleBinding
import ru.garnetix.beauty.business.feature_finance.operation.articles.models.ArticleModelUi

class AddEditArticleFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener,
    AddEditArticleView {

    /**
     * Set in onCreateView and cleared in onDestroyView; every access goes through ?. so calls made
     * while no view exists do nothing.
     */
    private var binding: FragmentAddEditArticleBinding? = null

    /**
     * Scoped to this fragment through ViewModelProvider(this), so the same instance survives
     * configuration changes; it is first created on the first access in onCreate.
     */
    override val viewModel: AddEditArticleViewModel by lazy {
        ViewModelProvider(this)[AddEditArticleViewModel::class.java]
    }

    companion object {

        /**
         * Puts the mode and the article into the arguments. bundleOf throws
         * IllegalArgumentException for values a Bundle cannot hold, so both types must be storable
         * in a Bundle.
         */
        fun newInstance(
            mode: AddEditArticleViewModel.AddEditArticleScreenMode,
            article: ArticleModelUi,
        ): Fragment {
            return AddEditArticleFragment().apply {
                arguments = bundleOf(
                    "ARTICLE_EDIT_MODE" to mode,
                    "article" to article
                )
            }
        }

        /**
         * The same as above without an article; only the mode key is set.
         */
        fun newInstance(
            mode: AddEditArticleViewModel.AddEditArticleScreenMode,
        ): Fragment {
            return AddEditArticleFragment().apply {
                arguments = bundleOf(
                    "ARTICLE_EDIT_MODE" to mode
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state goes to the view model first, then the arguments. Both steps run on every
        // creation, including recreation after a configuration change.
        savedInstanceState?.let {
            viewModel.restore(it)
        }
        if (arguments != null) {
            viewModel.readArguments(requireArguments())
        }
        // Registered with this fragment as lifecycle owner, so the listener is removed when the
        // fragment is destroyed and results arrive only while it is at least STARTED. It replaces
        // any other listener for the same key on the activity's manager.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "online_entry_design",
            this
        ) { _, bundle ->
            val design = bundle.getParcelableExtra(
                "online_entry_design",
                OnlineEntryDesign::class.java
            )
            // A missing or unreadable design gives null and is ignored; only linkColor is taken
            // from it.
            design?.let { viewModel.updateColor(it.linkColor) }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the ready item is consumed; any other id returns false so it is handled elsewhere.
        return when (item.itemId) {
            R.id.ready -> {
                viewModel.saveChanges()
                true
            }
            else -> {
                false
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = FragmentAddEditArticleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Glide draws the white oval behind the color dot.
        binding?.colorIndicatorBg?.let {
            Glide.with(view)
                .load(App.getDrwbl(R.drawable.oval_shape_white))
                .into(it)
        }
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.let {
            it.toolbar?.setTitleTextColor(it.getClr(R.color.color_text))
        }
        (context as? BaseActivity)?.let {
            it.setCurrentTitle(R.string.finance_cash_flow_item)
        }
    }

    private fun initListeners() {
        // afterTextChanged fires for every change, including setText from the observer; the check
        // before setText in initObservers keeps that from looping back.
        binding?.articleName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.changeName(s.toString())
            }

        })
        binding?.articleColor?.setOnClickListener {
            viewModel.onColorClick()
        }
        binding?.articleTypeSelectButton?.setOnClickListener {
            viewModel.onArticleTypeClick()
        }
        binding?.recipientSelectButton?.setOnClickListener {
            viewModel.onRecipientClick()
        }
        binding?.delete?.setOnClickListener {
            viewModel.onArticleDelete()
        }
    }

    private fun initObservers() {
        // isEditMode needs both Edit mode and an editable article; it controls the delete button's
        // visibility.
        viewModel.state.observe(viewLifecycleOwner) { screenState ->

            val isEditMode =
                screenState.screenMode is AddEditArticleViewModel.AddEditArticleScreenMode.Edit
                        && screenState.article.isEditable

            binding?.delete?.visibility = if (isEditMode) View.VISIBLE else View.GONE

            binding?.articleName?.isEnabled = screenState.article.isEditable

            binding?.articleTypeSelectButton?.isEnabled = isEditMode

            binding?.recipientSelectButton?.isEnabled = isEditMode

            val textView = binding?.articleName?.text

            // Only writes when the text differs, so typing does not reset the cursor or fire the
            // watcher again with the same value.
            if (textView.toString() != screenState.article.articleTitle) {
                binding?.articleName?.setText(screenState.article.articleTitle)
            }

            renderColorIndicator(screenState.article.hexColor)

            // Maps type codes to labels: an empty code shows "all", and an unknown code clears the
            // label.
            when (screenState.article.articleType) {
                "debt" -> binding?.selectedType?.setText(App.getStr(R.string.profit_title))
                "cred" -> binding?.selectedType?.setText(App.getStr(R.string.charge))
                "rest" -> binding?.selectedType?.setText(App.getStr(R.string.change_in_balances))
                "move" -> binding?.selectedType?.setText(App.getStr(R.string.title_move))
                "" -> binding?.selectedType?.setText(App.getStr(R.string.all))
                else -> binding?.selectedType?.setText("")
            }

            when (screenState.article.receiverPayer) {
                "clients" ->
                    binding?.selectedRecipient?.setText(App.getStr(R.string.clients))
                "masters" ->
                    binding?.selectedRecipient?.setText(App.getStr(R.string.employee))
                "cashboxes" ->
                    binding?.selectedRecipient?.setText(App.getStr(R.string.cashbox))
                "counterparties" ->
                    binding?.selectedRecipient?.setText(App.getStr(R.string.finance_cash_flow_counterparty))
                "" ->
                    binding?.selectedRecipient?.setText(App.getStr(R.string.all))
                else -> {
                    // Unknown recipient type: hide the recipient selector
                    binding?.recipientSelectButton?.visibility = View.GONE
                    binding?.separator?.visibility = View.GONE
                }
            }
            // These assignments run after the ones above, so both selectors end up enabled by
            // isEditable alone, whatever the screen mode.
            binding?.articleTypeSelectButton?.isEnabled = screenState.article.isEditable
            binding?.recipientSelectButton?.isEnabled = screenState.article.isEditable

        }
    }

    private fun renderColorIndicator(hexColor: String) {
        val drawable = App.getDrwbl(R.drawable.ic_point_12dp_x_12dp)
        // Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException otherwise. SRC_ATOP tints only the drawable's non-transparent
        // pixels. BlendModeColorFilter needs API 29 or higher.
        drawable?.colorFilter = BlendModeColorFilter(Color.parseColor(hexColor), BlendMode.SRC_ATOP)
        binding?.colorIndicator?.setImageDrawable(drawable)
    }

    override fun onSuccessArticleDelete(article: ArticleModelUi?) {
        // Published on the activity's fragment manager, not the child manager, so a listener
        // registered there on the same key receives the deleted article, which may be null.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_DELETED_RESULT",
            bundleOf(
                "ARTICLE_DELETED" to article
            )
        )
        // Pops only when parent is set; otherwise the screen stays open after the result is sent.
        parent?.popBackStack()
    }

    override fun onSuccessArticleSave() {
        // Carries only a true flag, not the saved article.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_SAVED_RESULT",
            bundleOf(
                "ARTICLE_SAVED" to true
            )
        )
        parent?.popBackStack()
    }

    override fun openColorDialog(color: String?) {
        // A null color becomes an empty string through orEmpty. The picker is shown on the child
        // fragment manager.
        val dialog = ColorPickerFragment.newInstance(
            bundleOf(
                "mode" to 2,
                "online_entry_design" to OnlineEntryDesign(null, color.orEmpty(), "", "", null, null, null)
            )
        )
        dialog.show(childFragmentManager)
    }

    override fun openArticleTypeSelector(selectedMenu: String?) {
        val popup =
            PopupMenu(
                ContextThemeWrapper(context, R.style.PopupMenuStyle),
                binding?.articleTypeSelectButton,
                Gravity.END
            )
        // Offers only the debt and cred options. Any selectedMenu other than "debt", null
        // included, highlights cred.
        popup.apply {

            val debt = popup.menu.add(0, 312565125, 0, App.getStr(R.string.profit_title))
            val cred = popup.menu.add(0, 44122123, 0, App.getStr(R.string.charge))


            when (selectedMenu) {
                "debt" -> debt.setTitleColor(R.color.blue)
                else -> cred.setTitleColor(R.color.blue)
            }

            // The listeners return false, so the click is left unconsumed for the menu's further
            // handling.
            debt.setOnMenuItemClickListener { viewModel.selectType("debt");false }
            cred.setOnMenuItemClickListener { viewModel.selectType("cred");false }

            show()
        }
    }

    override fun openArticleRecipientSelector(selectedMenu: String?) {
        val popup =
            PopupMenu(
                ContextThemeWrapper(context, R.style.PopupMenuStyle),
                binding?.recipientSelectButton,
                Gravity.END
            )
        // Offers three options; "cashboxes", though the observer can show it, is not offered here.
        // A null or unmatched selectedMenu highlights nothing.
        popup.apply {
            val clients = popup.menu.add(0, 910242190, 0, App.getStr(R.string.clients))
            val masters = popup.menu.add(0, 124421991, 0, App.getStr(R.string.employee))
            val counterparties = popup.menu.add(
                0, 1212123599, 0, App.getStr(R.string.finance_cash_flow_counterparty))

            when (selectedMenu) {
                "clients" -> clients.setTitleColor(R.color.blue)
                "masters" -> masters.setTitleColor(R.color.blue)
                "counterparties" -> counterparties.setTitleColor(R.color.blue)
            }

            clients.setOnMenuItemClickListener { viewModel.selectRecipient("clients");false }
            masters.setOnMenuItemClickListener { viewModel.selectRecipient("masters");false }
            counterparties.setOnMenuItemClickListener {
                viewModel.selectRecipient("counterparties");false
            }

            show()
        }
    }

    override fun showConfirmDialog() {
        // "Yes" saves through the view model; "no" leaves the screen without saving.
        TwoButtonsDialog.Builder()
            .description(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction {
                viewModel.saveChanges()
            }
            .negativeAction {
                parent?.popBackStack()
            }
            .build()
            .show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    override fun goBack() {
        parent?.popBackStack()
    }

    /**
     * Always returns true and leaves the decision about leaving the screen to
     * viewModel.onBackPressed.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the destroyed view is not kept alive; later callbacks then find
        // null and skip their view updates.
        binding = null
    }
}
