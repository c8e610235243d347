/*
 * Shows a modal bottom sheet where the user picks one employee from a list. The sheet has a custom
 * drag handle, a header with a centred title and a close icon, and a rounded card holding one row
 * per employee. Every exit path ends in the same `onDismiss`: swiping or tapping the scrim,
 * tapping the close icon, and tapping a row. A row tap first passes its employee to
 * `onEmployeeClicked`. The caller supplies `sheetState` and decides in `onDismiss` when to stop
 * composing the sheet.
 */
package ru.garnetix.beauty.business.feature_salary.common

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.data.network.entity.response.salary.Employee
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Employees are shown in list order, with no sorting or de-duplication, and an empty list leaves
 * only the header and an empty card. When `onEmployeeClicked` is null, a row tap only dismisses
 * the sheet. The opt-in is needed because `ModalBottomSheet` and `SheetState` are experimental
 * Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EmployeePickerSheet(
    employees: List<Employee>,
    onEmployeeClicked: ((Employee) -> Unit)? = null,
    sheetState: SheetState,
    onDismiss: () -> Unit,
) {
    // `onDismissRequest` fires when the user swipes the sheet down or taps outside it. The close
    // icon and the row taps call the same `onDismiss`, so the caller handles every way the sheet
    // closes in one place.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .wrapContentHeight()
            .statusBarsPadding(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.gray_7),
        dragHandle = {
            Box(
                Modifier
                    .fillMaxSize()
                    .imePadding(),
                contentAlignment = Alignment.TopCenter
            ) {
                // This is the visible grab handle, a 36 by 4 dp pill centred at the top. With 13
                // dp above and 11 dp below, the handle area is 13 + 4 + 11 = 28 dp tall.
                Box(
                    modifier = Modifier
                        .padding(top = 13.dp, bottom = 11.dp)
                        .width(36.dp)
                        .height(4.dp)
                        .background(color = colorResource(R.color.grey_cae0e8), shape = CircleShape)
                )
            }
        }
    ) {
        // The navigation bar and keyboard insets keep the last rows from being drawn under the
        // system bar or the on-screen keyboard.
        Column(
            modifier = Modifier
                .navigationBarsPadding()
                .imePadding()
        ) {
            // The Box stacks the title and the close icon. The title fills the whole width and is
            // centred, and the icon is drawn over it at the top end, so the icon never moves the
            // title off centre.
            Box(
                modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))
            ) {
                Text(
                    stringResource(R.string.workers),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    textAlign = TextAlign.Center,
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_18sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily
                )
                // The background comes before `size`, so the grey circle spans the full 30 dp. The
                // 8 dp padding on each side leaves a 14 dp glyph inside it.
                Icon(
                    painterResource(id = R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .background(
                            color = colorResource(R.color.gray_6),
                            shape = CircleShape
                        )
                        .align(Alignment.TopEnd)
                        .size(30.dp)
                        .padding(8.dp)
                        .clickable {
                            // Closing here reports no selection; it only dismisses the sheet.
                            onDismiss()
                        },
                    tint = colorResource(R.color.gray_2)
                )
            }
            // Padding comes before the background, so the rounded card sits 16 dp in from the
            // sides and bottom. `verticalScroll` lets a long list scroll inside the sheet. Because
            // `forEach` is not lazy, every row is composed at once, whether or not it is on
            // screen.
            Column(
                modifier = Modifier
                    .padding(bottom = dimensionResource(R.dimen.margin_16dp))
                    .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
                    .background(
                        color = colorResource(R.color.white_or_gray_06),
                        shape = RoundedCornerShape(
                            dimensionResource(R.dimen.card_corner_radius_12dp)
                        )
                    )
                    .wrapContentHeight()
                    .verticalScroll(rememberScrollState()),
            ) {
                // One row is added per list entry, so two equal entries produce two identical
                // rows.
                employees.forEach { employee ->
                    Row(
                        modifier = Modifier
                            .rippleClickable {
                                // The selection is delivered before `onDismiss` runs, so the
                                // caller receives the employee before it reacts to the sheet
                                // closing. The safe call skips delivery when no callback was
                                // given.
                                onEmployeeClicked?.invoke(employee)
                                onDismiss()
                            }
                            .fillMaxWidth()
                            .padding(
                                horizontal = dimensionResource(R.dimen.margin_16dp),
                                vertical = dimensionResource(R.dimen.margin_12dp)
                            )
                    ) {
                        // Coil loads `employee.icon` asynchronously into a 36 dp square clipped to
                        // 8 dp corners. The row layout does not change while the image loads.
                        AsyncImage(
                            model = employee.icon,
                            contentDescription = "",
                            modifier = Modifier
                                .size(36.dp)
                                .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_8dp))),
                        )
                        // With `weight(1f, true)`, the text column takes all the width left after
                        // the 36 dp image and its 16 dp start padding. Long names then ellipsize
                        // instead of pushing past the row's edge.
                        Column(
                            modifier = Modifier
                                .align(Alignment.CenterVertically)
                                .weight(1f, true)
                                .padding(start = dimensionResource(R.dimen.margin_16dp))
                        ) {
                            // A null name is shown as an empty string, and the text is cut to one
                            // line with an ellipsis.
                            Text(
                                text = employee.name.orEmpty(),
                                color = colorResource(R.color.color_text),
                                fontFamily = googleSansFamily,
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1
                            )
                            Row {
                                // Fired employees get a badge before the category
                                if (employee.statusId == 3) {
                                    // The modifier order builds the badge from the outside in.
                                    // First comes a 2 dp gap at the end, outside the pill. Then
                                    // comes the pill itself, with red at 12% alpha behind it. Last
                                    // comes 4 dp horizontal and 1 dp vertical padding inside the
                                    // pill, around the full-strength red text.
                                    Text(
                                        text = stringResource(R.string.fired),
                                        modifier = Modifier
                                            .padding(end = dimensionResource(R.dimen.margin_2dp))
                                            .background(
                                                colorResource(R.color.red)
                                                    .copy(alpha = 0.12f),
                                                RoundedCornerShape(
                                                    dimensionResource(R.dimen.card_corner_radius_12dp)
                                                )
                                            )
                                            .padding(
                                                horizontal = dimensionResource(R.dimen.margin_4dp),
                                                vertical = 1.dp
                                            ),
                                        color = colorResource(R.color.red),
                                        fontSize = textSizeResource(R.dimen.text_size_10sp),
                                        fontFamily = googleSansFamily,
                                    )
                                }
                                // A null category is shown as an empty string. The category shares
                                // its Row with the optional badge and is kept to one ellipsized
                                // line.
                                Text(
                                    text = employee.categoryName.orEmpty(),
                                    color = colorResource(R.color.gray_2),
                                    fontSize = textSizeResource(R.dimen.text_size_12sp),
                                    fontFamily = googleSansFamily,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
