package ru.garnetix.beauty.business.fragment.wrappers

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import ru.garnetix.beauty.business.fragment.WrapperFragment
import ru.garnetix.beauty.business.fragment.discount.DiscountServices
import ru.garnetix.beauty.business.fragment.discount.DiscountsFragment
import ru.garnetix.beauty.business.fragment.services.ServicesFragment

/**
 * Wrapper whose root content is DiscountsFragment, created without arguments.
 */
class DiscountsWrapper : WrapperFragment() {

    override fun onCreate(savedState: Bundle?) {
        super.onCreate(savedState)

        if (savedState == null)
            setFragment(DiscountsFragment(), null, false)
    }

    /**
     * Разбираем результат по коду запроса: открываем выбор услуг, возвращаемся назад
     * или передаём результат во фрагмент DiscountServices.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The codes are checked independently. Only 567 forwards resultCode; 233 acts when an Intent
        // is returned, 2211 acts whatever the result, and other codes are ignored.
        if (requestCode == 233 && data != null)
            onAddCodeReceived(data)

        if (requestCode == 2211)
            super.onBackPressed()

        if (requestCode == 567) {
            sendResultToTarget(DiscountServices::class.java, requestCode, resultCode, data)
        }
    }

    private fun onAddCodeReceived(data: Intent?) {
        val bundle = Bundle()
        bundle.putInt("mode", 2)
        // The caller only passes a non-null Intent here.
        bundle.putParcelableArrayList("services", (data!!.getParcelableArrayListExtra<Parcelable>("services")))
        setFragment(ServicesFragment(), bundle, true)
    }
}
