package ru.garnetix.beauty.business.feature_company_profile.profile.mvi

/**
 * Состояние экрана профиля компании.
 */
data class ProfileState(
    /** Текущие данные профиля компании */
    val company: CompanyUi = CompanyUi(),

    /**
     * Прежние данные профиля компании.
     */
    val oldCompanyData: CompanyUi = CompanyUi(),

    /**
     * Флаг, указывающий был ли профиль удален.
     */
    val isDeleted: Boolean = false,

    val countryId: String?=null
)
