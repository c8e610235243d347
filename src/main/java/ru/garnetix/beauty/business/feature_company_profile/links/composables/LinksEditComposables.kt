/*
 * Renders a profile-links editor as one scrolling list: a title, an optional group of editable
 * active links, then an optional group of addable links. `Links` holds no state of its own. It
 * draws the two `ProfileLinkUi` lists it is given and reports each user action back through a
 * callback keyed by `LinkType`, so the caller must supply updated lists for any change to appear.
 * Each active entry becomes an `EditableLinkItem` with a delete button and a single-line text
 * field. Each available entry becomes a tappable `LinkItem`. Both groups use the same
 * corner-rounding rule, so consecutive rows look like one card.
 */
package ru.garnetix.beauty.business.feature_company_profile.links.composables

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textSemiBold16
import ru.garnetix.beauty.business.common.compose.textSemiBold20
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.LinkType
import ru.garnetix.beauty.business.feature_company_profile.links.mvi.ProfileLinkUi

/**
 * Draws the whole editor from the two lists. The text fields are controlled: each shows
 * `activeLinks[i].link`, so typed characters stay visible only if `onLinkChange` leads to a new
 * `activeLinks` with the updated text.
 */
@Composable
fun Links(
    activeLinks: List<ProfileLinkUi>,
    availableLinks: List<ProfileLinkUi>,
    onAvailableLinkClick: (LinkType) -> Unit,
    onActiveLinkClick: (LinkType) -> Unit,
    onLinkChange: (LinkType, String) -> Unit,
    onRemoveLinkClick: (LinkType) -> Unit
) {

    // `spacedBy(0.dp)` puts no gap between items, so rows and dividers touch and each group reads
    // as one block. All vertical spacing comes from the explicit `Spacer` items.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_window)),
        contentPadding = PaddingValues(dimensionResource(R.dimen.margin_16dp)),
        verticalArrangement = Arrangement.spacedBy(0.dp)
    ) {

        // The screen title is always the first item, pushed down by a 32dp top padding.
        item {
            Text(
                text = stringResource(R.string.profile_links_title),
                modifier = Modifier.padding(
                    top = dimensionResource(R.dimen.margin_32dp)
                ),
                style = textSemiBold20()
            )
        }

        // The active-links heading and its two spacers are emitted only when there is at least one
        // active link. With an empty list, only the shared spacer below separates the title from
        // the available group.
        if (activeLinks.isNotEmpty()){
            item {
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_12dp)))
            }

            item {
                Text(
                    text = stringResource(R.string.profile_links_active_links_title),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    style = textSemiBold16()
                )
            }

            item {
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_12dp)))
            }

            // Rows are addressed by index with no key, so remembered per-row state follows the
            // position, not the `LinkType`. A divider precedes every row but the first, so n rows
            // get n-1 dividers.
            items(activeLinks.size){
                if (it!=0) Divider()

                // Chooses row corners so the group looks like one rounded card. With 4 rows, index
                // 0 gets the top corners, 1 and 2 are square, and 3 gets the bottom corners. The
                // single-row check must come first, because index 0 is then also the last row and
                // the next branch would round only its top.
                val shape = if (activeLinks.size==1){
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                }
                else if (it==0) {
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                        topEnd = dimensionResource(R.dimen.card_corner_radius_12dp),
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                }
                else if (it==activeLinks.size-1){
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                        bottomEnd = dimensionResource(R.dimen.card_corner_radius_12dp)
                    )
                }
                else {
                    // Middle rows stay square so they join their neighbours without gaps at the
                    // corners.
                    RectangleShape
                }

                // The shape goes in as the outer modifier. It is applied before the row's own
                // background, so the card colour is cut to the rounded outline.
                EditableLinkItem(
                    linkType = activeLinks[it].type,
                    text = activeLinks[it].link,
                    onTextChanged = onLinkChange,
                    onDeleteClick = onRemoveLinkClick,
                    modifier = Modifier.clip(shape)
                )
            }

        }

        // Always emitted, whether or not either group is shown, so the available group keeps a gap
        // below whatever precedes it.
        item {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_12dp)))
        }

        // The available-links heading and its spacer appear only when something is left to add.
        if (availableLinks.isNotEmpty()){
            item {
                Text(
                    text = stringResource(R.string.profile_links_available_links_title),
                    modifier = Modifier.padding(horizontal = dimensionResource(R.dimen.margin_16dp)),
                    style = textSemiBold16()
                )
            }

            item {
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_12dp)))
            }

            // Uses the same corner and divider rule as the active group, counted against
            // `availableLinks.size`.
            items(availableLinks.size) {
                if (it!=0) Divider()

                val shape = if (availableLinks.size==1){
                    RoundedCornerShape(
                        CornerSize(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                }
                else if (it==0) {
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                        topEnd = dimensionResource(R.dimen.card_corner_radius_12dp),
                        bottomStart = 0.dp,
                        bottomEnd = 0.dp
                    )
                }
                else if (it==availableLinks.size-1){
                    RoundedCornerShape(
                        topStart = 0.dp,
                        topEnd = 0.dp,
                        bottomStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                        bottomEnd = dimensionResource(R.dimen.card_corner_radius_12dp)
                    )
                }
                else {
                    RectangleShape
                }

                // Each row remembers its own interaction source, keyed to its slot in the lazy
                // list, to drive its ripple.
                val interactionSource = remember { MutableInteractionSource() }
                // `clip` comes before `clickable`, so the ripple stays inside the rounded shape.
                // The click handler reads `availableLinks[it]` from the list captured at this
                // composition and passes only its type back.
                LinkItem(
                    linkType = availableLinks[it].type,
                    modifier = Modifier
                        .clip(shape)
                        .clickable(
                            interactionSource = interactionSource,
                            indication = ripple(
                                bounded = true,
                                color = colorResource(R.color.gray_2)
                            ),
                            onClick = { onAvailableLinkClick(availableLinks[it].type) }
                        )
                )
            }
        }

        // Trailing space so the last row does not sit against the list's bottom padding.
        item {
            Spacer(Modifier.height(dimensionResource(R.dimen.margin_32dp)))
        }
    }

}

/**
 * One editable row: a delete button, the link's icon and a text field. The row never stores the
 * text. It shows `text` and reports every edit as `onTextChanged(linkType, newValue)`.
 */
@Composable
fun EditableLinkItem(
    linkType: LinkType,
    text: String,
    onTextChanged: (LinkType, String) -> Unit,
    onDeleteClick: (LinkType) -> Unit,
    modifier: Modifier = Modifier
) {

    // Padding is on the start side only, so the text field runs to the row's end edge.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_card))
            .padding(
                start = dimensionResource(R.dimen.margin_16dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Belongs to the delete icon only and feeds its ripple.
        val interactionSource = remember { MutableInteractionSource() }

        // Clipping the icon to a circle before `clickable` keeps the ripple circular and limits
        // the tap area to that clipped icon.
        Image(
            painter = painterResource(R.drawable.ic_remove_circle_red),
            contentDescription = null,
            modifier = Modifier
                .clip(CircleShape)
                .clickable(
                    interactionSource = interactionSource,
                    indication = ripple(
                        bounded = true,
                        color = colorResource(R.color.gray_2)
                    ),
                    onClick = { onDeleteClick(linkType) }
                )
        )

        Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))

        // Used as an argument, this `when` must cover every `LinkType` to compile. Adding a
        // `LinkType` value therefore needs a new branch here and in each matching `when` below.
        Image(
            painter = painterResource(
                when(linkType){
                    LinkType.SITE -> R.drawable.ic_links_network_30dp_x_30dp
                    LinkType.VK -> R.drawable.ic_links_vk_30dp_x_30dp
                    LinkType.TELEGRAM -> R.drawable.ic_links_telegram_30dp_x_30dp
                    LinkType.INSTAGRAM -> R.drawable.ic_links_instagram_30dp_x_30dp
                    LinkType.TIKTOK -> R.drawable.ic_links_tiktok_30dp_x_30dp
                    LinkType.TWITTER -> R.drawable.ic_links_twitter_30dp_x_30dp
                    LinkType.YOUTUBE -> R.drawable.ic_links_youtube_30dp_x_30dp
                    LinkType.FACEBOOK -> R.drawable.ic_links_facebook_30dp_x_30dp
                }
            ),
            contentDescription = null
        )

        Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))

        // A controlled, single-line field. Each keystroke produces a new value that is sent up
        // with this row's type. What is displayed changes only when the caller passes back new
        // `text`.
        TextField(
            value = text,
            onValueChange = { onTextChanged(linkType, it) },
            modifier = Modifier.fillMaxWidth(),
            textStyle = textNormal14().copy(color = colorResource(R.color.color_text)),
            placeholder = {
                Text(
                    text = when(linkType){
                        LinkType.SITE -> stringResource(R.string.profile_links_site_hint)
                        LinkType.VK -> stringResource(R.string.profile_links_vk_hint)
                        LinkType.TELEGRAM -> stringResource(R.string.profile_links_telegram_hint)
                        LinkType.INSTAGRAM -> stringResource(R.string.profile_links_instagram_hint)
                        LinkType.TIKTOK -> stringResource(R.string.profile_links_tiktok_hint)
                        LinkType.TWITTER -> stringResource(R.string.profile_links_twitter_hint)
                        LinkType.YOUTUBE -> stringResource(R.string.profile_links_youtube_hint)
                        LinkType.FACEBOOK -> stringResource(R.string.profile_links_facebook_hint)
                    },
                    style = textNormal14().copy(color = colorResource(R.color.gray_3))
                )
            },
            singleLine = true,
            colors = TextFieldDefaults.colors(
                disabledTextColor = Color.Transparent,

                focusedContainerColor = colorResource(R.color.color_card),
                unfocusedContainerColor = colorResource(R.color.color_card),
                disabledContainerColor = colorResource(R.color.color_card),

                focusedIndicatorColor = Color.Transparent,
                unfocusedIndicatorColor = Color.Transparent,
                disabledIndicatorColor = Color.Transparent
            )
        )
    }
}

/**
 * A read-only row with an add icon, the link's icon and the type's hint text. It has no click
 * handling of its own, so callers make it tappable through `modifier`, as `Links` does.
 */
@Composable
fun LinkItem(
    linkType: LinkType,
    modifier: Modifier = Modifier
) {
    // Unlike the editable row, this one has fixed padding on all sides, since there is no text
    // field to set its height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .background(colorResource(R.color.color_card))
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The leading icon is decorative only. The tap target is whatever `modifier` the caller
        // attaches to the row.
        Image(
            painter = painterResource(R.drawable.ic_circle_add_green_20dp_x_20dp),
            contentDescription = null
        )

        Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))

        // Must stay in step with the icon mapping in `EditableLinkItem`, so a link keeps the same
        // icon when it moves from available to active.
        Image(
            painter = painterResource(
                when(linkType){
                    LinkType.SITE -> R.drawable.ic_links_network_30dp_x_30dp
                    LinkType.VK -> R.drawable.ic_links_vk_30dp_x_30dp
                    LinkType.TELEGRAM -> R.drawable.ic_links_telegram_30dp_x_30dp
                    LinkType.INSTAGRAM -> R.drawable.ic_links_instagram_30dp_x_30dp
                    LinkType.TIKTOK -> R.drawable.ic_links_tiktok_30dp_x_30dp
                    LinkType.TWITTER -> R.drawable.ic_links_twitter_30dp_x_30dp
                    LinkType.YOUTUBE -> R.drawable.ic_links_youtube_30dp_x_30dp
                    LinkType.FACEBOOK -> R.drawable.ic_links_facebook_30dp_x_30dp
                }
            ),
            contentDescription = null
        )

        Spacer(Modifier.width(dimensionResource(R.dimen.margin_8dp)))

        // Reuses the text-field hint strings as the row label, so the words match the placeholder
        // shown once the link becomes active.
        Text(
            text = when(linkType){
                LinkType.SITE -> stringResource(R.string.profile_links_site_hint)
                LinkType.VK -> stringResource(R.string.profile_links_vk_hint)
                LinkType.TELEGRAM -> stringResource(R.string.profile_links_telegram_hint)
                LinkType.INSTAGRAM -> stringResource(R.string.profile_links_instagram_hint)
                LinkType.TIKTOK -> stringResource(R.string.profile_links_tiktok_hint)
                LinkType.TWITTER -> stringResource(R.string.profile_links_twitter_hint)
                LinkType.YOUTUBE -> stringResource(R.string.profile_links_youtube_hint)
                LinkType.FACEBOOK -> stringResource(R.string.profile_links_facebook_hint)
            },
            modifier = Modifier
                .fillMaxWidth(),
            color = colorResource(R.color.gray_3)
        )
    }
}

/**
 * Four entries in each list exercise every shape branch: the first row's top corners, square
 * middle rows, and the last row's bottom corners. The single-row case is not covered.
 */
@Preview
@Composable
fun LinksPreview(){
    // Each entry's text is what the matching text field displays.
    val active = listOf(
        ProfileLinkUi(LinkType.TELEGRAM, "mattis"),
        ProfileLinkUi(LinkType.FACEBOOK, "sdsasf"),
        ProfileLinkUi(LinkType.INSTAGRAM, "hgfghf"),
        ProfileLinkUi(LinkType.YOUTUBE, "jyujfbf"),
    )
    // The text values here are never displayed, since available rows show only the type's hint.
    val available = listOf(
        ProfileLinkUi(LinkType.TIKTOK, "mattis"),
        ProfileLinkUi(LinkType.SITE, "sdsasf"),
        ProfileLinkUi(LinkType.TWITTER, "hgfghf"),
        ProfileLinkUi(LinkType.VK, "jyujfbf"),
    )
    // The callbacks do nothing, so edits typed in the interactive preview do not appear.
    Links(
        active,
        available,
        onAvailableLinkClick = {},
        onActiveLinkClick = {},
        onLinkChange = {_, _ ->},
        onRemoveLinkClick = {}
    )
}

/**
 * The preview gets no outer modifier, so the row shows square corners.
 */
@Preview
@Composable
fun EditableLinkItemPreview(){
    EditableLinkItem(
        linkType = LinkType.FACEBOOK,
        text = "ocurreret",
        onTextChanged = {_, _ ->},
        onDeleteClick = {}
    )
}

/**
 * Shows a single available row with no click handling attached.
 */
@Preview
@Composable
fun LinkItemPreview(){
    LinkItem(LinkType.TELEGRAM)
}
