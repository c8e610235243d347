package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import ru.garnetix.beauty.business.common.compose.SegmentedControl
import ru.garnetix.beauty.business.common.compose.textMedium16
import ru.garnetix.beauty.business.common.compose.textNormal12
import ru.garnetix.beauty.business.common.compose.textNormal14
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType

/* ---------- UI Parts (рендерит state из модели) ---------- */

@Composable
fun TypeSetting(
    type: CertificateTemplateType, onTypeChange: (CertificateTemplateType) -> Unit
) {

    // Clip comes before background so the card colour gets the rounded corners. Padding comes
    // after background so the spacing sits inside the coloured card.
    Column(modifier = Modifier
        .clip(RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)))
        .background(colorResource(R.color.color_card))
        .fillMaxWidth()
        .padding(
            horizontal = dimensionResource(R.dimen.margin_16dp),
            vertical = dimensionResource(R.dimen.margin_12dp),
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {

            Row(
                horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top
            ) {
                // With the control's weight of 2, the title takes one third of the row width and
                // the control two thirds.
                Text(
                    text = stringResource(R.string.type),
                    modifier = Modifier.weight(1F),
                    style = textMedium16().copy(fontWeight = FontWeight.Bold),
                )

                // Built once and kept across recompositions, so SegmentedControl receives the same
                // list instance each time.
                val types = remember {
                    listOf(
                        CertificateTemplateType.DIGITAL,
                        CertificateTemplateType.CLASSIC,
                    )
                }

                // Local selection so the control reflects the choice right away
                val temp = remember { mutableStateOf(type) }

                // The lambda is remembered keyed on onTypeChange, so SegmentedControl gets the
                // same onSelect instance across recompositions until a new callback is passed.
                SegmentedControl(
                    items = types,
                    selectedItem = temp.value,
                    onItemSelection = remember(onTypeChange) {
                        { status ->
                            temp.value = status
                            // The local selection is set before the callback, so the control shows
                            // the tapped segment at once, without waiting for the caller to pass a
                            // new type.
                            onTypeChange.invoke(status)
                        }
                    },
                    Modifier.weight(2f),
                ) {
                    // Each entry in types needs a branch here, or its segment is drawn with no
                    // label.
                    when (it) {
                        CertificateTemplateType.DIGITAL -> {
                            Text(
                                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                                text = stringResource(R.string.type_digital),
                                style = textNormal14().copy(fontWeight = FontWeight.SemiBold),
                            )
                        }

                        CertificateTemplateType.CLASSIC -> {
                            Text(
                                modifier = Modifier.padding(start = dimensionResource(R.dimen.margin_8dp)),
                                text = stringResource(R.string.type_classic),
                                style = textNormal14().copy(fontWeight = FontWeight.SemiBold),
                            )
                        }
                    }
                }
            }

            Spacer(
                modifier = Modifier.height(dimensionResource(R.dimen.margin_8dp)),
            )

            Text(
                text = stringResource(R.string.certificate_type_desc),
                style = textNormal12().copy(color = colorResource(R.color.gray_2)),
            )
        })
}
