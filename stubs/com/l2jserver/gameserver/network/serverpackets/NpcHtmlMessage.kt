// Stand-in of the game server's html window packet (the host is not rebuilt here).
package com.l2jserver.gameserver.network.serverpackets

class NpcHtmlMessage(val npcObjId: Int, val itemId: Int) {
    var html = ""
        private set

    fun setHtml(text: String) {
        html = text
    }
}
