/*
 * Holds the editable settings of a certificate template as immutable data classes. Validity pairs
 * a start rule with a lifetime, and Price is either a list of FixedPrice entries or one
 * RangePrice. Values such as prices, discounts, amount and selling dates are kept as strings.
 */
package ru.garnetix.beauty.business.common._domain._certificates

/**
 * id defaults to null, so a draft can be built without one.
 */
data class CertificateTemplateDraft(
    val id: Int? = null,
    val title: String,
    val type: TemplateType,
    val usedFor: UsedFor,
    val hideText: Boolean,
    val backgroundDefaultId: Int,
    val backgrounds: List<Int>,
    val validity: Validity,
    val price: Price,
    val sellingFrom: String?,
    val sellingTo: String?,
    val amountLimited: Boolean,
    val amount: String?
) {
    /**
     * Every field is non-null, so each Validity carries both the period and date strings whatever
     * DateFromType is chosen.
     */
    data class Validity(
        val dateFromType: DateFromType,
        val activePeriodType: ActivePeriodType,
        val activePeriodValue: String,
        val activeDateFrom: String,
        val lifeRangeType: LifeRangeType,
        val lifeRangeValue: String
    ) {
        enum class DateFromType {
            AFTER_PERIOD,
            FROM_DATE
        }

        enum class ActivePeriodType {
            NOW,
            DAY,
            WEEK,
            MONTH,
            YEAR
        }

        enum class LifeRangeType {
            UNLIMITED,
            DAY,
            WEEK,
            MONTH,
            YEAR
        }
    }

    enum class TemplateType {
        CLASSIC,
        DIGITAL
    }

    enum class UsedFor {
        SERVICES,
        GOODS,
        BOTH
    }

    /**
     * Because Price is sealed, exhaustive when-expressions over it need no else branch.
     */
    sealed interface Price {

        data class Fixed(
            val list: List<FixedPrice>
        ) : Price

        data class FixedPrice(
            val priceId: String?,
            val price: String,
            val discount: String,
            val discountType: DiscountType
        ) {
            enum class DiscountType {
                FIXED,
                PERCENT
            }
        }

        data class Range(
            val range: RangePrice
        ) : Price

        /**
         * Unlike FixedPrice, a range carries no DiscountType.
         */
        data class RangePrice(
            val priceId: String?,
            val from: String,
            val to: String,
            val discount: String
        )
    }
}
