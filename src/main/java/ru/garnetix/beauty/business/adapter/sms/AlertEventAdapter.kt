/*
 * Shows one row per alert type of an SMS event template, with the raw template text, a sample
 * where each field key is replaced by its example value, and an estimated length, part count and
 * cost in the checked project's currency. The event's types, fields and prices, and the checked
 * project, are read once when the adapter is built. Binding a row first builds the sample with
 * createText, then passes that sample to createPrice, so the price reflects the substituted text
 * rather than the raw template. Header ids and header text come from each type's templateId and
 * templateValue.
 */
package ru.garnetix.beauty.business.adapter.sms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.garnetix.beauty.business.Beauty
import ru.garnetix.beauty.business.R
import ru.garnetix.beauty.business.adapter.RecyclerArrayAdapter
import ru.garnetix.beauty.business.database.ProjectsDao
import ru.garnetix.beauty.business.model.Currency
import ru.garnetix.beauty.business.model.Project
import ru.garnetix.beauty.business.model.sms.SmsEventTemplate
import ru.garnetix.beauty.business.utils.AmPmUtils

class AlertEventAdapter(val event: SmsEventTemplate) : RecyclerArrayAdapter<SmsEventTemplate.Template, RecyclerView.ViewHolder>() {

    private var alerts: ArrayList<SmsEventTemplate.Template.Type>
    private var project: Project
    private var fields: ArrayList<SmsEventTemplate.Field>

    init {
        // The project is used only for the currency abbreviation at the end of each price line.
        project = ProjectsDao.getInstance().checkedProject
        alerts = event.allTypes
        fields = event.fields
    }

    class TemplatesHolder internal constructor(item: View) : RecyclerView.ViewHolder(item) {
        internal val value: TextView
        internal val prices: TextView
        internal val sample: TextView
        internal val template: TextView

        init {
            value = item.findViewById(R.id.card_value) as TextView
            prices = item.findViewById(R.id.prices) as TextView
            sample = item.findViewById(R.id.tv_sample) as TextView
            template = item.findViewById(R.id.tv_template) as TextView
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, pos: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.item_event_alert, parent, false)
        return TemplatesHolder(view)
    }

    override fun getItemCount(): Int {
        return alerts.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, pos: Int) {
        val holder = holder as (TemplatesHolder)

        var template: String
        // A non-null modified text takes precedence over the default, and the same choice later
        // picks the modified or default price in createPrice.
        if (alerts[pos].modified != null) {
            holder.template.text = alerts[pos].modified
            template = createText(alerts[pos].modified)
        } else {
            holder.template.text = alerts[pos].default
            template = createText(alerts[pos].default)
        }

        holder.value.text = alerts[pos].value
        holder.prices.text = createPrice(template, pos)
        holder.sample.text = template
    }

    /**
     * Applies the fields in list order, and String.replace swaps every occurrence of a key. The
     * input must not be null, because the !! throws a NullPointerException.
     */
    private fun createText(value: String?): String {
        var newValue = value!!
        for (i in 0..(fields.size-1)) {
            if (newValue.contains(fields[i].key)) {
                var example = fields[i].example
                // On 12-hour devices each example goes through AmPmUtils before it is inserted, so
                // time samples follow the device's clock setting.
                if (!Beauty.is24HourFormat()) example = AmPmUtils.convertFromString(example)
                newValue = newValue.replace(fields[i].key, example)
            }
        }

        return newValue
    }

    /**
     * Returns "~length", then " | parts" for rows named "sms" only, then " | cost*parts abbr". For
     * example, a 100-character SMS sample with a price of 2.5 gives parts 2 and "~100 | 2 | 5.0 "
     * followed by the currency abbreviation.
     */
    private fun createPrice(value: String, i: Int): String {
        var parts = 1

        // Number of SMS parts: 70 characters for the first one, 64 for each further one
        while (value.length > (70 * parts - (6 * (parts - 1)))) {
            parts++
        }

        var price = "~" + value.length
        var cost: Float

        if (alerts[i].name == "sms") {
            price += " | " + parts
            cost = if (alerts[i].modified != null) event.modifiedSms else event.defaultSms
        } else {
            // Non-SMS rows use the push price but still multiply it by the part count computed
            // above.
            cost = if (alerts[i].modified != null) event.modifiedPush else event.defaultPush
        }
        val currency: Currency = project.currency
        return price + " | " + (cost * parts) + " " + currency.abbr
    }

    override fun getHeaderId(position: Int): Long {
        // With no alerts, every header id is 0.
        if (alerts.isNotEmpty()){
            return alerts[position].templateId.toLong()
        }
        return 0L
    }

    override fun onBindHeaderViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        val holder = holder as ViewHolderHeader
        holder.header.textSize = Beauty.getTextSize(R.dimen.body_text_1)
        holder.header.text = alerts[position].templateValue
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.list_item_sms_report_header, parent, false)
        return ViewHolderHeader(view)
    }

    class ViewHolderHeader(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val header: TextView = itemView.findViewById(R.id.category) as TextView
    }
}
