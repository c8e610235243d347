/*
 * Renders the editable form for one deal from a DealEditState snapshot, and sends every field
 * change or button press back to the caller as a DealEditIntent through onIntent. Photo actions
 * and the publish start and stop buttons do not send intents. Instead they write to MutableState
 * flags that the caller owns and passes in (requirementsMode, showRequirementsSheet,
 * showStartAlert, showStopAlert). Both photo buttons follow the same order: first record whether
 * the logo or the gallery is being changed, then either launch the matching media picker or open
 * the requirements sheet if the user has not seen the photo requirements yet. The class only holds
 * these dependencies; the screen is drawn by calling invoke with the scaffold padding.
 */
package ru.garnetix.beauty.business.feature_deals.edit.composables

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.ImageUi
import ru.garnetix.beauty.business.common.compose.ImagesList
import ru.garnetix.beauty.business.common.compose.gray2
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.entity.period.primary.CustomPeriod
import ru.garnetix.beauty.business.common.utils.NavigationBarSpacing
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditIntent
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditMode
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealEditState
import ru.garnetix.beauty.business.feature_deals.edit.mvi.DealPeriod
import ru.garnetix.beauty.business.feature_deals.edit.mvi.RequirementsMode

/**
 * Every constructor value is read during composition, so a new state snapshot needs a new instance
 * or a recomposition that reaches invoke; the four MutableState parameters are shared with the
 * caller, which decides what setting them shows.
 */
internal class DealEditPaneContent(
    private val state: DealEditState,
    private val focusManager: FocusManager,
    private val requirementsMode: MutableState<RequirementsMode?>,
    private val logoPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, android.net.Uri?>,
    private val showRequirementsSheet: MutableState<Boolean>,
    private val onIntent: (DealEditIntent) -> Unit,
    private val galleryPicker: ManagedActivityResultLauncher<PickVisualMediaRequest, List<android.net.Uri>>,
    private val showStartAlert: MutableState<Boolean>,
    private val showStopAlert: MutableState<Boolean>,
) {
    /**
     * Draws the scrolling form when the state is not loading; while loading, it draws only an
     * empty full-size box with the window background color.
     */
    @Composable
    operator fun invoke(padding: PaddingValues) {
        if (!state.isLoading) {
            // Modifier order matters here: the scaffold padding sits outside the scroll, so the
            // content never scrolls under the bars; the background and the 16dp side padding sit
            // inside it; and the click handler covers the whole column area.
            Column(
                verticalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_16dp)),
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .padding(padding)
                    .verticalScroll(rememberScrollState())
                    .background(colorResource(R.color.color_window))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = remember(focusManager) { { focusManager.clearFocus() } }
                    )
                    .imePadding()
                    .fillMaxSize()
            ) {
                LogoArea(
                    logo = state.deal.icon,
                    onChangeLogoClick = remember(requirementsMode, state, logoPicker, showRequirementsSheet) {
                        {
                            // The mode is set before the branch, so it is recorded in both
                            // outcomes: when the picker launches directly, and when the
                            // requirements sheet opens first.
                            requirementsMode.value = RequirementsMode.LOGO
                            // Until the requirements have been viewed, a tap on the logo only
                            // opens the sheet; the picker is not launched from here in that case.
                            if (state.photoRequirementsViewed) {
                                logoPicker.launch(
                                    PickVisualMediaRequest(
                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                    )
                                )
                            } else {
                                showRequirementsSheet.value = true
                            }
                        }
                    },
                    onLogoInfoClick = remember(showRequirementsSheet) { { showRequirementsSheet.value = true } }
                )

                NameRow(
                    focusManager = focusManager,
                    name = state.deal.name,
                    onTextChanged = remember(onIntent) { { onIntent(DealEditIntent.OnNameChanged(it)) } }
                )

                // Publication status, moderation comments and the start and stop controls exist
                // only when editing an existing deal; in any other DealEditMode this block is left
                // out.
                if (state.mode == DealEditMode.EDIT) {
                    PublishArea(
                        reasons = state.deal.moderationInfo.commentList,
                        publishStatus = state.deal.publicationStatus,
                        lifecycleStatus = state.deal.lifecycleStatus,
                        publishStart = state.deal.publicationStart,
                        publishEnd = state.deal.publicationStop,
                        onPublishClick = remember(onIntent) { { onIntent(DealEditIntent.OnPublishClick) } },
                        onStartClick = remember { { showStartAlert.value = true } },
                        onStopClick = remember { { showStopAlert.value = true } }
                    )
                }

                DescriptionCard(
                    description = state.deal.description,
                    focusManager = focusManager,
                    onDescriptionChanged = remember(onIntent) {
                        {
                            onIntent(
                                DealEditIntent.OnDescriptionChange(it)
                            )
                        }
                    }
                )

                // With fewer than three categories, the label is their names joined by
                // List.toString with the brackets removed, for example Hair and Nails give "[Hair,
                // Nails]" and then "Hair, Nails". An empty list gives "[]", which becomes "" and
                // falls back to the without_category text. With three or more categories, only the
                // count is shown, for example "3".
                val categoryString =
                    if (state.deal.categories.size < 3) state.deal.categories.map { category -> category.name }
                        .toString()
                        .replace("[", "")
                        .replace("]", "").ifEmpty {
                            stringResource(R.string.without_category)
                        } else state.deal.categories.size.toString()

                CategoriesRow(
                    categoryValue = categoryString,
                    onClick = remember(onIntent) {
                        { onIntent(DealEditIntent.OnCategoriesClicked) }
                    }
                )

                // Only id and link are copied into ImageUi, so the shared ImagesList sees nothing
                // else about each gallery item.
                ImagesList(
                    gallery = state.deal.gallery.map {
                        ImageUi(
                            id = it.id,
                            link = it.link
                        )
                    },
                    onAddGalleryClick = remember(requirementsMode, state, galleryPicker, showRequirementsSheet) {
                        {
                            requirementsMode.value = RequirementsMode.GALLERY
                            if (state.photoRequirementsViewed) {
                                galleryPicker.launch(
                                    PickVisualMediaRequest(
                                        ActivityResultContracts.PickVisualMedia.ImageOnly
                                    )
                                )
                            } else {
                                showRequirementsSheet.value = true
                            }
                        }
                    },
                    onDeletePhotoClick = remember(onIntent) {
                        { onIntent(DealEditIntent.OnGalleryDeleted(it)) }
                    },
                    onPhotoClick = remember(onIntent) {
                        { onIntent(DealEditIntent.OnGalleryViewClicked(it)) }
                    }
                )

                // The hint text takes the remaining width through weight(1f), so the info icon
                // keeps its size at the end of the row.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = stringResource(R.string.deal_example_hint),
                        modifier = Modifier
                            .weight(1f)
                            .padding(
                                start = dimensionResource(R.dimen.margin_16dp),
                                end = dimensionResource(R.dimen.margin_8dp)
                            ),
                        style = textNormal14().gray2()
                    )

                    // Clipping to a circle before rippleClickable keeps the ripple round, and the
                    // inner 4dp padding enlarges the touch area around the 20dp icon.
                    Box(
                        modifier = Modifier
                            .padding(end = dimensionResource(R.dimen.margin_12dp))
                            .clip(CircleShape)
                            .rippleClickable(onClick = remember(showRequirementsSheet) {
                                { showRequirementsSheet.value = true }
                            })
                            .padding(dimensionResource(R.dimen.margin_4dp))
                    ) {
                        // The drawable is tinted gray_2 whatever its own color, and
                        // contentDescription is null, so screen readers skip the icon.
                        Image(
                            painter = painterResource(id = R.drawable.ic_info_blue_20dp_x_20dp),
                            contentDescription = null,
                            colorFilter = ColorFilter.tint(color = colorResource(R.color.gray_2))
                        )
                    }
                }

                Text(
                    text = stringResource(R.string.deal_terms),
                    modifier = Modifier
                        .padding(start = dimensionResource(R.dimen.margin_16dp)),
                    style = textNormal16().copy(color = colorResource(R.color.gray_2))
                )

                // The discount value and isFloating come from the same discount object; isFloating
                // is passed as showFrom. Changes to the discount and to the period each go out as
                // their own intent.
                DiscountArea(
                    discount = state.deal.discount.value,
                    showFrom = state.deal.discount.isFloating,
                    focusManager = focusManager,
                    onDiscountChanged = remember(onIntent) {
                        { onIntent(DealEditIntent.OnDiscountChanged(it)) }
                    },
                    onPeriodChange = remember(onIntent) {
                        { onIntent(DealEditIntent.OnDealPeriodChanged(it)) }
                    },
                    periodType = state.deal.periodType,
                    period = state.deal.period
                )

                Text(
                    text = stringResource(R.string.deal_range_hint),
                    modifier = Modifier.padding(
                        start = dimensionResource(R.dimen.margin_16dp),
                        end = dimensionResource(R.dimen.margin_16dp)
                    ),
                    color = colorResource(R.color.gray_2),
                    style = textNormal14()
                )

                // PeriodArea gets only the current periodType and reports a new type through
                // OnPeriodTypeChanged; the period value itself is edited in DiscountArea above.
                PeriodArea(state.deal.periodType, onTypeChange = remember(onIntent) {
                    { onIntent(DealEditIntent.OnPeriodTypeChanged(it)) }
                })

                // Only the number of selected services is shown; a tap sends OnServicesClick and
                // leaves choosing the services to the intent's handler.
                ServicesRow(
                    servicesCount = state.deal.serviceList.size,
                    onClick = remember(onIntent) {
                        { onIntent(DealEditIntent.OnServicesClick) }
                    }
                )

                // Placed last so the bottom of the scrolled content can clear the system
                // navigation bar.
                NavigationBarSpacing()
            }
        } else Box(
            modifier = Modifier
                .background(colorResource(R.color.color_window))
                .fillMaxSize()
        )
    }
}
