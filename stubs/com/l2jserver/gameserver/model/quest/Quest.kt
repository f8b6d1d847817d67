// Stand-in of the game server's quest script base class (the host is not rebuilt here).
package com.l2jserver.gameserver.model.quest

open class Quest {
    open fun unload(removeFromList: Boolean) {}
}
