/*
 * Maps one write-off record from the network response into the UI model used by the
 * redeemed-certificates screen.
 */
package ru.garnetix.beauty.business.feature_certificates.redeemed.mvi

import ru.garnetix.beauty.business.common.data.network.entity.response.certificate.WriteOffCertificatesResponse

/**
 * Nullable response fields pass through orEmpty, so missing values arrive as empty text instead of
 * null; id is copied as is, sum becomes writeOffSum and backgroundUrl becomes backgroundLink.
 */
internal fun WriteOffCertificatesResponse.WriteOffCertificateData.toUiModel(): RedeemedCertificateUi = RedeemedCertificateUi(
    id = id,
    writeOffSum = sum.orEmpty(),
    paymentId = paymentId.orEmpty(),
    date = date.orEmpty(),
    certificateId = certificateId.orEmpty(),
    certificateNumber = certificateNumber.orEmpty(),
    backgroundLink = backgroundUrl.orEmpty(),
    saleId = saleId.orEmpty(),
    authorId = authorId.orEmpty(),
    authorName = authorName.orEmpty(),
    clientId = clientId.orEmpty(),
    clientName = clientName.orEmpty()
)
