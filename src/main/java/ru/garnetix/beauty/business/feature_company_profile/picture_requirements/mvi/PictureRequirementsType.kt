/*
 * Lists the picture kinds the requirements screen tells apart, and is Parcelable so a value can
 * travel in a Bundle.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
enum class PictureRequirementsType: Parcelable {
    PROFILE_FREELANCER,
    LOGO_COMPANY,
    BACKGROUND,
    EXAMPLE,
    INTERIOR;
}
