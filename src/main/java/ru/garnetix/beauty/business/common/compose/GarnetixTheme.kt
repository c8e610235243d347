package ru.garnetix.beauty.business.common.compose

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.R

/**
 * Text styles and colours for composables drawn outside a composition's resources, such as
 * remembered lambdas.
 */
object GarnetixTheme {

    object Text {
        val Regular = TextStyle(fontFamily = googleSansFamily, fontWeight = FontWeight.Normal, fontSize = 14.sp)
        val Bold = TextStyle(fontFamily = googleSansFamily, fontWeight = FontWeight.Bold, fontSize = 14.sp)
        val Big = TextStyle(fontFamily = googleSansFamily, fontWeight = FontWeight.Medium, fontSize = 16.sp)
    }

    object colors {
        /** The colour that marks a discount. */
        val sale: Color get() = Color(App.getClr(R.color.red))
        val white: Color get() = Color(App.getClr(R.color.white))
    }
}
