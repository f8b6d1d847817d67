package org.brileza.mods.interfaces

/**
 * Receives named signals, and getSignals lists the ones it handles. The getters use -1 and "" to
 * mean "no value", so a real -1 or empty result can't be told apart from none.
 */
interface IChannel {
    /**
     * Asks this channel for an int parameter of a signal.
     * @param signal the signal
     * @param arg a list of objects
     * @return -1 if the channel does not produce the signal parameter, or any value otherwise
     */
    fun rcvGetInt(signal: String, arg: List<Any>): Int

    /**
     * Asks this channel for a string parameter of a signal.
     * @param signal the signal
     * @param arg a list of objects
     * @return "" if the channel does not produce the signal parameter, or any value otherwise.
     */
    fun rcvGetString(signal: String, arg: List<Any>): String

    /**
     * Receives a signal.
     *
     * @param signal the received signal.
     */
    fun rcvSignal(signal: String)

    /**
     * @return the signals of this channel
     */
    fun getSignals(): List<String>
}
