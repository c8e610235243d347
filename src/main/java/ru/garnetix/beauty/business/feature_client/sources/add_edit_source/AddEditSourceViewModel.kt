/*
 * Holds the state of the add/edit source screen as LiveData: the source being edited, a
 * back-navigation flag and a progress flag. readArguments sets the source from the bundle or from
 * an empty default, and onTextChanged replaces it with a copy that has the new name. onSaveClick
 * calls the add or the update request depending on the id, and on success clears progress and asks
 * to go back.
 */
package ru.garnetix.beauty.business.feature_client.sources.add_edit_source

import android.os.Bundle

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.core.BaseView
import ru.garnetix.beauty.business.common.core.BaseViewModel
import ru.garnetix.beauty.business.common.entity.Source

class AddEditSourceViewModel : BaseViewModel<BaseView>() {

    private val _source = MutableLiveData<Source>()
    val source: LiveData<Source>
        get() = _source

    private val _goBack = MutableLiveData<Boolean>()
    val goBack: LiveData<Boolean>
        get() = _goBack

    private val _showProgress = MutableLiveData<Boolean>()
    val showProgress: LiveData<Boolean>
        get() = _showProgress

    /**
     * Both fields are empty, so opening without an argument leads to the add path when saving.
     */
    private val defaultSource = Source("", "")

    override fun init() {
        _goBack.value = false
        _showProgress.value = false
    }

    fun readArguments(bundle: Bundle?) {
        // If the bundle or the "BUNDLE_KEY_SOURCE" entry is missing, the source falls back to
        // defaultSource.
        _source.value = bundle?.getParcelableExtra("BUNDLE_KEY_SOURCE", Source::class.java) ?: defaultSource
    }

    fun onSaveClick() {
        // Progress is set synchronously, so the dialog appears before the request starts.
        _showProgress.value = true

        // An empty id means a new source is being created
        if (_source.value?.id == "") {
            safeApiCall({ repository.apiAddSource(_source.value?.name ?: "") }, {
                runOnUi {
                    // postValue queues the update to the main thread; progress is hidden first and
                    // then the screen is told to go back.
                    _showProgress.postValue(false)
                    _goBack.postValue(true)
                }
            }, { onError(it) })
        } else {
            safeApiCall({
                repository.apiUpdateSource(
                    _source.value?.id?.toInt() ?: 0,
                    _source.value?.name ?: ""
                )
            }, {
                runOnUi {
                    _showProgress.postValue(false)
                    _goBack.postValue(true)
                }
            }, { onError(it) })
        }
    }

    fun onBackClick() {
        // This only sets the flag; the fragment observing goBack pops the back stack.
        _goBack.value = true
    }

    fun onTextChanged(sourceName: String) {
        // If no source has been set, the safe call keeps it null and the typed name is dropped.
        _source.value = _source.value?.copy(name = sourceName)
    }
}
