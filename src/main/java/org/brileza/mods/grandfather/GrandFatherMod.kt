/*
 * Acts as a mod that hosts other mods: init loads an HTML resource, registers an admin command
 * handler built on itself, then creates a ModsLoader over "/mods/" and loads the child mods
 * through it. The admin commands reach the loader only through getChildren, loadModByName and
 * unloadModByName. Because loader is lateinit, init must run before any of those methods or before
 * unload.
 */
package org.brileza.mods.grandfather

import org.brileza.mods.grandfather.commands.AdminCmds
import org.brileza.mods.interfaces.IMod
import org.brileza.mods.models.BaseMod
import org.brileza.mods.services.ModsLoader
import org.brileza.mods.utils.IOUtils
import org.slf4j.LoggerFactory

class GrandFatherMod : BaseMod() {

    private val logger = LoggerFactory.getLogger(GrandFatherMod::class.java.simpleName)

    private lateinit var loader: ModsLoader

    override fun getName(): String {
        return NAME
    }

    override fun init() {
        IOUtils.loadResource(this, "admin-main-menu.htm", "/html/")
        addAdminCommandHandler(AdminCmds(this))
        loader = ModsLoader(this, "/mods/")
        loader.loadMods(this::class.java.classLoader, "BaseMod")
        logger.info("${this.javaClass.simpleName}: loaded!")
    }

    override fun unload() {
        super.unload()
        // Runs after super.unload(), so this mod's own admin handler is removed before the child
        // mods are unloaded.
        loader.unloadMods()
    }

    fun getChildren(): Collection<IMod> {
        return loader.mods.values
    }

    fun loadModByName(name: String): Boolean {
        // Appends ".jar" to the name, so "foo" is looked up as "foo.jar"; the result is whatever
        // the loader reports.
        return loader.loadMod(this::class.java.classLoader, "$name.jar", "BaseMod")
    }

    fun unloadModByName(name: String): Boolean {
        return loader.unloadMod(name)
    }

    companion object {
        private val NAME = GrandFatherMod::class.java.simpleName
    }
}
