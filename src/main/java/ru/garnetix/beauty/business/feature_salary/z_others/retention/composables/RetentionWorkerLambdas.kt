/*
 * Defines reusable column bodies for rows of the retention screen. Each draws its text in the app
 * text colour, the shared font family and the 16sp text size resource. Each is a ColumnScope
 * lambda, so it must be invoked inside a Column, which stacks its Text calls vertically. They are
 * declared as var, so module code can replace them before composition reads them.
 */
package ru.garnetix.beauty.business.feature_salary.z_others.retention.composables

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.feature_salary.R

/**
 * Stacks a date label above a fixed literal date string.
 */
internal var dateItemContent: @Composable ColumnScope.() -> Unit = {
    Text(
        color = colorResource(id = R.color.color_text),
        text = "Дата",
        fontFamily = googleSansFamily,
        fontSize = textSizeResource(id = R.dimen.text_size_16sp)
    )
    Text(
        color = colorResource(id = R.color.color_text),
        text = "11 января",
        fontFamily = googleSansFamily,
        fontSize = textSizeResource(id = R.dimen.text_size_16sp)
    )
}

/**
 * Shows a total label over a fixed amount literal in rubles.
 */
internal var totalItemContent: @Composable ColumnScope.() -> Unit = {
    Text(
        color = colorResource(id = R.color.color_text),
        text = "Итого",
        fontFamily = googleSansFamily,
        fontSize = textSizeResource(id = R.dimen.text_size_16sp)
    )
    Text(
        color = colorResource(id = R.color.color_text),
        text = "1 000.00 ₽",
        fontFamily = googleSansFamily,
        fontSize = textSizeResource(id = R.dimen.text_size_16sp)
    )
}

/**
 * Unlike the other two, emits only a label, with no value line beneath it.
 */
internal var lateFineItemContent: @Composable ColumnScope.() -> Unit = {
    Text(
        color = colorResource(id = R.color.color_text),
        text = "Штраф за опоздание",
        fontFamily = googleSansFamily,
        fontSize = textSizeResource(id = R.dimen.text_size_16sp)
    )
}
