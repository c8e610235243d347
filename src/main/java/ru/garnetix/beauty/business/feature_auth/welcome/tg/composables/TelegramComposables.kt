/*
 * Builds the Telegram sign-in welcome UI and its consent text. The Telegram composable holds three
 * remembered consent flags and hands them, the screen state and the intent callback to
 * TelegramCardContent inside a transparent surface. UserInfo draws a themed card row with an
 * avatar or placeholder, a name and a formatted phone. setTermsAndCondition puts two clickable
 * phrases into a classic TextView, and each click sends an OpenLink intent whose URL is built at
 * click time. getPrivacySpannableText joins two string resources and colors the second one.
 */
package ru.garnetix.beauty.business.feature_auth.welcome.tg.composables

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.rememberNestedScrollInteropConnection
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import coil.compose.AsyncImage
import coil.request.ImageRequest
import ru.garnetix.beauty.business.common.App
import ru.garnetix.beauty.business.common.base.toPhoneUi
import ru.garnetix.beauty.business.common.compose.textMedium18
import ru.garnetix.beauty.business.common.compose.textNormal16
import ru.garnetix.beauty.business.common.data.Api
import ru.garnetix.beauty.business.common.preferences.Preferences
import ru.garnetix.beauty.business.common.utils.GlobalScope
import ru.garnetix.beauty.business.feature_auth.R
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramIntent
import ru.garnetix.beauty.business.feature_auth.welcome.tg.mvi.TelegramState

/**
 * These links are built on each read, so they follow the current app language.
 */
private val termsLink: String get() = Api.main + Preferences.getInstance().appLang + "/link/useragreement"
private val privacyPolicyLink: String get() = Api.main + Preferences.getInstance().appLang + "/link/privacypolicy"

@Composable
fun Telegram(
    state: TelegramState,
    onIntent: (TelegramIntent) -> Unit
) {
    // The three flags start as false and survive recomposition only, because remember is not
    // rememberSaveable. The MutableState objects are passed whole, so the child can both read and
    // change them.
    val childSelected = remember { mutableStateOf(false) }
    val agreementSelected = remember { mutableStateOf(false) }
    val policySelected = remember { mutableStateOf(false) }

    // A null overscroll configuration turns off the overscroll effect for scrollables inside. The
    // interop nested-scroll connection lets Compose scrolling work with a scrolling View parent.
    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
        Surface(
            modifier = Modifier
                .background(Color.Transparent)
                .nestedScroll(rememberNestedScrollInteropConnection()),
            color = Color.Transparent
        ) {
            // The arguments are positional and the three flags share one type. Swapping
            // policySelected, agreementSelected or childSelected would compile but bind the wrong
            // checkbox.
            TelegramCardContent(
                onIntent,
                state,
                policySelected,
                agreementSelected,
                childSelected
            )
        }
    }
}

@Composable
fun UserInfo(
    modifier: Modifier = Modifier,
    avatarUrl: String? = null,
    phone: String? = null,
    name: String? = null,
) {
    // Colors depend on the theme. Dark mode uses a gray_5 border and a gray_6 fill, both fully
    // opaque. Light mode uses teal_2 for both, at 0.6 alpha for the border and 0.3 for the fill.
    // The outer padding comes before border so the card is inset, and the last padding spaces the
    // content inside the fill.
    Row(
        modifier = modifier
            .padding(horizontal = dimensionResource(R.dimen.margin_16dp))
            .border(
                1.dp,
                colorResource(if (GlobalScope.isDarkAppThemeOn()) R.color.gray_5 else R.color.teal_2)
                    .copy(alpha = if (GlobalScope.isDarkAppThemeOn()) 1f else 0.6f),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
            )
            .fillMaxWidth()
            .background(
                colorResource(if (GlobalScope.isDarkAppThemeOn()) R.color.gray_6 else R.color.teal_2)
                    .copy(alpha = if (!GlobalScope.isDarkAppThemeOn()) 0.3f else 1f),
                shape = RoundedCornerShape(dimensionResource(R.dimen.card_corner_radius_12dp))
            )
            .padding(
                horizontal = dimensionResource(R.dimen.margin_16dp),
                vertical = dimensionResource(R.dimen.margin_12dp)
            ),
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(R.dimen.margin_12dp)),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Null and empty URLs both fall to the placeholder. A non-empty URL always goes to Coil
        // with crossfade, cropped into a 48dp circle.
        if (!avatarUrl.isNullOrEmpty()) {
            val context = LocalContext.current
            AsyncImage(
                model = ImageRequest.Builder(context)
                    .data(avatarUrl)
                    .crossfade(true)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape),
                contentScale = ContentScale.Crop,
            )
        } else {
            // The placeholder keeps the same 48dp circle as the avatar, so the text column does
            // not move between the two cases.
            Box(
                modifier = Modifier
                    .size(48.dp)
                    .clip(CircleShape)
                    .background(colorResource(R.color.gray_3)),
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_empty_client_image),
                    contentDescription = null,
                    modifier = Modifier.size(48.dp),
                    colorFilter = ColorFilter.tint(colorResource(R.color.gray_6))
                )
            }
        }

        Column {
            // A null name shows as empty text, so the column still has two lines.
            Text(
                text = name.orEmpty(),
                style = textMedium18().copy(fontWeight = FontWeight.SemiBold)
            )
            // The safe-call chain gives empty text when the phone is null or when toPhoneUi yields
            // a null fullPhone.
            Text(
                text = phone?.toPhoneUi()?.fullPhone.orEmpty(),
                style = textNormal16()
            )
        }
    }
}

/**
 * Formats accept_user_agreement with both phrases substituted in, then finds each phrase in the
 * result and makes it clickable. The spans report clicks through onIntent instead of opening URLs
 * themselves.
 */
internal fun setTermsAndCondition(
    textView: TextView,
    context: Context,
    onIntent: (TelegramIntent) -> Unit
) {
    val privacyPolicy: String = context.getString(R.string.privacy_policy)
    val userAgreement: String = context.getString(R.string.welcome_user_agreement)
    val stringWithLinks: String = context.getString(
        R.string.accept_user_agreement, userAgreement, privacyPolicy
    )

    // Both phrases must appear in the formatted text, because a missing one gives -1 and setSpan
    // rejects a negative start. For example, with the template "Accept %1$s and %2$s" and the
    // phrase "terms", the start is 7 and the end is 12. indexOf takes the first match only.
    val indexUserAgreementStart: Int = stringWithLinks.indexOf(userAgreement)
    val indexUserAgreementEnd: Int = indexUserAgreementStart + userAgreement.length
    val indexPrivacyPolicyStart: Int = stringWithLinks.indexOf(privacyPolicy)
    val indexPrivacyPolicyEnd: Int = indexPrivacyPolicyStart + privacyPolicy.length

    val ss = SpannableStringBuilder(stringWithLinks)

    // updateDrawState sets the color without calling super, so the link shows in blue with no
    // underline or default link color.
    val clickUserAgreement = object : ClickableSpan() {
        override fun onClick(widget: View) {
            // termsLink is a getter, so the URL uses the app language at the moment of the click.
            onIntent(TelegramIntent.OpenLink(termsLink))
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.blue)
        }
    }

    val clickPrivacyPolicy = object : ClickableSpan() {
        override fun onClick(widget: View) {
            onIntent(TelegramIntent.OpenLink(privacyPolicyLink))
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(context, R.color.blue)
        }
    }

    // The end index is exclusive, so the span covers exactly the phrase's characters.
    ss.setSpan(
        clickUserAgreement,
        indexUserAgreementStart,
        indexUserAgreementEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )
    ss.setSpan(
        clickPrivacyPolicy,
        indexPrivacyPolicyStart,
        indexPrivacyPolicyEnd,
        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
    )

    textView.text = ss
    // Without LinkMovementMethod, touches never reach ClickableSpan.onClick.
    textView.movementMethod = LinkMovementMethod.getInstance()
}

@Composable
internal fun getPrivacySpannableText(): SpannableString {
    val agreeFor = stringResource(R.string.agree_for)
    val personalDataProcessing = stringResource(R.string.personal_data_processing)
    val stringWithSpans = "$agreeFor $personalDataProcessing"

    val spannableString = SpannableString(stringWithSpans)

    // Apply blue color span
    val blueColor = ForegroundColorSpan(App.getClr(R.color.blue))
    // The + 1 skips the single space in the template. For example, if agreeFor has 10 characters
    // and the second phrase has 8, the blue range is [11, 19).
    val startIndex = agreeFor.length + 1
    val endIndex = startIndex + personalDataProcessing.length
    // The inclusive flags would extend the color to text inserted at the edges, but
    // SpannableString text cannot change, so the range stays fixed.
    spannableString.setSpan(
        blueColor,
        startIndex,
        endIndex,
        Spannable.SPAN_INCLUSIVE_INCLUSIVE
    )

    return spannableString
}
