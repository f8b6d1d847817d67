/*
 * Base for mods that add game server handlers. Each add method records the handler in a set for
 * its type and also registers it with the matching global registry, so unload can remove exactly
 * what this mod added. Scripts are only recorded, and unload calls unload on each of them. preinit
 * sets directory once.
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
import com.l2jserver.gameserver.model.quest.Quest
import org.brileza.mods.interfaces.IMod

abstract class BaseMod : IMod {

    /**
     * Set by the first preinit call, which means later calls keep the first directory.
     */
    private var preinit = false

    /**
     * Only preinit assigns this. Reading it before then throws
     * UninitializedPropertyAccessException.
     */
    final override lateinit var directory: String
        private set

    private val _actionHandlers = HashSet<IActionHandler>()
    private val _actionShiftHandlers = HashSet<IActionShiftHandler>()
    private val _adminCommandHandlers = HashSet<IAdminCommandHandler>()
    private val _bypassHandlers = HashSet<IBypassHandler>()
    private val _chatHandlers = HashSet<IChatHandler>()
    private val _itemHandlers = HashSet<IItemHandler>()
    private val _userCommandHandlers = HashSet<IUserCommandHandler>()
    private val _voicedCommandHandlers = HashSet<IVoicedCommandHandler>()
    private val _scripts = HashSet<Quest>()

    override fun preinit(directory: String) {
        // A second preinit is ignored: preinit("/a/") followed by preinit("/b/") leaves directory
        // as "/a/".
        if (!preinit) {
            this.directory = directory
        }
        preinit = true
    }

    /**
     * These getters return the live sets behind a read-only type. The sets grow with each add call
     * and are emptied by unload.
     */
    fun getActionHandlers(): Set<IActionHandler> {
        return _actionHandlers
    }

    fun getActionShiftHandlers(): Set<IActionShiftHandler> {
        return _actionShiftHandlers
    }

    fun getAdminCommandHandlers(): Set<IAdminCommandHandler> {
        return _adminCommandHandlers
    }

    fun getBypassHandlers(): Set<IBypassHandler> {
        return _bypassHandlers
    }

    fun getChatHandlers(): Set<IChatHandler> {
        return _chatHandlers
    }

    fun getItemHandlers(): Set<IItemHandler> {
        return _itemHandlers
    }

    fun getUserCommandHandlers(): Set<IUserCommandHandler> {
        return _userCommandHandlers
    }

    fun getVoicedCommandHandlers(): Set<IVoicedCommandHandler> {
        return _voicedCommandHandlers
    }

    fun getScripts(): Set<Quest> {
        return _scripts
    }

    /**
     * If the same handler is added twice, the set keeps one copy, but registerHandler is still
     * called twice.
     */
    protected fun addActionHandler(handler: IActionHandler) {
        _actionHandlers.add(handler)
        ActionHandler.getInstance().registerHandler(handler)
    }

    protected fun addActionShiftHandler(handler: IActionShiftHandler) {
        _actionShiftHandlers.add(handler)
        ActionShiftHandler.getInstance().registerHandler(handler)
    }

    protected fun addAdminCommandHandler(handler: IAdminCommandHandler) {
        _adminCommandHandlers.add(handler)
        AdminCommandHandler.getInstance().registerHandler(handler)
    }

    protected fun addBypassHandler(handler: IBypassHandler) {
        _bypassHandlers.add(handler)
        BypassHandler.getInstance().registerHandler(handler)
    }

    protected fun addChatHandler(handler: IChatHandler) {
        _chatHandlers.add(handler)
        ChatHandler.getInstance().registerHandler(handler)
    }

    protected fun addItemHandler(handler: IItemHandler) {
        _itemHandlers.add(handler)
        ItemHandler.getInstance().registerHandler(handler)
    }

    protected fun addUserCommandHandler(handler: IUserCommandHandler) {
        _userCommandHandlers.add(handler)
        UserCommandHandler.getInstance().registerHandler(handler)
    }

    protected fun addVoicedCommandHandler(handler: IVoicedCommandHandler) {
        _voicedCommandHandlers.add(handler)
        VoicedCommandHandler.getInstance().registerHandler(handler)
    }

    /**
     * Unlike the handler add methods, this registers nothing with a registry. The Quest is only
     * kept so that unload can unload it.
     */
    protected fun addScript(script: Quest) {
        _scripts.add(script)
    }

    /**
     * Each loop removes the handlers from the registry first and clears its set only afterwards,
     * because removing from a set while iterating over it would throw
     * ConcurrentModificationException. A second unload finds every set empty and does nothing.
     */
    override fun unload() {
        for (actionHandler in _actionHandlers) {
            ActionHandler.getInstance().removeHandler(actionHandler)
        }
        _actionHandlers.clear()
        for (actionShiftHandler in _actionShiftHandlers) {
            ActionShiftHandler.getInstance().removeHandler(actionShiftHandler)
        }
        _actionShiftHandlers.clear()
        for (adminCommandHandler in _adminCommandHandlers) {
            AdminCommandHandler.getInstance().removeHandler(adminCommandHandler)
        }
        _adminCommandHandlers.clear()
        for (bypassHandler in _bypassHandlers) {
            BypassHandler.getInstance().removeHandler(bypassHandler)
        }
        _bypassHandlers.clear()
        for (chatHandler in _chatHandlers) {
            ChatHandler.getInstance().removeHandler(chatHandler)
        }
        _chatHandlers.clear()
        for (itemHandler in _itemHandlers) {
            ItemHandler.getInstance().removeHandler(itemHandler)
        }
        _itemHandlers.clear()
        for (userCommandHandler in _userCommandHandlers) {
            UserCommandHandler.getInstance().removeHandler(userCommandHandler)
        }
        _userCommandHandlers.clear()
        for (voicedCommandHandler in _voicedCommandHandlers) {
            VoicedCommandHandler.getInstance().removeHandler(voicedCommandHandler)
        }
        _voicedCommandHandlers.clear()
        for (script in _scripts) {
            // Calls unload(true) on each recorded script. Scripts are not tracked by any registry
            // here, so this is the only place they are released.
            script.unload(true)
        }
        _scripts.clear()
    }
}
