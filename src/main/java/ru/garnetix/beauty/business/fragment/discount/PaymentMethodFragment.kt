/*
 * Lets the user pick a payment method and pay for the extension, discount or packet whose ids
 * arrive in the fragment arguments. The adapter is built in onCreate, and the view and arguments
 * are bound in onActivityCreated. If paymentMethods is still empty, the method list is requested
 * first, and its listener calls setupView to reveal the layout. The pay button sends a
 * createPayment request with the key of the method at paymentAdapter.selection, plus a phone or
 * email value when the switch is on. The payment callback then opens a web view for a redirect, or
 * notifies DiscountsFragment and clears the back stack.
 */
package ru.garnetix.beauty.business.fragment.discount

import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.StateListDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AlphaAnimation
import android.widget.Button
import android.widget.CompoundButton
import android.widget.CompoundButton.OnCheckedChangeListener
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputLayout
import org.json.JSONObject
import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.activity.BeautyActivity
import ru.garnetix.beauty.business.adapter.discount.PaymentAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.fragment.ChildFragment
import ru.garnetix.beauty.business.fragment.SimpleWebViewFragment
import ru.garnetix.beauty.business.http.MultiPartQuery
import ru.garnetix.beauty.business.http.Queries
import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.listener.HttpResponseListener
import ru.garnetix.beauty.business.listener.SimpleItemClickListener
import ru.garnetix.beauty.business.model.PaymentMethod
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.preferences.Preferences
import ru.garnetix.beauty.business.utils.AnimatorUtil
import ru.garnetix.beauty.business.common.utils.FormatUtils
import ru.garnetix.beauty.business.utils.GoogleAnalyticsHelper
import ru.garnetix.beauty.business.view.PhoneField

/**
 * The fragment is its own OnCheckedChangeListener for the switch, registered in setupView, and its
 * own click listener for the pay button; the radio buttons get separate listener objects.
 */
class PaymentMethodFragment : ChildFragment(), OnCheckedChangeListener,
    View.OnClickListener {

    private lateinit var fragmentView: View
    private lateinit var paymentAdapter: PaymentAdapter
    /**
     * Stays empty until the methods request answers; its indices must line up with
     * paymentAdapter.selection, which onClick uses to index it.
     */
    private var paymentMethods = ArrayList<PaymentMethod>()
    private lateinit var project: Project
    /**
     * Mirrors the switch state and decides whether setupRollArea fades the bankroll area in or
     * out.
     */
    private var rollEnabled: Boolean = false
    private lateinit var email: RadioButton
    private lateinit var phone: RadioButton
    private lateinit var emailField: TextInputLayout
    private lateinit var phoneField: PhoneField
    private lateinit var switch: SwitchCompat
    /**
     * The three ids are read with getInt, so a missing argument becomes 0.
     */
    private var extensionID: Int = 0
    private var packetID: Int = 0
    private var discountID: Int = 0
    /**
     * Filled with getString(...).toString(), so a missing "price" argument becomes the text "null"
     * rather than failing.
     */
    private lateinit var price: String

    override fun onResume() {
        super.onResume()

        GoogleAnalyticsHelper.sendView("Выбор способа оплаты")

        // The drawer is disabled only when the host is a BeautyActivity; other hosts are left
        // untouched.
        if (context is BeautyActivity) {
            (context as BeautyActivity).disableDrawer()
        }

        context?.setCurrentTitle(Beauty.getStr(R.string.payment_method))
    }

    /**
     * Runs at construction, before onCreate, so the project is fixed at the moment the fragment is
     * created; later changes to the checked project are not seen here.
     */
    init {
        project = ProjectsDao.getInstance().checkedProject
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Built before onActivityCreated attaches it to the RecyclerView, so the adapter exists
        // when setupView hands it the methods.
        paymentAdapter = PaymentAdapter(createItemClick())
    }

    fun createItemClick(): SimpleItemClickListener {
        return object : SimpleItemClickListener() {
            override fun onItemClick(view: View, position: Int) {
                // A click only records the position; nothing is sent until the pay button reads
                // it.
                paymentAdapter.selection = position
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        fragmentView = inflater.inflate(R.layout.fragment_payment_method, container, false)
        return fragmentView
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        val paymentMethodList = fragmentView.findViewById<RecyclerView>(R.id.payment_methods)
        // requireArguments throws if the fragment was created without arguments, so callers must
        // always pass them.
        extensionID = requireArguments().getInt("extension_id")
        discountID = requireArguments().getInt("discount_id")
        packetID = requireArguments().getInt("packet_id")
        price = requireArguments().getString("price").toString()
        emailField = fragmentView.findViewById(R.id.email_field)
        phoneField = fragmentView.findViewById(R.id.phone_field)
        paymentMethodList.layoutManager = LinearLayoutManager(context)
        paymentMethodList.adapter = paymentAdapter
        email = fragmentView.findViewById(R.id.email_button)
        phone = fragmentView.findViewById(R.id.phone_button)
        // Both buttons share one listener that reads phone.isChecked, so the field shown always
        // follows the phone button, whichever button changed.
        email.setOnCheckedChangeListener(createRadioButtonClick())
        phone.setOnCheckedChangeListener(createRadioButtonClick())

        // With country code "ru" the radio group is hidden, so the user cannot switch between
        // phone and email input.
        if (Preferences.getInstance().checkedCountry.code == "ru") {
            fragmentView.findViewById<RadioGroup>(R.id.group).visibility = View.GONE
        }
        switch = fragmentView.findViewById(R.id.switch_view)
        fragmentView.findViewById<View>(R.id.pay_button).setOnClickListener(this)
        // The methods are fetched only while the list is empty; when the view is rebuilt with a
        // loaded list, setupView reuses it without a new request.
        if (paymentMethods.isEmpty()) {
            MultiPartQuery(Queries.methods(Preferences.getInstance().checkedProjectID), createMethodListener(), fragmentView).execute()
        } else {
            setupView()
        }
    }

    private fun createRadioButtonClick(): OnCheckedChangeListener {
        return object : OnCheckedChangeListener {
            override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
                setupField(phone.isChecked)
            }
        }
    }

    private fun setupButton() {
        val button = fragmentView.findViewById<View>(R.id.pay_button) as Button
        button.background = createBackground()
        // Label built from the price argument and the project currency abbreviation.
        button.text = Beauty.getStr(R.string.pay_with_parameters, price, project.currency.abbr)
    }

    private fun setupField(phone: Boolean) {
        if (phone) {
            phoneField.visibility = View.VISIBLE
            emailField.visibility = View.GONE
        } else {
            phoneField.visibility = View.GONE
            emailField.visibility = View.VISIBLE
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.pay_button -> {

                // With the switch on, a contact value is validated and sent. If neither radio
                // button is checked, no check runs and the email text is sent under "email".
                if (switch.isChecked) {

                    if (phone.isChecked) {
                        if (!phoneField.testPhone())
                            return
                    }

                    if (email.isChecked) {
                        if (!FormatUtils.testEmail(emailField))
                            return
                    }

                    val firsValue = if (phone.isChecked)
                        phoneField.phone
                    else
                        emailField.editText?.text.toString()

                    val fieldName = if (phone.isChecked)
                        "phone"
                    else
                        "email"

                    // The selection indexes paymentMethods directly, so this path expects the
                    // method list to have loaded before the button is pressed.
                    MultiPartQuery(
                        Queries.createPayment(
                            project.id,
                            extensionID,
                            discountID,
                            packetID,
                            paymentMethods[paymentAdapter.selection].key,
                            fieldName,
                            firsValue
                        ),
                        createPaymentCallback()
                    )
                        .execute()
                } else {
                    MultiPartQuery(
                        Queries.createPayment(
                            project.id,
                            extensionID,
                            discountID,
                            packetID,
                            paymentMethods[paymentAdapter.selection].key
                        ),
                        createPaymentCallback()
                    )
                        .execute()
                }
            }
        }
    }

    private fun createPaymentCallback(): HttpResponseListener {
        return object : HttpResponseListener() {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                // A "redirect" key means the payment continues on a web page whose link is passed
                // to SimpleWebViewFragment.
                val data = JSON(jsonObject.getJSONObject("data"))
                if (data.contains("redirect")) {
                    val arguments = Bundle()
                    arguments.putString("link", data.getString("redirect"))
                    wrapper.setFragment(SimpleWebViewFragment(), arguments, true)
                } else {
                    // Without a redirect, DiscountsFragment is told to refresh via STATUS_UPDATE
                    // before the back stack is cleared.
                    wrapper.sendResultToTarget(
                        DiscountsFragment::class.java,
                        DiscountsFragment.STATUS_UPDATE,
                        -1,
                        null
                    )
                    wrapper.clearBackStack()
                }
            }

            override fun onError(error: String, code: Int) {
                Beauty.showToast(error)
            }
        }
    }

    /**
     * The pressed state uses alpha 90 of 255, while the default is opaque. The empty state set
     * matches every state, so it must be added last, or it would shadow the pressed drawable. The
     * radius is 2 dp in pixels; at density 3 that gives 6 px.
     */
    fun createBackground(): StateListDrawable {
        val sld = StateListDrawable()
        var drawable = GradientDrawable()
        drawable.alpha = 90
        drawable.cornerRadius = 2.toFloat() * Beauty.getDensity()
        drawable.setColor(Beauty.getClr(R.color.current_step))
        sld.addState(intArrayOf(android.R.attr.state_pressed), drawable)
        drawable = GradientDrawable()
        drawable.cornerRadius = 2.toFloat() * Beauty.getDensity()
        drawable.setColor(Beauty.getClr(R.color.current_step))
        sld.addState(intArrayOf(), drawable)
        return sld
    }

    /**
     * Called from setupView as well as from the switch, so the area starts faded out while
     * rollEnabled is false.
     */
    private fun setupRollArea() {
        val rollArea = fragmentView.findViewById<View>(R.id.bankroll_area) as LinearLayout
        if (rollEnabled) {
            rollArea.startAnimation(show(rollArea))
        } else {
            rollArea.startAnimation(hide(rollArea))
        }
    }

    /**
     * Registered only on the switch in setupView; the radio buttons use createRadioButtonClick
     * instead.
     */
    override fun onCheckedChanged(view: CompoundButton?, checked: Boolean) {
        this.rollEnabled = checked
        setupRollArea()
    }

    /**
     * Both fades last 150 ms and run between full transparency and full opacity.
     */
    private fun show(view: View): AlphaAnimation {
        return AnimatorUtil.show(view, 0f, 1f, 150)
    }

    private fun hide(view: View): AlphaAnimation {
        return AnimatorUtil.hide(view, 1f, 0f, 150)
    }

    private fun setupView() {
        // The payment layout stays hidden until methods exist, so a failed load leaves only the
        // error view visible.
        fragmentView.findViewById<View>(R.id.payment_layout).visibility = View.VISIBLE
        (fragmentView.findViewById<View>(R.id.switch_view) as SwitchCompat).setOnCheckedChangeListener(this)
        setupRollArea()
        setupButton()
        // Handed over after the button and roll area are set, so the list appears with the rest of
        // the layout.
        paymentAdapter.setPaymentsMethods(paymentMethods)
    }

    private fun createMethodListener(): HttpResponseListener {
        return object : HttpResponseListener() {
            override fun onAnswerReceived(jsonObject: JSONObject) {
                val data = JSON(jsonObject.getJSONObject("data"))
                val methods = data.getArray("list")
                // A fresh list replaces the old one, so a repeated answer does not duplicate
                // methods.
                this@PaymentMethodFragment.paymentMethods = ArrayList()
                for (i in 0 until methods.size()) {
                    paymentMethods.add(PaymentMethod(methods.getJSONObject(i)))
                }
                // The first method shows the current balance as its description
                val method = paymentMethods.firstOrNull()
                // The balance is read from params.balance.value and joined with the currency
                // abbreviation; for example, value "150" and abbreviation "ABC" give "150 ABC". An
                // empty method list skips the assignment through the null-safe call.
                val balance = data.getJSONObject("params").getJSONObject("balance").getString("value")
                method?.description = balance + " " + project.currency.abbr
                setupView()
            }

            override fun onError(error: String, code: Int) {
                // setupView is not called on error, so the payment layout and button stay hidden.
                fragmentView.findViewById<View>(R.id.error_view).visibility = View.VISIBLE
                Beauty.showToast(error)
            }
        }
    }
}
