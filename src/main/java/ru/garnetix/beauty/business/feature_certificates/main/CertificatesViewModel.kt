/*
 * Drives the certificate templates screen in an MVI style: each intent is handled in its own
 * coroutine, and its handler updates state, calls the repository through safeApiCall, or navigates
 * through view. CheckAccess probes the templates endpoint first, and on success it sets
 * accessGranted and chains InitValues, which builds the paged template flow. The paging source
 * reports each loaded batch back, and that batch is appended to templatesListCache. Status changes
 * reload the whole pager, while online-sale changes patch the already loaded pages in place.
 */
package ru.garnetix.beauty.business.feature_certificates.main

import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.map
import com.google.gson.JsonSyntaxException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.Extensions
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.core.error.RestErrorFactory
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.Project
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesIntent
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesState
import ru.garnetix.beauty.business.feature_certificates.main.paging.CertificatesPagerSource
import ru.garnetix.beauty.business.feature_certificates.redeemed.RedeemedCertificatesFragment
import ru.garnetix.beauty.business.feature_certificates.sale.CertificateSaleFragment
import ru.garnetix.beauty.business.feature_certificates.sold.SoldCertificatesFragment
import ru.garnetix.beauty.business.feature_certificates.template_edit.CertificateTemplateEditFragment

class CertificatesViewModel : BaseMVIViewModel<CertificatesState, CertificatesIntent>() {

    /**
     * Read once when the view model is constructed; InitValues takes currencySymbol from this
     * snapshot.
     */
    val project: Project = Repository.instance.checkedProject

    override fun getInitialState(): CertificatesState =
        CertificatesState()

    override fun processIntents(intent: CertificatesIntent) {
        // Every intent gets a separate launch on Dispatchers.IO, so intents sent back to back can
        // run concurrently and may finish in any order.
        viewModelScope.launch(Dispatchers.IO) {
            when (intent) {
                is CertificatesIntent.CheckAccess -> processCheckAccess()
                is CertificatesIntent.InitValues -> processInitValues()
                is CertificatesIntent.OnAddClick -> processOnAddClick()
                is CertificatesIntent.OnBackClick -> processOnBackClick()
                is CertificatesIntent.OnCreateAndSaleClick -> processOnCreateAndSaleClick()
                is CertificatesIntent.ChangeMode -> processChangeMode(intent.pagerMode)
                is CertificatesIntent.OnEditCertificate -> processOnEditCertificate(intent.template)
                is CertificatesIntent.OnRedeemedClick -> processOnRedeemedClick()
                is CertificatesIntent.OnSalesClick -> processOnSalesClick(intent.templateId)
                is CertificatesIntent.OnSellClick -> processOnSellClick(intent.template)
                is CertificatesIntent.OnSoldClick -> processOnSoldClick()
                is CertificatesIntent.OnlineSaleSwitchChange -> processOnlineSaleSwitchChange(
                    intent.templateId, intent.switchChange
                )
                is CertificatesIntent.OnPromoteClick -> processOnPromoteClick()
                is CertificatesIntent.ActivateCertificates -> processActivateCertificates()
                is CertificatesIntent.ChangeCertificateActiveStatus -> processChangeCertificateActiveStatus(
                    intent.certificateTemplate
                )
                // Both refresh intents rebuild the pager the same way; unlike InitValues they
                // leave currencySymbol as it is.
                CertificatesIntent.OnRefresh -> processOnRefreshPaging()
                CertificatesIntent.OnRefreshPaging -> processOnRefreshPaging()
            }
        }
    }

    /**
     * Sends a numeric code chosen from the template's current status: ACTIVE sends 2, NOT_ACTIVE
     * sends 1 and ARCHIVED sends 3. The when must cover every CertificateStatus value, so a new
     * status needs a branch here before it compiles.
     */
    private fun processChangeCertificateActiveStatus(certificateTemplate: CertificateTemplateUi) {
        safeApiCall(
            {
                Repository.instance.changeTemplateStatus(
                    certificateTemplate.id,
                    when (certificateTemplate.certificateStatus) {
                        CertificateStatus.ACTIVE -> 2
                        CertificateStatus.NOT_ACTIVE -> 1
                        CertificateStatus.ARCHIVED -> 3
                    }
                )
            },
            {
                // On success the list is reloaded from the server rather than patched locally, so
                // the new status shown comes from the backend.
                sendIntent(CertificatesIntent.OnRefreshPaging)
            }, {
                onError(it)
            })
    }

    private suspend fun processOnRefreshPaging() {
        // Replaces templatesList with a fresh Pager flow; collectors must switch to the new flow
        // to see reloaded data.
        updateState {
            it.copy(
                templatesList = Pager(
                    config = PagingConfig(
                        pageSize = 10,
                        prefetchDistance = 6,
                        enablePlaceholders = false,
                        initialLoadSize = 10
                    ),
                    pagingSourceFactory = { CertificatesPagerSource(this@CertificatesViewModel) { templates ->
                        viewModelScope.launch(Dispatchers.IO) {
                            // Each batch the paging source hands back is appended to the existing
                            // templatesListCache in its own coroutine; the rebuilt pager does not
                            // reset the cache.
                            updateState { state ->
                                state.copy(templatesListCache = state.templatesListCache.plus(templates))
                            }
                        }
                    } },
                ).flow.cachedIn(viewModelScope)
            )
        }
    }

    /**
     * The tariff page URL carries the app language, the checked project id and the token as query
     * parameters.
     */
    private fun processActivateCertificates() {
        val url =
            Api.main + Preferences.getInstance().appLang + "/business/tariff/?company=" + Preferences.getInstance().checkedProjectID + "&token=" + Preferences.getInstance().token
        (view as? CertificatesFragment)?.apply {
            context?.let {
                GoogleTabsUtils.openGoogleTabs(it, url, 666)
            }
        }
    }

    private suspend fun processCheckAccess() {
        // Requests only the first page (limit 10, offset 0) to learn whether the call succeeds;
        // the returned templates are not used here.
        safeApiCall({ Repository.instance.getCertificateTemplates(hashMapOf("limit" to "10", "offset" to "0")) },
            {
                viewModelScope.launch(Dispatchers.IO) {
                    // Clears loading and grants access, then runs InitValues, so the pager is
                    // built only after access is confirmed.
                    updateStateAndExecuteIntent({
                        it.copy(
                            isLoading = false,
                            accessGranted = true
                        )
                    }, CertificatesIntent.InitValues)
                }
            },
            {
                // Only a NO_ACCESS error code or a response that is not valid JSON counts as no
                // access. Any other failure is only reported; isLoading and hasAccess stay as they were.
                if (RestErrorFactory.createError(it, true).code == "NO_ACCESS" || it is JsonSyntaxException) {
                    viewModelScope.launch(Dispatchers.IO) {
                        updateState {
                            it.copy(
                                isLoading = false,
                                accessGranted = false
                            )
                        }
                    }
                } else {
                    onError(it)
                }
            })
    }

    /**
     * The flag is inverted for the request: switchChange true sends 0 and false sends 1.
     */
    private fun processOnlineSaleSwitchChange(
        templateId: Int,
        switchChange: Boolean
    ) {
        safeApiCall({
            Repository.instance.certificateChangeSellOnline(
                templateId,
                if (switchChange) 0 else 1
            )
        }, {
            viewModelScope.launch(Dispatchers.IO) {
                // Avoids a reload by mapping every PagingData in the current flow and replacing
                // only the item whose id matches with availableOnline set to switchChange. If
                // templatesList is null, it stays null.
                updateState { currentState ->
                    currentState.copy(templatesList = currentState.templatesList?.map { pagingData ->
                        pagingData.map { ui ->
                            if (ui.id == templateId) ui.copy(availableOnline = switchChange)
                            else ui
                        }
                    })
                }
            }
        },
            { error -> onError(error) })
    }

    private fun processOnSellClick(template: CertificateTemplateUi) {
        // The sale screen receives the whole template, while the sales list below receives only
        // its id.
        view?.mviForward(CertificateSaleFragment.newInstance(template))
    }

    private fun processOnSalesClick(templateId: Int) {
        view?.mviForward(SoldCertificatesFragment.newInstance(templateId))
    }

    private fun processOnEditCertificate(template: CertificateTemplateUi) {
        view?.mviForward(CertificateTemplateEditFragment.newInstance(template))
    }

    private suspend fun processChangeMode(listMode: Boolean) {
        // The boolean from the intent is stored as pagerMode.
        updateState { it.copy(pagerMode = listMode) }
    }

    private fun processOnBackClick() {
        view?.mviBack()
    }

    private suspend fun processInitValues() {
        // Builds the same pager as processOnRefreshPaging (page size 10, prefetch distance 6, no
        // placeholders) and also fills currencySymbol from project. With these numbers the next
        // page is requested once the user scrolls within 6 items of the loaded end.
        // cachedIn(viewModelScope) keeps loaded pages for re-collection until the view model is
        // cleared.
        updateState {
            it.copy(
                templatesList = Pager(
                    config = PagingConfig(
                        pageSize = 10,
                        prefetchDistance = 6,
                        enablePlaceholders = false,
                        initialLoadSize = 10
                    ),
                    pagingSourceFactory = { CertificatesPagerSource(this@CertificatesViewModel) { templates ->
                        viewModelScope.launch(Dispatchers.IO) {
                            updateState { state ->
                                state.copy(templatesListCache = state.templatesListCache.plus(templates))
                            }
                        }
                    } },
                ).flow.cachedIn(viewModelScope),
                currencySymbol = project.currencySymbol,
            )
        }
    }

    private fun processOnSoldClick() {
        // Opens the sold list without a template id, unlike processOnSalesClick, which passes one.
        view?.mviForward(SoldCertificatesFragment.newInstance())
    }

    private fun processOnRedeemedClick() {
        view?.mviForward(RedeemedCertificatesFragment.newInstance())
    }

    private fun processOnPromoteClick() {
        // Casts view to CertificatesFragment and its context to BaseActivity, so this assumes the
        // fragment is attached to that activity. The link is the language-prefixed path run
        // through Extensions.applyLinkParams and appended to Api.main.
        GoogleTabsUtils.openGoogleTabs(
            (view as CertificatesFragment).context as BaseActivity, Api.main + Extensions.applyLinkParams(
                "${Preferences.getInstance().appLang}/link/giftpromote/"
            )
        )
    }

    private fun processOnCreateAndSaleClick() {
        // Same casts and URL building as processOnPromoteClick, with a different path.
        GoogleTabsUtils.openGoogleTabs(
            (view as CertificatesFragment).context as BaseActivity, Api.main + Extensions.applyLinkParams(
                "${Preferences.getInstance().appLang}/link/appgiftinstruction/"
            )
        )
    }

    private fun processOnAddClick() {
        // Reuses the template editor with a default-constructed CertificateTemplateUi, so creating
        // a template is the edit flow started from empty values.
        view?.mviForward(CertificateTemplateEditFragment.newInstance(CertificateTemplateUi()))
    }
}
