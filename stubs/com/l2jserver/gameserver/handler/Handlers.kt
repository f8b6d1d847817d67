// Stand-in of the game server's handler types and registries (the host is not rebuilt here):
// each registry keeps the handlers registered with it.
package com.l2jserver.gameserver.handler

import com.l2jserver.gameserver.model.actor.instance.L2PcInstance

interface IAdminCommandHandler {
    fun getAdminCommandList(): Array<String>

    fun useAdminCommand(command: String, activeChar: L2PcInstance): Boolean
}

interface IActionHandler
interface IActionShiftHandler
interface IBypassHandler
interface IChatHandler
interface IItemHandler
interface IUserCommandHandler
interface IVoicedCommandHandler

open class HandlerRegistry<T> {
    val handlers: MutableSet<T> = LinkedHashSet()

    fun getInstance() = this

    fun registerHandler(handler: T) {
        handlers.add(handler)
    }

    fun removeHandler(handler: T) {
        handlers.remove(handler)
    }
}

object ActionHandler : HandlerRegistry<IActionHandler>()
object ActionShiftHandler : HandlerRegistry<IActionShiftHandler>()
object BypassHandler : HandlerRegistry<IBypassHandler>()
object ChatHandler : HandlerRegistry<IChatHandler>()
object ItemHandler : HandlerRegistry<IItemHandler>()
object UserCommandHandler : HandlerRegistry<IUserCommandHandler>()
object VoicedCommandHandler : HandlerRegistry<IVoicedCommandHandler>()

object AdminCommandHandler : HandlerRegistry<IAdminCommandHandler>() {
    /**
     * The handler whose command list holds the first word of the typed command, or null.
     */
    fun getHandler(command: String): IAdminCommandHandler? {
        val word = command.substringBefore(' ')
        return handlers.lastOrNull { word in it.getAdminCommandList() }
    }
}
