/*
 * Holds one NpcHtmlMessage for each view. send asks the subclass for its HTML at call time, so any
 * changes made before send are shown.
 */
package org.brileza.mods.models

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import com.l2jserver.gameserver.network.serverpackets.NpcHtmlMessage

abstract class AbstractView protected constructor(private val player: L2PcInstance) {

    protected val message = NpcHtmlMessage(0, 1)

    protected abstract fun getHtml(): String

    fun send() {
        message.setHtml(getHtml())
        player.sendPacket(message)
    }
}
