/*
 * Drives the client card screen in MVI style: each ClientIntent is handled in its own IO
 * coroutine, and handlers call the repository or the upsert use case through safeApiCall, then
 * fold results into ClientState. Opening the screen takes the id from the arguments, loads the
 * client and then issues a LoadingGallery intent, whose result is applied only once the state
 * holds a nonzero id. Every field change (block flag, notes, source, links) builds a modified copy
 * of the state and passes it to editClient, which saves it and asks the fragment to refresh.
 * Photos are added one per intent, with each step dispatching the remaining images.
 */
package ru.garnetix.beauty.business.feature_client.view

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common._domain._client.ClientUpsert
import ru.garnetix.beauty.business.common._domain._client.UpsertClientUseCase
import ru.garnetix.beauty.business.common.base.Extensions.Companion.getParcelableExtra
import ru.garnetix.beauty.business.common.base.insert
import ru.garnetix.beauty.business.common.base.removeAllInstances
import ru.garnetix.beauty.business.common.base.removeFirst
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Client
import ru.garnetix.beauty.business.common.entity.LinkUi
import ru.garnetix.beauty.business.common.entity.ServerFile
import ru.garnetix.beauty.business.common.entity.Source
import ru.garnetix.beauty.business.common.entity.client.toOldClient
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_client.R
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState
import ru.garnetix.beauty.business.feature_client.view.mvi.toClient
import ru.garnetix.beauty.business.feature_client.view.mvi.toUi

class ClientViewModel : BaseMVIViewModel<ClientState, ClientIntent>() {

	private val upsertClientUseCase = UpsertClientUseCase(repository)

	override fun getInitialState() = ClientState()

	override fun processIntents(intent: ClientIntent) {
		// Each intent gets a separate coroutine, so handlers of intents sent close together may
		// run concurrently and their order is not guaranteed.
		viewModelScope.launch(Dispatchers.IO) {
			when (intent) {
				// Запрос на получение информации о клиенте или его создание (и сохранение)
				is ClientIntent.InitParam -> processInitParameters(intent.args!!)

				// Обновление ссылок клиента
				is ClientIntent.UpdateLinks -> updateLinks(intent.links!!)

				// Запрос на удаление клиента
				is ClientIntent.DeletedClient -> deleteClient(intent.onSuccess)

				// Запросы на изменение клиента
				is ClientIntent.BlockClient -> blockClient()
				is ClientIntent.ChangeNotes -> changeNotes(intent.notes)
				is ClientIntent.ChangeSourceAttraction -> changeSource(intent.source)

				// Запрос на открытие экрана с редактированием клиента
				is ClientIntent.OpenEditScreen -> Unit

				// Запросы на изменение фото
				is ClientIntent.DeletedPhoto -> deletedPhoto(intent.id)
				is ClientIntent.AddPhoto -> addPhoto(intent.images)

				// Загрузка галереи клиента
				is ClientIntent.LoadingGallery -> queryGallery(intent.clientId)
			}
		}
	}


	// MARK: - Обработчики Intent'ов

	fun blockClient() {
		// Toggles the flag: "0" becomes "1", while "1", null or any other value becomes "0".
		editClient(
			state.value!!.copy(
				isBlocked = when (state.value!!.isBlocked) {
					"0" -> "1"
					else -> "0"
				}
			)
	)
	}

	/**
	 * Assumes the attached view is a ClientFragment.
	 */
	private fun update() {
		(view as ClientFragment).update()
	}

	fun editClient(clientUi: ClientState) {
		// Changes to a deleted client are refused with a snack, and no request is sent.
		if (clientUi.isDelete) {
			view?.showSnack(App.getStr(R.string.error_cannot_edit_deleted_client))
			return
		}

		// The id comes from the current state, not from clientUi: 0 means the client is created
		// with Add, while for example id 42 sends Edit(42, cl).
		val clientId = state.value?.id ?: 0

		val cl = clientUi.toClient()
		// The progress dialog is shown before the request and hidden in both the success and error
		// callbacks.
		runOnUi { showProgressDialog() }
		safeApiCall(
			call = {
				upsertClientUseCase.invoke(
					if (clientId == 0)
						ClientUpsert.Add(cl)
					else
						ClientUpsert.Edit(clientId, cl)
				)
			},
			onSuccess = {
				runOnUi { hideProgressDialog() }
				update()
			},
			onError = {
				runOnUi { hideProgressDialog() }
				onError(it)
			}
		)
	}

	fun changeSource(source: Source?) {
		// A null source is ignored, so no request is made.
		source?.let {
			editClient(state.value!!.copy(source = it))
		}
	}

	fun changeNotes(notes: String?) {
		editClient(state.value!!.copy(comment = notes))
	}


	suspend fun processInitParameters(bundle: Bundle) {
		runOnUi { showProgressDialog() }

		val client = bundle.getParcelableExtra("client", Client::class.java)
		val id = bundle.getLong("client_id")

		// A nonzero "client_id" argument wins. Otherwise the id of the parcelled client is used,
		// or 0 if there is none.
		if (id != 0L) {
			updateState {
				it.copy(
					id = id.toInt()
				)
			}
		} else {
			updateState {
				it.copy(id = client?.id ?: 0)
			}
		}

		/**
		 * Запрос на получение информации по клиенту
		 */
		safeApiCall(
			call = {
				repository.apiLoadClient(
					clientId = state.value?.id ?: 0,
					userId = Preferences.getInstance().getUserId()
				)
			},
			onSuccess = { response ->
				runOnUi { hideProgressDialog() }
				viewModelScope.launch {
					// The whole state is replaced by the server client mapped to UI with isClient
					// set. The gallery is then requested with the server's id.
					updateStateAndExecuteIntent(
						handler = {
							response.data.toOldClient().toUi()
								.copy(isClient = true)
						},
						intent = ClientIntent.LoadingGallery(clientId = response.data.id.toLong())
					)
				}
			},

			onError = ::onGlobalError
		)
	}

	fun deleteClient(onSuccess: (Int) -> Unit) {
		runOnUi { showProgressDialog() }
		viewModelScope.launch(Dispatchers.IO) {
			safeApiCall(
				call = {
					Repository.getInstance().apiDeleteClient(state.value!!.id)
				},
				onSuccess = {
					runOnUi {
						hideProgressDialog()
						// The caller gets the current id on the UI thread after the server
						// confirms the deletion.
						onSuccess(state.value!!.id)
					}
				},
				onError = {
					hideProgressDialog()
					onError(it)
				}
			)
		}
	}

	suspend fun updateLinks(links: ArrayList<LinkUi>) {
		updateState {
			it.copy(links = links)
		}
		// The links go into the state first, and the same copy is then saved through editClient so
		// the server receives them.
		state.value?.copy(links = links)?.let { editClient(it) }
	}

	suspend fun deletedPhoto(id: Long) {
		runOnUi { showProgressDialog() }
		safeApiCall(
			call = {
				val clientId = state.value?.id?.toLong() ?: 0L
				repository.apiRemoveClientImage(id, clientId)
			},
			onSuccess = {
				runOnUi { hideProgressDialog() }
				viewModelScope.launch {
					// Removes the gallery file whose id matches. If the gallery is null or has no
					// match, the state stays as it was.
					updateState { state ->
						state.gallery?.let { gallery ->
							(gallery.find { it.id == id })?.let { file ->
								state.copy(
									gallery = gallery.removeFirst(
										value = file,
									)
								)
							}
						} ?: state
					}
				}
			},
			onError = {
				onError(it)
			}
		)
	}

	suspend fun addPhoto(images: List<ServerFile>) {
		// Only the first image is uploaded per call. When the list is empty, getOrNull(0) returns
		// null and the chain stops.
		images.getOrNull(0)?.let { image ->
			safeApiCall(
				call = {
					val clientId = state.value?.id?.toLong() ?: 0L
					repository.apiAddClientImage(image.id, clientId)
				},
				onSuccess = {
					viewModelScope.launch {
						// The file returned by the server is inserted into the gallery, and
						// AddPhoto is dispatched again with the list returned by
						// removeAllInstances(image).
						updateStateAndExecuteIntent(
							handler = { state ->
								state.copy(
									gallery = state.gallery?.insert(it.data)
								)
							},
							intent = ClientIntent.AddPhoto(images.removeAllInstances(image))
						)
					}

				},
				onError = {
					onError(it)
				}
			)
		}
	}

	fun queryGallery(clientId: Long) {
		// Set once the gallery has been written, so the polling coroutine below ends.
		var checkLoadingClient = false
		safeApiCall(
			call = { repository.apiGetClientGallery(id = clientId) },
			onSuccess = {
				viewModelScope.launch {
					// Ждём, пока в состоянии появится id клиента, и только тогда кладём галерею
					while (true) {
						if (checkLoadingClient) return@launch
						delay(100)
						// Polls every 100 ms until the state has a nonzero id, and polls for as
						// long as viewModelScope is active otherwise. A null state also passes
						// this check, since null != 0.
						if (state.value?.id != 0) {
							updateState { state ->
								state.copy(
									gallery = ArrayList(it.data)
								)
							}

							checkLoadingClient = true
						}
						if (checkLoadingClient) return@launch
					}
				}
			},
			onError = ::onError
		)
	}
}
