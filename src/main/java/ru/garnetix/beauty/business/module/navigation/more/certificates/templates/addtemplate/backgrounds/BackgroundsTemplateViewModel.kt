/*
 * Holds the background-picker state for a certificate template and reacts to the screen's events.
 * The backgrounds list is the single source: it is published through providerBackgrounds and grows
 * when an uploaded image is registered through the repository. It is also filtered by selected
 * ids, either for display with a leading add-cell placeholder or for saving through the view.
 * providerShowAllBackgrounds switches between showing every background and showing only the chosen
 * ones.
 */
package ru.garnetix.beauty.business.module.navigation.more.certificates.templates.addtemplate.backgrounds

import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.data.RepositoryImpl
import ru.garnetix.beauty.business.common.entity.certificate.Background

class BackgroundsTemplateViewModel : BaseViewModel<BackgroundsTemplateView>(), BackgroundsTemplateViewModelInterface {

    /**
     * The same instance is handed to providerBackgrounds below, so items added in onImageReceived
     * change the list the LiveData already holds.
     */
    var backgrounds = arrayListOf<Background>()
    val providerBackgrounds: MutableLiveData<ArrayList<Background>> =
        MutableLiveData(backgrounds)
    /**
     * Starts true, so the first onShowButtonClicked posts false.
     */
    val providerShowAllBackgrounds: MutableLiveData<Boolean> = MutableLiveData(true)

    override fun init() {
        providerBackgrounds.postValue(backgrounds)
    }

    override fun onShowButtonClicked() {
        providerShowAllBackgrounds.postValue(!providerShowAllBackgrounds.value!!)
        if (providerShowAllBackgrounds.value == true) {
            view?.showChosenBackgrounds(
                true
            )
        } else {
            providerBackgrounds.postValue(backgrounds)
        }
    }

    override fun setChosenBackgrounds(ids: ArrayList<Long>) {
        val list = ArrayList<Background>()
        // First entry is the placeholder for the "add background" cell
        list.add(Background("", "", imgUrl = ""))
        // Ids keep their given order, ids with no matching background are skipped, and a repeated
        // id adds the same background twice.
        for (id in ids) {
            backgrounds.find {
                it.id.toLong() == id
            }?.let {
                list.add(it)
            }
        }
        providerBackgrounds.postValue(list)
    }

    override fun onClearSelectionClicked(hasSelectedItems: Boolean) {
        if (hasSelectedItems) {
            providerShowAllBackgrounds.postValue(false)
        }
        providerBackgrounds.postValue(backgrounds)
    }

    override fun onReadyClicked(ids: ArrayList<Long>) {
        val backgroundsChosen = ArrayList<Background>()
        // Same lookup as setChosenBackgrounds but with no placeholder, since this list goes to
        // saving rather than to the grid.
        for (id in ids) {
            backgrounds.find {
                it.id.toLong() == id
            }?.let {
                backgroundsChosen.add(it)
            }
        }
        view?.saveBackgroundsCertificate(backgroundsChosen)
    }

    override fun onImageReceived(id: String, link: String?) {
        link?.let {
            val url = getPath(link)
            // A link without a path and extension is dropped before any request is made.
            if (url.isEmpty()) return@let

            executeQuery(
                RepositoryImpl.getInstance().addCertificateBackground(id, url),
                { response ->
                    val background = Background(
                    "0",
                    response.data.id.toString(),
                    "0",
                    response.data.filePath
                )
                // Appended to the shared list and reposted so observers redraw with the new item
                // at the end.
                backgrounds.add(background)
                providerBackgrounds.postValue(backgrounds)
                    hideProgressDialog()

                },
                { onError(it) }
            )
        }
    }

    override fun onAddBackgroundFromFiles() {
        view?.openImageStorage()
    }

    // Part of the link between the host and the file extension
    private fun getPath(link: String): String {
        val link = link.removePrefix("https://")
        val slashIndex = link.indexOf('/')
        val dotIndex = link.lastIndexOf('.')

        return if (slashIndex == -1 || dotIndex == -1 || slashIndex + 1 > dotIndex) {
            ""
        } else {
            link.substring(slashIndex + 1, dotIndex)
        }
    }
}
