/*
 * Keeps an editable list of phone entries for a screen under an MVI view model: processIntents
 * hands each intent, inside launchInOrder, to one handler, which builds a new state by copying
 * phonesList. InitParameters loads the list from strings, the add, change, delete and country-code
 * intents rewrite one position, and OnReadyClick validates the list and returns it. Countries from
 * Preferences supply both the masks for a picked code and the fallback code of a new entry.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change

import android.content.res.Resources
import android.os.Bundle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.dialog.OneButtonDialog
import ru.garnetix.beauty.business.common.base.mvi.BaseMVIViewModel
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.base.update
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi.CountryCodeUi
import ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi.PhoneChangeIntent
import ru.garnetix.beauty.business.feature_company_profile.phone_change.mvi.PhoneChangeState

class PhoneChangeViewModel : BaseMVIViewModel<PhoneChangeState, PhoneChangeIntent>() {

    val project = Repository.getInstance().getCheckedProject()

    /**
     * Built once per view model with every entry unselected; only its masks are read back, when a
     * country code is picked.
     */
    val mobileCodes = Preferences.getInstance().countries.map {
        CountryCodeUi(
            id = it.id,
            countryName = it.name.orEmpty(),
            mobileCode = it.code,
            mask = it.mask.orEmpty(),
            isSelected = false
        )
    }


    override fun getInitialState() = PhoneChangeState()

    override fun init() {
        viewModelScope.launch(Dispatchers.IO) {
            updateState {
                this
            }
        }
    }

    override fun processIntents(intent: PhoneChangeIntent) {
        launchInOrder {
            when (intent) {
                is PhoneChangeIntent.OnReadyClick -> processOnReadyClick()
                is PhoneChangeIntent.InitParameters -> processInitParameters(intent.phonesList)
                is PhoneChangeIntent.DeletePhone -> processDeletePhone(intent.pos, intent.phone)
                is PhoneChangeIntent.OnPhoneAdd -> processOnPhoneAdd()
                is PhoneChangeIntent.OnPhoneChanged -> processOnPhoneChanged(intent.pos, intent.phone)
                is PhoneChangeIntent.OnCountryCodeClick -> processOnCountryCodeClick(
                    intent.countryCode,
                    intent.pos
                )
            }
        }
    }

    /**
     * The mask comes from the first country whose code equals the picked one, not from the clicked
     * item, so countries sharing a code get the first one's mask; first throws if none matches,
     * and phonesList[pos] throws when pos is out of range.
     */
    private suspend fun processOnCountryCodeClick(countryCode: CountryCodeUi, pos: Int) =
        updateState {
            copy(
                phonesList = phonesList.update(
                    pos, phonesList[pos].copy(
                        code = countryCode.mobileCode,
                        mask = mobileCodes.first { it.mobileCode == countryCode.mobileCode }.mask
                    )
                )
            )
        }


    /**
     * Stores the phone as sent, without checking it; length is only checked on OnReadyClick.
     */
    private suspend fun processOnPhoneChanged(pos: Int, phone: PhoneUi) = updateState {
        copy(
            phonesList = phonesList.update(pos, phone)
        )
    }


    // Reuses the last entered code, otherwise the code of the country matching the system locale
    private suspend fun processOnPhoneAdd() = updateState {
        // The mask is always empty, even when the code is copied from the previous entry, and the
        // number starts empty.
        copy(
            phonesList = phonesList + listOf(
                PhoneUi(
                    code = phonesList.lastOrNull()?.code
                        ?: Preferences.getInstance().countries.firstOrNull {
                            it.iso == Resources.getSystem().configuration.locales[0].country
                        }?.code.orEmpty(), number = "",
                    mask = ""
                )
            )
        )
    }


    private suspend fun processDeletePhone(pos: Int, phone: PhoneUi) = updateState {
        // Removes only the entry at pos, so identical duplicates elsewhere are kept; a repeated tap
        // whose pos now holds another phone removes nothing.
        copy(phonesList = phonesList.filterIndexed { index, entry -> index != pos || entry != phone })
    }


    /**
     * An empty list keeps the current state, so the initial phones stay; otherwise the whole list
     * is replaced.
     */
    private suspend fun processInitParameters(phonesList: List<String>) {
        if (phonesList.isNotEmpty()) {
            updateState {
                copy(phonesList = phonesList.map { it.toPhoneUi() })
            }
        }
    }

    private suspend fun processOnReadyClick() {
        // Validation runs before empty numbers are filtered out; a null state yields no error and
        // an empty result.
        val phonesWithError = state.value?.phonesList?.firstOrNull { it.isShort() }
        if (phonesWithError == null) {
            // Each kept entry becomes the code, a space and the formatted number, or the raw
            // number when formatting gives an empty string, for example "+7 999 123-45-67".
            val phones = state.value?.phonesList?.filter { !it.number.isNullOrEmpty() }
                ?.map {
                    "${it.code} ${it.getBeautyNumber()?.let { beautyNumber ->
                        if (beautyNumber.isEmpty()) it.number else beautyNumber
                    }}"
                } ?: listOf()

            view?.mviBack(
                "FRAGMENT_RESULT_PROFILE_PHONE_NUMBERS",
                Bundle().apply {
                    // putStringArrayList takes an ArrayList, so the list is copied into one.
                    putStringArrayList(
                        "BUNDLE_KEY_PHONES_LIST",
                        if (phones.isEmpty()) arrayListOf() else ArrayList(phones)
                    )
                })
        } else {
            // Any too-short phone blocks the result: only a dialog appears and the state stays as
            // it was.
            view?.showDialog(
                OneButtonDialog.Builder()
                    .title(App.getStr(R.string.phone_entered_wrong))
                    .description(App.getStr(R.string.fix_phone_error_or_enter_again))
                    .btnText(App.getStr(R.string.ok))
                    .build()
            )
        }
    }

}
