package org.brileza.mods.interfaces

/**
 * A loadable mod. BaseMod supplies directory, preinit and unload, leaving getName and init to each
 * mod.
 */
interface IMod {

    /**
     * Retorna o diretório em que o Mod está localizado.
     * @return o diretório.
     */
    val directory: String

    /**
     * Pre-inicia o Mod, passando o diretório em que ele está localizado.
     *
     * @param directory o diretório de origem do Mod.
     */
    fun preinit(directory: String)

    fun getName(): String

    fun init()

    fun unload()
}
