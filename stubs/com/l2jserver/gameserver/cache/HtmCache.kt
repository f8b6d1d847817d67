// Stand-in of the game server's html cache (the host is not rebuilt here): it reads the file each
// time, from the server's root folder, the working directory.
package com.l2jserver.gameserver.cache

import java.io.File

object HtmCache {
    fun getInstance() = this

    fun getHtm(prefix: String?, path: String) = File(".$path").readText()
}
