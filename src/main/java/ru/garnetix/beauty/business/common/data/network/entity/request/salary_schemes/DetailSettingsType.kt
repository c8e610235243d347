/*
 * Names the two kinds of detail settings: master and company.
 */
package ru.garnetix.beauty.business.common.data.network.entity.request.salary_schemes

enum class DetailSettingsType {
    MASTER,
    COMPANY;
}
