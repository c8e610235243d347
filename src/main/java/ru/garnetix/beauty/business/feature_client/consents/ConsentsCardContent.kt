/*
 * Builds the Compose body of one consent card: a title row with an active switch, an optional line
 * saying who created or edited the consent and when, a divider, and a file strip. User actions on
 * the consent become ConsentsIntent values passed to sendIntent, while viewing goes through the
 * openPhoto and openFile callbacks. The top-level ConsentCardContent wraps its arguments in a
 * ConsentsCardContent and runs Content in the caller's ColumnScope, which lets the title and
 * format text use weight. The shared boolean state decides whether the file picker is open.
 */
package ru.garnetix.beauty.business.feature_client.consents

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.OpenContent
import ru.garnetix.beauty.business.common.compose.SwitchView
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.entity.Consent
import ru.garnetix.beauty.business.common.entity.LocalFile
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_client.consents.mvi.ConsentsIntent

/**
 * Renders one consent card. The caller owns openContent, so the picker's open flag is kept outside
 * this class and is shared with ConsentsAddPhotoItem.
 */
internal class ConsentsCardContent(
    private val consent: Consent,
    private val sendIntent: (ConsentsIntent) -> Unit,
    private val openPhoto: (Consent, LocalFile) -> Unit,
    private val openFile: (Uri) -> Unit,
    private val openContent: MutableState<Boolean>
) {
    /**
     * Must run inside a ColumnScope. The rows, optional text and divider stack vertically in the
     * caller's column.
     */
    @Composable
    fun ColumnScope.Content() {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null title shows as empty text. weight(1f) gives the title all width the switch
            // does not need, keeping the switch at the right edge.
            Text(
                text = consent.title ?: "",
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        top = dimensionResource(R.dimen.margin_12dp),
                        end = dimensionResource(R.dimen.margin_16dp),
                        bottom = dimensionResource(R.dimen.margin_8dp)
                    )
                    .weight(1f),
                style = textMedium16(),
                fontFamily = googleSansFamily
            )

            val active = consent.isActive
            // Keyed on sendIntent and consent, so the lambda is rebuilt only when either changes.
            // The switch's new value is ignored: ChangeActive carries only the consent code, or ""
            // when the code is null.
            val onChange = remember(sendIntent, consent) {
                { _: Boolean -> sendIntent(ConsentsIntent.ChangeActive(consent.code ?: "")) }
            }

            SwitchView(
                modifier = Modifier.padding(
                    horizontal = dimensionResource(R.dimen.margin_16dp),
                    vertical = dimensionResource(R.dimen.margin_8dp)
                ),
                active, onChange
            )
        }

        // Shown only when createdAt is non-empty. If updateAt is also non-empty, the edited text
        // uses the updater name and updateAt. Otherwise the obtained-online text uses the creator
        // and createdAt. For example, a createdAt with a null updateAt gives obtained_online. A
        // date that DateUtil cannot format becomes "".
        if (!consent.createdAt.isNullOrEmpty())
            Text(
                text = if (!consent.updateAt.isNullOrEmpty())
                    stringResource(
                        R.string.edited_consent,
                        consent.updateUsername ?: "",
                        DateUtil.createUiDigitDateFromString(consent.updateAt ?: "") ?: ""
                    ) else stringResource(
                    R.string.obtained_online,
                    consent.createUsername ?: "",
                    DateUtil.createUiDigitDateFromString(consent.createdAt ?: "") ?: ""
                ),
                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_16dp)),
                style = textNormal14().copy(color = colorResource(R.color.gray_2))
            )

        // The divider spacing depends on whether the creation line above is shown
        val dividerModifier =
            if (consent.createdAt.isNullOrEmpty()) null else Modifier.padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_8dp)
            )

        // With the creation line shown, the divider gets 8dp above and below. Without it, the
        // fallback has no top padding and relies on the title's 8dp bottom padding.
        HorizontalDivider(
            modifier = dividerModifier ?: Modifier.padding(
                start = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp),
                bottom = dimensionResource(R.dimen.margin_8dp)
            ),
            thickness = 0.4.dp,
            color = colorResource(R.color.gray_2)
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    bottom = dimensionResource(R.dimen.margin_16dp)
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // A null files list and an empty one both take the else branch, which shows a static
            // add image and the format hint instead of a scrolling strip.
            if (!consent.files.isNullOrEmpty()) {
                LazyRow(
                    contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // The add-photo tile is always the first item, so file index i sits at strip
                    // position i + 1.
                    item {
                        ConsentsAddPhotoItem(sendIntent, consent, openContent)
                    }

                    // Copied to a local so items and ConsentItemContent read the same list. It is
                    // non-empty here because of the check above.
                    val files = consent.files ?: arrayListOf()
                    // A ConsentItemContent is built for each index and invoked with the
                    // LazyItemScope and index. The photo callback arrives as (file, consent) and
                    // is reordered to openPhoto(consent, file). A file with a null url opens
                    // Uri.EMPTY. Delete builds a DeleteConsentFile and invokes it at once.
                    items(files.size) { index ->
                        ConsentItemContent(
                            files,
                            { file, item -> openPhoto(item, file) },
                            consent,
                            { file -> openFile(file.url?.let { url -> Uri.parse(url) } ?: Uri.EMPTY) },
                            { item, file -> DeleteConsentFile(sendIntent, item, file)() },
                        )(this, index)
                    }
                }
            } else {
                // Tapping the image sets openContent to true, which the OpenContent below reads to
                // show the picker.
                Image(
                    painter = painterResource(id = R.drawable.add_photo_client),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_16dp))
                        .size(100.dp)
                        .rippleClickable {
                            openContent.value = true
                        }
                )
                Text(
                    text = stringResource(id = R.string.consents_file_formats),
                    modifier = Modifier
                        .weight(weight = 1f)
                        .padding(horizontal = dimensionResource(id = R.dimen.margin_12dp)),
                    style = textNormal12().copy(color = colorResource(id = R.color.gray_2)),
                    fontFamily = googleSansFamily
                )

                // The open flag is read from openContent, and dismissing resets it to false. A
                // picked file sends AddFile with its uri, name and extension plus the consent
                // code, or "" when the code is null. The flag is not reset here on a result.
                OpenContent(
                    open = openContent.value,
                    onDismissRequest = { openContent.value = false },
                    onResult = { uri, name, extension ->
                        sendIntent(
                            ConsentsIntent.AddFile(
                                uri,
                                consent.code ?: "",
                                name,
                                extension
                            )
                        )
                    }
                )
            }
        }
    }
}

/**
 * One consent card's content; isMenuVisible is the card's own flag, used as the picker's open flag.
 */
@Composable
internal fun ColumnScope.ConsentCardContent(
    consent: Consent,
    sendIntent: (ConsentsIntent) -> Unit,
    isMenuVisible: MutableState<Boolean>,
    openPhoto: (Consent, LocalFile) -> Unit,
    openFile: (Uri) -> Unit
) {
    // A new ConsentsCardContent is created on each recomposition. with() gives Content both
    // receivers: the instance and the caller's ColumnScope.
    with(ConsentsCardContent(consent, sendIntent, openPhoto, openFile, isMenuVisible)) { Content() }
}
