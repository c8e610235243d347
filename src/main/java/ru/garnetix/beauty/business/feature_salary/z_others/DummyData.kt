/*
 * Holds fixed in-memory sample data for the salary screens: employee scheme rows, balance entries
 * and payment accounts. Each property is a read-only list, created once when the object is first
 * accessed. Texts and amounts are finished display values, ready to show without further
 * formatting. Image paths use Android asset URIs, and account icons are drawable resource ids.
 */
package ru.garnetix.beauty.business.feature_salary.z_others

import ru.garnetix.beauty.business.feature_salary.R
import ru.garnetix.beauty.business.feature_salary.main.mvi.SalarySchemeUi
import ru.garnetix.beauty.business.feature_salary.payment_checkout.mvi.Account
import ru.garnetix.beauty.business.feature_salary.z_others.remain.mvi.SaldoItem

object DummyData {

    /**
     * The rows alternate between two asset images. The first six use category 2 and the last two
     * use category 0. Only one row has isFired true, and three have isScheme true. The last two
     * entries are identical. Everything except the image and name is passed by name, so the
     * argument order for those two fields must match the SalarySchemeUi constructor.
     */
    val schemes = listOf<SalarySchemeUi>(
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2233.png",
            "Петрова Ольга",
            post = "Администратор",
            isScheme = false,
            isFired = false,
            category = 2
        ),
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2234.png",
            "Соколов Артём",
            post = "Барбер",
            isScheme = false,
            isFired = false,
            category = 2
        ),
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2233.png",
            "Павел Сергеевич",
            post = "Мастер ногтевого сервиса",
            isScheme = false,
            isFired = false,
            category = 2
        ),
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2234.png",
            "Орлов Максим",
            post = "Мастер ногтевого сервиса",
            isScheme = false,
            isFired = true,
            category = 2
        ),
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2233.png",
            "Зайцев Андрей",
            post = "Администратор",
            isScheme = false,
            isFired = false,
            category = 2
        ),
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2234.png",
            "Лебедева Елена",
            post = "Администратор",
            isScheme = true,
            isFired = false,
            category = 2
        ),

        SalarySchemeUi(
            "file:///android_asset/Rectangle_2234.png",
            "Волков Роман",
            post = "Барбер",
            isScheme = true,
            isFired = false,
            category = 0
        ),
        SalarySchemeUi(
            "file:///android_asset/Rectangle_2234.png",
            "Волков Роман",
            post = "Барбер",
            isScheme = true,
            isFired = false,
            category = 0
        ),
    )

    /**
     * Dates and sums are plain strings, not parsed values. The date labels mix a single day, a day
     * range and a whole month, and each sum already carries spacing for thousands and the currency
     * sign.
     */
    val saldoItems = listOf<SaldoItem>(
        SaldoItem(date = "7 января", sum = "4 000.00 ₽"),
        SaldoItem(date = "3 - 10 янв", sum = "26 500.00 ₽"),
        SaldoItem(date = "Январь", sum = "12 000.00 ₽"),
        SaldoItem(date = "8 января", sum = "5 500.00 ₽"),
    )

    /**
     * Amounts are Float values. Only the first and third accounts set isSelected, and the rest
     * take whatever default Account declares. Several accounts share the same title and amount and
     * differ only in their card or cash icon.
     */
    val accounts = listOf(
        Account(icon = R.drawable.ic_payment_card, title = "Касса салона", amount = 105000f, isSelected = true),
        Account(icon = R.drawable.ic_payment_cash, title = "Р/с Альфа", amount = 38250f),
        Account(icon = R.drawable.ic_payment_cash, title = "QIWI", amount = 21500f, isSelected = true),
        Account(icon = R.drawable.ic_payment_card, title = "Запасной", amount = 0f),
        Account(icon = R.drawable.ic_payment_cash, title = "Касса салона", amount = 50000f),
        Account(icon = R.drawable.ic_payment_card, title = "Касса салона", amount = 50000f),
        Account(icon = R.drawable.ic_payment_cash, title = "Касса салона", amount = 50000f),
    )
}
