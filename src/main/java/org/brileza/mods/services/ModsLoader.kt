/*
 * Loads and unloads plugin jars from mod.directory plus path and tracks the live ones in a map
 * keyed by name. Loading goes through JarHelper.loadJar, creates a per-mod data folder, then calls
 * preinit before init before registering the mod. Unloading calls unload, drops the map entry and
 * closes the mod's class loader.
 */
package org.brileza.mods.services

import com.luksdlt92.winstonutils.JarHelper
import java.io.File
import java.net.URLClassLoader
import org.brileza.mods.interfaces.IMod
import org.brileza.mods.utils.IOUtils
import org.slf4j.LoggerFactory

class ModsLoader(mod: IMod, path: String) {

    /**
     * Plain concatenation: a mod directory of /a/ and a path of mods/ give /a/mods/, and mod X
     * then gets the folder /a/mods/X/.
     */
    val directory = "${mod.directory}$path"
    val mods: MutableMap<String, IMod> = HashMap()
    private val logger = LoggerFactory.getLogger("ModsLoader")

    fun loadMod(classLoader: ClassLoader, fileName: String, superClassName: String) =
        loadMod(classLoader, File("$directory$fileName"), superClassName)

    fun loadMods(classLoader: ClassLoader, superClassName: String) {
        val files: Array<File>? = IOUtils.getFilesByExtension(directory, ".jar")

        files?.forEach { loadMod(classLoader, it, superClassName) }
    }

    fun unloadMod(name: String) = unloadMod(mods[name])

    /**
     * Returns false for a null mod or for any exception. If only the class loader close fails, the
     * entry is already gone from the map.
     */
    fun unloadMod(mod: IMod?): Boolean {
        try {
            if (mod != null) {
                mod.unload()
                mods.remove(mod.getName())
                (mod.javaClass.classLoader as URLClassLoader).close()

                logger.info("The mod ${mod.getName()} was unloaded!")
                return true
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            if (mod != null) {
                logger.error("The mod ${mod.getName()} couldn't be unloaded!")
            } else {
                logger.error("One mod couldn't be unloaded!")
            }
        }

        return false
    }

    fun unloadMods() {
        // unloadMod removes entries from the map, so iterate over a copy
        mods.values.toList().forEach { this.unloadMod(it) }
    }

    private fun loadMod(classLoader: ClassLoader, modJar: File, superClassName: String): Boolean {
        val mod: IMod? = JarHelper.loadJar(classLoader, modJar, superClassName)

        if (mod != null) {
            val modDirectory = "$directory${mod.getName()}/"
            val folder = File(modDirectory)

            if (!folder.exists()) {
                folder.mkdir()
            }

            mod.preinit(modDirectory)
            mod.init()
            // Registering a second mod under the same name replaces the earlier entry without
            // unloading it.
            mods[mod.getName()] = mod

            logger.info("The mod ${mod.getName()} was loaded!")

            return true
        }

        return false
    }

}
