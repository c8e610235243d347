/*
 * Backs a screen where the user picks one source from a server list, toggles the selection, adds,
 * edits or deletes entries, and returns the choice to the caller. readArguments stores the
 * preselected source from the incoming bundle and starts the first load. loadData and
 * onDeleteClick run through safeApiCall and publish their results inside runOnUi. The current
 * choice lives only in the isSelected flags of sourceList. Navigation is signalled through goBack
 * and goEdit, which init resets to navigate = false.
 */
package ru.garnetix.beauty.business.feature_client.sources

import android.content.Intent
import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.clients.SourceUi
import ru.garnetix.beauty.business.common.entity.clients.mappers.toSourceUi

class SourcesViewModel : BaseViewModel<BaseView>() {

    /**
     * Holds the source handed in by the caller; it is not changed when the user toggles items.
     */
    private val _selectedSource = MutableLiveData<SourceUi>()
    private val _sourceList = MutableLiveData<List<SourceUi>>()
    private val _goBack = MutableLiveData<NavigationIntent>()
    private val _goEdit = MutableLiveData<NavigationBundle>()
    private val _showProgress = MutableLiveData<Boolean>()

    val sourceList: LiveData<List<SourceUi>> = _sourceList
    val goBack: LiveData<NavigationIntent> = _goBack
    val goEdit: LiveData<NavigationBundle> = _goEdit
    val showProgress: LiveData<Boolean> = _showProgress

    override fun init() {
        _goBack.value = NavigationIntent(navigate = false)
        _goEdit.value = NavigationBundle(navigate = false)
        _showProgress.value = false
    }

    fun loadData() {
        _showProgress.value = true
        safeApiCall(
            call = { repository.apiSourcesList() },
            onSuccess = { response ->
                runOnUi {
                    _showProgress.postValue(false)
                    if (response.data != null) {
                        // Each item is rebuilt so that only the one whose id equals the
                        // preselected source's id is flagged; with no preselected source, none
                        // are. The list is then sorted by id.
                        val sources: List<SourceUi> = response.data?.map { it.toSourceUi() }
                            ?.map { SourceUi(it.id, it.title, it.id == _selectedSource.value?.id) }
                            ?: emptyList()
                        _sourceList.postValue(sources.sortedBy { it.id })
                    } else {
                        App.showToast(response.error?.message)
                    }
                }
            },
            onError = {
                onError(it)
            }
        )
    }

    fun onReadyClick() {

        // The first flagged item is the choice; with none, a null "source" extra tells the caller
        // the selection was cleared.
        val source = _sourceList.value?.firstOrNull { it.isSelected }

        val intent = Intent().also {
            if (source == null) it.putExtra("source", null as Source?) else
                it.putExtra(
                    "source",
                    Source(source.id.toString(), source.title)
                )
        }

        _goBack.value = NavigationIntent(navigate = true, intent = intent)
    }

    fun readArguments(bundle: Bundle?) {
        val source = with(Extensions) { bundle?.getParcelableExtra("source", Source::class.java) }
        _selectedSource.value = source?.toSourceUi()

        loadData()
    }

    fun onAddSourceClick() {
        _goEdit.value = NavigationBundle(navigate = true)
    }

    fun onSourceClick(source: SourceUi) {
        // Clicking the flagged item clears all flags; clicking another flags it and clears the
        // rest. For example, [1 flagged, 2] becomes [1, 2 flagged] after clicking 2, and clicking
        // 2 again leaves none flagged.
        val result = _sourceList.value?.map {
            SourceUi(it.id, it.title, it.id == source.id && !it.isSelected)
        }
        _sourceList.value = result
    }

    fun onEditClick(source: SourceUi) {
        val bundle = Bundle().also {
            it.putParcelable(
                "BUNDLE_KEY_SOURCE",
                Source(source.id.toString(), source.title)
            )
        }
        _goEdit.value = NavigationBundle(navigate = true, bundle = bundle)
    }

    fun onDeleteClick(source: SourceUi) {
        _showProgress.value = true
        safeApiCall(
            call = { repository.apiDeleteSource(source.id) },
            onSuccess = { response ->
                runOnUi {
                    _showProgress.postValue(false)
                    view?.hideErrorView()
                    // On success the list is reloaded, which recomputes the flags from
                    // _selectedSource, so toggles the user has not yet confirmed are lost.
                    if (response.isError) onError(response.error) else {
                        loadData()
                    }
                }

            },
            onError = {
                onError(it)
            }
        )
    }

    fun onBackClick() {
        val intent = Intent()
        // Unlike onReadyClick, this ignores toggles and returns the original selection, but only
        // if the list still contains it by SourceUi equality; otherwise it returns a null extra.
        if (_sourceList.value?.contains(_selectedSource.value) == true) intent.putExtra(
            "source",
            Source(_selectedSource.value?.id.toString(), _selectedSource.value?.title ?: "")
        ) else intent.putExtra("source", null as Source?)

        _goBack.value = NavigationIntent(navigate = true, intent = intent)
    }

    /**
     * navigate = false means no navigation is pending; init sets this so observers do not act on
     * startup.
     */
    data class NavigationIntent(val navigate: Boolean, val intent: Intent = Intent())
    data class NavigationBundle(val navigate: Boolean, val bundle: Bundle? = null)
}
