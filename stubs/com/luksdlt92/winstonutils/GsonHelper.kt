// Small replacement of the WinstonUtils library's Gson helper, which no registry serves here.
package com.luksdlt92.winstonutils

import com.google.gson.GsonBuilder
import com.google.gson.InstanceCreator
import java.io.File

object GsonHelper {
    /**
     * Reads the JSON file into config and returns it. A missing file leaves config as it is.
     */
    fun <T : Any> load(file: File, config: T): T {
        if (!file.exists()) {
            return config
        }
        val gson = GsonBuilder().registerTypeAdapter(config.javaClass, InstanceCreator { config }).create()
        return file.reader().use { gson.fromJson(it, config.javaClass) }
    }
}
