/*
 * Drives a screen that creates or edits a finance cash-flow article, with fields for its name,
 * color, type and recipient. User actions such as text edits, taps on the color, type, recipient
 * and delete controls, the toolbar ready item and the back press go to AddEditArticleViewModel.
 * The screen redraws itself from the view model's state LiveData. The view model calls back
 * through the AddEditArticleView methods to open pickers, show the confirm dialog or close the
 * screen. Outcomes reach the caller as fragment results on the activity's fragment manager, and a
 * picked color arrives through a fragment result listener.
 */
package ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.add_edit

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Build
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

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.utils.setTitleColor
import ru.garnetix.beauty.business.databinding.FragmentAddEditArticleBinding
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.add_edit.AddEditArticleViewModel.AddEditArticleScreenMode
import ru.garnetix.beauty.business.module.navigation.more.finance.operation.articles.models.ArticleModelUi
import ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings.designsetting.colorpicker.ColorPickerFragment

class AddEditArticleFragment : BaseAppFragment(), Toolbar.OnMenuItemClickListener, AddEditArticleView {

    /**
     * Non-null only between onCreateView and onDestroyView, which is why every view access below
     * goes through a null-safe call.
     */
    private var binding: FragmentAddEditArticleBinding? = null

    /**
     * Created on first access and scoped to this fragment through ViewModelProvider, so the same
     * instance outlives configuration changes.
     */
    override val viewModel: AddEditArticleViewModel by lazy {
        ViewModelProvider(this).get(AddEditArticleViewModel::class.java)
    }

    companion object {

        /**
         * Создание фрагмента редактирования статьи
         * @param mode - тип экрана
         * @param article - текущая статья
         * @return - Fragment
         * */
        fun newInstance(mode: AddEditArticleScreenMode, article: ArticleModelUi): Fragment {
            // Edit entry point: the mode and the article are stored in the arguments, and onCreate
            // hands that whole Bundle to viewModel.readArguments.
            val fragment = AddEditArticleFragment()
            val args = Bundle()
            args.putParcelable("ARTICLE_EDIT_MODE", mode)
            args.putParcelable("article", article)
            fragment.arguments = args
            return fragment
        }

        /**
         * Создание фрагмента экрана создания
         * @param mode - тип экрана
         * @return - Fragment
         * */
        fun newInstance(mode: AddEditArticleScreenMode): Fragment {
            // Create entry point: only the mode is stored, with no article key in the Bundle.
            val fragment = AddEditArticleFragment()
            val args = Bundle()
            args.putParcelable("ARTICLE_EDIT_MODE", mode)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // restore runs before readArguments, so on recreation anything readArguments sets is
        // applied after the saved values.
        savedInstanceState?.let { viewModel.restore(it) }

        if (arguments != null) {
            viewModel.readArguments(requireArguments())
        }

        // Registered with this fragment as the lifecycle owner. The design is read back from the
        // result under the same key that openColorDialog uses for its argument, and only its
        // linkColor is passed on.
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "online_entry_design",
            this
        ) { _, result ->
            val design = Extensions.getParcelableExtra(result, "online_entry_design", OnlineEntryDesign::class.java)
            // A result without a readable design leaves the color unchanged.
            design?.let {
                viewModel.updateColor(it.linkColor)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (requireActivity() as BeautyActivity).toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.ready_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Only the ready item is handled, and it saves. Any other id returns false, leaving the
        // click unconsumed.
        when (item.itemId) {
            R.id.ready -> {
                viewModel.saveChanges()
                return true
            }
        }
        return false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddEditArticleBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Loads the white oval that sits behind the tinted color dot.
        binding?.colorIndicatorBg?.let { imageView ->
            Glide
                .with(view)
                .load(Beauty.getDrwbl(R.drawable.oval_shape_white))
                .into(imageView)
        }

        // Listeners are attached before observing. The first state emission's setText therefore
        // also fires the TextWatcher, which calls changeName with that same title.
        initListeners()
        initObservers()
    }

    override fun onResume() {
        super.onResume()
        // Toolbar title color and text are set again on every resume, since other screens may have
        // changed the shared toolbar.
        context?.let { activity ->
            activity.toolbar?.setTitleTextColor(Extensions.getClr(activity, R.color.color_text))
        }
        context?.setCurrentTitle(R.string.finance_cash_flow_item)
    }

    private fun initListeners() {
        binding?.articleName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Fires for programmatic setText calls as well as for typing.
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
        viewModel.state.observe(viewLifecycleOwner) { screenState ->

            val state = screenState.screenMode is AddEditArticleScreenMode.Edit && screenState.article.isEditable
            binding?.delete?.visibility = if (state) View.VISIBLE else View.GONE
            binding?.articleName?.isEnabled = screenState.article.isEditable
            binding?.articleTypeSelectButton?.isEnabled = state
            binding?.recipientSelectButton?.isEnabled = state

            // setText would move the cursor and fire the TextWatcher again. Comparing first keeps
            // each typed character from being written back into the field.
            if (binding?.articleName?.text.toString() != screenState.article.articleTitle) {
                binding?.articleName?.setText(screenState.article.articleTitle)
            }

            renderColorIndicator(screenState.article.hexColor)

            // Maps the type code to a label. For example, "cred" shows the charge string and an
            // empty code shows "all". Any unknown code blanks the label.
            when(screenState.article.articleType) {
                "" -> {
                    binding?.selectedType?.text = Beauty.getStr(R.string.all)
                }
                "rest" -> {
                    binding?.selectedType?.text = Beauty.getStr(R.string.change_in_balances)
                }
                "move" -> {
                    binding?.selectedType?.text = Beauty.getStr(R.string.title_move)
                }
                "debt" -> {
                    binding?.selectedType?.text = Beauty.getStr(R.string.profit_title)
                }
                "cred" -> {
                    binding?.selectedType?.text = Beauty.getStr(R.string.charge)
                }
                else -> { binding?.selectedType?.text = ""
                }
            }

            // Maps the recipient code to a label. For example, "masters" shows the employee
            // string. An unknown code hides the recipient row and its separator, and nothing in
            // this observer shows them again for the current view.
            when(screenState.article.receiverPayer) {
                "" -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.all)
                }
                "cashboxes" -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.cashbox)
                }
                "clients" -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.clients)
                }
                "masters" -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.employee)
                }
                "counterparties" -> {
                    binding?.selectedRecipient?.text = Beauty.getStr(R.string.finance_cash_flow_counterparty)
                }
                else -> {
                    binding?.recipientSelectButton?.visibility = View.GONE
                    binding?.separator?.visibility = View.GONE
                }
            }

            // These assignments run last, so both selector buttons end up enabled by isEditable
            // alone, whatever the screen mode.
            binding?.articleTypeSelectButton?.isEnabled = screenState.article.isEditable
            binding?.recipientSelectButton?.isEnabled = screenState.article.isEditable
        }
    }

    private fun renderColorIndicator(
        hexColor: String
    ) {

        // hexColor must be in a form Color.parseColor accepts, such as #RRGGBB, or it throws
        // IllegalArgumentException. SRC_ATOP paints the color only where the dot shape is opaque.
        val drawable = Beauty.getDrwbl(R.drawable.ic_point_12dp_x_12dp)
        // From API 29 the BlendMode filter is used. Older devices get the equivalent PorterDuff
        // filter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            drawable?.colorFilter = BlendModeColorFilter(Color.parseColor(hexColor), BlendMode.SRC_ATOP)
        } else {
            drawable?.setColorFilter(Color.parseColor(hexColor), PorterDuff.Mode.SRC_ATOP)
        }
        binding?.colorIndicator?.setImageDrawable(drawable)
    }

    /**
     * Удалена статья
     * */
    override fun onSuccessArticleDelete(article: ArticleModelUi) {
        // Sends the deleted article to the caller under ARTICLE_DELETED before leaving through
        // parent.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_DELETED_RESULT",
            bundleOf("ARTICLE_DELETED" to article)
        )
        parent?.popBackStack()
    }

    /**
     * Успешное сохранение изменений
     * */
    override fun onSuccessArticleSave() {

        // Sends only a true flag, so the receiver gets no article data and must load any changes
        // itself.
        requireActivity().supportFragmentManager.setFragmentResult(
            "ARTICLE_SAVED_RESULT",
            bundleOf("ARTICLE_SAVED" to true)
        )

        parent?.popBackStack()
    }

    /**
     * Открытие окна выбора цвета
     * */
    override fun openColorDialog(color: String) {

        // The current color is passed as the second OnlineEntryDesign constructor argument, the
        // other fields are empty or null, and the picker is shown as a child of this fragment.
        val args = Bundle()
        args.putInt("mode", 2)
        args.putParcelable(
            "online_entry_design",
            OnlineEntryDesign(null, color, "", "", null, null, null)
        )
        ColorPickerFragment.newInstance(args).show(childFragmentManager)
    }

    /**
     * Выбор типа статьи
     * @param selectedMenu
     * */
    override fun openArticleTypeSelector(selectedMenu: String) {

        // The wrapper applies PopupMenuStyle to this popup only.
        val contextWrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)

        binding?.articleTypeSelectButton?.run {
            PopupMenu(contextWrapper, this, Gravity.END).apply {
                menu.add(Menu.NONE, R.id.debt, Menu.NONE, Beauty.getStr(R.string.profit_title))
                menu.add(Menu.NONE, R.id.cred, Menu.NONE, Beauty.getStr(R.string.charge))

                // Any value other than "debt", including an unknown one, highlights charge.
                if (selectedMenu == "debt") {
                    menu.findItem(R.id.debt).setTitleColor(R.color.blue)
                } else {
                    menu.findItem(R.id.cred).setTitleColor(R.color.blue)
                }

                // Each item reports its code to the view model and returns false, leaving the
                // click unconsumed.
                menu.findItem(R.id.debt).setOnMenuItemClickListener {
                    viewModel.selectType("debt")
                    false
                }
                menu.findItem(R.id.cred).setOnMenuItemClickListener {
                    viewModel.selectType("cred")
                    false
                }

            }.show()
        }
    }

    /**
     * Выбор получателя
     * @param selectedMenu
     * */
    override fun openArticleRecipientSelector(selectedMenu: String) {

        val contextWrapper = ContextThemeWrapper(context, R.style.PopupMenuStyle)
        binding?.recipientSelectButton?.run {
            PopupMenu(contextWrapper, this, Gravity.END).apply {
                // Only clients, employees and counterparties are offered. "cashboxes" can be
                // displayed by the observer but cannot be picked here.
                menu.add(Menu.NONE, R.id.client, Menu.NONE, Beauty.getStr(R.string.clients))
                menu.add(Menu.NONE, R.id.employee, Menu.NONE, Beauty.getStr(R.string.employee))
                menu.add(Menu.NONE, R.id.counterparty, Menu.NONE, Beauty.getStr(R.string.finance_cash_flow_counterparty))

                // A selection outside these three codes highlights no item.
                when(selectedMenu) {
                    "clients" -> {
                        menu.findItem(R.id.client).setTitleColor(R.color.blue)
                    }
                    "masters" -> {
                        menu.findItem(R.id.employee).setTitleColor(R.color.blue)
                    }
                    "counterparties" -> {
                        menu.findItem(R.id.counterparty).setTitleColor(R.color.blue)
                    }
                }

                // Each item sends its recipient code, using the same strings the observer maps
                // back to labels.
                menu.findItem(R.id.client).setOnMenuItemClickListener {
                    viewModel.selectRecipient("clients")
                    false
                }
                menu.findItem(R.id.employee).setOnMenuItemClickListener {
                    viewModel.selectRecipient("masters")
                    false
                }
                menu.findItem(R.id.counterparty).setOnMenuItemClickListener {
                    viewModel.selectRecipient("counterparties")
                    false
                }

            }.show()
        }
    }

    /**
     * Диалоговое окно подтверждения сохранения изменений
     * */
    override fun showConfirmDialog() {
        // Yes saves through the view model, whose success path ends in onSuccessArticleSave. No
        // leaves without saving.
        val twoBtnDialog = TwoButtonsDialog.Builder()
            .description(getString(R.string.text_title_save_changes))
            .positiveText(getString(R.string.yes))
            .negativeText(getString(R.string.no))
            .positiveAction { viewModel.saveChanges() }
            .negativeAction { parent?.popBackStack() }
            .build()
        twoBtnDialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Возвращает к родительскому фрагмент
     * */
    override fun goBack() {
        parent?.popBackStack()
    }

    /**
     * Always consumes the back press, leaving the choice between closing and confirming to the
     * view model.
     */
    override fun onBackPressed(): Boolean {
        viewModel.onBackPressed()
        return true
    }

    override fun onDestroyView() {
        // Releases the destroyed view hierarchy. Observers are tied to viewLifecycleOwner, so they
        // stop with it.
        super.onDestroyView()
        binding = null
    }
}
