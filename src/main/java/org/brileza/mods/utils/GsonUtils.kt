/*
 * Resolves a path against the mod's directory and passes that file and the config object to
 * GsonHelper.load.
 */
package org.brileza.mods.utils

import com.luksdlt92.winstonutils.GsonHelper
import java.io.File
import org.brileza.mods.interfaces.IMod

object GsonUtils {

    fun load(mod: IMod, path: String, config: Any) = GsonHelper.load(File(mod.directory + path), config)

}
