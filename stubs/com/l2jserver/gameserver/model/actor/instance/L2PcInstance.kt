// Stand-in of the game server's player (the host is not rebuilt here): it prints what the game
// client would show, the messages and the html of the packets it gets.
package com.l2jserver.gameserver.model.actor.instance

import com.l2jserver.gameserver.network.serverpackets.NpcHtmlMessage

open class L2PcInstance {
    var htmlPrefix: String? = null
    var lang: String? = null

    open fun sendMessage(text: String) = println(text)

    open fun sendPacket(packet: NpcHtmlMessage) = println(packet.html)
}
