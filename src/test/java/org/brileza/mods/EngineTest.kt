/*
 * Exercises the mods engine end to end. Each test starts with a wiped engine folder, empty handler
 * registries and one compiled jar, hello.jar. It then drives the engine through admin commands as
 * a GM would. Replies gather in said, so tests check the engine's answers in order, along with the
 * files, folders and handlers it leaves.
 */
package org.brileza.mods

import com.l2jserver.gameserver.handler.AdminCommandHandler
import com.l2jserver.gameserver.handler.VoicedCommandHandler
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import com.l2jserver.gameserver.network.serverpackets.NpcHtmlMessage
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.net.URLClassLoader
import java.util.jar.JarEntry
import java.util.jar.JarOutputStream
import javax.tools.ToolProvider
import org.brileza.mods.grandfather.GrandFatherMod
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

/**
 * Runs in target/work, where the engine makes ./modsengine/. Each mod jar is compiled here, off the
 * test class path, so that its own class loader loads it.
 */
class EngineTest {

    private val mods = File("modsengine/mods")
    /**
     * Every message text and html body the GM receives, in arrival order; tests read replies by
     * index, so said[0] is the first answer.
     */
    private val said = mutableListOf<String>()
    /**
     * Overrides both senders of L2PcInstance so replies land in said instead of being printed.
     */
    private val gm = object : L2PcInstance() {
        override fun sendMessage(text: String) {
            said.add(text)
        }

        override fun sendPacket(packet: NpcHtmlMessage) {
            said.add(packet.html)
        }
    }

    @BeforeEach
    fun clean() {
        File("modsengine").deleteRecursively()
        mods.mkdirs()
        // The registries are process-wide objects, so clearing them keeps handlers from an earlier
        // test out of counts such as the single voiced handler expected after start.
        AdminCommandHandler.handlers.clear()
        VoicedCommandHandler.handlers.clear()
        makeModJar("hello")
    }

    /**
     * Builds mods/<name>.jar from a class named after the mod with its first letter upper-cased
     * ("bye" gives Bye). Its init adds one voiced handler, so each loaded mod adds exactly one
     * VoicedCommandHandler entry, which is how the tests count mods.
     */
    private fun makeModJar(name: String) {
        val out = File("build-$name").apply { deleteRecursively(); mkdirs() }
        val className = name.replaceFirstChar { it.uppercase() }
        val source = File(out, "$className.java")
        source.writeText(
            """public class $className extends org.brileza.mods.models.BaseMod {
                public String getName() { return "$name"; }
                public void init() {
                    addVoicedCommandHandler(new com.l2jserver.gameserver.handler.IVoicedCommandHandler() {});
                }
            }"""
        )
        val classPath = System.getProperty("java.class.path")
        // Compiled against the test class path so BaseMod and the handler types resolve; any
        // result but 0 is a compile error and fails the test here.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", classPath, "-d", out.path, source.path))
        JarOutputStream(File(mods, "$name.jar").outputStream()).use { jar ->
            out.listFiles { file -> file.name.endsWith(".class") }!!.forEach {
                jar.putNextEntry(JarEntry(it.name))
                jar.write(it.readBytes())
            }
        }
    }

    /**
     * getHandler matches only the first word, so "admin_mods_load bye" reaches the admin_mods_load
     * handler with its argument; the !! fails the test when no handler claims the word.
     */
    private fun type(command: String) = AdminCommandHandler.getHandler(command)!!.useAdminCommand(command, gm)

    @Test
    fun `the start makes the folders, registers the commands and loads every mod jar`() {
        val log = ByteArrayOutputStream()
        val err = System.err
        // The engine's log lines are expected on standard error; autoflush puts each line in the
        // buffer at once, and the finally restores stderr even if initialize throws.
        System.setErr(PrintStream(log, true))
        try {
            ModsManager.initialize()
        } finally {
            System.setErr(err)
        }

        assertTrue(File("modsengine/html/admin-main-menu.htm").isFile)
        assertTrue(File(mods, "hello").isDirectory)
        listOf("admin_mods_menu", "admin_mods_load", "admin_mods_unload").forEach {
            assertTrue(AdminCommandHandler.getHandler(it) != null)
        }
        assertEquals(1, VoicedCommandHandler.handlers.size)
        assertTrue(log.toString().contains("The mod hello was loaded!"))
        assertTrue(log.toString().contains("Mods Engine loaded!"))
    }

    @Test
    fun `the menu lists each loaded mod with its unload link`() {
        ModsManager.initialize()
        type("admin_mods_menu")

        assertEquals(1, said.size)
        assertTrue(said[0].contains("<td>hello</td><td><a action=\"bypass -h admin_mods_unload hello\">Unload</a></td>"))
    }

    @Test
    fun `load takes a jar by name and reports a missing one`() {
        ModsManager.initialize()
        makeModJar("bye")
        type("admin_mods_load bye")
        type("admin_mods_load nothing")

        // A load is answered by the message and then the refreshed menu with bye's unload link;
        // the missing jar yields only the failure message, so it is said[2].
        assertEquals("ModsEngine - AdminCmds: The mod bye was loaded!", said[0])
        assertTrue(said[1].contains("admin_mods_unload bye"))
        assertEquals("ModsEngine - AdminCmds: Something went wrong in nothing loading process.", said[2])
        assertTrue(File(mods, "bye").isDirectory)
        assertEquals(2, VoicedCommandHandler.handlers.size)
    }

    @Test
    fun `unload removes the mod's handlers, closes its loader and reports an unknown name`() {
        ModsManager.initialize()
        // single() also asserts hello's handler is the only one; the URLClassLoader that loaded
        // its class is kept to check after the unload.
        val loader = VoicedCommandHandler.handlers.single().javaClass.classLoader as URLClassLoader
        type("admin_mods_unload hello")
        type("admin_mods_unload hello")

        assertEquals("ModsEngine - AdminCmds: The mod hello was unloaded!", said[0])
        assertFalse(said[1].contains("hello"))
        assertEquals("ModsEngine - AdminCmds: Something went wrong in hello unloading process.", said[2])
        assertTrue(VoicedCommandHandler.handlers.isEmpty())
        // A closed URLClassLoader no longer finds resources, so null here shows the unload closed
        // hello's loader.
        assertNull(loader.getResource("Hello.class"))
    }

    @Test
    fun `the controller's unload removes its commands and unloads every mod`() {
        val grandFather = GrandFatherMod()
        // Runs preinit, init and unload in that order on the engine folder that clean filled with
        // hello.jar.
        grandFather.preinit("./modsengine/")
        grandFather.init()
        grandFather.unload()

        assertNull(AdminCommandHandler.getHandler("admin_mods_menu"))
        assertTrue(VoicedCommandHandler.handlers.isEmpty())
        assertTrue(grandFather.getChildren().isEmpty())
    }
}
