/*
 * Immutable screen state holding the required picture kind and the cut flag, defaulting to a
 * freelancer profile with cutting off.
 */
package ru.garnetix.beauty.business.feature_company_profile.picture_requirements.mvi

data class PictureRequirementsState(
    val requirementsType: PictureRequirementsType = PictureRequirementsType.PROFILE_FREELANCER,
    val enableCut: Boolean = false
)
