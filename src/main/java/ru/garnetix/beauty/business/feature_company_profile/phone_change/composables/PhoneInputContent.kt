/*
 * Renders a phone entry row with a tappable country code on the left, a thin divider, and a
 * borderless number field. The caller owns all state: the phone model, the shared text state shown
 * in the field, and the focus state. Each keystroke is written into the shared text and reported
 * upward as a copy of the model with the new number. Focus changes swap the shared text between
 * the raw and formatted number, and the Done key clears focus, which switches the field to the
 * formatted form.
 */
package ru.garnetix.beauty.business.feature_company_profile.phone_change.composables

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.compose.Separator
import ru.garnetix.beauty.business.common.compose.googleSansFamily
import ru.garnetix.beauty.business.common.compose.textSizeResource
import ru.garnetix.beauty.business.common.entity.PhoneUi
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.feature_company_profile.R

/**
 * Holds no Compose state of its own; every mutable value is passed in, so it keeps no memory
 * between recompositions beyond what the caller keeps.
 */
internal class PhoneInputContent(
    private val onCountryCodeClick: () -> Unit,
    private val phone: PhoneUi,
    private val rememberedPhone: MutableState<String>,
    private val focusManager: FocusManager,
    private val onPhoneChanged: (PhoneUi) -> Unit,
    private val interactionSource: MutableInteractionSource,
    private val isFocused: State<Boolean>
) {
    /**
     * Operator form lets a caller invoke an instance like a composable function; it must run
     * inside a composition.
     */
    @Composable
    operator fun invoke() {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .background(colorResource(R.color.color_card)),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // If the model has no code, the code parsed from the stored user phone is shown; if
            // that is null too, the text is empty and the 32dp minimum width still leaves a tap
            // target.
            Text(
                text = phone.code ?: Preferences.getInstance().userPhone.toPhoneUi().code.orEmpty(),
                modifier = Modifier
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = ripple(
                            bounded = true,
                            color = colorResource(R.color.gray_2)
                        ),
                        onClick = { onCountryCodeClick() }
                    )
                    .padding(
                        horizontal = dimensionResource(R.dimen.margin_16dp),
                        vertical = dimensionResource(R.dimen.margin_12dp)
                    )
                    .defaultMinSize(minWidth = 32.dp),
                color = colorResource(R.color.blue),
                textAlign = TextAlign.Center
            )
            // One-dp divider stretched to the row's height between the code and the field.
            Separator(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(1.dp)
            )
            // The field shows rememberedPhone, not phone.number, so the two must be kept in step.
            // onValueChange does no filtering: KeyboardType.Number only requests a numeric
            // keyboard, and pasted text passes through as typed.
            OutlinedTextField(
                value = rememberedPhone.value,
                onValueChange = { newPhone ->
                    rememberedPhone.value = newPhone
                    onPhoneChanged(
                        phone.copy(number = newPhone)
                    )
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .onFocusChanged {
                        // Raw number while editing, formatted number otherwise
                        rememberedPhone.value = if (it.isFocused) {
                            // Reads the model's number rather than rememberedPhone, because
                            // rememberedPhone may hold the formatted form when focus arrives.
                            phone.number.orEmpty()
                        } else {
                            // Falls back to the raw number when formatting yields null or empty.
                            // For example, if number is "123" and getBeautyNumber returns "", the
                            // field shows "123" instead of going blank.
                            phone.getBeautyNumber().orEmpty().ifEmpty { phone.number.orEmpty() }
                        }
                    },
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp)),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = colorResource(R.color.transparent),
                    unfocusedBorderColor = colorResource(R.color.transparent)
                ),
                textStyle = TextStyle(
                    color = if (phone.isShort()&& isFocused.value.not()) {
                        // Red only when the number is short and the field is unfocused, so the
                        // warning appears after leaving the field, not while typing. Focus here
                        // comes from the caller's isFocused state, not from onFocusChanged.
                        colorResource(R.color.red)
                    } else {
                        // Normal text colour while focused or when the number is not short.
                        colorResource(R.color.color_text)
                    },
                    fontSize = textSizeResource(R.dimen.text_size_16sp),
                    fontWeight = FontWeight.Medium,
                    fontFamily = googleSansFamily,
                    lineHeight = textSizeResource(R.dimen.text_size_24sp)
                ),
                keyboardOptions = KeyboardOptions.Default.copy(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        focusManager.clearFocus()
                    }
                ),
                interactionSource = interactionSource,
                trailingIcon = {
                    PhoneInputTrailingIcon(
                        phoneNumber = rememberedPhone,
                        onChangePhoneModel = onPhoneChanged,
                        phone = phone
                    )
                }
            )
        }
    }
}

/** A button that clears the number, shown while the field has text. */
@Composable
private fun PhoneInputTrailingIcon(
    phoneNumber: MutableState<String>,
    onChangePhoneModel: (PhoneUi) -> Unit,
    phone: PhoneUi,
) {
    // Composed only while the shared text is non-empty, so clearing the text removes the button on
    // the next recomposition.
    if (phoneNumber.value.isNotEmpty()) {
        // Clears both the shared text and the model's number so that they stay equal; focus is
        // left unchanged.
        IconButton(onClick = {
            phoneNumber.value = ""
            onChangePhoneModel(phone.copy(number = ""))
        }) {
            // No content description is given, so accessibility services get no label for this
            // button.
            Icon(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = null,
                tint = colorResource(R.color.gray_2),
            )
        }
    }
}
