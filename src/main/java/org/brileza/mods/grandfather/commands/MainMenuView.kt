/*
 * Builds the admin mod list page. The template is read once per view from the HTML cache, using
 * the player's HTML prefix. setMods replaces the stored names, and getHtml turns each name into a
 * table row with an unload link, then puts those rows in place of %list%.
 */
package org.brileza.mods.grandfather.commands

import com.l2jserver.gameserver.cache.HtmCache
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import org.brileza.mods.interfaces.IMod
import org.brileza.mods.models.AbstractView
import java.util.LinkedList

class MainMenuView(player: L2PcInstance, htmlPath: String) : AbstractView(player) {

    private val template: String = HtmCache.getInstance().getHtm(player.htmlPrefix, htmlPath)

    private val modsName = LinkedList<String>()

    override fun getHtml(): String {
        val sb = StringBuilder()
        for (modName in modsName) {
            // Each name fills both %modName% spots, so the link's bypass carries the same name
            // that the row shows.
            sb.append(ROW_TEMPLATE.replace("%modName%", modName))
        }
        return template.replace("%list%", sb.toString())
    }

    fun setMods(mods: Collection<IMod>) {
        // Clears first, so calling this again after a load or unload replaces the names rather
        // than adding to them.
        modsName.clear()
        for (mod in mods) {
            modsName.add(mod.getName())
        }
    }

    companion object {
        private val ROW_TEMPLATE = "<tr>" +
                "<td>%modName%</td>" +
                "<td><a action=\"bypass -h admin_mods_unload %modName%\">Unload</a></td>" +
                "</tr>"
    }
}
