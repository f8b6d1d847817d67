/*
 * Checks the per-mod file readers against a temporary folder that preinit sets as the mod's
 * folder. Language messages are read from lang files, and a JSON config is read into an existing
 * object.
 */
package org.brileza.mods.services

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import java.io.File
import org.brileza.mods.models.BaseMod
import org.brileza.mods.utils.GsonUtils
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir

/**
 * The files a mod keeps in its own folder: language messages and its JSON config.
 */
class ModFilesTest {

    @TempDir
    lateinit var folder: File

    private val mod = object : BaseMod() {
        override fun getName() = "test"

        override fun init() {}
    }

    private class Config {
        var rate = 1
        var title = "default"
    }

    @Test
    fun `messages come in the player's language, in English without one, and empty for an unknown id`() {
        File(folder, "lang").mkdirs()
        // English is written across lines and Portuguese on one line, so both layouts are expected
        // to be read.
        File(folder, "lang/lang_en.xml").writeText("<list lang=\"en\">\n<message id=\"hi\" text=\"Hello\"/>\n</list>")
        File(folder, "lang/lang_pt.xml").writeText("<list lang=\"pt\"><message id=\"hi\" text=\"Olá\"/></list>")
        mod.preinit(folder.path)
        val languages = LanguageLoader(mod, "/lang")
        // A new player has no language set, which is the case expected to fall back to English.
        val player = L2PcInstance()

        assertEquals("Hello", languages.getMsg(player, "hi"))
        player.lang = "pt"
        assertEquals("Olá", languages.getMsg(player, "hi"))
        assertEquals("", languages.getMsg(player, "bye"))
    }

    @Test
    fun `the config file is read into the config object`() {
        File(folder, "config.json").writeText("{\"rate\": 3}")
        mod.preinit(folder.path)

        val config = Config()
        GsonUtils.load(mod, "/config.json", config)

        assertEquals(3, config.rate)
        // title is absent from the JSON, so it keeps the value the object already had.
        assertEquals("default", config.title)
    }
}
