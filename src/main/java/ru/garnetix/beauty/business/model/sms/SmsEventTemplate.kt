/*
 * Parses an SMS template configuration from JSON: placeholder fields, templates with their message
 * types, and SMS and push prices. The init block runs fields, then templates, then prices. Each
 * Template parses its types during construction and adds them both to its own list and to the
 * outer allTypes list. Each Type copies its parent template's id and value, so entries in the flat
 * list still identify their template.
 */
package ru.garnetix.beauty.business.model.sms

import ru.garnetix.beauty.business.common.utils.json.JSON
import ru.garnetix.beauty.business.common.utils.json.JSONArray

class SmsEventTemplate(json: JSON) {

    inner class Field(json: JSON) {
        var key: String = json.getString("key")
        var value: String = json.getString("value")
        var example: String = json.getString("example")
    }

    inner class Template(json: JSON) {
        var tempId = json.getLong("id")
        var tempName: String = json.getString("name")
        var tempValue: String = json.getString("value")
        var types = ArrayList<Type>()

        init {
            val array = json.getArray("types")
            parseTypes(array)
        }

        private fun parseTypes(array: JSONArray) {
            // The range 0..size-1 is empty when size is 0, so an empty array adds nothing.
            for (i in 0..array.size() - 1) {
                // The !! throws if an element is not a JSON object.
                array.getJSONObject(i)!!.also { jsonObject ->
                    types.add(Type(jsonObject))
                    // A second Type is built for allTypes, so the entries in types and allTypes
                    // are separate objects with equal values.
                    allTypes.add(Type(jsonObject))
                }

            }
        }


        inner class Type(parser: JSON) {
            var typeId: Int = parser.getInt("id")
            /**
             * tempId and tempValue are declared before types and init, so they are already set
             * when Type reads them.
             */
            val templateId = tempId
            val templateValue = tempValue
            var name: String = parser.getString("name")
            var value: String = parser.getString("value")
            var default: String? = parser.getString("default")
            var modified: String? = parser.getString("modified")
        }
    }

    var defaultSms = 0f
    var defaultPush = 0f
    var modifiedSms = 0f
    var modifiedPush = 0f
    lateinit var senderSms: String
    var fields = ArrayList<Field>()
    var templates = ArrayList<Template>()
    /**
     * allTypes is declared above the init block, so it exists before parseTemplates fills it
     * through each Template.
     */
    var allTypes = ArrayList<Template.Type>()

    init {
        json.getArray("fields").apply { parseFields(this) }
        json.getArray("templates").apply { parseTemplates(this) }
        // Both price readers require a "prices" object with "sms" and "push" children. senderSms
        // is assigned only in parseSmsPrices.
        parseSmsPrices(json)
        parsePushPrices(json)
    }

    private fun parseFields(array: JSONArray) {
        for (i in 0..array.size() - 1) array.getJSONObject(i)!!.also {
            fields.add(Field(it))
        }
    }

    private fun parseTemplates(array: JSONArray) {
        for (i in 0..array.size() - 1) array.getJSONObject(i)!!.also {
            templates.add(Template(it))
        }
    }

    private fun parseSmsPrices(parser: JSON) {
        parser.getJSONObject("prices").getJSONObject("sms").also {
            defaultSms = it.getFloat("default")
            modifiedSms = it.getFloat("modified")
            senderSms = it.getString("sender")
        }
    }

    private fun parsePushPrices(parser: JSON) {
        parser.getJSONObject("prices").getJSONObject("push").also {
            defaultPush = it.getFloat("default")
            modifiedPush = it.getFloat("modified")
        }
    }

}
