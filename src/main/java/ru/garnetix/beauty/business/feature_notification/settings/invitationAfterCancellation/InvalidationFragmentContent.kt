/*
 * Draws the settings screen for one SMS list type: a header card built from state.smsListType, two
 * checkbox rows under an uppercased section title, and a card that opens the type's template. The
 * two checkbox values live in local remembered state and are not read from state. Each toggle
 * first reports the new value, together with the type code, through
 * fragment.viewModel.updateTypeEntry. It then updates the local flag so the box redraws. A missing
 * smsListType field falls back to an empty string, and the template card acts only when a
 * BaseActivity context and a template are both present.
 */
package ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import coil.compose.AsyncImage
import java.util.Locale
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.core.BaseActivity
import ru.garnetix.beauty.business.common.utils.GoogleTabsUtils
import ru.garnetix.beauty.business.feature_notification.settings.invitationAfterCancellation.mvi.InvalidationScreenState

/**
 * Takes the fragment for its viewModel and context, and the current screen state for the type
 * shown. A new state changes only the texts, icon and template, never the two checkbox flags.
 */
@Composable
internal fun InvalidationFragmentContent(
    fragment: InvalidationFragment,
    state: InvalidationScreenState
) {
    // Kept across recompositions, but always starts at false when the composable enters
    // composition. Nothing here copies a saved value into it, so the box starts unchecked each
    // time.
    val accountCheck = remember {
        mutableStateOf(false)
    }
    // Same rule as accountCheck, for the second row. The two flags are independent, so either,
    // both or neither can be checked.
    val sendCheck = remember {
        mutableStateOf(false)
    }
    Column(
        modifier = Modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            .fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Header card showing the icon, name and description of state.smsListType, centred on the
        // card colour with 12dp rounded corners.
        Column(
            modifier = Modifier.fillMaxWidth()
                .background(
                    colorResource(id = R.color.color_card),
                    shape = RoundedCornerShape(dimensionResource(id = R.dimen.margin_12dp))
                )
                .padding(dimensionResource(id = R.dimen.margin_16dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // With a null smsListType the model is an empty string, and the image is still laid
            // out at 48dp. The empty contentDescription gives accessibility services no label.
            AsyncImage(
                model = state.smsListType?.icon ?: "",
                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_12dp))
                    .size(dimensionResource(id = R.dimen.size_48dp)),
                contentDescription = ""
            )
            Text(
                text = state.smsListType?.name ?: "",
                fontFamily = googleSansFamily,
                style = textMedium16()
            )
            Text(
                text = state.smsListType?.description ?: "",
                fontFamily = googleSansFamily,
                textAlign = TextAlign.Center,
                modifier = Modifier.padding(vertical = dimensionResource(id = R.dimen.margin_8dp)),
                style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
            )
        }
        // uppercase(Locale.ROOT) applies locale-neutral case rules, so the title looks the same on
        // every device. With a Turkish default locale, i would map to dotted İ instead of I.
        Text(
            text = stringResource(id = R.string.text_title_type_entry).uppercase(Locale.ROOT),
            fontFamily = googleSansFamily,
            modifier = Modifier.padding(
                start = dimensionResource(id = R.dimen.margin_12dp),
                top = dimensionResource(id = R.dimen.margin_20dp),
            ),
            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
        )
        // Card holding the two entry options with a divider between them. Both rows share the same
        // layout and update order; only their flag and strings differ.
        Card(
            modifier = Modifier.padding(top = dimensionResource(id = R.dimen.margin_8dp)).fillMaxWidth(),
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card),
            ),
            content = {
                //-----------------------------Visits entry-----------------------------------------
                Row(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_12dp))
                        .rippleClickable {
                            // Sends the negation of the current flag before flipping it, so the
                            // view model receives the value the box is about to show. An unchecked
                            // box (false) sends true and then becomes true. Swapping these two
                            // steps would send the old value instead.
                            fragment.viewModel.updateTypeEntry(
                                state.smsListType?.code ?: "",
                                !accountCheck.value
                            )
                            // Writing the MutableState triggers recomposition, so the Checkbox
                            // redraws with the new value.
                            accountCheck.value = !accountCheck.value
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
                ) {
                    // Tapping the box itself sends the new value to the viewModel, as the row click does.
                    Checkbox(
                        checked = accountCheck.value,
                        onCheckedChange = {
                            fragment.viewModel.updateTypeEntry(
                                state.smsListType?.code ?: "",
                                it
                            )
                            accountCheck.value = it
                        }
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = R.dimen.margin_8dp)
                        )
                    ) {
                        Text(
                            text = stringResource(id = R.string.text_title_visit_from_your_account),
                            style = textNormal14()
                        )
                        Text(
                            text = stringResource(id = R.string.text_descr_visit_from_your_account),
                            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                        )
                    }

                }
                HorizontalDivider(
                    modifier = Modifier.padding(horizontal = dimensionResource(id = R.dimen.margin_16dp)),
                    color = colorResource(id = R.color.gray_2).copy(.4f)
                )
                //--------------------------Visits from record--------------------------------------
                Row(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_12dp))
                        .rippleClickable {
                            // Same order as the first row: with sendCheck true, false is sent and
                            // then stored. The call carries the same type code as the first row,
                            // so the boolean is the only value that changes between calls.
                            fragment.viewModel.updateTypeEntry(
                                state.smsListType?.code ?: "",
                                !sendCheck.value
                            )
                            sendCheck.value = !sendCheck.value
                        },
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_16dp)),
                ) {
                    // A tap on the box bypasses the row's click handler and reports the value
                    // Compose passes in, which is the negation of sendCheck.
                    Checkbox(
                        checked = sendCheck.value,
                        onCheckedChange = {
                            fragment.viewModel.updateTypeEntry(
                                state.smsListType?.code ?: "",
                                it
                            )
                            sendCheck.value = it
                        }
                    )
                    Column(
                        verticalArrangement = Arrangement.spacedBy(
                            dimensionResource(id = R.dimen.margin_8dp)
                        )
                    ) {
                        Text(
                            text = stringResource(id = R.string.text_title_visit_from_record),
                            style = textNormal14()
                        )
                        Text(
                            text = stringResource(id = R.string.text_descr_visit_from_record),
                            style = textNormal14().copy(color = colorResource(id = R.color.gray_2))
                        )
                    }

                }
            }
        )
        // The whole card is the click target. Nothing happens when fragment.context is not a
        // BaseActivity (including null for a detached fragment) or when the type has no template.
        Card(
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.margin_20dp))
                .fillMaxWidth()
                .rippleClickable {
                    (fragment.context as? BaseActivity)?.let { activity ->
                        state.smsListType?.template?.let {
                            // The activity and the template string are handed unchanged to
                            // GoogleTabsUtils.openGoogleTabs.
                            GoogleTabsUtils.openGoogleTabs(activity, it)
                        }
                    }
                },
            colors = CardDefaults.cardColors(
                containerColor = colorResource(id = R.color.color_card),
            ),
            content = {
                Row(
                    modifier = Modifier.padding(dimensionResource(id = R.dimen.margin_12dp)),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = R.dimen.margin_20dp)),
                ) {
                    // Both icons are tinted gray_2 and marked decorative with a null
                    // contentDescription, so screen readers announce only the preview text.
                    Image(
                        painter = painterResource(id = R.drawable.ic_view_24px),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_2)),
                        contentDescription = null
                    )
                    Text(
                        text = stringResource(id = R.string.text_template_preview),
                        color = colorResource(id = R.color.gray_2),
                        style = textNormal14().copy(fontWeight = FontWeight.Medium)
                    )
                    Image(
                        modifier = Modifier.padding(start = dimensionResource(id = R.dimen.margin_24dp)),
                        painter = painterResource(id = R.drawable.ic_chevron_right_24px),
                        colorFilter = ColorFilter.tint(colorResource(id = R.color.gray_2)),
                        contentDescription = null
                    )
                }
            }
        )
    }
}
