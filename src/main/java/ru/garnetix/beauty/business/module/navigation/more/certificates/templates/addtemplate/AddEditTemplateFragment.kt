/*
 * Shows and edits one certificate template. The template id from the fragment arguments goes to
 * the view model. Every emission of its providerCertificate LiveData redraws the whole form, and
 * each user edit is sent back to the view model as a single change call. Results from the
 * decoration screen and the usage dialog arrive through fragment-result listeners on the
 * activity's fragment manager and are forwarded to the view model. The view model calls back
 * through AddEditTemplateView to open dialogs, open the decoration screen or close after a
 * successful save.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import java.util.Locale
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.ChannelSpinnerAdapter
import ru.garnetix.beauty.business.common.base.ErrorView
import ru.garnetix.beauty.business.common.base.MoneyValueFilter
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.entity.certificate.CertificateTemplateForm
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.common.view.segmented_control.SegmentedControlListener2
import ru.garnetix.beauty.business.databinding.FragmentAddEditTemplateBinding
import ru.garnetix.beauty.business.legacy.dialog.DateDialog
import ru.garnetix.beauty.business.legacy.listener.SelectDateListener
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.adapter.DenominationAdapter
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.decoration.DecorationTemplateFragment
import ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.usedialog.UseDialog

class AddEditTemplateFragment : BaseAppFragment(), AddEditTemplateView,
    ErrorView.ErrorListener, Toolbar.OnMenuItemClickListener {

    /**
     * Set in onCreateView and cleared in onDestroyView. It is null outside that window, so every
     * access goes through a safe call and silently does nothing once the view is gone.
     */
    private var binding: FragmentAddEditTemplateBinding? = null

    /**
     * Created lazily and scoped to this fragment, so it survives view recreation. It is first
     * touched in onCreate, where the template id is passed in.
     */
    override val viewModel by lazy {
        ViewModelProvider(this)[AddEditTemplateViewModel::class.java]
    }

    /**
     * Built in onCreate around the view model, so it outlives each view instance. It is attached
     * to the RecyclerView in onViewCreated and detached in onDestroyView.
     */
    private var denominationAdapter: DenominationAdapter? = null

    companion object {
        private const val CERTIFICATE_ID = "certificate_id"

        /**
         * The id is stored under CERTIFICATE_ID and read back in onCreate. A fragment created
         * without this factory has no arguments, so setTemplateId is never called.
         */
        fun newInstance(templateId: Int): Fragment {
            val args = Bundle()
            args.putInt(CERTIFICATE_ID, templateId)
            val fragment = AddEditTemplateFragment()
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.apply {
            // Bundle.getInt returns 0 when the key is absent, so arguments that lack the key still
            // pass 0 as the id.
            viewModel.setTemplateId(getInt(CERTIFICATE_ID))
        }
        denominationAdapter = DenominationAdapter(viewModel)
        // Registered in onCreate with this fragment as the lifecycle owner. Results are then
        // delivered only while the fragment is at least started, and the listeners are removed
        // when it is destroyed.
        setResultListeners()
    }

    private fun setResultListeners() {
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "update_certificate_form",
            this
        ) { _, bundle ->
            val updateForm =
                bundle.getParcelable<CertificateTemplateForm>("certificate_template_form")
            // A bundle without a parcelable under "certificate_template_form" is ignored.
            updateForm?.let { viewModel.updateBackgrounds(it) }
        }
        requireActivity().supportFragmentManager.setFragmentResultListener(
            "certificate_template",
            this
        ) { _, bundle ->
            val mode = bundle.getInt("mode")
            // A missing "type" reads as 0, and a missing "type_data" becomes an empty string
            // before either reaches the view model.
            val data1 = bundle.getInt("type")
            val data2 = bundle.getString("type_data") ?: ""
            // Mode selects which setting the result applies to: 0 is the start action, 1 the
            // lifetime and 2 the sale count. Any other mode is dropped without effect.
            when (mode) {
                0 -> {
                    viewModel.changeStartAction(data1, data2)
                }
                1 -> viewModel.changeLifeTime(data1, data2)
                2 -> viewModel.changeSaleCount(data1, data2)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentAddEditTemplateBinding.inflate(inflater, container, false)
        return binding?.root
    }

    /**
     * The title is set only when the host is a BaseActivity; any other host keeps its current
     * title.
     */
    override fun onResume() {
        super.onResume()
        (context as? BaseActivity)?.setCurrentTitle(Beauty.getStr(R.string.certificate_template))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The adapter must be attached before initObservers runs, because the observer casts
        // rvDenominationsTemplate.adapter to DenominationAdapter and would throw if it were still
        // null.
        binding?.rvDenominationsTemplate?.adapter = denominationAdapter
        setListeners()
        setUpSpinnerUsedFor()
        setUpSpinnerDateFrom()
        setUpSpinnerBeginAction()
        initObservers()
    }

    private fun setUpSpinnerBeginAction() {
        // Index 0 is the sale moment and index 1 is a specific date. The selected index is passed
        // to changeDateFrom.
        binding?.spinnerBeginAction?.setSpinnerAdapter(
            ChannelSpinnerAdapter(binding?.spinnerBeginAction) { oldIndex, oldItem, newIndex, newItem ->
                viewModel.changeDateFrom(newIndex)
            })
        binding?.spinnerBeginAction?.setItems(
            listOf(
                Beauty.getStr(R.string.sale_moment),
                Beauty.getStr(R.string.text_specific_date)
            )
        )
        // Together with the outside-touch listener, this makes a tap outside the open popup
        // dismiss it. The lifecycle owner ties the popup to this fragment.
        binding?.spinnerBeginAction?.setIsFocusable(true)
        binding?.spinnerBeginAction?.setOnSpinnerOutsideTouchListener { _, _ ->
            binding?.spinnerBeginAction?.dismiss()
        }
        binding?.spinnerBeginAction?.setLifecycleOwner(this)
    }

    private fun initObservers() {
        // The observer uses viewLifecycleOwner, so it stops when the view is destroyed and a new
        // one is added with each new view. The whole form is rewritten on every emission.
        viewModel.providerCertificate.observe(viewLifecycleOwner) { certificateTemplateForm ->
            binding?.certificateBg?.let { iv ->
                certificateTemplateForm?.backgrounds?.component1()?.imageUrl?.let {
                    // The image is loaded only when the first background has a non-null imageUrl.
                    // The corner radius is 10dp converted to pixels, so a density of 2.0 gives
                    // 20px.
                    Glide.with(iv.context)
                        .load(certificateTemplateForm?.backgrounds?.component1()?.imageUrl)
                        .apply(
                            RequestOptions()
                                .transforms(
                                    CenterCrop(),
                                    RoundedCorners((10 * Beauty.getDensity()).toInt())
                                ).placeholder(R.drawable.background_dummy)
                        )
                        .into(iv)
                }
            }
            binding?.apply {
                tvTitle.text = certificateTemplateForm?.title
                // The preview labels show only when textHidden is exactly 0. Any other value, or a
                // null form, hides them.
                tvTitle.visibility =
                    if (certificateTemplateForm?.textHidden == 0) View.VISIBLE else View.GONE
                tvUsedFor.text = certificateTemplateForm?.getUIUsedFor()
                tvUsedFor.visibility =
                    if (certificateTemplateForm?.textHidden == 0) View.VISIBLE else View.GONE
                tvPrice.text = certificateTemplateForm?.getUIPrice()
                tvPrice.visibility =
                    if (certificateTemplateForm?.textHidden == 0) View.VISIBLE else View.GONE
                tvStartDate.text = certificateTemplateForm?.getUIDateTo()
                tvStartDate.visibility =
                    if (certificateTemplateForm?.textHidden == 0) View.VISIBLE else View.GONE
                // setText fires the etName watcher, which sends the text back through changeName.
                // Comparing first skips that round trip and leaves the cursor where the user put
                // it when the text already matches.
                if (etName.text.toString() != certificateTemplateForm?.title) {
                    etName.setText(certificateTemplateForm?.title)
                }
                // A type of 1 selects segment 1. Any other value, including a null form, selects
                // segment 0.
                scType.setSelectedSegmentPosition(
                    if (certificateTemplateForm?.type == 1) 1
                    else
                        0
                )
                // The mapping is reversed here: a priceType of 1 selects segment 0 and shows
                // clFixPrice. A priceType of 2 selects segment 1 and shows clDiapason. Any other
                // value selects segment 1 and hides both blocks.
                scPrice.setSelectedSegmentPosition(
                    if (certificateTemplateForm?.priceType == 1) 0
                    else
                        1
                )
                clFixPrice.visibility =
                    if (certificateTemplateForm?.priceType == 1) View.VISIBLE else View.GONE
                (rvDenominationsTemplate.adapter as DenominationAdapter).setItems(
                    certificateTemplateForm?.prices ?: arrayListOf()
                )
                clDiapason.visibility =
                    if (certificateTemplateForm?.priceType == 2) View.VISIBLE else View.GONE
                // The same guard as for etName applies to the three range fields. Their watchers
                // would otherwise resend each value the observer writes.
                if (etRangePriceFrom.text.toString() != certificateTemplateForm?.rangePriceFrom) {
                    etRangePriceFrom.setText(certificateTemplateForm?.rangePriceFrom)
                }
                if (etRangePriceTo.text.toString() != certificateTemplateForm?.rangePriceTo) {
                    etRangePriceTo.setText(certificateTemplateForm?.rangePriceTo)
                }
                if (etRangePriceDiscount.text.toString() != certificateTemplateForm?.rangePriceDiscount) {
                    etRangePriceDiscount.setText(certificateTemplateForm?.rangePriceDiscount)
                }

                // Locale.ROOT makes the lowercasing independent of the device locale.
                tvSpinnerUsedFor.text =
                    certificateTemplateForm?.getUIUsedFor()?.lowercase(
                        Locale.ROOT
                    )
                spinnerUsedFor.text = certificateTemplateForm?.getUIUsedFor()

                tvDateFrom.text = certificateTemplateForm?.getUIDateFromType()
                spinnerDateFrom.text = certificateTemplateForm?.getUIUsedFor()
                tvDateEnd.text = certificateTemplateForm?.getUIDateFrom()
                tvDateTo.text = certificateTemplateForm?.getUIDateTo()
                // When amountSet is 0 the label reads as unlimited. Otherwise the label shows the
                // amount converted to a string.
                tvAmount.text =
                    if (certificateTemplateForm?.amountSet == 0) Beauty.getStr(R.string.unlimited)
                    else
                        certificateTemplateForm?.amount.toString()

                tvSellingFrom.text = certificateTemplateForm?.getUISellingFrom()
                // The remove icon shows only for a non-null form whose isSellingDateFromEmpty is
                // exactly false. The selling-to icon below follows the same rule.
                icRemoveSellingFrom.visibility =
                    if (certificateTemplateForm != null && certificateTemplateForm.isSellingDateFromEmpty == false) View.VISIBLE
                    else View.GONE
                tvSellingTo.text = certificateTemplateForm?.getUISellingTo()
                icRemoveSellingTo.visibility =
                    if (certificateTemplateForm != null && certificateTemplateForm.isSellingDateToEmpty == false) View.VISIBLE
                    else View.GONE
            }
        }
    }

    private fun setUpSpinnerDateFrom() {
        // Index 0 is the current date and index 1 is the sale moment. The selected index is passed
        // to changeDateFrom.
        binding?.spinnerDateFrom?.setSpinnerAdapter(
            ChannelSpinnerAdapter(binding?.spinnerDateFrom) { _, _, newIndex, _ ->
                (viewModel).changeDateFrom(newIndex)
            })
        binding?.spinnerDateFrom?.setItems(
            listOf(Beauty.getStr(R.string.currentDate), Beauty.getStr(R.string.sale_moment))
        )
        binding?.spinnerDateFrom?.setIsFocusable(true)
        binding?.spinnerDateFrom?.setOnSpinnerOutsideTouchListener { _, _ ->
            binding?.spinnerDateFrom?.dismiss()
        }
        binding?.spinnerDateFrom?.setLifecycleOwner(this)
    }

    private fun setUpSpinnerUsedFor() {
        // The selected index is passed to changeUsedFor. The items come from the
        // certificate_used_for string array, so the indices follow that array's order.
        binding?.spinnerUsedFor?.setSpinnerAdapter(
            ChannelSpinnerAdapter(binding?.spinnerUsedFor) { _, _, newIndex, _ ->
                (viewModel).changeUsedFor(newIndex)
            })
        val arraySpinner = arrayListOf<String>()
        resources.getStringArray(R.array.certificate_used_for).forEach { channel ->
            arraySpinner.add(channel)
        }
        binding?.spinnerUsedFor?.setItems(
            arraySpinner
        )
        binding?.spinnerUsedFor?.setIsFocusable(true)
        binding?.spinnerUsedFor?.setOnSpinnerOutsideTouchListener { _, _ ->
            binding?.spinnerUsedFor?.dismiss()
        }
        binding?.spinnerUsedFor?.setLifecycleOwner(this)
    }

    private fun setListeners() {
        // Each tap only notifies the view model. What opens next is decided there and comes back
        // through the AddEditTemplateView callbacks.
        binding?.tvCustomizeAppearance?.setOnClickListener {
            viewModel.onChangeDecorationClicked()
        }
        binding?.tvAddDenomination?.setOnClickListener {
            viewModel.addDenomination()
        }
        binding?.tvDateEnd?.setOnClickListener {
            viewModel.onDateEndClicked()
        }
        binding?.tvDateTo?.setOnClickListener {
            viewModel.onTimeLifeClicked()
        }
        binding?.tvAmount?.setOnClickListener {
            viewModel.onAmountClicked()
        }
        binding?.tvSellingFrom?.setOnClickListener {
            viewModel.onSelectSaleDateBeginClicked()
        }
        binding?.tvSellingTo?.setOnClickListener {
            viewModel.onSelectSaleDateEndClicked()
        }
        binding?.icRemoveSellingFrom?.setOnClickListener {
            viewModel.onSaleDateFromRemoveClicked()
        }
        binding?.icRemoveSellingTo?.setOnClickListener {
            viewModel.onSaleDateToRemoveClicked()
        }
        binding?.etName?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) {
                viewModel.changeName(p0.toString())
            }
        })
        binding?.scType?.setListener(object : SegmentedControlListener2 {
            override fun onSegmentSelected(position: Int) {
                viewModel.changeTemplateType(position)
            }
        })
        binding?.scPrice?.setListener(object : SegmentedControlListener2 {
            override fun onSegmentSelected(position: Int) {
                viewModel.changePriceType(position)
            }
        })
        // Assigning filters replaces any input filters already on the field, leaving
        // MoneyValueFilter as the only one.
        binding?.etRangePriceFrom?.filters = arrayOf(MoneyValueFilter())
        binding?.etRangePriceFrom?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(value: Editable?) {
                // The watcher removes itself while it handles the value, so a text change made
                // during the view model call, such as the observer's setText, does not run it
                // again. It is re-added at the end.
                binding?.etRangePriceFrom?.removeTextChangedListener(this)
                if (value.isNullOrEmpty()) {
                    // An empty field is sent as "0", not as an empty string.
                    viewModel.changePriceFrom("0")
                } else {
                    val valueParse = value.toString()
                    viewModel.changePriceFrom(valueParse)
                }
                binding?.etRangePriceFrom?.addTextChangedListener(this)
            }
        })

        binding?.etRangePriceTo?.filters = arrayOf(MoneyValueFilter())
        binding?.etRangePriceTo?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(value: Editable?) {
                binding?.etRangePriceTo?.removeTextChangedListener(this)
                if (value.isNullOrEmpty()) {
                    viewModel.changePriceTo("0")
                } else {
                    val valueParse = value.toString()
                    viewModel.changePriceTo(valueParse)
                }
                binding?.etRangePriceTo?.addTextChangedListener(this)
            }
        })

        binding?.etRangePriceDiscount?.filters = arrayOf(MoneyValueFilter())
        binding?.etRangePriceDiscount?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(value: Editable?) {
                binding?.etRangePriceDiscount?.removeTextChangedListener(this)
                if (value.isNullOrEmpty()) {
                    viewModel.changePriceDiscount("0")
                } else {
                    val valueParse = value.toString()
                    // The discount is capped at 100 percent
                    viewModel.changePriceDiscount(if (valueParse.toFloat() >= 100.0) "100" else valueParse)
                    // This tests the raw typed text, so only an exact "100" moves the cursor to
                    // the end. A larger value is still sent as "100" above, but the cursor is not
                    // moved.
                    if (valueParse == "100") {
                        binding?.etRangePriceDiscount?.setSelection(binding?.etRangePriceDiscount?.length() ?: 0)
                    }
                }
                binding?.etRangePriceDiscount?.addTextChangedListener(this)
            }
        })

        binding?.tvSpinnerUsedFor?.setOnClickListener {
            // The horizontal offset is 16dp in whole pixels times 5, plus the label width. At
            // density 2.0 with a 100px label this gives 32 * 5 + 100 = 260px. The vertical offset
            // is 8dp, which is 16px at that density.
            binding?.spinnerUsedFor?.show(
                (Beauty.getDensity() * 16).toInt() * 5 + (binding?.tvSpinnerUsedFor?.width ?: 0),
                (Beauty.getDensity() * 8).toInt()
            )
        }
        binding?.tvDateFrom?.setOnClickListener {
            // At density 2.0 the x offset is 32 * 6 + 8 = 200px and the y offset is -68px, so the
            // popup opens above its normal position.
            binding?.spinnerBeginAction?.show(
                (Beauty.getDensity() * 16).toInt() * 6 + (Beauty.getDensity() * 4).toInt(),
                -(Beauty.getDensity() * 34).toInt()
            )
        }
    }

    override fun openDecorationFragment(certificate: CertificateTemplateForm) {
        // The screen is built from viewModel.certificate. When that is null, or when newInstance
        // returns null, nothing opens.
        viewModel.certificate?.let {
            DecorationTemplateFragment.newInstance(it)?.let { fragment -> parent?.replaceFragment(fragment) }
        }
    }

    override fun changeAdditionalSettings(type: Int?, typeData: String, mode: Int) {
        val arg = Bundle()
        arg.putInt("mode", mode)
        // period_type is put only when a type is given, so the dialog sees no such key when type
        // is null.
        type?.let { arg.putInt("period_type", it) }
        arg.putString("count", typeData)
        // The dialog is shown through childFragmentManager, so it belongs to this fragment rather
        // than the activity.
        UseDialog.newInstance(arg).show(childFragmentManager)
    }

    override fun onSuccessfulSave() {
        // The "update" result is set on the activity's manager before popping, so a listener for
        // that key on the previous screen receives it.
        requireActivity().supportFragmentManager.setFragmentResult(
            "update",
            Bundle()
        )
        parent?.popBackStack()
    }

    override fun openCalendarDialog(date: String, action: (Long) -> Unit) {
        // Everything before the first space is split on '-'. The first three parts are read as
        // year, month and day, so the string must start with a yyyy-MM-dd date. A part that is not
        // a number makes toInt throw, and fewer than three parts makes the indexing throw.
        val select = DateUtil.returnCurrentDateIfNull(date)
        val dateArr = select.split(" ")[0].split("-").map {
            it.toInt()
        }
        val dialog = DateDialog.createDatePickerDialog(
            dateArr[0],
            dateArr[1],
            dateArr[2]
        )
        dialog.setDateSelectedListener(object : SelectDateListener {
            override fun onSelectDate(date: Long) {
                // The Long selected in the dialog goes straight to the callback supplied by the
                // view model, unchanged.
                action.invoke(date)
            }
        })
        dialog.show(childFragmentManager, DateDialog::class.java.simpleName)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        (context as? BaseActivity)?.toolbar?.setOnMenuItemClickListener(this)
        inflater.inflate(R.menu.edit_permission_menu, menu)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when(item?.itemId){
            R.id.save ->{
                // The save call is made only when isConditionFieldsSucceed returns true. Either
                // way the save item returns false, and any other item returns true.
                if(viewModel.isConditionFieldsSucceed()){
                    viewModel.saveCertificateTemplateForm()
                }
                return false
            }
            else -> {
                return true
            }
        }
    }

    override fun onReloadView() {
        // Called by the error view's retry, which reloads the form through the view model.
        viewModel.init()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter lives longer than the view. Detaching it stops the destroyed RecyclerView
        // from staying linked to it before the binding is dropped.
        binding?.rvDenominationsTemplate?.adapter = null
        binding = null
    }

}
