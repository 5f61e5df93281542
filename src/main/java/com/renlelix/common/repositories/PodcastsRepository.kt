/*
 * Loads the account's mobile settings, then downloads each podcast feed it lists and parses the
 * RSS XML into a FileModel. Each feed is parsed once into a DOM, which is serialized to a string,
 * converted to JSON and mapped with Gson. The raw JSON is read again to fill an empty category or
 * image. All work runs in one IO coroutine, and the function waits for it before returning the
 * list. A feed that throws is logged and skipped, so the other feeds are still returned.
 */
package com.renlelix.common.repositories

import android.content.Context
import android.util.Log
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.renlelix.common.R
import com.renlelix.common.RetrofitMainClientInstance
import com.renlelix.common.enums.ResultStatus
import com.renlelix.common.models.FileModel
import com.renlelix.common.safeApiRequest
import fr.arnaudguyon.xmltojsonlib.XmlToJson
import java.io.StringReader
import java.io.StringWriter
import java.net.URL
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import org.w3c.dom.Element
import org.xml.sax.InputSource

class PodcastsRepository {

    /**
     * Returns an empty list when the settings request fails or lists no feeds. Feeds are handled
     * one after another inside a single coroutine.
     */
    suspend fun getEpisodesList(context: Context): List<FileModel> {
        val podcastsList = ArrayList<FileModel>()
        // The scope is built here, not taken from the caller, so cancelling the caller does not
        // cancel this job.
        val corJob = CoroutineScope(Dispatchers.IO).async {

            val podcastsResultHolder = safeApiRequest {
                RetrofitMainClientInstance("https://${context.resources.getString(R.string.AccountID)}.cms.socastsrm.com/wp-json/mobile/v4/settings/")
            }

            // A null anywhere in the result chain becomes an empty list, so nothing is fetched.
            if (podcastsResultHolder.status == ResultStatus.Success)
                (podcastsResultHolder.result?.getMainData()?.podcastSettings?.podcastsFeeds ?: listOf()).forEach {
                    try {
                        val audioFeed = URL(it.podcastsFeedUrl)
                        val connection = audioFeed.openConnection()
                        val dbFactory = DocumentBuilderFactory.newInstance()
                        // Feed XML comes from remote sources; do not expand entity references, and load no DTD or
                        // external entity that it names (each reads as empty)
                        dbFactory.isExpandEntityReferences = false
                        val documentBuilder = dbFactory.newDocumentBuilder()
                        documentBuilder.setEntityResolver { _, _ -> InputSource(StringReader("")) }
                        // The same document feeds both the JSON mapping and the element lookups
                        // below.
                        val doc = documentBuilder.parse(connection.getInputStream())
                        val sw = StringWriter()
                        val tf = TransformerFactory.newInstance()
                        val transformer = tf.newTransformer()
                        // An identity transform writes the DOM back to text, because XmlToJson
                        // takes a string.
                        transformer.transform(DOMSource(doc), StreamResult(sw))

                        val json = XmlToJson.Builder(sw.toString()).build().toJson()
                        val rssJson = json?.get("rss")?.toString()

                        // The pattern matches RSS-style dates such as a day name, day, month,
                        // year, time and zone offset.
                        val gson = GsonBuilder().setDateFormat("EEE, dd MMM yyyy HH:mm:ss Z").create()
                        val feed = gson.fromJson(rssJson, FileModel::class.java)
                        var duration: String? = null

                        val channelList = doc.getElementsByTagName("channel")
                        // If a feed has no channel or no item, the cast throws and the catch below
                        // skips that whole feed.
                        val channel = channelList.item(0) as Element
                        val itemNodes = channel.getElementsByTagName("item")
                        val firstNode = itemNodes.item(0) as Element
                        duration = firstNode.getElementsByTagName("duration").item(0)?.childNodes?.item(0)?.nodeValue
                        if (duration.isNullOrEmpty())
                            duration = firstNode.getElementsByTagName("itunes:duration").item(0)?.childNodes?.item(0)?.nodeValue

                        // Fall back to the raw itunes:category entry when the model has no category
                        if (feed.channel?.categoryType == null || feed.channel?.categoryType == "") {
                            // XmlToJson keeps the tag name with its prefix and turns attributes
                            // into keys. Only a single category object is read; an array of
                            // categories leaves the field unset.
                            val itunesCategory = gson.fromJson(rssJson, JsonObject::class.java).get("channel").asJsonObject.get("itunes:category")
                            if (itunesCategory?.isJsonObject == true) {
                                val jsonObject = gson.fromJson(itunesCategory.asJsonObject, JsonObject::class.java)
                                feed.channel?.categoryType = jsonObject.get("text").asString
                            }
                        }

                        // Only an empty href counts here; a null href or image skips both
                        // fallbacks.
                        if (feed.channel?.image?.href?.isEmpty() == true) {
                            val itunesImage = gson.fromJson(rssJson, JsonObject::class.java).get("channel").asJsonObject.get("itunes:image")
                            feed.channel?.image?.href = itunesImage?.asJsonObject?.get("href")?.asString ?: ""
                        }
                        // The name from settings replaces the feed's own title.
                        feed.channel?.title = it.podcastsFeedName

                        if (feed.channel?.image?.href?.isEmpty() == true) {
                            feed.channel?.image?.href = feed.channel?.image?.url ?: ""
                        }

                        // This check uses FileModel's equals to drop repeated feeds.
                        if (!podcastsList.contains(feed))
                            podcastsList.add(feed)

                    } catch (e: Exception) {
                        // Only the message is logged, and the feed is left out of the result.
                        Log.e("error", e.message.toString())
                    }
                }
        }
        corJob.await()
        return podcastsList
    }
}
