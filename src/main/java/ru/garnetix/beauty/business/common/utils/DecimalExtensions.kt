/*
 * Builds BigDecimal from Double through valueOf and adds + and - operators that delegate to add
 * and subtract.
 */
@file:JvmName("DecimalExtensionsKt")

package ru.garnetix.beauty.business.common.utils

import java.math.BigDecimal

fun Double.toBigDecimal(): BigDecimal {
    return BigDecimal.valueOf(this)
}

operator fun BigDecimal.plus(a: BigDecimal): BigDecimal {
    return this.add(a)
}

operator fun BigDecimal.minus(a: BigDecimal): BigDecimal {
    return this.subtract(a)
}
