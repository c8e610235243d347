package ru.garnetix.beauty.business.common._domain._certificates

/** Вид стоимости сертификата */
enum class PriceType {
    /** Дискретная(фиксированная цена или % скидка). */
    DISCRETE,

    /** Диапазон цен */
    RANGE
}
