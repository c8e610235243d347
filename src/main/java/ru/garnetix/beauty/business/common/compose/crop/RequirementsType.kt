/*
 * Selects which requirements content PictureRequirementsSheet shows; DEAL is the only option.
 */
package ru.garnetix.beauty.business.common.compose.crop

enum class RequirementsType {
    DEAL
}
