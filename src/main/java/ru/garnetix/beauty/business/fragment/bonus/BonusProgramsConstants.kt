/*
 * Shared keys: the bonus program id extra and the payment request code.
 */
package ru.garnetix.beauty.business.fragment.bonus

private const val KEY_BONUS_PROGRAM_ID = "bonus_program_id"

const val RC_PAY = 444
