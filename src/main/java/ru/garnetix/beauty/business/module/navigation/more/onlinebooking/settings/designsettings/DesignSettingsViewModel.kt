/*
 * Loads the online booking design from the server once, fills in default colours where the server
 * sent empty strings, and pushes the result to the view and to providerOnlineEntry. Later edits
 * arrive through updateOnlineEntryImage and updateOnlineEntryDesign. Each changes the held
 * OnlineEntryDesign and redraws the matching parts of the view, and save sends that same object
 * back. The held onlineEntryDesign is the shared state, and providerOnlineEntry only sees it when
 * postValue is called.
 */
package ru.garnetix.beauty.business.module.navigation.more.onlinebooking.settings.designsettings

import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData

import io.reactivex.functions.Consumer

import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.common.Beauty
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.OnlineEntryDesign
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.image.Image
import ru.garnetix.beauty.business.common.data.network.entity.request.RecordConfigDesignRequest
import ru.garnetix.beauty.business.common.data.network.entity.response.RecordConfigDesign

class DesignSettingsViewModel : BaseViewModel<DesignSettingsView>(), DesignSettingsViewModelInterface {

    /**
     * Null until init's request succeeds or a design is passed in. While it is null, init fetches
     * from the server and save does nothing.
     */
    var onlineEntryDesign: OnlineEntryDesign? = null

    /**
     * Built while onlineEntryDesign is still null, so it starts empty. Later assignments to
     * onlineEntryDesign reach observers only through postValue.
     */
    val providerOnlineEntry = MutableLiveData(onlineEntryDesign)

    override fun init() {
        // A design already held is reused without another request.
        if (onlineEntryDesign == null) {

            view?.showProgressDialog()
            val request = RepositoryImpl.instance.apiGetRecordConfigDesign()
            executeQuery(
                request,
                Consumer<RecordConfigDesign> { onlineEntryDesignResponse ->
                    view?.hideProgressDialog()
                    // Server-reported errors and transport failures both go to onGlobalError here,
                    // unlike save, which uses onError.
                    if (onlineEntryDesignResponse.isError) {
                        onGlobalError(onlineEntryDesignResponse.error)
                    } else {
                        onlineEntryDesign = onlineEntryDesignResponse.data
                        // пустая строка — подставить цвет по умолчанию
                        if (onlineEntryDesign?.linkColor == "") {
                            // The and 0xffffff drops the alpha byte, so an ARGB colour such as
                            // 0xFF112233 becomes "#112233". The %06x format keeps leading zeros,
                            // so 0xFF0000AB gives "#0000ab".
                            onlineEntryDesign?.linkColor = String.format(
                                "#%06x",
                                ContextCompat.getColor(Beauty.appContext!!, R.color.blue) and 0xffffff
                            )
                        }
                        if (onlineEntryDesign?.btnStartColor == "") {
                            onlineEntryDesign?.btnStartColor = String.format(
                                "#%06x",
                                ContextCompat.getColor(
                                    Beauty.appContext!!,
                                    R.color.color_garnetix_gradient_start
                                ) and 0xffffff
                            )
                        }
                        if (onlineEntryDesign?.btnEndColor == "") {
                            onlineEntryDesign?.btnEndColor = String.format(
                                "#%06x",
                                ContextCompat.getColor(
                                    Beauty.appContext!!,
                                    R.color.color_garnetix_gradient_end
                                ) and 0xffffff
                            )
                        }
                        // Runs only after the defaults are filled in, so the view never receives
                        // the empty strings.
                        setUpView()
                    }
                },
                Consumer<Throwable> { throwable -> onGlobalError(throwable) }
            )
        } else {
            setUpView()
        }
    }

    private fun setUpView() {
        view?.setUpBackground()
        view?.setGradientToButton(onlineEntryDesign?.btnStartColor, onlineEntryDesign?.btnEndColor)
        view?.setColorViews(onlineEntryDesign?.linkColor)
        // postValue may be called from the query callback's thread. Observers receive the same
        // object the view model keeps editing.
        providerOnlineEntry.postValue(onlineEntryDesign)
    }

    override fun updateOnlineEntryImage(image: ServerFile?) {
        // A non-null file replaces the icon with a new Image holding its id and link. A null file
        // only sets the existing icon's id to 0 and keeps its other fields.
        if (image != null) {
            onlineEntryDesign?.icon = Image()
            onlineEntryDesign?.icon?.id = image.id
            onlineEntryDesign?.icon?.big = image.link
        } else {
            onlineEntryDesign?.icon?.id = 0
        }
        providerOnlineEntry.postValue(onlineEntryDesign)
        // Only the background is redrawn, since an image change leaves the colours as they were.
        view?.setUpBackground()
    }

    override fun updateOnlineEntryDesign(newOnlineEntryDesign: OnlineEntryDesign) {
        // The passed object replaces the held one by reference, so save later sends it as given.
        // The background is not redrawn here.
        onlineEntryDesign = newOnlineEntryDesign
        view?.setColorViews(onlineEntryDesign?.linkColor)
        view?.setGradientToButton(onlineEntryDesign?.btnStartColor, onlineEntryDesign?.btnEndColor)
        providerOnlineEntry.postValue(onlineEntryDesign)
    }

    override fun save() {
        val design = onlineEntryDesign
        // With no design loaded, save returns silently, with no progress dialog and no callback.
        if (design != null) {
            view?.showProgressDialog()
            val request =
                RepositoryImpl.instance.apiSaveRecordConfigDesign(
                    RecordConfigDesignRequest(
                        design
                    )
                )
            executeQuery(
                request,
                Consumer<RecordConfigDesign> { onlineEntryDesignResponse ->
                    view?.hideProgressDialog()
                    if (onlineEntryDesignResponse.isError) {
                        // Errors here go to onError rather than onGlobalError. onSuccessfulSave is
                        // reached only when the response carries no error.
                        onError(onlineEntryDesignResponse.error)
                    } else {
                        view?.onSuccessfulSave()
                    }
                },
                Consumer<Throwable> { throwable -> onError(throwable) }
            )
        }
    }
}
