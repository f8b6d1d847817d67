// Stand-in of the game server's start (the host is not rebuilt here): it starts the Mods Engine,
// then reads admin commands from standard input, one a line, for one GM, until the input ends.
package com.l2jserver.gameserver

import com.l2jserver.gameserver.handler.AdminCommandHandler
import com.l2jserver.gameserver.model.actor.instance.L2PcInstance
import org.brileza.mods.ModsManager
import org.slf4j.LoggerFactory

object GameServer {
    private val logger = LoggerFactory.getLogger("GameServer")

    @JvmStatic
    fun main(args: Array<String>) {
        ModsManager.initialize()
        val gm = L2PcInstance()
        generateSequence(::readLine).map { it.trim() }.filter { it.isNotEmpty() }.forEach { command ->
            val handler = AdminCommandHandler.getHandler(command)
            if (handler == null) {
                println("Unknown command: $command")
            } else {
                try {
                    handler.useAdminCommand(command, gm)
                } catch (e: Exception) {
                    logger.error("The command $command failed", e)
                }
            }
        }
    }
}
