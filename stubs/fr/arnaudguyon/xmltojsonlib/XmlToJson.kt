// Stand-in for the XmlToJson library (fr.arnaudguyon.xmltojsonlib), which is not served here.
// Turns an XML text into JSON: each element becomes a key named as its tag (prefix kept, e.g. "itunes:image"),
// attributes become keys of the element's object, text of an element with attributes goes under "content",
// an element with only text becomes a string, and repeated elements become an array.
package fr.arnaudguyon.xmltojsonlib

import java.io.StringReader
import javax.xml.parsers.DocumentBuilderFactory
import org.json.JSONArray
import org.json.JSONObject
import org.w3c.dom.Element
import org.w3c.dom.Text
import org.xml.sax.InputSource

class XmlToJson private constructor(private val xml: String) {

    class Builder(private val xml: String) {
        fun build(): XmlToJson = XmlToJson(xml)
    }

    fun toJson(): JSONObject? {
        return try {
            val factory = DocumentBuilderFactory.newInstance()
            factory.isCoalescing = true
            factory.isExpandEntityReferences = false
            val root = factory.newDocumentBuilder().parse(InputSource(StringReader(xml))).documentElement
            JSONObject().put(root.nodeName, convert(root))
        } catch (e: Exception) {
            null
        }
    }

    private fun convert(element: Element): Any {
        val json = JSONObject()
        val attributes = element.attributes
        for (i in 0 until attributes.length) {
            val attribute = attributes.item(i)
            json.put(attribute.nodeName, attribute.nodeValue)
        }
        val text = StringBuilder()
        val children = element.childNodes
        for (i in 0 until children.length) {
            when (val child = children.item(i)) {
                is Element -> add(json, child.nodeName, convert(child))
                is Text -> text.append(child.data)
            }
        }
        val content = text.toString().trim()
        if (json.length() == 0) return content
        if (content.isNotEmpty()) json.put("content", content)
        return json
    }

    // A second element of the same name turns the key into an array
    private fun add(json: JSONObject, name: String, value: Any) {
        val existing = json.opt(name)
        when (existing) {
            null -> json.put(name, value)
            is JSONArray -> existing.put(value)
            else -> json.put(name, JSONArray().put(existing).put(value))
        }
    }
}
