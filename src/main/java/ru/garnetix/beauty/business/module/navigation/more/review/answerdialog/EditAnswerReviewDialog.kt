/*
 * Bottom sheet for editing the text of a reply to a review. newInstance packs the text and review
 * id into arguments, and init reads them back once the view exists. The send button posts the
 * edited text through apiReviewReply via executeQuery. On success the dialog publishes a "review"
 * fragment result carrying the text and id, then dismisses itself. On an error response it shows
 * the message and stays open.
 */
package ru.garnetix.beauty.business.module.navigation.more.review.answerdialog

import android.app.Activity
import android.app.Dialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.legacy.databinding.FragmentReviewAnswerBinding

class EditAnswerReviewDialog : BaseBottomDialog() {
    override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
    override var isToolbar: Boolean = false
    private var binding: FragmentReviewAnswerBinding? = null
    override val title: String = ""

    /**
     * Mirrors the edit field. It is set from arguments in init and overwritten on each edit by
     * afterTextChanged. editReview sends it and sendResultAfterSave publishes it.
     */
    private var text: String = ""
    private var reviewId = 0

    companion object {
        @JvmStatic
        fun newInstance(
            text: String,
            reviewId: Int
        ) = EditAnswerReviewDialog().apply {
            arguments = Bundle().apply {
                putString("text", text)
                putInt("review_id", reviewId)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        AnalyticsHelper.sendView("Ответ на отзыв", this)
        binding = FragmentReviewAnswerBinding.inflate(inflater, container, false)
        return binding?.root
    }

   override  fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(context!!, R.style.AppBottomSheetDialogTheme)
        // The sheet container exists only once the dialog is shown, so the behaviour is looked up
        // here. currentState is applied, then reassigned from what the behaviour reports.
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            val bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            val behavior = BottomSheetBehavior.from(bottomSheet!!)
            behavior.state = currentState
            currentState = behavior.state
        }
        return dialog
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        init()
    }

    private fun init() {
        text = arguments?.getString("text") ?: ""
        reviewId = arguments?.getInt("review_id") ?: 0
        binding?.complaintText?.setText(text)
        setupEditText()
        binding?.sendButton?.setOnClickListener { editReview() }
    }

    private fun setupEditText() {
        // The counter shows 600 minus the length, so a 120-character answer shows 480.
        binding?.remain?.text =
            getString(R.string.remain_symbols, (600 - text.length).toString())
        binding?.complaintText?.addTextChangedListener(object : TextWatcher {

            // Here text is the callback parameter holding the current field content, not the class
            // field, which is updated only afterwards in afterTextChanged.
            override fun onTextChanged(text: CharSequence, start: Int, before: Int, count: Int) {
                binding?.remain?.text =
                    getString(R.string.remain_symbols, (600 - text.length).toString())
            }

            override fun afterTextChanged(txt: Editable) {
                this@EditAnswerReviewDialog.text = txt.toString()
                // Sending is disabled only while the field is empty.
                binding?.sendButton?.isEnabled = txt.isNotEmpty()
            }

            override fun beforeTextChanged(
                s: CharSequence?, start: Int, count: Int, after: Int
            ) {

            }

        })


    }

    private fun editReview() {
        val observable =
            viewModel.repository.apiReviewReply(reviewId, this.text.trim())
        viewModel.executeQuery(observable, { response ->
            if (response.isError) {
                Beauty.showToast(response.error?.message)
                return@executeQuery
            }
            sendResultAfterSave()
            Beauty.showToast(response.data.message)
        }) { viewModel.onError(throwable = it) }
    }

    private fun sendResultAfterSave() {
        // The result goes to the activity's fragment manager, so only a listener registered there
        // under the "review" key receives it.
        with(requireActivity().supportFragmentManager) {
            setFragmentResult("review", Bundle().apply {
                putString("text", text)
                putInt("review_id", reviewId)
            })
        }
        dismiss()
    }

    override fun onPause() {
        super.onPause()
        // Hides the keyboard whenever the dialog pauses, treating its context as the Activity.
        Beauty.hideKeyboard(context as Activity)
    }

    override fun closeDialog(code: Int) {
        dismiss()
    }
}
