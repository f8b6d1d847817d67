/*
 * Gives IChannel defaults: -1 and "" for parameters it does not produce, and signals are ignored,
 * so subclasses only need getSignals.
 */
package org.brileza.mods.models

import org.brileza.mods.interfaces.IChannel

abstract class BaseChannel : IChannel {

    override fun rcvGetInt(signal: String, arg: List<Any>): Int {
        return -1
    }

    override fun rcvGetString(signal: String, arg: List<Any>): String {
        return ""
    }

    override fun rcvSignal(signal: String) {}
}
