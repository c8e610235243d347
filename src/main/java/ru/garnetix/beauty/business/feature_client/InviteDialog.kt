/*
 * Bottom dialog that sends an invitation text to a client by SMS, a share action, WhatsApp or
 * WhatsApp Business. newInstance puts the text and client into arguments, onCreate reads them
 * back, and onViewCreated attaches one action to each button. Every button dismisses the dialog
 * after running its action. The SMS and WhatsApp helpers format the client's phone with
 * FormatUtils.getUIPhone, which gets null when no client was given.
 */
package ru.garnetix.beauty.business.feature_client

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.feature_client.databinding.DialogInviteBinding

class InviteDialog: BaseBottomDialog() {
  override val viewModel by lazy { ViewModelProvider(this).get(BlankViewModel::class.java) }
  private var binding: DialogInviteBinding? = null
  var text: String? = null
  var client: Client? = null

  override fun onCreateView(
      inflater: LayoutInflater, container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View? {
    binding = DialogInviteBinding.inflate(inflater, container, false)
    return binding?.root
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setTransparent(true)
    // Text is read from arguments with !!, so a missing value throws here in
    // onCreate; client may be null.
    text = arguments?.getString("text")!!
    client = arguments?.getParcelable<Client>("client")
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // The text null check is only defensive, because onCreate has already required it.
    binding?.btnSms?.setOnClickListener {
      startSms(text ?: "")
      dismiss()
    }
    binding?.btnChat?.setOnClickListener {
      // This button uses neither the text nor the client; it passes Api.main and the context to
      // App.shareUserAction.
      App.shareUserAction(Api.main, context)
      dismiss()
    }
    binding?.btnWhatsApp?.setOnClickListener {
      startWhatsapp()
      dismiss()
    }
    binding?.whatsappBusines?.setOnClickListener {
      startWhatsappBusiness()
      dismiss()
    }
  }

  private fun startWhatsapp() {
    val phone = FormatUtils.getUIPhone(client?.phone)
    // The cast to a nullable AppCompatActivity lets a null context through but throws if the host
    // is some other kind of context; the same holds in the other helpers.
    App.writeCallWhatsapp(phone, context as AppCompatActivity?, text ?: "")
  }

  private fun startSms(text: String) {
    val phone = FormatUtils.getUIPhone(client?.phone)
    App.showSms(text, phone, context as AppCompatActivity?)
  }

  private fun startWhatsappBusiness() {
    val phone = FormatUtils.getUIPhone(client?.phone)
    App.writeCallWhatsappBusiness(phone, context as AppCompatActivity?, text ?: "")
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  companion object {

    /**
     * The message must not be null, which satisfies the !! in onCreate, while the client may be
     * null and leaves the phone without a value.
     */
    fun newInstance(message: String, client: Client?) = InviteDialog().apply {
      arguments = Bundle().apply {
        putString("text", message)
        putParcelable("client", client)
      }
    }
  }
}
