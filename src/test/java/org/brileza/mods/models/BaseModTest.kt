/*
 * Checks that a mod's unload undoes its init. One object is registered with all eight handler
 * registries and a quest script is added. After unload no registry holds it, and the script was
 * unloaded once with removeFromList true.
 */
package org.brileza.mods.models

import com.l2jserver.gameserver.handler.ActionHandler
import com.l2jserver.gameserver.handler.ActionShiftHandler
import com.l2jserver.gameserver.handler.AdminCommandHandler
import com.l2jserver.gameserver.handler.BypassHandler
import com.l2jserver.gameserver.handler.ChatHandler
import com.l2jserver.gameserver.handler.IActionHandler
import com.l2jserver.gameserver.handler.IActionShiftHandler
import com.l2jserver.gameserver.handler.IAdminCommandHandler
import com.l2jserver.gameserver.handler.IBypassHandler
import com.l2jserver.gameserver.handler.IChatHandler
import com.l2jserver.gameserver.handler.IItemHandler
import com.l2jserver.gameserver.handler.IUserCommandHandler
import com.l2jserver.gameserver.handler.IVoicedCommandHandler
import com.l2jserver.gameserver.handler.ItemHandler
import com.l2jserver.gameserver.handler.UserCommandHandler
import com.l2jserver.gameserver.handler.VoicedCommandHandler
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import com.l2jserver.gameserver.model.quest.Quest
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test

class BaseModTest {

    /**
     * Implementing every handler interface lets one instance stand for each handler kind, so the
     * same membership check works in each registry; only the admin interface has members to
     * implement.
     */
    private object Handler : IActionHandler, IActionShiftHandler, IAdminCommandHandler, IBypassHandler, IChatHandler,
        IItemHandler, IUserCommandHandler, IVoicedCommandHandler {
        override fun getAdminCommandList() = arrayOf("admin_test")

        override fun useAdminCommand(command: String, activeChar: L2PcInstance) = true
    }

    @Test
    fun `unload removes every handler the mod registered and unloads its scripts`() {
        val unloaded = mutableListOf<Boolean>()
        // Records the flag of each unload call, so [true] means exactly one call, asked to remove
        // the script from its list.
        val script = object : Quest() {
            override fun unload(removeFromList: Boolean) {
                unloaded.add(removeFromList)
            }
        }
        val mod = object : BaseMod() {
            override fun getName() = "test"

            override fun init() {
                addActionHandler(Handler)
                addActionShiftHandler(Handler)
                addAdminCommandHandler(Handler)
                addBypassHandler(Handler)
                addChatHandler(Handler)
                addItemHandler(Handler)
                addUserCommandHandler(Handler)
                addVoicedCommandHandler(Handler)
                addScript(script)
            }
        }
        // Each registry keeps its handlers in a set, so in is a plain membership test.
        val registries = listOf(
            ActionHandler, ActionShiftHandler, AdminCommandHandler, BypassHandler, ChatHandler, ItemHandler,
            UserCommandHandler, VoicedCommandHandler
        )

        mod.init()
        // Checked before unload so that the later none proves removal rather than a registration
        // that never happened.
        assertTrue(registries.all { Handler in it.handlers })
        mod.unload()

        assertTrue(registries.none { Handler in it.handlers })
        assertEquals(listOf(true), unloaded)
    }
}
