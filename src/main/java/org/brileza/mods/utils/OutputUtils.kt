package org.brileza.mods.utils

import org.slf4j.LoggerFactory

object OutputUtils {

    val logger = LoggerFactory.getLogger("-")

    fun printSectionInfo(text: String) {
        // "Mods" gives "=[ Mods ]", 9 characters, padded with 52 dashes to 61. Longer text is not
        // cut.
        var line = "=[ $text ]"

        // Left-pad the header with dashes to a fixed width
        while (line.length < 61) {
            line = "-$line"
        }

        logger.info(line)
    }

}
