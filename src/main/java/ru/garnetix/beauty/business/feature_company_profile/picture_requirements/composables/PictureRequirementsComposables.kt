/*
 * Renders a scrollable screen listing photo requirements for one PictureRequirementsType, with a
 * full-width button under the list that forwards the tap to the caller. PictureRequirements builds
 * a LazyColumn in three parts: a shared header (title, a 160dp picture chosen by type, section
 * headings), a block of rows that depends on the type, then a shared closing row. Most rows go
 * through RequirementItem, which sets an icon beside text that wraps. The bad and good example
 * rows repeat that same Row layout inline. Nothing here holds state, so what is drawn depends only
 * on the type argument and the app resources.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.composables

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.asPaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.compose.googleFontSemiBold16
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.common.compose.textNormalTextSize14
import ru.garnetix.beauty.business.feature_company_profile.R
import ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi.PictureRequirementsType

/**
 * Stateless screen body: the only input that changes the layout is requirementsType, and the only
 * output is the onChoosePhoto callback, which is invoked with no arguments each time the button is
 * clicked. The list scrolls while the button stays below it at the bottom of the Column. Every
 * text except the button label comes from string resources.
 */
@Composable
fun PictureRequirements(
    requirementsType: PictureRequirementsType,
    onChoosePhoto: () -> Unit,
) {
    // Modifier order matters here: background is applied before any padding, so the window color
    // fills the whole screen, padding included. The first padding gives 16dp on start, top and end
    // but none on the bottom. The second adds the navigation bar insets on top of that, so content
    // stays clear of the system bar. The bottom gap above the bar comes from the Spacer after the
    // button.
    Column(
        Modifier
            .fillMaxSize()
            .background(colorResource(R.color.color_window))
            .padding(
                start = dimensionResource(R.dimen.margin_16dp),
                top = dimensionResource(R.dimen.margin_16dp),
                end = dimensionResource(R.dimen.margin_16dp)
            )
            .padding(
                WindowInsets.navigationBars
                    .asPaddingValues()
            )
    ) {
        // weight(1f) makes the Column measure the button and trailing Spacer first and give the
        // LazyColumn only the height that is left. Without it the list could claim the full height
        // and push the button off screen. Items are composed lazily as they scroll into view, so
        // each item block below is one unit of scrolling and recycling.
        LazyColumn(Modifier.weight(1f)) {
//            Title list of requirements
            item {
                // Shared title, shown for every type; it uses the same semibold 16 style as the
                // section heading further down.
                Text(
                    text = stringResource(R.string.message_photos_requirements),
                    style = googleFontSemiBold16().copy(
                        color = colorResource(R.color.color_text)
                    )
                )
            }

//            Space
            item {
                // Fixed 16dp gap between the title and the header picture.
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
            }

//            Require logo
            item {
                // The Box spans the full width and centers its child at the top, which is what
                // centers the fixed 160dp picture horizontally. The Image itself has no alignment
                // of its own.
                Box(
                    modifier = Modifier.fillMaxWidth(),
                    contentAlignment = Alignment.TopCenter,
                ) {
                    // ContentScale.Crop scales the drawable to cover the whole 160 by 160 square
                    // and cuts off whatever overflows. A wide drawable therefore loses its left
                    // and right edges instead of being letterboxed. contentDescription is null, so
                    // accessibility services treat the picture as decorative.
                    Image(
                        painter = painterResource(
                            id = when (requirementsType) {
                                // Because this when is used as an expression, Kotlin requires a
                                // branch for every PictureRequirementsType constant. Adding a new
                                // constant will not compile until a drawable is picked for it
                                // here.
                                PictureRequirementsType.PROFILE_FREELANCER -> R.drawable.require_worker_logo
                                PictureRequirementsType.LOGO_COMPANY -> R.drawable.require_company
                                PictureRequirementsType.BACKGROUND -> R.drawable.require_interior
                                PictureRequirementsType.EXAMPLE -> R.drawable.require_examples
                                // BACKGROUND and INTERIOR map to the same header drawable, so
                                // those two screens share the picture and differ only in the rows
                                // below.
                                PictureRequirementsType.INTERIOR -> R.drawable.require_interior
                            }
                        ),
                        contentDescription = null,
                        modifier = Modifier
                            .height(160.dp)
                            .width(160.dp),
                        contentScale = ContentScale.Crop,
                    )
                }
            }

//            Space
            item {
                // 24dp gap, larger than the 16dp used between rows, separating the header picture
                // from the requirements section.
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_24dp)))
            }

//            Object requirements
            item {
                // Section heading shown for every type, just before the type-specific rows begin.
                Text(
                    text = stringResource(R.string.message_photo_require_message),
                    style = googleFontSemiBold16().copy(
                        color = colorResource(R.color.color_text)
                    )
                )
            }

//            SubList requirements
            item {
                // Subheading padded by 12dp above and below. copy's first positional parameter is
                // the text color, so this sets the row color while keeping the rest of the
                // semibold 16 style.
                Text(
                    text = stringResource(R.string.message_photo_require_item_list),
                    modifier = Modifier.padding(vertical = dimensionResource(R.dimen.margin_12dp)),
                    style = googleFontSemiBold16().copy(colorResource(R.color.row))
                )
            }

            // This when runs inside the LazyListScope builder, so it only decides which item calls
            // get registered. Each branch adds its own sequence of rows between the shared
            // headings above and the shared closing row below. The item count therefore differs by
            // type, and no keys are given, so items are identified by position.
            when (requirementsType) {
                // Freelancer profile block: requirement rows, each followed by the bad-example and
                // good-example rows. Spacers appear only after the first two rows, so the later
                // rows sit flush against each other.
                PictureRequirementsType.PROFILE_FREELANCER -> {

//            Require worker profile logo
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_worker_logo,
                            textRes = R.string.message_require_logo_2
                        )
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Require good quality
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_quality,
                            textRes = R.string.message_require_quality_photo_2
                        )
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Require profile worker in normal quality
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_quality,
                            textRes = R.string.message_require_worker_quality_photo
                        )
                    }

//            Require profile worker photo
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_worker_logo,
                            textRes = R.string.message_require_logo_2
                        )
                    }

//                    Request 2 logos
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_worker_logos_1,
                            textRes = R.string.message_require_logo_4
                        )
                    }

//            Bad examples
                    item {
                        // Same layout as RequirementItem written out inline. The icon keeps its
                        // intrinsic size, a 16dp spacer follows, and the weighted Text takes the
                        // remaining width so long messages wrap instead of pushing the icon out.
                        // CenterVertically aligns the icon with the middle of a multi-line text
                        // block.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_bad_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            // weight(1f) is what bounds the text width. Without it a long string
                            // would be measured at full width and overflow the Row.
                            Text(
                                text = stringResource(R.string.message_bad_photo_require),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }

//            Good examples
                    item {
                        // Good-example row, identical in layout to the bad-example row above and
                        // different only in its drawable and string.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_good_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_good_example),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }
                }

                // Company logo block: four RequirementItem rows with a 16dp gap only after the
                // first. Unlike the freelancer and background blocks, it adds no bad or good
                // example rows.
                PictureRequirementsType.LOGO_COMPANY -> {

//            Require logo, with area of cozy
                    item {
                        // Cozy-area logo requirement, which is also the pair
                        // RequirementItemPreview uses except for the text resource.
                        RequirementItem(
                            imageRes = R.drawable.require_company_logo_1,
                            textRes = R.string.message_require_logo_3
                        )
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Require full company logo
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_company_logo,
                            textRes = R.string.message_require_logo_2
                        )
                    }

//            Require normal quality
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_quality,
                            textRes = R.string.message_require_quality_photo_3
                        )
                    }

//            Require max size photo
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_logo_size,
                            textRes = R.string.message_require_size_logo_1
                        )
                    }

                }

                // Background block: four requirement rows, then the bad and good background rows,
                // each separated by 16dp spacers. Its second and third rows reuse the same
                // drawable and string pairs as the company logo block.
                PictureRequirementsType.BACKGROUND -> {

//            Require cozy background
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_background_1,
                            textRes = R.string.message_require_logo_5
                        )
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Require full company logo
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_company_logo,
                            textRes = R.string.message_require_logo_2
                        )
                    }

//            Require normal quality
                    item {
                        RequirementItem(
                            imageRes = R.drawable.require_quality,
                            textRes = R.string.message_require_quality_photo_3
                        )
                    }

//            Require owner visible on the frame
                    item {
                        // The drawable is specific to this block, while the string comes from the
                        // company-logo message set.
                        RequirementItem(
                            imageRes = R.drawable.require_background_2,
                            textRes = R.string.message_require_company_logo_1
                        )
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Bad background
                    item {
                        // Bad-background row; its text differs from the generic bad-photo message
                        // used by the other types.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_bad_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_bad_background),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Good background example
                    item {
                        // Good-background row, paired with the bad-background row above and
                        // separated from it by the 16dp spacer.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_good_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_good_background_example),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }
                }

                // Service example block. It opens with an inline row laid out like
                // RequirementItem, then five RequirementItem rows with no spacers between them,
                // then the generic bad and good example rows.
                PictureRequirementsType.EXAMPLE -> {

//            Require detail service
                    item {
                        // Written inline rather than through RequirementItem, but the resulting
                        // layout is the same: intrinsic-size icon, 16dp gap, weighted wrapping
                        // text.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_detail_services),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_detail_service),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }

//            Space
                    item {
                        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
                    }

//            Request detail service to any service
                    item {
                        // First of the RequirementItem rows in this block; only this one is
                        // preceded by a spacer.
                        RequirementItem(
                            imageRes = R.drawable.require_detail_service_1,
                            textRes = R.string.message_detail_any_service
                        )
                    }

//            Request max zoom photo
                    item { RequirementItem(
                        imageRes = R.drawable.require_service_1,
                        textRes = R.string.message_max_zoom_any_service
                    ) }

//            Request cozy photo
                    item { RequirementItem(
                        imageRes = R.drawable.require_cozy_service,
                        textRes = R.string.message_cozy_photo_for_service
                    ) }

//            Request service with offer
                    item { RequirementItem(
                        imageRes = R.drawable.require_service_2,
                        textRes = R.string.message_with_options
                    ) }

//            Request two photos
                    item { RequirementItem(
                        imageRes = R.drawable.require_detail_logo_1,
                        textRes = R.string.message_logos_twin_4
                    ) }

//            Bad example
                    item {
                        // Uses the same bad-photo drawable and string as the freelancer and
                        // interior blocks.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_bad_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_bad_photo_require),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }

//            Good example
                    item {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_good_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_good_example),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }
                }

                // Interior block: five RequirementItem rows placed back to back with no spacers,
                // followed by the generic bad and good example rows.
                PictureRequirementsType.INTERIOR -> {

//            Request company
                    item { RequirementItem(
                        imageRes = R.drawable.require_company_interior_1,
                        textRes = R.string.message_interior_company
                    ) }

//            Request interior photo 2
                    item { RequirementItem(
                        imageRes = R.drawable.require_company_interior_2,
                        textRes = R.string.message_interior_company_2
                    ) }

//           Request interior photo 3
                    item { RequirementItem(
                        imageRes = R.drawable.require_company_interior_3,
                        textRes = R.string.message_interior_company_3
                    ) }

//           Request interior photo 4
                    item { RequirementItem(
                        imageRes = R.drawable.require_company_interior_4,
                        textRes = R.string.message_interior_company_4
                    ) }

//            Request cozy photo
                    item { RequirementItem(
                        imageRes = R.drawable.require_cozy_service,
                        textRes = R.string.message_interior_cozy_photo
                    ) }

//            Bad example
                    item {
                        // Bad-example row, repeated verbatim from the freelancer block.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_bad_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_bad_photo_require),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }

//            Good example
                    item {
                        // Good-example row, also repeated verbatim; changing the shared wording
                        // means editing each copy of this Row.
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.require_good_photo),
                                contentDescription = null
                            )

                            Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))

                            Text(
                                text = stringResource(R.string.message_good_example),
                                modifier = Modifier.weight(1f),
                                style = textNormal14().copy(colorResource(R.color.color_text))
                            )
                        }
                    }
                }
            }

//            Space
            item {
                // 24dp gap after whichever type-specific block was emitted, separating it from the
                // closing row that every type shares.
                Spacer(Modifier.height(dimensionResource(R.dimen.margin_24dp)))
            }

//            Request max 9 photos
            item {
                // Closing requirement shown for every type, placed after the type-specific block,
                // so it is always the last list item.
                RequirementItem(
                    imageRes = R.drawable.require_max_photos,
                    textRes = R.string.message_max_nine_photos
                )
            }
        }
//        Button
        Button(
            onClick = {
                onChoosePhoto()
            },
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.transparent)),
            shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
            colors = ButtonDefaults.buttonColors(colorResource(R.color.blue)),
        ) {
            // The button's onClick just calls onChoosePhoto; nothing is validated or stored here.
            // buttonColors takes the container color as its first parameter, so the button is
            // filled blue, and the transparent background modifier only paints behind the rounded
            // shape. This label is a string literal, so changing it means editing this call rather
            // than a resource file.
            Text(
                text = "Добавить фотографию",
                style = textNormalTextSize14().copy(
                    color = colorResource(R.color.color_button_continue_def_text)
                )
            )
        }

        // Bottom gap under the button. The outer Column adds no bottom margin of its own beyond
        // the navigation bar insets, so without this the button would sit directly on the inset
        // edge.
        Spacer(Modifier.height(dimensionResource(R.dimen.margin_16dp)))
    }
}

/**
 * Reusable row of a drawable icon and a string resource. The annotations let lint check that
 * callers pass resource ids of the right kind. The icon keeps its intrinsic size and the text
 * fills the rest of the width, wrapping as needed. It reads no state, so recomposition depends
 * only on the two ids.
 */
@Composable
fun RequirementItem(
    @DrawableRes imageRes: Int,
    @StringRes textRes: Int
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // No size modifier, so the painter's intrinsic size sets the icon width; a large drawable
        // leaves less room for the text. A null contentDescription marks the icon as decorative,
        // so only the text is announced.
        Image(painter = painterResource(imageRes), contentDescription = null)
        // Fixed 16dp horizontal gap, the same value the inline example rows use, which keeps icons
        // and text aligned across all row kinds.
        Spacer(Modifier.width(dimensionResource(R.dimen.margin_16dp)))
        // weight(1f) gives the text all width left after the icon and spacer, so it wraps within
        // the row rather than overflowing.
        Text(
            text = stringResource(textRes),
            modifier = Modifier.weight(1f),
            style = textNormal14().copy(colorResource(R.color.color_text))
        )
    }
}

/**
 * Design-time preview of a single row; showBackground draws a white backdrop so the text is
 * visible in the preview pane.
 */
@Preview(showBackground = true)
@Composable
fun RequirementItemPreview() {
    // Preview pairing of the cozy-area logo drawable with the first logo message, which the screen
    // itself does not use for any row.
    RequirementItem(
        imageRes = R.drawable.require_company_logo_1,
        textRes = R.string.message_require_logo_1
    )
}

/**
 * Preview of the full screen. It is fixed to one type, so the other branches of the when need
 * their own preview or a device run to be seen.
 */
@Preview(showBackground = true)
@Composable
fun PictureRequirementsPreview() {
    // LOGO_COMPANY renders the company header picture and the four logo rows; swap this constant
    // to preview another branch.
    val type = PictureRequirementsType.LOGO_COMPANY
    // The empty lambda means tapping the button in an interactive preview does nothing.
    PictureRequirements(
        requirementsType = type,
        onChoosePhoto = {
        }
    )
}
