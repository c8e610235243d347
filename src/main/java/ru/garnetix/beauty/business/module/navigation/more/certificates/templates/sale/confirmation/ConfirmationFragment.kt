/*
 * Shows the confirmation step: a contact line built from the "email" or "phone" argument, and the
 * current date as the start date. onCreate reads the arguments before onViewCreated uses them.
 * Tapping ready posts an empty "update" result on the activity's fragment manager, then clears the
 * parent's back stack.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.sale.confirmation

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.databinding.FragmentCertificateConfirmationBinding

class ConfirmationFragment : BaseAppFragment() {

  private var binding: FragmentCertificateConfirmationBinding? = null

  private var email: String = ""
  private var phone: String = ""

  override val viewModel: BlankViewModel by lazy {
    ViewModelProvider(this)[BlankViewModel::class.java]
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // Without arguments, or with a key missing, that value stays empty.
    arguments?.let {
      email = it.getString("email") ?: ""
      phone = it.getString("phone") ?: ""
    }
  }

  override fun onResume() {
    super.onResume()
    context?.setCurrentTitle(Beauty.getStr(R.string.confirmation))
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    val binding = FragmentCertificateConfirmationBinding.inflate(inflater, container, false)
    this.binding = binding
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Email wins. For example, email "" and phone "123" picks phone_text.
    if (email.isEmpty()) setTvContactText(Beauty.getStr(R.string.phone_text, phone))
    else setTvContactText(Beauty.getStr(R.string.email_text, email))
    setListeners()
    // The start date is the current time passed through DateUtil's two conversions.
    binding?.tvStartDate?.text = DateUtil.createUiDigitDateFromString(DateUtil.createFullUnixDateTime(System.currentTimeMillis()))
  }

  private fun setTvContactText(text: String) {
    binding?.tvContact?.text = text
    val styledText = SpannableString(text)
    // The formatted string must contain a colon. The color covers the characters before the first
    // colon but not the colon itself.
    styledText.setSpan(
      ForegroundColorSpan(Color.parseColor("#993C3C43")),
      0,
      text.indexOf(":"),
      Spanned.SPAN_INCLUSIVE_INCLUSIVE
    )
    binding?.tvContact?.text = styledText
  }

  private fun setListeners() {
    binding?.tvReady?.setOnClickListener {
      // The result is posted first. parent is null-checked, so if there is no parent, only the
      // result is sent.
      requireActivity().supportFragmentManager.setFragmentResult("update", Bundle())
      parent?.clearBackStack()
    }
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Dropping the binding lets the view be released. Later binding?. calls then do nothing.
    binding = null
  }

  companion object {
    fun newInstance(args: Bundle): Fragment =
      ConfirmationFragment().apply { arguments = args }
  }
}
