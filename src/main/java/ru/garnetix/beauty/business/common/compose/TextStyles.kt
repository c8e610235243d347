/*
 * Defines the app's text styles on the Google Sans family. One private builder turns a size in sp,
 * a weight and a color into a TextStyle, and the public presets name its size and weight pairs.
 * Several presets are only aliases that call another preset, and the extension functions at the
 * end copy a style with a color resource. The presets are composable because the default color is
 * read from the color_text resource.
 */
package ru.garnetix.beauty.business.common.compose

import androidx.annotation.DimenRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.common.R

/**
 * The app's font: Google Sans from res/font, regular and medium.
 */
val googleSansFamily = FontFamily(
    Font(R.font.google_sans_regular, FontWeight.Normal),
    Font(R.font.google_sans_medium, FontWeight.Medium),
)

/**
 * The same family, under the name some screens use.
 */
val GoogleSansFamily: FontFamily
    /**
     * A distinct JVM name is needed because this getter and the getter of the property above would
     * both compile to getGoogleSansFamily.
     */
    @JvmName("getGoogleSansFamilyAlias") get() = googleSansFamily

/**
 * Renamed on the JVM for the same reason: its default name would clash with those getters.
 */
@JvmName("googleSansFamilyOf")
fun getGoogleSansFamily(): FontFamily = googleSansFamily

/**
 * A text size from a dimen resource (given in sp), as a TextUnit.
 */
@Composable
fun textSizeResource(@DimenRes id: Int): TextUnit = with(LocalDensity.current) {
    // dimensionResource divides the pixel size by density, and toSp then divides by the font
    // scale, which gives back the declared number. For 14sp at density 2 and font scale 1.5, 42px
    // becomes 21dp and then 14sp.
    dimensionResource(id).toSp()
}

@Composable
private fun googleSans(size: Int, weight: FontWeight, color: Color = colorResource(R.color.color_text)) = TextStyle(
    color = color,
    fontSize = size.sp,
    fontFamily = googleSansFamily,
    fontWeight = weight,
)

@Composable
fun textNormal9(): TextStyle = googleSans(9, FontWeight.Normal)

@Composable
fun textNormal10(): TextStyle = googleSans(10, FontWeight.Normal)

@Composable
fun textNormal12(): TextStyle = googleSans(12, FontWeight.Normal)

@Composable
fun textNormal14(): TextStyle = googleSans(14, FontWeight.Normal)

/**
 * Aliases such as this one return the same style as their target, so changing the target changes
 * both.
 */
@Composable
fun textNormalTextSize14(): TextStyle = textNormal14()

@Composable
fun textNormal16(): TextStyle = googleSans(16, FontWeight.Normal)

@Composable
fun textNormal18(): TextStyle = googleSans(18, FontWeight.Normal)

@Composable
fun textNormal20(): TextStyle = googleSans(20, FontWeight.Normal)

@Composable
fun textNormal28(): TextStyle = googleSans(28, FontWeight.Normal)

@Composable
fun textRegular12(): TextStyle = textNormal12()

@Composable
fun textRegular14(): TextStyle = textNormal14()

@Composable
fun textRegular16(): TextStyle = textNormal16()

@Composable
fun textMedium12(): TextStyle = googleSans(12, FontWeight.Medium)

@Composable
fun textMedium14(): TextStyle = googleSans(14, FontWeight.Medium)

@Composable
fun textMedium16(): TextStyle = googleSans(16, FontWeight.Medium)

@Composable
fun textMedium18(): TextStyle = googleSans(18, FontWeight.Medium)

@Composable
fun textMedium20(): TextStyle = googleSans(20, FontWeight.Medium)

@Composable
fun textMedium22(): TextStyle = googleSans(22, FontWeight.Medium)

@Composable
fun textMedium24(): TextStyle = googleSans(24, FontWeight.Medium)

@Composable
fun textMedium28(): TextStyle = googleSans(28, FontWeight.Medium)

@Composable
fun textSemiBold16(): TextStyle = googleSans(16, FontWeight.SemiBold)

@Composable
fun textSemiBold20(): TextStyle = googleSans(20, FontWeight.SemiBold)

@Composable
fun googleFontSemiBold16(): TextStyle = textSemiBold16()

@Composable
fun textBold16(color: Color = colorResource(R.color.color_text)): TextStyle = googleSans(16, FontWeight.Bold, color)

@Composable
fun GoogleFontNormal13(color: Color): TextStyle = googleSans(13, FontWeight.Normal, color)

/**
 * The size 0 passed to the builder is replaced by fontSize in the copy.
 */
@Composable
fun GoogleFontTextLight(color: Color, fontSize: TextUnit): TextStyle =
    googleSans(0, FontWeight.Light, color).copy(fontSize = fontSize)

/**
 * Despite the defaults, any size and weight can be given; only the color is required.
 */
@Composable
fun GoogleFontTextLight11(color: Color, fontSize: Int = 11, fontWeight: FontWeight = FontWeight.Light): TextStyle =
    googleSans(fontSize, fontWeight, color)

/**
 * These copy the receiver and change only its color.
 */
@Composable
fun TextStyle.gray2(): TextStyle = copy(color = colorResource(R.color.gray_2))

@Composable
fun TextStyle.red(): TextStyle = copy(color = colorResource(R.color.red))

@Composable
fun TextStyle.green(): TextStyle = copy(color = colorResource(R.color.green))

@Composable
fun TextStyle.blue(): TextStyle = copy(color = colorResource(R.color.blue))
