/*
 * Screen for creating or editing one mass mailing. Its state lives in AddEditMailingViewModel.
 * View events are forwarded to the view model. The view model publishes the mailing through
 * providerMailing, whose observer rebinds every card. It also calls back through the
 * AddEditMailingView methods to navigate, open pickers and show dialogs. Other screens answer
 * through fragment results on the activity's fragment manager, routed into view model updates.
 * onCreate must set up the view model before the views bind, and after onDestroyView every binding
 * access becomes a no-op.
 */
package ru.garnetix.beauty.business.feature_mass_mailing.addedit

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.akexorcist.snaptimepicker.TimeRange
import com.akexorcist.snaptimepicker.TimeValue
import com.google.android.material.datepicker.MaterialDatePicker
import com.skydoves.powerspinner.PowerSpinnerView

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.Extensions.Companion.applyLinkParams
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableArrayListExtra
import ru.garnetix.beauty.business.common.base.adapter.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.base.dialog.TwoButtonsDialog
import ru.garnetix.beauty.business.common.base.fragment.PaymentFragment
import ru.garnetix.beauty.business.common.base.timePicker.CustomTimePickerDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.filter.FilterEntries
import ru.garnetix.beauty.business.common.entity.filter.FilterItem
import ru.garnetix.beauty.business.common.entity.massmailing.MailingStatistic
import ru.garnetix.beauty.business.common.entity.massmailing.MailingTypeItem
import ru.garnetix.beauty.business.common.utils.AmPmUtils
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.utils.applyNavigationBarMargin
import ru.garnetix.beauty.business.common.utils.setTitleColor
import ru.garnetix.beauty.business.common.utils.setTitleColorDisabled
import ru.garnetix.beauty.business.feature_filter.filter.FilterFragment
import ru.garnetix.beauty.business.feature_filter.selector.FilterSelectorFragment
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter.AudienceAdapter
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.adapter.SendingDaysAdapter
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.receivers.ReceiversFragment
import ru.garnetix.beauty.business.feature_mass_mailing.addedit.sendingchannels.SendingChannelsFragment
import ru.garnetix.beauty.business.feature_mass_mailing.databinding.FragmentAddEditMailingBinding

/**
 * Acts as the view that AddEditMailingViewModel drives, and also handles the toolbar's save item
 * itself.
 */
class AddEditMailingFragment : BaseAppFragment(), AddEditMailingView, Toolbar.OnMenuItemClickListener,
    ErrorView.ErrorListener {

    companion object {
        const val ARGUMENT_MAILING_ID = "ARGUMENT_MAILING_ID"

        /**
         * Passes no ARGUMENT_MAILING_ID, so onCreate reads 0 and the view model starts a new
         * mailing; the observer then hides the statistics, which it does for id 0.
         */
        fun newInstance(): Fragment {
            val args = Bundle()
            val fragment = AddEditMailingFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * Opens an existing mailing; the id reaches the view model through initMailing in
         * onCreate.
         */
        fun newInstance(mailingId: Int): AddEditMailingFragment {
            val args = Bundle()
            args.putInt(ARGUMENT_MAILING_ID, mailingId)
            val fragment = AddEditMailingFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Scoped to this fragment, so the same view model and mailing survive view recreation and
     * configuration changes.
     */
    override val viewModel: AddEditMailingViewModel by lazy {
        ViewModelProvider(this)[AddEditMailingViewModel::class.java]
    }

    /**
     * Both adapters are built once in onCreate and reattached each time the view is recreated in
     * onViewCreated.
     */
    var adapter: AudienceAdapter? = null
    var typeDays: SendingDaysAdapter? = null
    private var binding: FragmentAddEditMailingBinding? = null
    /**
     * Kept from onCreateOptionsMenu so renderMenuSaveButton can update the save item; while it is
     * null those updates do nothing.
     */
    private var menu: Menu? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentAddEditMailingBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before onCreateView and onViewCreated, so the mailing exists before any listener or
        // observer reads it; a missing argument or missing arguments bundle both give 0.
        viewModel.initMailing(arguments?.getInt(ARGUMENT_MAILING_ID, 0)?: 0)
        adapter = AudienceAdapter(viewModel)
        typeDays = SendingDaysAdapter(viewModel)
    }

    override fun onResume() {
        super.onResume()
        AnalyticsHelper.sendView("Добавление/изменение рассылки", this)
        disableDrawer()
        context?.setCurrentTitle(App.getStr(R.string.mass_mailings_create))
        // Re-evaluated on every resume because editability and the name/description state may have
        // changed on another screen.
        renderMenuSaveButton()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setResultListeners()
        // The agreement card and its description stay visible only when the project's countyId
        // equals "185"; any other value hides both.
        if (viewModel.project.countyId != "185") {
            binding?.cvAgreement?.visibility = View.GONE
            binding?.tvAggrementDescription?.visibility = View.GONE
        }
        binding?.rvAudience?.isNestedScrollingEnabled = false
        binding?.rvAudience?.adapter = adapter
        binding?.clSave?.applyNavigationBarMargin()
        // Seven columns, so a list of seven day items fills exactly one row.
        binding?.rvSendingDaysWeek?.layoutManager = GridLayoutManager(context, 7, RecyclerView.VERTICAL, false)
        binding?.rvSendingDaysWeek?.adapter = typeDays
        setListeners()
        binding?.psSpeedSendingVariants?.setUpSpinner()
        binding?.psSenders?.setUpSpinner()
        setupEditText()
        binding?.clReceiversTotal?.setOnClickListener { viewModel.onTotalReceiversClicked() }
        binding?.tvResetAudience?.setOnClickListener { viewModel.onAllReceiversClicked() }
        // Setting isChecked from the observer also fires this listener, so the change is forwarded
        // only once the view model reports isLoaded; otherwise the initial bind would be sent back
        // as a user change.
        binding?.tvAgreementSwitch?.setOnCheckedChangeListener { _, isChecked ->
            if (viewModel.isLoaded) viewModel.changeAgreement(isChecked)
        }
        binding?.clEmptyAudience?.setOnClickListener { viewModel.onAllReceiversClicked() }
        // Click listeners rather than checked-change listeners are used for these switches, so the
        // observer can set isChecked without calling back into the view model.
        binding?.mailingDelaySwitch?.setOnClickListener { viewModel.onMailingDelayClicked() }
        binding?.cvDelayDate?.setOnClickListener { viewModel.onMailingDelayBeginDataClicked() }
        binding?.cvDelayTime?.setOnClickListener { viewModel.onMailingDelayBeginTimeClicked() }
        binding?.cvChangeChannelMain?.setOnClickListener { viewModel.onParamsSendClicked() }
        binding?.tvSenderValue?.setOnClickListener { viewModel.onSenderValueClicked() }
        binding?.swMailingEndSend?.setOnClickListener { viewModel.onMailingEndSendClicked() }
        binding?.cvTimeSend?.setOnClickListener { viewModel.onChannelDateEndClicked() }
        // Initial visibility comes from the mailing as it is now; after that, the checked-change
        // listener below keeps both views in step with the switch.
        val isSendingDaysSelected = viewModel.mailing.mailingChannel.weekDaysItem.isSelected
        binding?.rvSendingDaysWeek?.visibility = if (isSendingDaysSelected) View.VISIBLE else View.GONE
        binding?.separatorSendingDaysDescription?.visibility = if (isSendingDaysSelected) View.VISIBLE else View.GONE
        binding?.swSendingDays?.setOnCheckedChangeListener { _, isChecked ->
            viewModel.onSendingsDaysChecked(isChecked)
            binding?.rvSendingDaysWeek?.visibility =
                if (isChecked) View.VISIBLE else View.GONE
            binding?.separatorSendingDaysDescription?.visibility =
                if (isChecked) View.VISIBLE else View.GONE
        }
        binding?.cvSendingTimeStart?.setOnClickListener { viewModel.onSendingTimeStart() }
        binding?.cvSendingTimeEnd?.setOnClickListener { viewModel.onSendingTimeEnd() }
        binding?.tvSpeedSendingMessagesValue?.setOnClickListener { viewModel.onSpeedSendingValueClicked() }
        binding?.mailingSafetySend?.setOnClickListener { viewModel.onMailingSafetySend() }
        binding?.tvRemove?.setOnClickListener { viewModel.onMailingRemoveClicked() }
        binding?.tvReceiversTextCount?.setOnClickListener { viewModel.onBottomReceiversCountClicked() }
        binding?.cvStartMailing?.setOnClickListener { viewModel.onStartMailingClicked() }
        binding?.cvResumeOrStopMailing?.setOnClickListener { viewModel.onResumeOrStopMailingClicked() }

        // Every emission rebinds the whole screen from one mailing object, so a view model change
        // only needs to post a new value. A mailing with id 0 shows neither statistics nor the
        // container.
        viewModel.providerMailing.observe(viewLifecycleOwner) { mailing ->
            binding?.tvStatistic?.visibility = if (mailing.id == 0) View.GONE else View.VISIBLE
            binding?.clContainer?.visibility = if (mailing.id == 0) View.GONE else View.VISIBLE
            //agreement
            binding?.tvAgreementSwitch?.isChecked = mailing.checkAgreement == 1
            binding?.tvAgreementSwitch?.isEnabled = mailing.isEnableForEdit
            //statistic
            binding?.valueSend?.text = mailing.statistic?.sent?.toString()
            binding?.percentSend?.text = mailing.statistic?.getPercentUI(mailing.statistic?.sentPercent ?: 0)
            //receiver
            binding?.valueReceived?.text = mailing.statistic?.received?.toString()
            binding?.percentReceived?.text = mailing.statistic?.getPercentUI(mailing.statistic?.receivedPercent ?: 0)
            //read
            binding?.valueRead?.text = mailing.statistic?.read?.toString()
            binding?.percentRead?.text = mailing.statistic?.getPercentUI(mailing.statistic?.readPercent ?: 0)
            //error
            binding?.valueError?.text = mailing.statistic?.error?.toString()
            binding?.percentError?.text = mailing.statistic?.getPercentUI(mailing.statistic?.errorPercent ?: 0)
            binding?.tvReceiversStatisticCount?.text = mailing.mailingPriceInfo.recipientsCount.toString()
            /** MailingInfo **/
            binding?.etName?.isFocusable = mailing.isEnableForEdit
            // setText fires the TextWatchers from setListeners, which call updateName. Skipping
            // identical text avoids that extra round and keeps the cursor from jumping to the
            // start while the user types.
            if (binding?.etName?.text.toString() != mailing.name) binding?.etName?.setText(mailing.name)
            binding?.etMessage?.isFocusable = mailing.isEnableForEdit
            if (binding?.etMessage?.text.toString() != mailing.description)
                binding?.etMessage?.setText(mailing.description)
            /** MailingAudience **/
            binding?.tvResetAudience?.isEnabled =
                mailing.isEnableForEdit
            // When the mailing is editable and has no filters, the reset link hides and the
            // empty-audience card takes its place. A read-only mailing keeps the link visible even
            // with no filters.
            binding?.tvResetAudience?.visibility =
                if (mailing.filters.size == 0 && mailing.isEnableForEdit) View.GONE
                else View.VISIBLE
            binding?.clEmptyAudience?.isEnabled = mailing.isEnableForEdit
            binding?.clEmptyAudience?.visibility =
                if (mailing.filters.size == 0) View.VISIBLE
                else View.GONE
            binding?.rvAudience?.visibility =
                if (mailing.filters.size == 0) View.GONE
                else View.VISIBLE
            // The cast holds because onViewCreated attaches AudienceAdapter to this list;
            // notifyDataSetChanged rebinds every row after the list is replaced.
            binding?.rvAudience?.let {
                (it.adapter as AudienceAdapter).setItems(mailing.filters)
                (it.adapter as AudienceAdapter).notifyDataSetChanged()
            }
            /** MailingDelaySend **/
            binding?.mailingDelaySwitch?.isChecked = mailing.sendDelayInfo.isDelayed
            binding?.mailingDelaySwitch?.isEnabled = mailing.isEnableForEdit
            binding?.mailingDelaySeparator?.visibility =
                if (mailing.sendDelayInfo.isDelayed) View.VISIBLE
                else View.GONE
            binding?.tvStartDelayMailing?.visibility =
                if (mailing.sendDelayInfo.isDelayed) View.VISIBLE
                else View.GONE
            binding?.cvDelayDate?.isEnabled = mailing.isEnableForEdit
            binding?.cvDelayDate?.visibility =
                if (mailing.sendDelayInfo.isDelayed) View.VISIBLE
                else View.GONE
            binding?.tvDateStartMailing?.text = mailing.sendDelayInfo.getDelayDateUI()
            binding?.cvDelayTime?.isEnabled = mailing.isEnableForEdit
            binding?.cvDelayTime?.visibility =
                if (mailing.sendDelayInfo.isDelayed) View.VISIBLE
                else View.GONE
            binding?.tvTimeStartMailing?.text = mailing.sendDelayInfo.getDelayTimeUI()
            /** mailingChannel **/
            binding?.cvChangeChannelMain?.isEnabled = mailing.isEnableForEdit
            binding?.tvParamsSendAll?.text = mailing.mailingChannel.value
            binding?.tvChannelDescription?.text = mailing.mailingChannel.description
            binding?.tvChannelDescription?.visibility =
                if (!mailing.mailingChannel.description.isNullOrEmpty()) View.VISIBLE else View.GONE
            // The chat settings card needs the online flag set and at least one setting. The card
            // bound a few lines below shows exactly when that flag is off, so both cards never
            // show together.
            binding?.cvChatSettings?.visibility =
                if (mailing.isGarnetixOnline && mailing.mailingChannel.settings.size != 0) View.VISIBLE else View.GONE
            binding?.tvTitleSender?.text = mailing.mailingChannel.employeeIDItem.name
            binding?.tvDescriptionSender?.text = mailing.mailingChannel.employeeIDItem.conditionDescription
            mailing.mailingChannel.getSendersValues()?.let { binding?.psSenders?.setItems(it) }
            binding?.tvSenderValue?.isEnabled = mailing.isEnableForEdit
            binding?.tvSenderValue?.text = mailing.mailingChannel.employeeIDItem.singleItem.value
            binding?.cvWhatsAppSettings?.visibility =
                if (!mailing.isGarnetixOnline) View.VISIBLE else View.GONE
            binding?.tvEndSend?.text = mailing.mailingChannel.endDateItem.conditionName
            binding?.tvDescriptionEndSend?.text = mailing.mailingChannel.endDateItem.conditionDescription
            binding?.separatorEndSend1?.visibility =
                if (mailing.mailingChannel.endDateItem.isSelected) View.VISIBLE else View.GONE
            binding?.swMailingEndSend?.isChecked = mailing.mailingChannel.endDateItem.isSelected
            binding?.swMailingEndSend?.isEnabled = mailing.isEnableForEdit
            binding?.tvTimeSend?.visibility =
                if (mailing.mailingChannel.endDateItem.isSelected) View.VISIBLE else View.GONE
            binding?.cvTimeSend?.isEnabled = mailing.isEnableForEdit
            binding?.cvTimeSend?.visibility =
                if (mailing.mailingChannel.endDateItem.isSelected) View.VISIBLE else View.GONE
            binding?.tvDateTimeSend?.text = mailing.mailingChannel.endDateItem.dateValue
            binding?.tvSendingDays?.text = mailing.mailingChannel.weekDaysItem.conditionName
            binding?.swSendingDays?.isEnabled = mailing.isEnableForEdit
            binding?.tvSendingDaysDescription?.text = mailing.mailingChannel.weekDaysItem.conditionDescription
            binding?.rvSendingDaysWeek?.let {
                (it.adapter as SendingDaysAdapter).items = mailing.mailingChannel.weekDaysItem.values
                (it.adapter as SendingDaysAdapter).values = mailing.mailingChannel.weekDaysItem.defaultValues
            }
            binding?.tvTypeSendingTime?.text = mailing.mailingChannel.sendTimeItem.name
            binding?.cvSendingTimeStart?.isEnabled = mailing.isEnableForEdit
            binding?.tvSendingTimeStart?.text = mailing.mailingChannel.sendTimeItem.valueUIFrom
            binding?.cvSendingTimeEnd?.isEnabled = mailing.isEnableForEdit
            binding?.tvSendingTimeEnd?.text = mailing.mailingChannel.sendTimeItem.valueUITo
            binding?.tvSpeedSendingMessages?.text = mailing.mailingChannel.speedItem.name
            binding?.tvSpeedSendingMessagesDescription?.text = mailing.mailingChannel.speedItem.conditionDescription
            mailing.mailingChannel.getSpeedValues()?.let { binding?.psSpeedSendingVariants?.setItems(it) }
            binding?.tvSpeedSendingMessagesValue?.isEnabled = mailing.isEnableForEdit
            // The speed row shows the selected item's id, while the sender row above shows its
            // value.
            binding?.tvSpeedSendingMessagesValue?.text = mailing.mailingChannel.speedItem.singleItem.id
            binding?.tvSafetySend?.text = mailing.mailingChannel.safeSendItem.name
            binding?.tvDescriptionSafetySend?.text = mailing.mailingChannel.safeSendItem.conditionDescription
            binding?.mailingSafetySend?.isChecked = mailing.mailingChannel.safeSendItem.isSelected
            binding?.mailingSafetySend?.isEnabled = mailing.isEnableForEdit
            // The remove action is hidden for a mailing whose id is 0 or 1.
            binding?.tvRemove?.visibility =
                if (mailing.id == 0 || mailing.id == 1) View.GONE
                else View.VISIBLE
            binding?.cvStatus?.visibility =
                if (mailing.mailingStatus.id == 0) View.GONE
                else View.VISIBLE
            binding?.tvStatusValue?.text = mailing.mailingStatus.value
            binding?.tvStatusValue?.setTextColor(mailing.getColorStatusUI())
            binding?.receiversInfo?.visibility = if (mailing.isEnableForEdit) View.VISIBLE else View.GONE
            binding?.tvReceiversTextCount?.text = mailing.mailingPriceInfo.recipientsCount.toString()
            binding?.payInfo?.visibility =
                if (mailing.isGarnetixOnline && mailing.isEnableForEdit) View.VISIBLE else View.GONE
            binding?.tvPayTextSum?.text = mailing.mailingPriceInfo.getUITotalPrice()
            binding?.cvStartMailing?.visibility = if (mailing.isEnableForEdit) View.VISIBLE else View.GONE
            // A grey background marks the start button while the name or description is empty,
            // matching the rule renderMenuSaveButton uses for the save item.
            binding?.clEmptyDescr?.background = if (mailing.areNameOrDescriptionEmpty())
                App.getDrwbl(R.color.common_google_signin_btn_text_dark_disabled)
            else App.getDrwbl(R.color.finance_theme_2)
            binding?.emptyDescrText?.text = if (!mailing.isGarnetixOnline)
                App.getStr(R.string.start_mailing)
            else App.getStr(R.string.mailing_start_and_pay)
            binding?.cvResumeOrStopMailing?.visibility =
                if (mailing.hasOptionToStopOrResume()) View.VISIBLE else View.GONE
            // Green when resuming is available, orange otherwise; the card shows only if
            // hasOptionToStopOrResume is true.
            binding?.clResumeAvailable?.background =
                if (mailing.isResumeAvailable)
                    App.getDrwbl(R.color.green)
                else App.getDrwbl(R.color.orange)
            binding?.stopOrResumeText?.text = mailing.getStopOrResumeUIText()
        }
    }

    private fun setupEditText() {
        // The counter starts from the description already loaded. For example, a 250-character
        // description shows 750 remaining. With no mailing yet, the count is 0 and 1000 is shown.
        val count = viewModel.providerMailing.value?.description?.length?: 0
        binding?.remain?.text = getString(R.string.remain_symbols, (1000 - count).toString())
        (binding?.etMessage ?: return).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                // The counter uses the full current text length, not this edit's count; 1000
                // characters typed gives 0, and more gives a negative number.
                binding?.remain?.text = getString(R.string.remain_symbols, (1000 - text.length).toString())
            }

            override fun afterTextChanged(txt: Editable) {
                // Writes into the current mailing object in place. LiveData is not notified, so
                // the observer does not rebind. This runs alongside the updateMessage watcher
                // registered earlier in setListeners.
                viewModel.providerMailing.value?.let { mailing ->
                    mailing.description = txt.toString()
                }
            }
        })
    }

    /**
     * Must run before the observer delivers its first value, so that every later edit of either
     * field reaches the view model.
     */
    private fun setListeners() {
        binding?.etName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // not used
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateName(s.toString())
            }
        })
        binding?.etMessage?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                // not used
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // not used
            }

            override fun afterTextChanged(s: Editable?) {
                viewModel.updateMessage(s.toString())
            }
        })
        binding?.etMessage?.setCopyTextOnLongClick()
        binding?.etName?.setCopyTextOnLongClick()
    }


    private fun PowerSpinnerView.setUpSpinner() {
        // One adapter type serves both spinners. The receiver is compared with the binding's views
        // to send newIndex to the right update; a spinner matching neither is ignored.
        setSpinnerAdapter(ChannelSpinnerAdapter(this) { _: Int, _: String?, newIndex: Int, _: String ->
            when (this) {
                binding?.psSpeedSendingVariants -> viewModel.updateWhatsAppSpeedSending(newIndex)
                binding?.psSenders -> viewModel.updateChatSender(newIndex)
            }
        })
        setIsFocusable(true)
        setOnSpinnerOutsideTouchListener { _, _ -> dismiss() }
        // Ties the spinner popup to this fragment's lifecycle, so it is closed together with the
        // screen.
        lifecycleOwner = this@AddEditMailingFragment
    }

    /**
     * A long press on a non-empty field copies its text, shows a toast, hides the keyboard and
     * drops focus. Returning true consumes the press even when the field is empty, so the default
     * selection menu never opens.
     */
    private fun EditText.setCopyTextOnLongClick() {
        setOnLongClickListener {
            if (!text.isNullOrEmpty()) {
                val fragmentContext = this@AddEditMailingFragment.context
                val manager = fragmentContext?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                val clip = ClipData.newPlainText(App.getStr(R.string.copied), text)
                manager.setPrimaryClip(clip)
                App.showToast(App.getStr(R.string.copied))
                App.hideKeyboard(fragmentContext as Activity?)
                clearFocus()
            }
            return@setOnLongClickListener true
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Routes toolbar item clicks to onMenuItemClick below, which handles only the save item.
        context?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.edit_permission_menu, menu)
        this.menu = menu
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        return if (item?.itemId == R.id.save) {
            // withExit = false keeps the screen open after saving. The back-press dialog saves
            // with withExit = true, which sendUpdateToMassMailingFragment turns into a pop.
            viewModel.onSaveMailingClicked(withExit = false)
            true
        } else false
    }

    /**
     * Reload after an error restarts loading through viewModel.init().
     */
    override fun onReloadView() {
        viewModel.init()
    }

    /**
     * The filter screen gets the mailing controller and the current filters. Its answer comes back
     * under "FRAGMENT_RESULT_FILTER" and is applied by updateFilters.
     */
    override fun openFilterFragment(filters: ArrayList<FilterItem>) {
        val bundle = Bundle()
        (bundle.putString("BUNDLE_KEY_FILTER_CONTROLLER", FilterEntries.MAILING_ITEM.controller))
        (bundle.putParcelableArrayList("BUNDLE_KEY_FILTER_FILTER_ITEMS", filters))
        parent?.replaceFragment(FilterFragment.newInstance(bundle))
    }

    override fun openReceiversFragment(mailingId: Int, canEdit: Boolean) {
        parent?.replaceFragment(ReceiversFragment.newInstance(mailingId, canEdit))
    }

    override fun openSendingChannels(typeId: Int?) {
        parent?.replaceFragment(SendingChannelsFragment.newInstance(typeId))
    }

    override fun setUpStatistic(mailingStatistic: MailingStatistic) {
        mailingStatistic?.run {
            binding?.progressSend?.setProgressCompat(sentPercent, true)
            binding?.progressReceived?.setProgressCompat(receivedPercent, true)
            binding?.progressRead?.setProgressCompat(readPercent, true)
            binding?.progressError?.setProgressCompat(errorPercent, true)
        }
    }

    override fun sendUpdateToMassMailingFragment(withExit: Boolean) {
        // Posts an empty "update_list" result on the activity's fragment manager so a listener
        // there can refresh. The post happens whether or not the screen then closes.
        requireActivity().supportFragmentManager.setFragmentResult("update_list", Bundle())
        if (withExit) {
            parent?.popBackStack()
        }
    }

    override fun renderMenuSaveButton() {
        menu?.findItem(R.id.save)?.isVisible = viewModel.mailing.isEnableForEdit
        if (viewModel.mailing.isEnableForEdit && !viewModel.mailing.areNameOrDescriptionEmpty()) {
            menu?.findItem(R.id.save)?.setTitleColor()
        } else menu?.findItem(R.id.save)?.setTitleColorDisabled()
    }

    /**
     * The picker opens on the given millis. A confirmed choice is handed to method, with 0L if the
     * selection is null; dismissing without confirming calls nothing.
     */
    override fun showDate(millis: Long, method: (millis: Long) -> Unit) {
        val datePicker = MaterialDatePicker.Builder.datePicker()
            .setTheme(R.style.MaterialCalendar)
            .setSelection(millis)
            .build()
        datePicker.show(childFragmentManager, "")
        datePicker.addOnPositiveButtonClickListener {
            method.invoke(
                datePicker.selection ?: 0L
            )
        }
    }

    override fun showTime(hour: Int, minute: Int, requestCode: String) {
        AmPmUtils.convertFromAmPm(DateUtil.createTime(hour, minute)) == ""
        // Times snap to 5-minute steps between 00:00 and 23:00 inclusive. requestCode is passed to
        // the dialog unchanged.
        CustomTimePickerDialog.Builder()
            .setTimeInterval(5)
            .setZeroAvailable(true)
            .setRequestCode(requestCode)
            .setSelectableTimeRange(
                TimeRange(
                    TimeValue(0, 0),
                    TimeValue(23, 0)
                )
            )
            .setPreselectedTime(TimeValue(hour, minute))
            .showTimeFormat(0)
            .build()
            .show(childFragmentManager, "")
    }

    override fun showSpeedSendingSpinner() {
        binding?.psSpeedSendingVariants?.show()
    }

    override fun showSendersSpinner(sendersCount: Int) {
        // Each sender takes 62 px of popup height, capped at 1000. For example, 10 senders give
        // 620, and 20 senders would give 1240, which is cut to 1000.
        binding?.psSenders?.spinnerPopupHeight = if (sendersCount * 62 <= 1000) sendersCount * 62 else 1000
        binding?.psSenders?.show()
    }

    override fun openMailingPayment(url: String) {
        parent?.replaceFragment(PaymentFragment.newInstance(url.applyLinkParams()))
    }

    /**
     * Selected value ids are collected only for "single" and "multi" filters; other types send an
     * empty list. For example, a multi filter with values a (selected), b and c (selected) sends
     * ["a", "c"], and a selected value whose id is null is skipped.
     */
    override fun openFilterSettings(filter: FilterItem) {
        val selectedItems = arrayListOf<String>()
        if (filter.type == "single" || filter.type == "multi") {
            filter.filterValues?.filter { it.isSelected }?.forEach { value -> value.id?.let { selectedItems.add(it) } }
        }
        parent?.let {
            val bundle = Bundle()
            bundle.putString("BUNDLE_KEY_FILTER_API_NAME", filter.apiName)
            bundle.putString("BUNDLE_KEY_FILTER_TYPE", filter.type)
            (bundle.putBoolean("BUNDLE_KEY_FILTER_MULTI_SELECTION", filter.type == "multi"))
            bundle.putStringArrayList("BUNDLE_KEY_FILTER_SELECTED_ITEMS", selectedItems)
            (bundle.putParcelableArrayList("BUNDLE_KEY_FILTER_FILTER_ITEMS", arrayListOf(filter)))
            it.replaceFragment(FilterSelectorFragment.newInstance(bundle))
        }
    }

    override fun removeMailing(mailingId: Int) {
        val dialog = TwoButtonsDialog.Builder()
            .description(App.getStr(R.string.sure_delete_mass_mailing))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction {
                // On confirmation the id travels to the list screen as a "remove_mailing" result
                // before this screen is popped. Cancel only closes the dialog.
                requireActivity().supportFragmentManager.setFragmentResult("remove_mailing", Bundle().apply {
                    putInt("mailing_id", mailingId)
                })
                parent?.popBackStack()
            }
            .negativeText(App.getStr(R.string.cancel))
            .build()
        dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Confirming saves first and then shows the receivers through
     * onSaveClickedWithShowingReceivers; cancel leaves the mailing unsaved.
     */
    override fun showSaveAlertDialog() {
        val dialog = TwoButtonsDialog.Builder()
            .title(App.getStr(R.string.attention))
            .description(App.getStr(R.string.mailing_save_to_see_receivers))
            .negativeText(App.getStr(R.string.cancel))
            .positiveText(App.getStr(R.string.ok))
            .positiveAction { viewModel.onSaveClickedWithShowingReceivers()}
            .build()
        dialog.show(childFragmentManager, TwoButtonsDialog::class.java.simpleName)
    }

    /**
     * Registered on the activity's fragment manager with this fragment as lifecycle owner. Results
     * arrive once the fragment is at least started, and registering a key again replaces the
     * earlier listener.
     */
    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_FILTER", this) {_, bundle ->
            bundle.getParcelableArrayList<FilterItem>("BUNDLE_KEY_FILTERS")?.let { viewModel.updateFilters(it) }
        }
        // getInt returns 0 when "type_id" is absent. The type is updated only if a "settings" list
        // is present.
        requireActivity().supportFragmentManager.setFragmentResultListener("type", this) {_, bundle ->
            bundle.getInt("type_id").let{ type_id ->
                bundle.getParcelableArrayList<MailingTypeItem>("settings")?.let { viewModel.updateMailingType(type_id, it) }
            }
        }
        // The changed filter is merged first; then the whole list is pushed through updateFilters,
        // so the audience list reflects the merged state.
        requireActivity().supportFragmentManager.setFragmentResultListener("FRAGMENT_RESULT_FILTER_ITEMS", this) {_, bundle ->
            viewModel.updateFilter(bundle.getParcelableArrayListExtra("BUNDLE_KEY_FILTER_FILTER_ITEMS", FilterItem::class.java))
            viewModel.updateFilters(viewModel.mailing.filters)
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("update_mailing", this) {_, _ ->
            viewModel.updateMailingInfo()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("TIME_DELAY_UPDATE", this) {_, bundle ->
            viewModel.updateTimeDelay(bundle.getInt("hourText"), bundle.getInt("minuteText"))
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("SUCCESS_PAY_SIGNAL", this) {_, _ ->
            viewModel.onSuccessfulPayment()
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("START_TIME_UPDATE", this) {_, bundle ->
            viewModel.updateWhatsAppStartTime(bundle.getInt("hourText"), bundle.getInt("minuteText"))
        }
        requireActivity().supportFragmentManager.setFragmentResultListener("END_TIME_UPDATE", this) {_, bundle ->
            viewModel.updateWhatsAppEndTime(bundle.getInt("hourText"), bundle.getInt("minuteText"))
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references. Every later binding?. call, including late LiveData or dialog
        // callbacks, does nothing until the next onCreateView.
        binding = null
    }

    override fun onBackPressed(): Boolean {
        // The save prompt appears only if three things hold: the mailing's string form differs
        // from viewModel.initMailing, the mailing is editable, and the name and description are
        // filled. Otherwise back falls through to the base handling.
        if (viewModel.mailing.toString() != viewModel.initMailing &&
            viewModel.mailing.isEnableForEdit &&
            !viewModel.mailing.areNameOrDescriptionEmpty()) {
            val dialog = TwoButtonsDialog.Builder()
                .title(App.getStr(R.string.text_title_save_changes))
                .positiveText(App.getStr(R.string.yes))
                .positiveAction { viewModel.onSaveMailingClicked(withExit = true) }
                .negativeText(App.getStr(R.string.no))
                .negativeAction { parent?.popBackStack() }
                .build()
            dialog.show(childFragmentManager)
            // Consuming back here leaves closing to the dialog. "Yes" saves and exits, and "no"
            // pops without saving.
            return true
        }
        return super.onBackPressed()
    }
}
