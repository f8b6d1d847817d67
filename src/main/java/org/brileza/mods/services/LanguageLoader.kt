/*
 * Builds a per-language message table from XML files in a mod subdirectory and answers lookups by
 * player language. The constructor scans mod.directory plus path for lang_*.xml files and hands
 * each one to loadXml. loadXml takes the language code from the root's lang attribute, and
 * loadMessages collects the message children. getMsg then reads the resulting map, using en when
 * the player has no language set.
 */
package org.brileza.mods.services

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import java.io.File
import javax.xml.parsers.DocumentBuilderFactory
import org.brileza.mods.interfaces.IMod
import org.slf4j.LoggerFactory
import org.w3c.dom.Node

class LanguageLoader(mod: IMod, path: String) {

    private val logger = LoggerFactory.getLogger("LanguageLoader")
    private val defaultLang = "en"
    /**
     * The outer key is a file's lang attribute and the inner map goes from message id to text; the
     * first file loaded for a language wins.
     */
    private val messages: HashMap<String, Map<String, String>> = hashMapOf()

    init {
        // The path is appended with no separator, so it must carry its own slashes relative to
        // mod.directory.
        val directory = File("${mod.directory}$path")

        if (directory.exists()) {
            directory
                .listFiles()!!
                .filter { it.exists() && it.name.startsWith("lang_") && it.name.endsWith(".xml") }
                .forEach { loadXml(it) }
        } else {
            logger.error("${this.javaClass.simpleName}: The file ${directory.name} doesn't exist")
        }
    }

    fun getMsg(player: L2PcInstance, id: String): String {
        val lang: String = player.lang ?: defaultLang

        if (messages[lang] != null && messages[lang]!![id] != null) {
            return messages[lang]!![id]!!
        }

        logger.warn("${this.javaClass.simpleName}: The message $id was not found for language $lang")

        // A missing language or a missing id both end here with an empty string, never null; a set
        // player language is not retried against en.
        return ""
    }

    private fun loadXml(file: File) {
        val factory = DocumentBuilderFactory.newInstance()
        factory.isValidating = false
        factory.isIgnoringComments = true
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false)
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false)

        val doc = factory.newDocumentBuilder().parse(file)
        val node = doc.firstChild

        val langName = node.attributes.getNamedItem("lang")?.nodeValue

        if (langName != null) {
            if (messages.containsKey(langName)) {
                logger.error("${this.javaClass.simpleName}: The language $langName was already loaded")
                return
            }

            messages[langName] = loadMessages(node)
        } else {
            logger.error("${this.javaClass.simpleName}: The file ${file.name} language couldn't be loaded")
        }
    }

    private fun loadMessages(node: Node): Map<String, String> {
        val map: HashMap<String, String> = hashMapOf()
        // Only direct children of the root are scanned, and a later message with the same id
        // overwrites an earlier one.
        var n = node.firstChild

        while (n != null) {
            if (n.nodeName == "message") {
                val id =  n.attributes.getNamedItem("id").nodeValue
                val text =  n.attributes.getNamedItem("text").nodeValue

                map[id] = text
            }

            n = n.nextSibling
        }

        return map
    }

}
