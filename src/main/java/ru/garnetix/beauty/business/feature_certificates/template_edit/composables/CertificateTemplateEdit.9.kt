package ru.garnetix.beauty.business.feature_certificates.template_edit.composables

import androidx.compose.runtime.Composable
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateStatus
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateType
import ru.garnetix.beauty.business.feature_certificates.main.mvi.CertificateTemplateUi
import ru.garnetix.beauty.business.feature_certificates.template_edit.mvi.CertificateTemplateEditState

// Preview of the certificate template editor screen with sample data and a no-op intent handler.
@Composable
fun CertificatesTemplatePreview() {
    // validityPeriodInMonth takes a String, so the preview hands the view non-numeric text as is,
    // with no parsing.
    val state = CertificateTemplateEditState(
        template = CertificateTemplateUi(id = 4187, title = "graeci", type = CertificateTemplateType.DIGITAL, usageConditions = emptyList(), status = CertificateStatus.ACTIVE, hasCustomTitle = false, customTitle = "disputationi"),
        validityPeriodInMonth = "&"
    )

    // The empty trailing lambda receives intents, so taps in the preview change nothing.
    CertificateTemplateScreenView(state) {}
}
