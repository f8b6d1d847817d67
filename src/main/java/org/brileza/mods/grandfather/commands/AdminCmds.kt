/*
 * Handles the three admin commands, and every one of them ends by sending the player the mod list
 * page. A load or unload command takes the second whitespace-separated token as the mod name and
 * asks GrandFatherMod to act on it. It then reports success or failure in a chat message and
 * refreshes the list, so the page shows the state after the change. Any other command, such as
 * admin_mods_menu, only shows the current list.
 */
package org.brileza.mods.grandfather.commands

import com.l2jserver.gameserver.handler.IAdminCommandHandler
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import org.brileza.mods.grandfather.GrandFatherMod
import java.util.StringTokenizer

class AdminCmds(private val _grandFatherMod: GrandFatherMod) : IAdminCommandHandler {

    override fun getAdminCommandList(): Array<String> {
        return ADMIN_COMMANDS
    }

    override fun useAdminCommand(command: String, activeChar: L2PcInstance): Boolean {
        val view = MainMenuView(activeChar, "/modsengine/html/admin-main-menu.htm")
        // Fills the list before any change, so a plain menu command needs no further step.
        view.setMods(_grandFatherMod.getChildren())
        if (command.startsWith("admin_mods_load")) {
            val st = StringTokenizer(command)
            // Skips the command word. With no mod name after it, the name is empty and the load fails.
            st.nextToken()
            val newModName = if (st.hasMoreTokens()) st.nextToken() else ""
            if (_grandFatherMod.loadModByName(newModName)) {
                activeChar.sendMessage("$HEADER The mod $newModName was loaded!")
            } else {
                activeChar.sendMessage("$HEADER Something went wrong in $newModName loading process.")
            }
            // The list is read again here because the load may have added a child mod.
            view.setMods(_grandFatherMod.getChildren())
        } else if (command.startsWith("admin_mods_unload")) {
            val st = StringTokenizer(command)
            // Discards the command word. In "admin_mods_unload foo", "foo" is passed on as is,
            // with no ".jar" suffix, unlike the load branch.
            st.nextToken()
            val oldModName = if (st.hasMoreTokens()) st.nextToken() else ""
            if (_grandFatherMod.unloadModByName(oldModName)) {
                activeChar.sendMessage("$HEADER The mod $oldModName was unloaded!")
            } else {
                activeChar.sendMessage("$HEADER Something went wrong in $oldModName unloading process.")
            }
            view.setMods(_grandFatherMod.getChildren())
        }
        view.send()
        // Returns false for every command, including a successful load or unload.
        return false
    }

    companion object {
        private val HEADER = "ModsEngine - AdminCmds:"

        private val ADMIN_COMMANDS = arrayOf("admin_mods_menu", "admin_mods_load", "admin_mods_unload")
    }
}
