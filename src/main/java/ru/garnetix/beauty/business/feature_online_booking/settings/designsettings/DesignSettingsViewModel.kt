/*
 * Holds the online booking design being edited and keeps the design screen in step with it. init
 * fetches the design from the repository only when none is held yet and fills any empty colour
 * fields with app defaults. setUpView then pushes the background, button gradient and link colour
 * to the view and posts the object to providerOnlineEntry. Later edits arrive through
 * updateOnlineEntryImage and updateOnlineEntryDesign, and save sends the held design to the
 * server.
 */
package ru.garnetix.beauty.business.feature_online_booking.settings.designsettings

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.feature_online_booking.R
import ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings.designsettings.DesignSettingsView
import ru.garnetix.beauty.business.module.navigation.control.onlinebooking.settings.designsettings.DesignSettingsViewModelInterface

/**
 * ViewModel design screen
 */
class DesignSettingsViewModel : BaseViewModel<DesignSettingsView>(),
    DesignSettingsViewModelInterface {

    var onlineEntryDesign: OnlineEntryDesign? = null
    /**
     * Starts out holding null, because onlineEntryDesign is still null at construction. Observers
     * first see a design once setUpView or an update posts it.
     */
    val providerOnlineEntry = MutableLiveData(onlineEntryDesign)

    override fun init() {
        if (onlineEntryDesign == null) {
            view?.showProgressDialog()
            safeApiCall({ Repository.instance.apiGetRecordConfigDesign() },
                {
                    runOnUi {
                        view?.hideProgressDialog()
                        onlineEntryDesign = it.data
                        // An empty colour string is replaced with the resource colour as lowercase
                        // six-digit hex. Masking with 0xFFFFFF drops the alpha byte, so for
                        // example 0xFF2196F3 becomes "#2196f3". The same rule fills both button
                        // gradient colours below.
                        if (onlineEntryDesign?.linkColor == "") {
                            onlineEntryDesign?.linkColor =
                                String.format(
                                    "#%06x",
                                    0xFFFFFF and (ContextCompat.getColor(
                                        App.appContext!!, R.color.blue
                                    ))
                                )
                        }
                        if (onlineEntryDesign?.btnStartColor == "") {
                            onlineEntryDesign?.btnStartColor =
                                String.format(
                                    "#%06x",
                                    0xFFFFFF and (ContextCompat.getColor(
                                        App.appContext!!, R.color.color_garnetix_gradient_start
                                    ))
                                )
                        }
                        if (onlineEntryDesign?.btnEndColor == "") {
                            onlineEntryDesign?.btnEndColor =
                                String.format(
                                    "#%06x",
                                    0xFFFFFF and (ContextCompat.getColor(
                                        App.appContext!!, R.color.color_garnetix_gradient_end
                                    ))
                                )
                        }
                        setUpView()
                    }
                },
                { err ->
                    onGlobalError(err)
                })
        } else {
            // A design already held, for example after the view is recreated, is shown again
            // without a network request.
            setUpView()
        }
    }

    /**
     * Requires onlineEntryDesign to be non-null, as every field is read with !!.
     */
    private fun setUpView() {
        view?.setUpBackground()
        view?.setGradientToButton(
            onlineEntryDesign!!.btnStartColor,
            onlineEntryDesign!!.btnEndColor
        )
        view?.setColorViews(onlineEntryDesign!!.linkColor)
        providerOnlineEntry.postValue(onlineEntryDesign)
    }

    override fun updateOnlineEntryImage(image: ServerFile?) {
        // A chosen file replaces the icon with a fresh Image carrying its id and link. Clearing
        // only sets the existing icon's id to 0 and leaves its link. When no design is held
        // nothing changes, but null is still posted.
        if (image != null) {
            onlineEntryDesign?.icon = Image()
            onlineEntryDesign?.icon?.id = image.id
            onlineEntryDesign?.icon?.big = image.link
        } else {
            onlineEntryDesign?.icon?.id = 0L
        }

        providerOnlineEntry.postValue(onlineEntryDesign)
        view?.setUpBackground()
    }

    override fun updateOnlineEntryDesign(newOnlineEntryDesign: OnlineEntryDesign) {
        // Replaces the held object wholesale and refreshes the link colour and gradient. The
        // background is not redrawn here; only setUpView and updateOnlineEntryImage do that.
        onlineEntryDesign = newOnlineEntryDesign
        view?.setColorViews(onlineEntryDesign!!.linkColor)
        view?.setGradientToButton(
            onlineEntryDesign!!.btnStartColor,
            onlineEntryDesign!!.btnEndColor
        )
        providerOnlineEntry.postValue(onlineEntryDesign)
    }

    override fun save() {
        // Does nothing when no design has been loaded. The progress dialog is hidden here only on
        // success. Failure goes to onError, whereas init routes failures to onGlobalError.
        onlineEntryDesign?.let { design ->
            view?.showProgressDialog()
            val request = RecordConfigDesignRequest(design)
            safeApiCall({ Repository.instance.apiSaveRecordConfigDesign(request) },
                {
                    runOnUi {
                        view?.hideProgressDialog()
                        view?.onSuccessfulSave()
                    }
                },
                { err -> onError(err) }
            )
        }
    }
}
