/*
 * Manages editing of a company profile's links, keeping two lists in state: links already chosen
 * (active) and links that can still be added (available). Each intent goes through processIntents
 * to one handler, and most handlers rewrite both lists in one state update, moving a link type
 * from one list to the other. Text edits change only the matching active entry. The ready action
 * hands the active list back to the previous screen as a fragment result.
 */
package ru.garnetix.beauty.business.feature_company_profile.links

import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.base.insert
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.AVAILABLE_LINKS
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinkType
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinksEditIntent
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinksEditState
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi

class LinksEditViewModel : BaseMVIViewModel<LinksEditState, LinksEditIntent>() {

    init {
        viewModelScope.launch(Dispatchers.IO) {
            updateState { state -> state }
        }
    }

    override fun getInitialState() = LinksEditState()
    override fun processIntents(intent: LinksEditIntent) {
        // Intents are handled one at a time, in the order they arrive, on the IO dispatcher.
        launchInOrder {
            when (intent) {
                is LinksEditIntent.OnReadyClick -> processOnReadyClick()
                is LinksEditIntent.OnActiveLinkClick -> processOnActiveLinkClick(intent.clickedLinkType)
                is LinksEditIntent.OnAvailableLinkClick -> processOnAvailableLinkClick(intent.clickedLinkType)
                is LinksEditIntent.OnLinkTextChanged -> processOnLinkTextChanged(intent.linkType, intent.text)
                is LinksEditIntent.OnRemoveLink -> processOnRemoveLink(intent.linkType)
                is LinksEditIntent.UpdateActiveLinks -> processUpdateActiveLinks(intent.activeLinks)
            }
        }
    }

    /**
     * Replaces the active list wholesale and drops available entries whose type now appears in it.
     * For example, available A, B, C with incoming active B leaves available A, C. Entries are
     * only removed from available here, never added back.
     */
    private suspend fun processUpdateActiveLinks(activeLinks: List<ProfileLinkUi>) {
        updateState { state ->
            state.copy(
                activeLinks = activeLinks,
                availableLinks = state.availableLinks.filter { availableLink ->
                    activeLinks.map { it.type }.contains(availableLink.type).not()
                }
            )
        }
    }

    /**
     * Takes the entry out of active and appends the catalogue entry from AVAILABLE_LINKS, so any
     * typed text is not carried back. first throws if the active list or AVAILABLE_LINKS lacks the
     * type.
     */
    private suspend fun processOnRemoveLink(linkType: LinkType) {
        updateState { state ->
            state.copy(
                activeLinks = state.activeLinks - listOf(state.activeLinks.first { it.type == linkType }),
                availableLinks = state.availableLinks + listOf(AVAILABLE_LINKS.first { it.type == linkType }),
            )
        }
    }

    /**
     * Returns the active links under the result key. A null state sends an empty list, and with no
     * view attached nothing is sent. The ArrayList copy is needed because putParcelableArrayList
     * takes an ArrayList.
     */
    private suspend fun processOnReadyClick() {
        view?.mviBack(
            "FRAGMENT_RESULT_LINKS",
            Bundle().apply {
                putParcelableArrayList(
                    "BUNDLE_KEY_LINKS",
                    ArrayList(this@LinksEditViewModel.state.value?.activeLinks ?: emptyList())
                )
            }
        )
    }

    private suspend fun processOnActiveLinkClick(
        linkType: LinkType,
    ) {
        updateState { state ->
            state.copy()
        }
    }

    private suspend fun processOnAvailableLinkClick(
        linkType: LinkType,
    ) {
        // A type missing from available leaves active unchanged, and the filter below still runs
        // on the unchanged list.
        updateState { state ->
            val activeLinks = state.availableLinks.firstOrNull { it.type == linkType }?.let { link ->
                state.activeLinks.insert(link)
            } ?: state.activeLinks
            state.copy(
                activeLinks = activeLinks,
                // drop from the available list everything that is now active
                availableLinks = state.availableLinks.filter { availableLink ->
                    activeLinks.map { it.type }.contains(availableLink.type).not()
                }
            )
        }
    }

    private suspend fun processOnLinkTextChanged(
        linkType: LinkType,
        link: String,
    ) {
        updateState { state ->
            val oldLink = state.activeLinks.firstOrNull { it.type == linkType } ?: return@updateState state
            val newLink = oldLink.copy(
                link = link,
            )
            state.copy(
                activeLinks = state.activeLinks.update(oldLink, newLink),
            )
        }
    }
}
