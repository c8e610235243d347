/*
 * Shows a bottom dialog that asks the user to confirm sending a manual message to a client.
 * newInstance packs the message and the id of the last chosen sending method into the arguments,
 * and onCreate hands them to the view model. onViewCreated wires the yes and no buttons to the
 * view model and observes its two LiveData values to fill in the client details and load icons
 * with Glide. show adds the dialog through a transaction that tolerates state loss.
 */
package ru.garnetix.beauty.business.feature_manual_sending.confirm

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import ru.garnetix.beauty.business.common.core.BaseBottomDialog
import ru.garnetix.beauty.business.common.entity.ManualMessage
import ru.garnetix.beauty.business.feature_manual_sending.databinding.DialogNotificationConfirmBinding

class ManualConfirmDialog : BaseBottomDialog(), ManualConfirmView {
    /**
     * Set in onCreateView; every access uses a safe call, so view code does nothing while it is
     * null.
     */
    private var binding: DialogNotificationConfirmBinding? = null
    /**
     * Created on first use and scoped to this dialog through ViewModelProvider.
     */
    override val viewModel: ManualConfirmViewModel by lazy {
        ViewModelProvider(this)[ManualConfirmViewModel::class.java]
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = DialogNotificationConfirmBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments are read before the view exists; new observers in onViewCreated still get the
        // values, because LiveData delivers its latest value when an observer is added.
        viewModel.readArgs(arguments)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        binding?.btnYes?.setOnClickListener { viewModel.onYesClicked() }
        binding?.btnNo?.setOnClickListener { viewModel.onNoClicked() }
        // Tied to viewLifecycleOwner, so updates stop once the dialog's view is destroyed.
        viewModel.providerMessage.observe(viewLifecycleOwner) {
            binding?.tvEventName?.text = it.eventName
            binding?.ivIcon?.let { image ->
                Glide.with(image)
                    .load(it.client?.icon)
                    .into(image)
            }
            // When the message has no client, these fields get null text and show as empty.
            binding?.tvShortName?.text = it.client?.initials
            binding?.tvClientName?.text = it.client?.name
            binding?.tvClientPhone?.text = it.client?.phone
            binding?.tvMessage?.text = it.text
        }
        // This value is null when none of the message's links matches the chosen method.
        viewModel.providerLink.observe(viewLifecycleOwner) {
            binding?.ivType?.let { image ->
                Glide.with(image.context)
                    .load(it?.icon)
                    .into(image)
            }
        }
    }

    /**
     * commitAllowingStateLoss lets the dialog be added even after state was saved. If the
     * transaction still throws IllegalStateException, the exception is swallowed and no dialog
     * appears.
     */
    override fun show(fragmentManager: FragmentManager) {
        try {
            val ft: FragmentTransaction = fragmentManager.beginTransaction()
            ft.add(this, javaClass.simpleName)
            ft.commitAllowingStateLoss()
        } catch (ignored: IllegalStateException) {
        }
    }

    companion object {
        /**
         * The keys "message" and "METHODS" must match the ones that
         * ManualConfirmViewModel.readArgs reads.
         */
        fun newInstance(message: ManualMessage, lastClickedMethod: Int): ManualConfirmDialog {
            val args = Bundle()
            args.putParcelable("message", message)
            args.putInt("METHODS", lastClickedMethod)
            val fragment = ManualConfirmDialog()
            fragment.arguments = args
            return fragment
        }
    }
}
