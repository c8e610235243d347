/*
 * Shows the online-booking site screen: a picture loaded with Glide and a button that opens
 * ConfirmEmailDialog to collect an e-mail address. When a RESULT_OK result with request code 12
 * reaches onActivityResult, the address from the email extra is sent through
 * viewModel.repository.apiSendLinkToEmail inside safeApiCall, with a progress dialog shown while
 * the request runs. On success, the message is shown as a snackbar on the UI thread, and failures
 * go to viewModel.onError. The binding exists only from onCreateView to onDestroyView.
 */
package ru.garnetix.beauty.business.feature_online_booking.old

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.BlankViewModel
import ru.garnetix.beauty.business.common.base.confirmation.ConfirmEmailDialog
import ru.garnetix.beauty.business.common.core.BaseAppFragment
import ru.garnetix.beauty.business.common.core.DrawerImpl
import ru.garnetix.beauty.business.common.data.network.entity.response.SuccessResponse
import ru.garnetix.beauty.business.common.utils.AnalyticsHelper
import ru.garnetix.beauty.business.common.utils.ImageResourceMapper
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.feature_online_booking.databinding.FragmentOnlineSiteBinding

class SiteOnlineEntryFragment : BaseAppFragment() {
    private val viewModelInstance: BlankViewModel by lazy {
        ViewModelProvider(this).get(BlankViewModel::class.java)
    }

    private var binding: FragmentOnlineSiteBinding? = null

    override val viewModel: BlankViewModel get() {
        return viewModelInstance
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsHelper.sendView("Онлайн-запись: Ваш сайт", this)
        binding = FragmentOnlineSiteBinding.inflate(inflater, container, false)
        return binding?.root!!
    }

    override fun onResume() {
        super.onResume()
        // The drawer is disabled only for a DrawerImpl host; with a null context the safe cast
        // yields null and nothing happens.
        if (context == null || context is DrawerImpl) {
            (context as? DrawerImpl)?.disableDrawer()
        }
        context?.setCurrentTitle(App.getStr(R.string.site_online_entry))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.emailButton?.setOnClickListener {
            val emailDialog = ConfirmEmailDialog()
            val args = Bundle()
            args.putString("value", "")
            emailDialog.arguments = args
            emailDialog.setCustomTitle(App.getStr(R.string.enter_email))
            emailDialog.show(childFragmentManager, ConfirmEmailDialog::class.java.simpleName)
        }


        // The image is loaded only while both the binding and the context are present; the context
        // is cast to FragmentActivity for Glide.with, and noTransformation stops Glide from
        // applying any transformation.
        binding?.imageYourSite?.let { imageView ->
            context?.let { activity ->
                Glide.with(activity as FragmentActivity)
                    .load(ImageResourceMapper.getImageFromKey("web_site"))
                    .apply(RequestOptions.noTransformation())
                    .into(imageView)
            }
        }


    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any result code other than RESULT_OK is ignored.
        when (resultCode) {
            Activity.RESULT_OK -> {
                // Result of the e-mail dialog: send the site link to the entered address
                if (requestCode == 12) {
                    // Both assertions assume the result intent is present and carries an email
                    // extra; if either is missing, this throws before the progress dialog or the
                    // request starts.
                    val email = data!!.getStringExtra("email")
                    showProgressDialog()
                    viewModel.safeApiCall({
                        viewModel.repository.apiSendLinkToEmail(email!!)
                    }, { success ->
                        viewModel.runOnUi {
                            hideProgressDialog()
                            // The cast expects success.data to be SuccessResponse.Success; its
                            // message becomes the snackbar text.
                            val response = success.data as SuccessResponse.Success
                            showSnack(response.message)
                        }
                    }, {
                        viewModel.onError(it)
                    })
                }
            }
        }
    }
}
