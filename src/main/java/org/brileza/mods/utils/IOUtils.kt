/*
 * Small file helpers that resolve paths against a string or a mod's directory. They list files by
 * name suffix, create folders, and copy resources out of the mod's class loader through JarHelper.
 */
package org.brileza.mods.utils

import com.luksdlt92.winstonutils.JarHelper
import java.io.File
import org.brileza.mods.interfaces.IMod

object IOUtils {

    /**
     * listFiles gives null when the path is not a directory, which loadMods absorbs with a safe
     * call.
     */
    fun getFilesByExtension(dir: String, extension: String) = File(dir).listFiles { _, name -> name.endsWith(extension) }
    fun getFilesByExtension(mod: IMod, directory: String, extension: String) = File(mod.directory + directory)
        .listFiles { _, name -> name.endsWith(extension) }

    fun createFolderIfNotExists(dir: String) {
        val file = File(dir)
        if (!file.exists()) {
            file.mkdirs()
        }
    }

    fun loadResource(mod: IMod, fileName: String) = JarHelper.writeFileFromResources(mod.javaClass.classLoader, mod.directory, fileName)
    fun loadResource(mod: IMod, fileName: String, directory: String) = JarHelper.writeFileFromResources(mod.javaClass.classLoader, mod.directory + directory, fileName)

}
