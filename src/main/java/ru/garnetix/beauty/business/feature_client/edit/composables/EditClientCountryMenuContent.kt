/*
 * Renders the phone-code picker of the client edit screen as one clickable row per entry in
 * state.countryList, each showing the country name and its code as "(+code)". A click on a row
 * passes its index to the companion helper. The helper looks up that entry, sends it in an
 * OnCountryCodeClick intent, and then sets showSelectPhoneCode to false so the caller can close
 * the menu. The state, callback and flag are fixed at construction, and the list is read again on
 * every composition.
 */
package ru.garnetix.beauty.business.feature_client.edit.composables

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_client.edit.mvi.EditClientIntent
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

internal class EditClientCountryMenuContent(
    private val scrollStateMenu: ScrollState,
    private val state: ClientState,
    private val onIntent: (EditClientIntent) -> Unit,
    private val showSelectPhoneCode: MutableState<Boolean>
) {
    @Composable
    operator fun invoke(columnScope: ColumnScope) {
        Modifier
            .verticalScroll(scrollStateMenu)
        // Rows are built by index, so a click resolves countryList[i] from the same state object
        // when it fires, not from a copy taken at composition.
        state.countryList.forEachIndexed { i, _ ->
            val paddingModifier = Modifier
                .padding(
                    horizontal = dimensionResource(R.dimen.margin_12dp),
                    vertical = dimensionResource(R.dimen.margin_4dp)
                )
            val rippleModifier = paddingModifier.rippleClickable(onClick = {
                onCountryCodeClick(onIntent, state, i, showSelectPhoneCode)
            })
            Row(
                modifier = rippleModifier,
                horizontalArrangement = Arrangement.SpaceEvenly,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A null name shows as empty text, and long names are cut to one line with an
                // ellipsis.
                Text(
                    modifier = Modifier,
                    text = state.countryList[i].name.orEmpty(),
                    color = colorResource(id = R.color.color_text),
                    fontSize = textSizeResource(id = R.dimen.text_size_16sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
                // weight with fill set to false gives the code at most the width the name leaves,
                // so a long code is ellipsized instead of pushing the name out. For example, a
                // clearCode of 7 shows as "(+7)".
                Text(
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_4dp))
                        .fillMaxWidth()
                        .weight(1f, false),
                    text = "(+${state.countryList[i].clearCode})",
                    color = colorResource(id = R.color.gray_2),
                    fontSize = textSizeResource(id = R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }

    companion object {
        /**
         * The index must lie within countryList, or the lookup throws. The intent is sent before
         * the flag is cleared, so the selection is handled first.
         */
        private fun onCountryCodeClick(
            onIntent: (EditClientIntent) -> Unit,
            state: ClientState,
            index: Int,
            showSelectPhoneCode: MutableState<Boolean>
        ) {
            val code = state.countryList[index]
            onIntent.invoke(EditClientIntent.OnCountryCodeClick(code))
            showSelectPhoneCode.value = false
        }
    }
}
