// Small replacement of the WinstonUtils library's jar helper, which no registry serves here: only
// the members that the engine calls.
package com.luksdlt92.winstonutils

import java.io.File
import java.net.URLClassLoader
import java.nio.file.Files
import java.nio.file.StandardCopyOption
import java.util.jar.JarFile

object JarHelper {
    /**
     * Opens the jar in its own class loader under parent and creates its class whose superclass
     * has the simple name superClassName. Null when the jar is missing or holds no such class.
     */
    fun <T> loadJar(parent: ClassLoader, jar: File, superClassName: String): T? {
        if (!jar.isFile) {
            return null
        }
        val loader = URLClassLoader(arrayOf(jar.toURI().toURL()), parent)
        val classNames = JarFile(jar).use { file ->
            file.entries().toList().map { it.name }.filter { it.endsWith(".class") }
        }
        val type = classNames.asSequence()
            .map { loader.loadClass(it.removeSuffix(".class").replace('/', '.')) }
            .firstOrNull { it.superclass?.simpleName == superClassName }
        if (type == null) {
            loader.close()
            return null
        }
        @Suppress("UNCHECKED_CAST")
        return type.getDeclaredConstructor().newInstance() as T
    }

    fun writeFileFromResources(classLoader: ClassLoader, directory: String, fileName: String) {
        File(directory).mkdirs()
        classLoader.getResourceAsStream(fileName)!!.use {
            Files.copy(it, File(directory + fileName).toPath(), StandardCopyOption.REPLACE_EXISTING)
        }
    }
}
