/*
 * Builds the client detail screen and its small menus with Jetpack Compose, taking every value
 * from a ClientState and never changing it. ClientCompose stacks a top bar, two rows of summary
 * tiles and a column of cards inside one vertical scroll, and hands each tap to the caller through
 * plain lambdas or listener objects. Several of those taps are ignored when roleId equals "3".
 * MenuMore, MenuWrite and MenuCall each build a fixed list of items, map each item to one listener
 * call, and draw a divider between items but not after the last one. BlackCardClientTopBar draws
 * one icon-and-label tile, and the previews render MenuCall with empty callbacks.
 */
package ru.garnetix.beauty.business.feature_client.view.composables

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.PlainTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.rememberTooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import dev.chrisbanes.haze.HazeState
import dev.chrisbanes.haze.hazeSource
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.launch
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.base.adapter.PhotoClickListener
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.Repository
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_client.view.LinkClickListener
import ru.garnetix.beauty.business.feature_client.view.mvi.ClientState

/**
 * Renders the full client card and owns no state except scroll and tooltip state. Each button
 * forwards to one callback. Some callbacks are wrapped in remember so the same lambda is reused
 * until its keys change. Visibility comes from state: the avatar variant depends on state.icon,
 * the last-visit line on lastVisitDate, the links card on links, the consents card on project
 * fields, and the restore/delete card on id, isDelete and roleId. The roleId parameter and
 * state.project.roleId are read separately and can differ.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun ClientCompose(
    state: ClientState,
    hazeState: HazeState,
    onLinkClickedItem: LinkClickListener,
    clickLinks: () -> Unit,
    clickVisits: () -> Unit,
    menuMoreClickListener: MenuMoreClickListener,
    photoClickListener: PhotoClickListener,
    addPhoto: () -> Unit,
    openSources: () -> Unit,
    copyPhone: () -> Unit,
    changeNotes: () -> Unit,
    clickListener: ClientClickListener,
    showBonus: () -> Unit,
    restoreClient: () -> Unit,
    deletedClient: () -> Unit,
    roleId: String?,
    openNotification: () -> Unit,
    paddingValues: PaddingValues,
    openConsents: () -> Unit,
) {
    // Remembered so the scroll offset survives recomposition; the Column below reads it through
    // verticalScroll.
    val scrollState = rememberScrollState()

    // Providing null for the overscroll configuration turns off the overscroll effect (stretch or
    // glow) for scrollables inside this block, so the list stops hard at both ends.
    CompositionLocalProvider(
        LocalOverscrollConfiguration provides null
    ) {

        Box(modifier = Modifier.fillMaxWidth()) {

            // Padding by the navigation-bar insets keeps the last card above the system navigation
            // bar once the list is scrolled to the end.
            Column(
                modifier = Modifier
                    .verticalScroll(scrollState)
                    .fillMaxWidth()
                    .align(Alignment.TopStart)
                    .padding(WindowInsets.navigationBars.asPaddingValues())
            ) {

                // A null icon selects the empty-avatar top bar. Only that variant receives
                // paddingValues, so the outer padding affects the layout only when there is no
                // avatar.
                if (state.icon == null) {
                    TopBarAvatarIsEmpty(
                        state = state,
                        menuMoreClickListener = menuMoreClickListener,
                        clickListener = clickListener,
                        hazeState = hazeState,
                        roleId = roleId,
                        paddingValues = paddingValues,
                    )
                } else {
                    TopBarAvatarIsNotEmpty(
                        state = state,
                        menuMoreClickListener = menuMoreClickListener,
                        clickListener = clickListener,
                        hazeState = hazeState,
                        roleId = roleId,
                    )
                }

                // First summary row: three tiles, each with weight(1f), separated by two 8dp
                // spacers, so each tile gets one third of the width left after the spacers.
                // hazeSource with zIndex 1f registers the row's drawing with hazeState, so haze
                // effects using the same state can blur it.
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .hazeSource(state = hazeState, zIndex = 1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // TooltipState.show is a suspend function, so the icon's click handler
                    // launches it in this composition-bound scope. The scope is cancelled when the
                    // row leaves the composition.
                    val tooltipState = rememberTooltipState()
                    val coroutineScope = rememberCoroutineScope()

                    // This tile is a Box with a rounded background rather than a Card, so the info
                    // icon can be pinned to TopEnd while the text column stays centred over the
                    // same area.
                    Box(
                        modifier = Modifier
                            .background(
                                colorResource(R.color.white_or_gray_06),
                                shape = RoundedCornerShape(dimensionResource(R.dimen.margin_12dp))
                            )
                            .weight(1f)
                    ) {
                        Box(modifier = Modifier.align(Alignment.TopEnd)) {
                            // The plain tooltip appears only when the icon is tapped, because
                            // show() is called from the click handler. It is not tied to a long
                            // press here.
                            TooltipBox(
                                positionProvider = TooltipDefaults.rememberPlainTooltipPositionProvider(),
                                tooltip = {
                                    PlainTooltip(
                                        shape = RoundedCornerShape(25.dp),
                                    ) {
                                        Text(stringResource(R.string.client_info_subtitle))
                                    }
                                },
                                state = tooltipState,
                                modifier = Modifier.padding(dimensionResource(R.dimen.margin_4dp))
                            ) {
                                // contentDescription is null, so accessibility services announce
                                // nothing for this tappable icon.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_info_outline),
                                    contentDescription = null,
                                    modifier = Modifier
                                        .size(dimensionResource(R.dimen.margin_16dp))
                                        .rippleClickable(onClick = {
                                            coroutineScope.launch { tooltipState.show() }
                                        })
                                )
                            }
                        }

                        // The text column is centred in the tile and padded 8dp, so it can sit
                        // under the top-end icon when the values are long. maxLines 1 with
                        // ellipsis keeps the tile at a fixed height.
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .align(Alignment.Center)
                                .fillMaxWidth()
                                .clip(RoundedCornerShape(8.dp)),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // averageEntries is turned into a string and inserted into the
                            // per_month format resource through App.getStr, not stringResource. If
                            // averageEntries is a Double, the text shows Kotlin's default number
                            // format, with no rounding applied here.
                            Text(
                                text = App.getStr(
                                    R.string.per_month,
                                    state.averageEntries.toString()
                                ),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_16sp),
                                fontWeight = FontWeight.Bold,
                                fontFamily = googleSansFamily,
                                textAlign = TextAlign.End,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )

                            Text(
                                text = stringResource(R.string.entry_frequency),
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                                color = colorResource(R.color.gray_2),
                                fontSize = textSizeResource(R.dimen.text_size_12sp),
                                fontFamily = googleSansFamily,
                                textAlign = TextAlign.End,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Card(
                        modifier = Modifier.weight(1f),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // When the current loyalty level is the last one, the tile shows the
                            // current discount bare. Otherwise it shows the next level's discount
                            // inside the discount_to format, for example loyaltyNextDiscount 10
                            // passed as "10".
                            Text(
                                text = if (state.isCurrentLoyaltyLevelIsLast) state.loyaltyDiscount.toString() else App.getStr(
                                    R.string.discount_to,
                                    state.loyaltyNextDiscount.toString()
                                ),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_16sp),
                                fontWeight = FontWeight.Bold,
                                fontFamily = googleSansFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )

                            // The caption follows the same branch as the value above: the current
                            // level name at the last level, the next level name otherwise. A null
                            // name becomes an empty string, so the caption line stays but shows
                            // nothing.
                            Text(
                                text = (if (state.isCurrentLoyaltyLevelIsLast) state.currentLoyaltyLevelName
                                else state.nextLoyaltyLevelName) ?: "",
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                                color = colorResource(R.color.gray_2),
                                fontSize = textSizeResource(R.dimen.text_size_12sp),
                                fontFamily = googleSansFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Card(
                        modifier = Modifier.weight(1f),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The visits count appears twice, here and in the visits card below,
                            // and both read state.visitsCount.
                            Text(
                                text = state.visitsCount.toString(),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_16sp),
                                fontWeight = FontWeight.Bold,
                                fontFamily = googleSansFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )

                            Text(
                                text = stringResource(R.string.client_infp_total_entries),
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                                color = colorResource(R.color.gray_2),
                                fontSize = textSizeResource(R.dimen.text_size_12sp),
                                fontFamily = googleSansFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                            )
                        }
                    }

                }


                // Second row, same three-way weight split as the first. Only the first tile has an
                // onClick; the other two are Cards without one and do not respond to taps.
                Row(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .hazeSource(state = hazeState, zIndex = 1f)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {


                    // remember keyed on showBonus reuses one lambda instance across recompositions
                    // and makes a new one only when the caller passes a different showBonus.
                    Card(
                        onClick = remember(showBonus) {
                            {
                                showBonus()
                            }
                        },
                        modifier = Modifier.weight(1f),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            // The second positional argument is contentDescription, given as null.
                            Icon(
                                painter = painterResource(id = R.drawable.baseline_bar_chart_24), null,
                                modifier = Modifier.size(30.dp),
                            )

                            // The 8sp text has no maxLines, so long translations wrap inside the
                            // tile and make the row taller rather than being cut to one line.
                            Text(
                                text = stringResource(R.string.link_info_bonus_system),
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_8sp),
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Card(
                        modifier = Modifier.weight(1f),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_background_blue_8), null,
                                modifier = Modifier.size(30.dp),
                            )

                            Text(
                                text = stringResource(R.string.sale_promotions),
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_8sp),
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center
                            )
                        }
                    }

                    Spacer(modifier = Modifier.width(8.dp))

                    Card(
                        modifier = Modifier.weight(1f),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Column(
                            modifier = Modifier
                                .padding(dimensionResource(R.dimen.margin_8dp))
                                .fillMaxWidth(),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_loyalty_levels_black_8), null,
                                modifier = Modifier.size(30.dp),
                            )

                            Text(
                                text = stringResource(R.string.link_info_loyalty_levels),
                                modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_8sp),
                                overflow = TextOverflow.Ellipsis,
                                textAlign = TextAlign.Center
                            )
                        }
                    }


                }

                // The click is on the inner Row, and rippleClickable comes before padding. The
                // ripple and the tap target therefore cover the 16dp inner padding but not the
                // card's outer margin.
                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .rippleClickable(onClick = clickVisits)
                            .padding(dimensionResource(R.dimen.margin_16dp)),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The label on the left and the count on the right are pushed apart by
                        // SpaceBetween.
                        Text(
                            text = stringResource(R.string.client_infp_total_entries),
                            color = colorResource(R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily,
                        )

                        Text(
                            text = state.visitsCount.toString(),
                            color = colorResource(R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily,
                        )
                    }
                }

                // A null, empty or whitespace-only lastVisitDate hides the whole line, so parse
                // never sees blank text.
                if (!state.lastVisitDate.isNullOrBlank()) {
                    // The text must match the pattern "yyyy-MM-dd HH:mm:ss". Locale.ROOT makes
                    // parsing independent of the device language. The formatter uses the default
                    // time zone, so the stored wall-clock time is read as local time.
                    // SimpleDateFormat.parse throws ParseException when the text does not match
                    // from its start.
                    val date = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(state.lastVisitDate!!)
                    // The Calendar is used only to turn the parsed Date into epoch milliseconds
                    // for DateUtil.createUiDate; no fields are changed on it.
                    val calendar = Calendar.getInstance()
                    calendar.time = date!!

                    Text(
                        text = stringResource(R.string.last_visit, DateUtil.createUiDate(calendar.timeInMillis)),
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.margin_32dp),
                            top = dimensionResource(R.dimen.margin_8dp),
                            end = dimensionResource(R.dimen.margin_32dp),
                        ),
                        color = colorResource(R.color.gray_2),
                        fontSize = textSizeResource(R.dimen.text_size_12sp),
                        fontFamily = googleSansFamily,
                        textAlign = TextAlign.End,
                    )
                }

                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    // With no phone, the card still renders and stays tappable, but the text is
                    // empty. The click covers the whole padded text area because rippleClickable
                    // comes before padding.
                    Text(
                        text = state.phone?.fullPhone ?: "",
                        modifier = Modifier
                            .fillMaxWidth()
                            .rippleClickable(onClick = copyPhone)
                            .padding(dimensionResource(R.dimen.margin_16dp)),
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }

                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    Column(modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))) {
                        // Null birthday or email values become empty strings, so both lines are
                        // always laid out, even when blank.
                        Text(
                            text = state.birthDay ?: "",
                            color = colorResource(R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily,
                        )

                        Text(
                            text = state.email ?: "",
                            modifier = Modifier.padding(top = dimensionResource(R.dimen.margin_4dp)),
                            color = colorResource(R.color.color_text),
                            fontSize = textSizeResource(R.dimen.text_size_14sp),
                            fontFamily = googleSansFamily,
                        )
                    }
                }

                // Role "3" gets no action on these cards
                Card(
                    modifier = Modifier
                        .rippleClickable(
                            colorResource(R.color.gray_06_or_gray_07),
                            onClick = remember(roleId, changeNotes) {
                                {
                                    // The role check runs inside the lambda, so the card still
                                    // shows a ripple for role "3" but does nothing.
                                    if (roleId != "3") {
                                        changeNotes()
                                    }
                                }
                            }
                        )
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    Text(
                        text = stringResource(R.string.notes),
                        modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }

                // Same pattern as the notes card: the click area includes the outer margin, and
                // the callback is skipped inside the lambda when roleId is "3".
                Card(
                    modifier = Modifier
                        .rippleClickable(
                            colorResource(R.color.gray_06_or_gray_07),
                            onClick = remember(roleId, openSources) {
                                {
                                    if (roleId != "3") {
                                        openSources()
                                    }
                                }
                            }
                        )
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    Text(
                        text = stringResource(R.string.sources),
                        modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }

                // The links card is hidden for both a null and an empty list.
                if (!state.links.isNullOrEmpty()) {
                    // Padding comes before rippleClickable, so the outer margin is not clickable
                    // here, and the card has no fillMaxWidth, so its width follows the longest
                    // link.
                    Card(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp),
                                top = dimensionResource(R.dimen.margin_16dp),
                                end = dimensionResource(R.dimen.margin_16dp),
                            )
                            .rippleClickable(
                                colorResource(R.color.gray_06_or_gray_07),
                                onClick = remember(roleId, clickLinks) {
                                    {
                                        if (roleId != "3") {
                                            clickLinks()
                                        }
                                    }
                                }
                            ),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Column(modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))) {
                            // Each link has its own clickable that reports that link to
                            // onLinkClickedItem. Compose delivers a tap on a link text to that
                            // inner clickable first, so clickLinks fires only for taps on the card
                            // outside the link texts. The link texts have no role check.
                            state.links?.forEach { link ->
                                Text(
                                    text = link.toString(),
                                    modifier = Modifier.rippleClickable(onClick = {
                                        onLinkClickedItem.onLinkClickedItem(link)
                                    }),
                                    color = colorResource(R.color.blue),
                                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                                    fontFamily = googleSansFamily,
                                )
                            }
                        }
                    }
                }

                // The consents card appears only when both conditions hold: project.countyId is
                // one of the three listed ids, and project.roleId is "1" or "2". This check reads
                // state.project.roleId, not the roleId parameter used by the other cards.
                if (state.project.countyId in setOf("185", "36", "122") &&
                    (state.project.roleId == "1" || state.project.roleId == "2")
                ) {
                    Card(
                        modifier = Modifier
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp),
                                top = dimensionResource(R.dimen.margin_16dp),
                                end = dimensionResource(R.dimen.margin_16dp),
                            )
                            .rippleClickable(onClick = remember(openConsents) {
                                {
                                    openConsents()
                                }
                            })
                            .fillMaxWidth(),
                        colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                    ) {
                        Row(
                            modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // The icon's contentDescription is the same string as the label next
                            // to it, so screen readers may read that text twice.
                            Icon(
                                painter = painterResource(id = R.drawable.ic_document_text),
                                stringResource(id = R.string.client_info_agree_title),
                                modifier = Modifier
                                    .padding(end = dimensionResource(R.dimen.margin_4dp))
                                    .size(16.dp),
                                tint = colorResource(R.color.color_text)
                            )

                            Text(
                                text = stringResource(R.string.client_info_agree_title),
                                color = colorResource(R.color.color_text),
                                fontSize = textSizeResource(R.dimen.text_size_14sp),
                                overflow = TextOverflow.Ellipsis,
                            )
                        }
                    }
                }

                // This card has the only bottom margin in this run of cards. The notification card
                // below has no top margin, so the gap between the two comes only from this bottom
                // padding.
                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            top = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                            bottom = dimensionResource(R.dimen.margin_16dp),
                        )
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    // Unlike the other role-gated buttons, this lambda is not wrapped in remember
                    // and is recreated on every recomposition; the roleId check is the same.
                    Text(
                        text = stringResource(R.string.add_photo),
                        modifier = Modifier
                            .fillMaxWidth()
                            .rippleClickable(onClick = {
                                if (roleId != "3") {
                                    addPhoto()
                                }
                            })
                            .padding(dimensionResource(R.dimen.margin_16dp)),
                        color = colorResource(R.color.blue),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }

                // The tap area includes the start, end and bottom margins because padding follows
                // rippleClickable.
                Card(
                    modifier = Modifier
                        .padding(
                            start = dimensionResource(R.dimen.margin_16dp),
                            end = dimensionResource(R.dimen.margin_16dp),
                            bottom = dimensionResource(R.dimen.margin_16dp),
                        )
                        .rippleClickable(onClick = remember(roleId, openNotification) {
                            {
                                if (roleId != "3") {
                                    openNotification()
                                }
                            }
                        })
                        .fillMaxWidth(),
                    colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                ) {
                    Text(
                        text = stringResource(R.string.notification),
                        modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                        color = colorResource(R.color.color_text),
                        fontSize = textSizeResource(R.dimen.text_size_14sp),
                        fontFamily = googleSansFamily,
                    )
                }

                // The restore/delete card needs a non-zero state.id, so it is not shown when id is
                // 0, and roleId must not be "3". Inside, isDelete picks exactly one of the two
                // cards.
                if (state.id != 0 && roleId != "3") {
                    when (state.isDelete) {
                        true -> {
                            // true means the client is already deleted, so the card offers restore
                            // and calls restoreClient.
                            Card(
                                onClick = remember(restoreClient) {
                                    {
                                        restoreClient()
                                    }
                                },
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_16dp),
                                        end = dimensionResource(R.dimen.margin_16dp),
                                        bottom = dimensionResource(R.dimen.margin_16dp),
                                    )
                                    .fillMaxWidth(),
                                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                            ) {
                                Text(
                                    text = stringResource(R.string.restore_client),
                                    modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                                    color = colorResource(R.color.blue),
                                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                                    fontFamily = googleSansFamily,
                                )
                            }
                        }

                        false -> {
                            // false means the client is active, so the card offers delete, shown
                            // in red, and calls deletedClient.
                            Card(
                                onClick = remember(deletedClient) {
                                    {
                                        deletedClient()
                                    }
                                },
                                modifier = Modifier
                                    .padding(
                                        start = dimensionResource(R.dimen.margin_16dp),
                                        end = dimensionResource(R.dimen.margin_16dp),
                                        bottom = dimensionResource(R.dimen.margin_16dp),
                                    )
                                    .fillMaxWidth(),
                                colors = CardDefaults.cardColors(containerColor = colorResource(R.color.white_or_gray_06)),
                            ) {
                                Text(
                                    text = stringResource(R.string.delete_customer),
                                    modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp)),
                                    color = colorResource(R.color.red),
                                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                                    fontFamily = googleSansFamily,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * Lists the client actions: share, an optional windows entry, online record, and block or unblock.
 * Each row calls one MenuMoreClickListener method. Which items appear depends on the checked
 * project read from the Repository singleton; the label of the block item depends on
 * state.isBlocked. The roleId parameter is accepted but not read in this function.
 */
@Composable
fun MenuMore(
    state: ClientState,
    menuMoreClickListener: MenuMoreClickListener,
    roleId: String?
) {
    // The value is read from the singleton during composition and is not a Compose state object,
    // so a change to it alone does not trigger recomposition of this menu.
    val checkedProject = Repository.getInstance().checkedProject.access

    // The Windows entry is added only when windows.show is exactly true. A null checkedProject,
    // windows or show falls to the three-item list. With the entry, the order is Share, Windows,
    // OnlineRecord, UnBlocking.
    val itemList: List<MenuMoreItem> = if (checkedProject?.windows?.show == true) {
        listOf(
            MenuMoreItem.Share,
            MenuMoreItem.Windows,
            MenuMoreItem.OnlineRecord,
            MenuMoreItem.UnBlocking,
        )
    } else {
        listOf(
            MenuMoreItem.Share,
            MenuMoreItem.OnlineRecord,
            MenuMoreItem.UnBlocking,
        )
    }

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each item's click lambda is remembered, keyed on the item and the listener, so a new
        // listener instance rebuilds the lambdas. The when over item picks one listener method per
        // item.
        itemList.forEachIndexed { ind, item ->
            val onClick = remember(item, menuMoreClickListener) {
                {
                    when (item) {
                        MenuMoreItem.Share -> menuMoreClickListener.shareGarnetix()
                        MenuMoreItem.OnlineRecord -> menuMoreClickListener.clickOnlineEntry()
                        MenuMoreItem.UnBlocking -> menuMoreClickListener.blockingClient()
                        MenuMoreItem.Windows -> menuMoreClickListener.shareWindows()
                    }
                }
            }

            // Padding comes before fillMaxWidth and rippleClickable, so the tap area is inset 12dp
            // horizontally and 8dp vertically from the menu's edge.
            Row(
                modifier = Modifier
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_12dp),
                        vertical = 8.dp
                    )
                    .fillMaxWidth()
                    .rippleClickable(onClick = onClick),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = when (item) {
                        MenuMoreItem.Share -> stringResource(R.string.share_garnetix_online)
                        MenuMoreItem.OnlineRecord -> stringResource(R.string.link_online_booking)
                        // isBlocked is compared with the string "1". Exactly "1" selects the
                        // unblock label; any other value, including null, selects the block label.
                        // The listener call is blockingClient either way.
                        MenuMoreItem.UnBlocking -> stringResource(if (state.isBlocked == "1") R.string.unblock_customer else R.string.block_the_customer)
                        MenuMoreItem.Windows -> stringResource(R.string.share_windows)
                    },
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.margin_8dp)),
                    color = if (item is MenuMoreItem.UnBlocking) colorResource(R.color.red) else colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                )

                // Each item maps to its own icon through the same when as the label. The empty
                // contentDescription is not null, so accessibility treats the icon as having an
                // empty label.
                Icon(
                    painter = painterResource(
                        id = when (item) {
                            MenuMoreItem.Share -> R.drawable.ic_promo_code_share
                            MenuMoreItem.OnlineRecord -> R.drawable.ic_image_link_tg_disabled
                            MenuMoreItem.UnBlocking -> R.drawable.baseline_block_24
                            MenuMoreItem.Windows -> R.drawable.ic_share_windows
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier.size(22.dp),
                    tint = if (item is MenuMoreItem.UnBlocking) colorResource(R.color.red) else colorResource(R.color.color_text),
                )
            }

            // Dividers go between rows only: with four items, indexes 0, 1 and 2 get one, so three
            // dividers are drawn.
            if (ind != itemList.size - 1) {
                HorizontalDivider(thickness = 0.5.dp)
            }
        }
    }
}

/**
 * Lists ways to message the client. Each row calls one ClientClickListener method. The in-app chat
 * entry appears only when canWriteToChat is true. Rows are text-only, in blue, with dividers
 * between them.
 */
@Composable
fun MenuWrite(
    clickListener: ClientClickListener,
    canWriteToChat: Boolean,
) {
    // A mutable list is used so the chat item can be appended. The base order is Viber, WhatsApp,
    // Telegram, SMS, WhatsApp Business.
    val itemList = arrayListOf(
        MenuWriteItem.WriteViber,
        MenuWriteItem.WriteWhatsapp,
        MenuWriteItem.WriteTelegram,
        MenuWriteItem.WriteSms,
        MenuWriteItem.WriteWhatsappBusiness,
    )

    // When allowed, the chat item goes last, making six rows instead of five. The divider check
    // below uses the final size, so it still stops before the last row.
    if (canWriteToChat)
        itemList.add(MenuWriteItem.WriteChat)

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        itemList.forEachIndexed { ind, item ->
            val onClick = remember(item, clickListener) {
                {
                    // The is checks give each item type one listener method; the branch order here
                    // does not affect the display order, which comes from itemList.
                    when (item) {
                        is MenuWriteItem.WriteViber -> clickListener.openViberChat()
                        is MenuWriteItem.WriteWhatsapp -> clickListener.openWhatsAppChat()
                        is MenuWriteItem.WriteSms -> clickListener.openSMSMessages()
                        is MenuWriteItem.WriteWhatsappBusiness -> clickListener.openWhatsAppBusiness()
                        is MenuWriteItem.WriteChat -> clickListener.openGarnetixChat()
                        is MenuWriteItem.WriteTelegram -> clickListener.openTelegram()
                    }
                }
            }

            // fillMaxWidth comes before rippleClickable, so each row is tappable across the full
            // menu width, minus the 8dp padding on every side.
            Row(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_8dp))
                    .fillMaxWidth()
                    .rippleClickable(onClick = onClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        when (item) {
                            is MenuWriteItem.WriteChat -> R.string.chat_message
                            is MenuWriteItem.WriteViber -> R.string.viber
                            is MenuWriteItem.WriteWhatsapp -> R.string.whatsapp
                            is MenuWriteItem.WriteSms -> R.string.sms_message
                            is MenuWriteItem.WriteWhatsappBusiness -> R.string.whatsapp_busines
                            is MenuWriteItem.WriteTelegram -> R.string.telegram
                        }
                    ),
                    color = colorResource(R.color.blue),
                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                )
            }

            // With six items, five dividers are drawn; with five items, four.
            if (ind != itemList.size - 1) {
                HorizontalDivider(thickness = 0.5.dp)
            }
        }
    }
}

/**
 * Shows three call options, plain phone, Viber and WhatsApp, each wired to its own lambda. Rows
 * are text-only, in blue, with dividers between them.
 */
@Composable
fun MenuCall(
    openCallDialog: () -> Unit,

    openCallViber: () -> Unit,

    openCallWhatsapp: () -> Unit
) {
    // The list is fixed and its order sets the display order: phone first, then Viber, then
    // WhatsApp.
    val itemList = listOf(
        MenuCallItem.CallNumber,
        MenuCallItem.CallViber,
        MenuCallItem.CallWhatsapp,
    )

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The remember key includes all three callbacks, so a new instance of any one of them
        // rebuilds the click lambda for every row.
        itemList.forEachIndexed { ind, item ->
            val onClick = remember(item, openCallDialog, openCallViber, openCallWhatsapp) {
                {
                    when (item) {
                        MenuCallItem.CallNumber -> openCallDialog()
                        MenuCallItem.CallViber -> openCallViber()
                        MenuCallItem.CallWhatsapp -> openCallWhatsapp()
                    }
                }
            }

            // The row has no fillMaxWidth, so only the text and its 8dp padding respond to taps,
            // not the rest of the menu width.
            Row(
                modifier = Modifier
                    .padding(dimensionResource(R.dimen.margin_8dp))
                    .rippleClickable(onClick = onClick),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(
                        when (item) {
                            MenuCallItem.CallNumber -> R.string.phone
                            MenuCallItem.CallViber -> R.string.viber
                            MenuCallItem.CallWhatsapp -> R.string.whatsapp
                        }
                    ),
                    color = colorResource(R.color.blue),
                    fontSize = textSizeResource(R.dimen.text_size_14sp),
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.End,
                )
            }

            // Three items give two dividers, after the first and second rows.
            if (ind != itemList.size - 1) {
                HorizontalDivider(thickness = 0.5.dp)
            }
        }
    }
}

/**
 * Draws a small tile with an icon above a one-line label, both in white. When color is false, icon
 * and label are drawn at 30% alpha. The badge composable is drawn only when color is true and a
 * badge is supplied.
 */
@Composable
fun BlackCardClientTopBar(
    text: String,
    icon: Painter,
    modifier: Modifier,
    color: Boolean = true,
    badge: (@Composable () -> Unit)? = null
) {
    // The caller's modifier sets the tile's size and background; the content is centred inside it.
    Box(modifier = modifier) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.margin_8dp))
                .align(Alignment.Center),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Bottom
        ) {
            // Both branches start from the same white resource; the only difference is the alpha
            // of 0.3 when color is false.
            Icon(
                painter = icon,
                contentDescription = "",
                modifier = Modifier.size(20.dp),
                tint = if (color) colorResource(R.color.white) else colorResource(R.color.white)
                    .copy(
                        alpha = 0.3f
                    )
            )

            // The label is one line with ellipsis at 10sp, so long text is cut rather than made
            // taller.
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        top = dimensionResource(R.dimen.margin_4dp),
                    ),
                color = if (color) colorResource(R.color.white) else colorResource(R.color.white)
                    .copy(
                        alpha = 0.3f
                    ),
                fontSize = textSizeResource(R.dimen.text_size_10sp),
                fontFamily = googleSansFamily,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.End,
                maxLines = 1,
            )
        }

        // The badge is drawn after the Column inside the Box, so it sits on top of the icon and
        // label. Because the lambda has no BoxScope receiver, it is placed at the Box's default
        // top-start position unless it sets its own offset.
        if (color && badge != null) {
            badge()
        }
    }
}

/**
 * Preview only: renders MenuCall with no-op callbacks so its rows and dividers can be viewed in
 * the IDE.
 */
@Preview
@Composable
fun PreviewMenuCall() {

    // Each empty lambda is remembered so the preview passes stable instances, matching how
    // MenuCall keys its own remember on these callbacks.
    val openCallDialog = remember {
        {

        }
    }

    val openCallViber = remember {
        {

        }
    }

    val openCallWhatsapp = remember {
        {

        }
    }
    // The arguments are positional, in the order openCallDialog, openCallViber, openCallWhatsapp,
    // matching MenuCall's parameters.
    MenuCall(openCallDialog, openCallViber, openCallWhatsapp)
}

@Preview
@Composable
fun PreviewClient() {
}
