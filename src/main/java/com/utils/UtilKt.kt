@file:JvmName("UtilKt")

package com.utils

import com.fasterxml.jackson.dataformat.xml.JacksonXmlModule
import com.fasterxml.jackson.dataformat.xml.XmlMapper
import com.renlelix.common.models.VastModel

import java.io.StringWriter
import java.net.URL

import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult

fun isValidVastFile(url: String): Boolean {
    return try {
        val urlConnection = URL(url).openConnection()
        val documentBuilderFactory = DocumentBuilderFactory.newInstance()
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false)
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)
        } catch (e: ParserConfigurationException) {
            // Parser does not support these features
        }
        val documentBuilder = documentBuilderFactory.newDocumentBuilder()
        val inputStream = urlConnection.getInputStream()
        val parsedDocument = documentBuilder.parse(inputStream)

        val stringWriter = StringWriter()
        val stringResult = StreamResult(stringWriter)
        val transformer = TransformerFactory.newInstance().newTransformer()
        transformer.transform(DOMSource(parsedDocument), stringResult)
        val xmlString = stringWriter.toString()
        val module = JacksonXmlModule()
        module.setDefaultUseWrapper(false)
        val xmlMapper = XmlMapper(module)
        val vastModel = xmlMapper.readValue(xmlString, VastModel::class.java)
        !vastModel.ad?.inLine?.adTitle.isNullOrEmpty()
    }catch (e: Exception){
        e.printStackTrace()
        return false
    }
}

fun isAnEmulator(buildModel: String): Boolean {
    return (buildModel == "null" ||
            buildModel == "unknown" ||
            buildModel.startsWith("sdk") ||
            buildModel == "google_sdk" ||
            buildModel.contains("Emulator") ||
            buildModel.contains("Android SDK") ||
            buildModel.contains("Google") ||
            buildModel.contains("Genymotion"))
}
