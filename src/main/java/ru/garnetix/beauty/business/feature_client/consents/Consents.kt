/*
 * Shows a vertical, scrolling list of consents taken from ConsentsState. An intro text at the top
 * carries a tappable link that sends ConsentsIntent.OpenOnlineBooking. Each consent is drawn as a
 * card by ConsentCardContent. When a consent has a creation or update timestamp, a "history
 * changes" link appears below its card and opens a dropdown of dated entries. User actions leave
 * only through sendIntent, openFile and openPhoto, and the only state held here is per-card
 * visibility flags.
 */
package ru.garnetix.beauty.business.feature_client.consents

import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsIntent
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsState

@Composable
fun Consents(
    state: ConsentsState,
    paddingValues: PaddingValues,
    sendIntent: (ConsentsIntent) -> Unit,
    openFile: (Uri) -> Unit,
    openPhoto: (Consent, LocalFile) -> Unit
) {
    // The scroll position is remembered so it survives recomposition. Because the Column uses
    // verticalScroll rather than a lazy list, every consent in the list is composed at once.
    val scrollState = rememberScrollState()
    // Only the top inset from paddingValues is applied here, so the bottom, start and end insets
    // are not used.
    Column(
        modifier = Modifier
            .padding(top = paddingValues.calculateTopPadding())
            .fillMaxSize()
            .verticalScroll(scrollState)
    ) {
        // The onClick given to buildAnnotatedText sends OpenOnlineBooking, and the link text is
        // the second string resource.
        Text(
            text = buildAnnotatedText(
                onClick = { sendIntent(ConsentsIntent.OpenOnlineBooking) },
                text = stringResource(id = R.string.consents_section_description),
                textClickable = stringResource(id = R.string.consents_settings_link)
            ),
            modifier = Modifier
                .padding(
                    horizontal = dimensionResource(id = R.dimen.margin_32dp),
                    vertical = dimensionResource(id = R.dimen.margin_16dp)
                )
                .fillMaxWidth()
        )
        // Each iteration remembers its own pair of flags, and Compose keeps them by the
        // iteration's position in the list.
        state.listConsents.forEach { consent ->
            val isMenuVisible = remember { mutableStateOf(false) }
            // This flag drives only the history dropdown below, while isMenuVisible is handed to
            // ConsentCardContent for the card's own use.
            val isDropdownVisible = remember { mutableStateOf(false) }
            Card(
                colors = CardDefaults.cardColors(containerColor = colorResource(id = R.color.white_or_gray_06)),
                modifier = Modifier
                    .padding(horizontal = dimensionResource(id = R.dimen.margin_16dp))
                    .fillMaxWidth()
            ) {
                ConsentCardContent(
                    consent = consent,
                    sendIntent = sendIntent,
                    isMenuVisible = isMenuVisible,
                    openPhoto = openPhoto,
                    openFile = openFile
                )
            }
            // Without any change history only a gap is shown below the card
            if (consent.createdAt.isNullOrEmpty() && consent.updateAt.isNullOrEmpty()) {
                // A Spacer has no size of its own, so vertical padding of 8dp gives a 16dp gap (8
                // above plus 8 below).
                Spacer(modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_8dp)))
            } else {
                // Padding comes before clip and rippleClickable, so the outer margins are not
                // tappable and the ripple is clipped to the pill shape.
                Box(modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.margin_32dp),
                        end = dimensionResource(id = R.dimen.margin_32dp),
                        top = dimensionResource(id = R.dimen.margin_8dp),
                        bottom = dimensionResource(id = R.dimen.margin_16dp)
                    )
                    .clip(CircleShape)
                    .rippleClickable {
                        // The menu stays open until onDismissRequest resets this flag.
                        isDropdownVisible.value = true
                    }
                ) {
                    Text(
                        text = stringResource(id = R.string.history_changes),
                        style = textNormal14().copy(color = colorResource(id = R.color.blue)),
                        modifier = Modifier
                            .padding(horizontal = dimensionResource(id = R.dimen.margin_4dp))
                    )

                    // Because the DropdownMenu is declared inside the Box, it is anchored to the
                    // "history changes" label.
                    DropdownMenu(
                        expanded = isDropdownVisible.value,
                        onDismissRequest = { isDropdownVisible.value = false },
                        shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp)),
                        containerColor = colorResource(id = R.color.white_or_gray_06)
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp)),
                            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_4dp))
                        ) {
                            // Each history line is shown only when its own timestamp is non-empty,
                            // so a consent may list one entry or both.
                            if (!consent.createdAt.isNullOrEmpty()) {
                                // The line reads as date, phrase and username. The phrase is the
                                // resource text up to its first " %" placeholder, lowercased, so
                                // "Abc def %s" becomes "abc def". If the text has no " %", the
                                // whole string is kept. A missing username leaves a trailing
                                // space.
                                Text(
                                    text = "${DateUtil.createUiDigitDateFromString(consent.createdAt ?: "")} ${
                                        stringResource(id = R.string.obtained_online).substringBefore(" %").lowercase()
                                    } ${consent.createUsername ?: ""}",
                                    style = textNormal14()
                                )
                            }
                            if (!consent.updateAt.isNullOrEmpty()) {
                                // The resource is first formatted with an empty argument, then cut
                                // before its first ":" and lowercased, so "Abc: %s" becomes "abc".
                                // If the text has no colon, the full formatted text is used.
                                Text(
                                    text = "${DateUtil.createUiDigitDateFromString(consent.updateAt ?: "")} ${
                                        stringResource(id = R.string.edited, "").substringBefore(":").lowercase()
                                    } ${consent.updateUsername ?: ""}",
                                    style = textNormal14()
                                )
                            }

                        }
                    }
                }
            }
        }
    }
}
