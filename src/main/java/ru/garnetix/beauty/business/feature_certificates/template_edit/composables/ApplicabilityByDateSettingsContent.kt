/*
 * Builds the two-row validity settings of a certificate (when validity starts and when it applies)
 * as ConstraintLayout content, and passes the resulting constraint sets on. On each composition it
 * marks contentTracker, moves compositionSource from Unknown to Content, resets the shared scope
 * and creates all references before any constraint uses them. The texts depend on
 * usageData.validType: PERIOD shows the sale-moment and period wording, and DATE shows the date
 * wording and the formatted dateMillis. After composition succeeds, a SideEffect snapshots the
 * scope's container: the first snapshot fills both start and end, and each later one goes to
 * channel.
 */
package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Popup
import androidx.compose.ui.window.PopupProperties
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.Dimension
import androidx.constraintlayout.compose.RawConstraintSet
import kotlinx.coroutines.channels.Channel
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.VerticalSeparator
import ru.garnetix.beauty.business.common.compose.rippleClickable
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.utils.DateUtil
import ru.garnetix.beauty.business.feature_certificates.R
import ru.garnetix.beauty.business.feature_certificates.getUiString
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificatesDateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.UsageData

/**
 * Сегменты параметров срока действия сертификата для создания или редактирования.
 *
 * @param contentTracker                    Трекер состояния содержимого, обновляется при каждой композиции
 *
 * @param compositionSource                 Ссылка на источник композиции данного composable
 *
 * @param scope                             Текущий [ConstraintLayoutScope], в котором создаются ссылки и ограничения
 *
 * @param channel                           Канал для отправки обновлённых наборов ограничений
 *
 * @param start                             Начальный набор ограничений
 *
 * @param end                               Конечный набор ограничений
 *
 * @param onValidityBeginDateClick          Действия при нажатии на текстовое поле изменения типа действительности сертификата
 *
 * @param usageData                         Модель данных для активации сертификата и его действия
 *
 * @param showValidityFromSelector          Флаг видимости всплывающей маленькой плашки с выбором типа дейтавительности
 *                                              сертификата, "по дате" или "с момента продажи"
 *
 * @param onHideValidDateFromSelector       Действия при скрытии всплывающей маленькой плашки с выбором типа дейтавительности
 *
 * @param onWhenClicked                     Действия при нажатия на строку "Когда" при указании когда начнет действовать
 *                                              сертификат
 *
 * @param dateMillis                        Время активации сертификата в милисекундах
 *
 * @param onChangeValidityDateType          Обработчик изменения типа действительности сертификата
 * */
internal class ApplicabilityByDateSettingsContent(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource?>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val onValidityBeginDateClick: () -> Unit,
    private val usageData: UsageData,
    private val showValidityFromSelector: Boolean,
    private val onHideValidDateFromSelector: () -> Unit,
    private val onWhenClicked: () -> Unit,
    private val dateMillis: Long,
    private val onChangeValidityDateType: (CertificatesDateType) -> Unit
) : @Composable () -> Unit {

    /**
     * Runs as the composable body. The caller therefore has to supply the same scope, state
     * holders and channel on every recomposition, because all of them are mutated here.
     */
    @Composable
    override fun invoke() {
        // Writes the tracked state on every composition, so anything observing contentTracker sees
        // that the content was composed again.
        contentTracker.value = Unit

        // Only the Unknown value is replaced. Any other source already set is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }

        // Clears the references and constraints recorded by the previous composition, so that
        // createRefs and constrainAs below do not pile up on top of stale ones.
        scope.reset()

        with(scope) {
            // All six references are created up front. This is why beginValidAtValue and
            // whenValidValue can anchor to separator before the separator itself is declared
            // further down.
            val (
                beginValidAt, whenValid,
                beginValidAtValue, whenValidValue,
                separator, lowerSeparator
            ) = createRefs()

            Text(
                text = stringResource(id = R.string.beginning_action),
                modifier = Modifier
                    .constrainAs(ref = beginValidAt) {
                        TitleConstraint()
                    },
                style = textNormal16()
            )

            // Tapping the value calls onValidityBeginDateClick. For PERIOD it reads as the sale
            // moment, and for DATE as the valid-date wording.
            Text(
                text = when (usageData.validType) {
                    CertificatesDateType.PERIOD -> stringResource(id = R.string.sale_moment)
                    CertificatesDateType.DATE -> stringResource(id = R.string.certificates_usage_valid_date)
                },
                modifier = Modifier
                    .rippleClickable(onClick = onValidityBeginDateClick)
                    .constrainAs(ref = beginValidAtValue) {
                        BeginActionConstraint(
                            separator = separator,
                            beginValidAt = beginValidAt
                        )
                    },
                textAlign = TextAlign.End,
                style = textNormal16().copy(color = colorResource(id = R.color.blue))
            )

            // The popup exists only while showValidityFromSelector is true. A dismiss request just
            // calls onHideValidDateFromSelector, so the flag must be cleared by the caller for the
            // popup to close.
            if (showValidityFromSelector) {
                // It is aligned to the top-end corner of its parent layout and shifted 64 pixels
                // down. The chosen type is reported through onChangeValidityDateType.
                Popup(
                    alignment = Alignment.TopEnd,
                    offset = IntOffset(0, 64),
                    onDismissRequest = { onHideValidDateFromSelector() },
                    properties = PopupProperties(
                        clippingEnabled = false,
                        usePlatformDefaultWidth = true
                    )
                ) { ValidityDatePopupContent(onChangeValidityDateType) }
            }

            Text(
                text = stringResource(id = R.string.`when`),
                modifier = Modifier.constrainAs(ref = whenValid) {
                    // Receives lowerSeparator as its top coordinate, which ties the second row to
                    // the horizontal separator.
                    WhenLabelConstraint(topCoordinate = lowerSeparator)
                },
                style = textNormal16()
            )

            Text(
                text = when (usageData.validType) {
                    CertificatesDateType.PERIOD -> {
                        // A period of 0 reads as "right now". Any other value is the number, a
                        // space and the units text; for example, 3 gives "3 " followed by
                        // getUiString of the units.
                        if (usageData.validWhenPeriod.value == 0) {
                            stringResource(id = R.string.right_now)
                        } else {
                            usageData.validWhenPeriod.value.toString() + " " + getUiString(usageData.validWhenPeriod.units)
                        }
                    }

                    // In DATE mode the period is ignored and dateMillis is formatted by
                    // DateUtil.createUIDate.
                    CertificatesDateType.DATE -> DateUtil.createUIDate(dateMillis)
                },
                modifier = Modifier
                    .rippleClickable(onClick = onWhenClicked)
                    .constrainAs(ref = whenValidValue) {
                        WhenValueConstraint(
                            separator = separator,
                            whenValid = whenValid
                        )
                    },
                textAlign = TextAlign.End,
                style = textNormal16().copy(color = colorResource(id = R.color.blue))
            )

            VerticalSeparator(
                modifier = Modifier
                    .constrainAs(ref = separator) {
                        // Inside constrainAs, start resolves to the constrained element's start
                        // anchor and not to the start field of the class. The line begins 16 dp
                        // after the end of the first label.
                        start.linkTo(
                            anchor = beginValidAt.end,
                            margin = 16.dp
                        )
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // The vertical line spans the parent's full height because it is linked to
                        // both the parent's top and bottom.
                        height = Dimension.fillToConstraints
                    }
            )

            Separator(
                modifier = Modifier
                    .constrainAs(ref = lowerSeparator) {
                        // Only the top is linked, 12 dp below the first value text, so this line
                        // separates the two rows.
                        top.linkTo(anchor = beginValidAtValue.bottom, margin = 12.dp)
                    }
            )

            // Runs only after the composition is applied, when every constraint above has been
            // recorded in scope.
            SideEffect {
                // A clone of the container is wrapped, so the next reset and rebuild of scope does
                // not act on the object handed out here.
                val currentConstraintSet = RawConstraintSet(scope.containerObject.clone())
                // If either stored set is still null, the current set becomes the baseline.
                if (start.value == null || end.value == null) {
                    // Первая композиция: сохраняем начальный набор ограничений
                    start.value = currentConstraintSet
                    // Both ends hold the same initial set, so there is nothing to transition
                    // between yet.
                    end.value = start.value
                } else {
                    // trySend is used because SideEffect is not a coroutine and cannot suspend.
                    // Every later composition offers its set to channel.
                    channel.trySend(currentConstraintSet)
                }
            }
        }
    }
}
