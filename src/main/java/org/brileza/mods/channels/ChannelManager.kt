package org.brileza.mods.channels

import org.brileza.mods.interfaces.IChannel
import org.slf4j.LoggerFactory

/**
 * Channel manager. Allows the communication between mods.
 *
 * You can register a channel calling {@link #registerChannel(IChannel)} passing the channel implementation; the
 * channel is saved for each of its signals.
 *
 * To send a signal use {@link #send(String, Object...)}
 * To send a signal and get an int response, use {@link #sendAndGetInt(String, Object...)}
 */
object ChannelManager {
    private val logger = LoggerFactory.getLogger("ChannelManager")
    private val channels = HashMap<String, IChannel>()

    /**
     * Register a channel signals making possible the interaction with other channels. Saves a Channel implementation
     * for each signal, unless the signal is already taken.
     */
    fun registerChannel(channel: IChannel){
        synchronized(channels){
            // The first channel to claim a signal keeps it; later channels claiming the same
            // signal are skipped for it, with no warning.
            channel.getSignals().forEach { channels.putIfAbsent(it, channel) }
        }
    }

    /**
     * Remove a channel for each signal position
     */
    fun unregisterChannel(channel: IChannel){
        synchronized(channels){
            // Drops every signal mapped to this channel, matched by equals.
            channels.values.removeIf { channel == it }
        }
    }

    /**
     * Send a void signal to the corresponding channel, if exists.
     */
    fun send(signal: String, vararg args: Any?){
        if(!checkChannelExists(signal)){
            return
        }
        channels[signal]!!.run {
            rcvSignal(signal)
        }
    }

    /**
     * Send a signal to the corresponding channel, if exists, getting an int value.
     * Returns -1 if there is no channel or the channel fails.
     */
    fun sendAndGetInt(signal: String, vararg args: Any?) : Int{
        return if(!checkChannelExists(signal)){
            -1
        } else {
            try {
                // Null arguments are removed, so positions shift: (1, null, 2) arrives as [1, 2].
                channels[signal]!!.rcvGetInt(signal, args.filterNotNull())
            } catch (ex: Exception) {
                // Any exception from the channel is logged and turned into -1, the same value as a
                // missing channel.
                logger.warn("${javaClass.simpleName}: Something went wrong executing the signal $signal")
                -1
            }
        }
    }

    /**
     * A missing signal is logged as a warning on every call.
     */
    private fun checkChannelExists(signal: String): Boolean{
        return if(channels[signal] != null){
            true
        } else {
            logger.warn("${javaClass.simpleName}: There aren't channels for signal $signal")
            false
        }


    }
}
