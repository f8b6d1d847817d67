/*
 * Checks how ChannelManager routes signals: a signal goes to a channel that lists it, and -1 comes
 * back when no channel claims it or the claiming one throws.
 */
package org.brileza.mods.channels

import org.brileza.mods.models.BaseChannel
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test

class ChannelManagerTest {

    /**
     * Records each signal and argument it receives and always answers its fixed number, so 7 or 8
     * shows which channel replied.
     */
    private class Channel(private val signals: List<String>, private val answer: Int) : BaseChannel() {
        val received = mutableListOf<Any>()

        override fun getSignals() = signals

        override fun rcvSignal(signal: String) {
            received.add(signal)
        }

        override fun rcvGetInt(signal: String, arg: List<Any>): Int {
            received.addAll(arg)
            return answer
        }
    }

    @Test
    fun `a signal goes to the first channel that claimed it until that one is unregistered`() {
        val first = Channel(listOf("open", "count"), 7)
        // Both channels list "count"; first was registered first and is expected to win, giving 7.
        val second = Channel(listOf("count", "close"), 8)
        ChannelManager.registerChannel(first)
        ChannelManager.registerChannel(second)

        ChannelManager.send("open")
        assertEquals(7, ChannelManager.sendAndGetInt("count", 1, null, 2))
        // The null passed to sendAndGetInt is missing from received, so it is expected to be
        // dropped before the channel sees the arguments.
        assertEquals(listOf("open", 1, 2), first.received)
        assertEquals(8, ChannelManager.sendAndGetInt("close"))

        ChannelManager.unregisterChannel(first)
        ChannelManager.unregisterChannel(second)
        assertEquals(-1, ChannelManager.sendAndGetInt("count"))
        assertEquals(-1, ChannelManager.sendAndGetInt("close"))
    }

    @Test
    fun `a channel that throws answers -1`() {
        val failing = object : BaseChannel() {
            override fun getSignals() = listOf("fail")

            override fun rcvGetInt(signal: String, arg: List<Any>): Int = throw IllegalStateException()
        }
        ChannelManager.registerChannel(failing)

        assertEquals(-1, ChannelManager.sendAndGetInt("fail"))
        ChannelManager.unregisterChannel(failing)
    }
}
