/*
 * Shows a modal bottom sheet for choosing a color with an HSV wheel, alpha and brightness sliders,
 * a hex label and a preview tile. A single picker controller is shared by the wheel, both sliders,
 * the tile and the selection indicator, so they all work on the same selected color. The wheel's
 * callback fills local state for the hex label and passes each picked color to the caller. Both
 * the close icon and a dismiss request call onDismiss, and the caller owns the sheet state.
 */
package ru.garnetix.beauty.business.feature_share.composalbes

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.github.skydoves.colorpicker.compose.AlphaSlider
import com.github.skydoves.colorpicker.compose.AlphaTile
import com.github.skydoves.colorpicker.compose.BrightnessSlider
import com.github.skydoves.colorpicker.compose.HsvColorPicker
import com.github.skydoves.colorpicker.compose.drawColorIndicator
import com.github.skydoves.colorpicker.compose.rememberColorPickerController
import ru.garnetix.beauty.business.common.R
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource

/**
 * The color parameter is used only as the wheel's initial color, and every later pick leaves
 * through onColorChanged.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ColorPickerSheet(
    color: Color = colorResource(R.color.blue),
    onColorChanged: (Color) -> Unit,
    sheetState: SheetState,
    onDismiss: () -> Unit
) {
    // The controller is remembered so the same instance, with its selected point and color,
    // survives recomposition.
    val controller = rememberColorPickerController()
    // It starts empty, so the label shows just "#" until the wheel first reports a color.
    val hexCode = remember { mutableStateOf("") }
    // It starts transparent, so the label stays invisible until the first callback sets it to the
    // picked color.
    val textColor = remember { mutableStateOf(Color.Transparent) }

    // The sheet's own container is transparent and its drag handle is empty, so the visible
    // surface and its rounded top corners come only from the Column below.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = Modifier
            .wrapContentHeight()
            .statusBarsPadding(),
        sheetState = sheetState,
        containerColor = colorResource(R.color.transparent),
        dragHandle = {

        }
    ) {
        Column(
            modifier = Modifier
                .wrapContentHeight()
                .background(
                    colorResource(R.color.gray_7),
                    RoundedCornerShape(
                        topStart = dimensionResource(R.dimen.card_corner_radius_12dp),
                        topEnd = dimensionResource(R.dimen.card_corner_radius_12dp)
                    )
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The title and close icon are stacked in one Box; the title fills the width, so its
            // centered text stays centered whether or not the icon overlaps it.
            Box(modifier = Modifier.padding(dimensionResource(R.dimen.margin_16dp))) {
                Text(
                    text = stringResource(R.string.review_colors),
                    modifier = Modifier
                        .fillMaxWidth()
                        .align(Alignment.Center),
                    color = colorResource(R.color.color_text),
                    fontSize = textSizeResource(R.dimen.text_size_18sp),
                    fontWeight = FontWeight.Bold,
                    fontFamily = googleSansFamily,
                    textAlign = TextAlign.Center
                )

                // The modifier order sets the size: the gray circle is drawn at 30dp, then 8dp
                // padding on each side leaves 30 - 16 = 14dp for the icon inside it.
                Icon(
                    painter = painterResource(R.drawable.ic_close),
                    contentDescription = "",
                    modifier = Modifier
                        .background(colorResource(id = R.color.gray_6), CircleShape)
                        .align(Alignment.TopEnd)
                        .size(30.dp)
                        .padding(8.dp)
                        .clickable { onDismiss() },
                    tint = colorResource(R.color.gray_2)
                )
            }

            // A fixed 350dp height bounds the wheel, which is then inset by the 16dp margin.
            Box(modifier = Modifier
                .fillMaxWidth()
                .height(350.dp)) {

                // drawOnPosSelected draws the indicator at the controller's selected point and
                // fills it with the selected color; each change stores the hex code and color for
                // the label before forwarding the color to the caller.
                HsvColorPicker(
                    modifier = Modifier
                        .padding(dimensionResource(R.dimen.margin_16dp)),
                    initialColor = color,
                    drawOnPosSelected = {
                        drawColorIndicator(
                            controller.selectedPoint.value,
                            controller.selectedColor.value
                        )
                    },
                    controller = controller,
                    onColorChanged = { colorEnvelope ->
                        hexCode.value = colorEnvelope.hexCode
                        textColor.value = colorEnvelope.color
                        onColorChanged(colorEnvelope.color)
                    }
                )
            }

            // Both sliders take the shared controller, so they adjust the color the wheel has
            // picked.
            AlphaSlider(
                modifier = Modifier
                    .testTag("HSV_AlphaSlider")
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(35.dp)
                    .align(Alignment.CenterHorizontally),
                controller = controller,
            )

            BrightnessSlider(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp)
                    .height(35.dp)
                    .align(Alignment.CenterHorizontally),
                controller = controller,
            )

            // The hex text is drawn in the picked color itself, so a low alpha also makes the
            // label fade.
            Text(
                text = "#${hexCode.value}",
                modifier = Modifier.align(Alignment.CenterHorizontally),
                color = textColor.value,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )

            // The tile previews the controller's current color in an 80dp square with 6dp rounded
            // corners.
            AlphaTile(
                modifier = Modifier
                    .size(80.dp)
                    .clip(RoundedCornerShape(6.dp))
                    .align(Alignment.CenterHorizontally),
                controller = controller,
            )

            // Adds a bottom margin under the tile.
            Spacer(Modifier.size(dimensionResource(R.dimen.margin_16dp)))
        }
    }
}
