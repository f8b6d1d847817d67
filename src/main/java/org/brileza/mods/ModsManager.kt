package org.brileza.mods

import org.brileza.mods.grandfather.GrandFatherMod
import org.brileza.mods.utils.IOUtils
import org.brileza.mods.utils.OutputUtils
import org.slf4j.LoggerFactory

/**
 * Facility to create and initialize a Mods Engine instance.
 *
 * The mods are placed in ./modsengine/mods/, which is created if needed.
 */
class ModsManager {
    companion object {
        private val logger = LoggerFactory.getLogger("ModsManager")

        /**
         * Lets Java callers use ModsManager.initialize() without going through the Companion.
         */
        @JvmStatic
        fun initialize() {

            // The same header printed again at the end brackets the engine's startup log lines.
            OutputUtils.printSectionInfo("[BrileZa] Mods Engine")
            logger.info("Starting the engine..")

            // Ensure the mods location is present
            IOUtils.createFolderIfNotExists("./modsengine/mods/")

            // Launching the controller, to initialize and control each mod
            GrandFatherMod().let {
                // preinit receives the engine base folder and runs before init.
                it.preinit("./modsengine/")
                it.init()
            }
            logger.info("Mods Engine loaded!")

            OutputUtils.printSectionInfo("[BrileZa] Mods Engine")
        }
    }
}
