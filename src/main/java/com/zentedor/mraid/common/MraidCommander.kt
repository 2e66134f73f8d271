/*
 * Turns command URLs into calls on an MraidListener. handleEvent logs the URL and has parseCommand
 * split it into a command name and a map of decoded parameters. It then matches the name against
 * Commands and checks that every required parameter is present and parses. Only then does it pass
 * typed values to the one matching listener method. Unknown commands are logged, while a missing
 * or malformed parameter makes the call return without notice.
 */
package com.zentedor.mraid.common

import com.zentedor.base.logging.MraidEvents
import com.zentedor.base.logging.SdkEvents
import com.zentedor.mraid.models.MraidOrientation
import com.zentedor.mraid.models.MraidOrientationProperties
import com.zentedor.mraid.models.MraidResizeProperties
import java.io.UnsupportedEncodingException
import java.net.URLDecoder

/**
 * Holds no state besides the listener, so each URL is handled on its own.
 */
internal class MraidCommander(private val mraidListener: MraidListener) {

    enum class Commands(val command: String) {
        Close("close"),
        CreateCalendarEvent("createCalendarEvent"),
        Expand("expand"),
        Open("open"),
        PlayVideo("playVideo"),
        Resize("resize"),
        SetOrientationProperties("setOrientationProperties"),
        SetResizeProperties("setResizeProperties"),
        StorePicture("storePicture");

        companion object {
            /**
             * Matching is exact and case-sensitive, so "Expand" returns null just as an unknown
             * name does.
             */
            fun find(command: String): Commands? {
                return Commands.values().find {
                    command == it.command
                }
            }
        }
    }

    fun handleEvent(commandUrl: String) {
        MraidEvents.HandleEvent(commandUrl)
        val (command, params) = parseCommand(commandUrl)
        val commands = Commands.find(command)

        if (commands == null) {
            MraidEvents.UnknownCommand(command)
            return
        }

        when (commands) {
            Commands.Close -> mraidListener.close()
            Commands.CreateCalendarEvent -> {
                // A missing eventJSON drops the command, and the JSON text is passed on without
                // being checked.
                val eventJson = params["eventJSON"] ?: return
                mraidListener.createCalendarEvent(eventJson)
            }
            Commands.Expand -> {
                // Unlike open, playVideo and storePicture, expand still goes ahead when url is
                // absent and passes null.
                val url = params["url"]
                mraidListener.expand(url)
            }
            Commands.Open -> {
                val url = params["url"] ?: return
                mraidListener.open(url)
            }
            Commands.PlayVideo -> {
                val url = params["url"] ?: return
                mraidListener.playVideo(url)
            }
            Commands.Resize -> mraidListener.resize()
            Commands.SetOrientationProperties -> {
                // toBoolean gives true only for "true" in any letter case, so "yes" or "1" becomes
                // false; only a missing key returns.
                val allowOrientationChange = params["allowOrientationChange"]?.toBoolean() ?: return
                val forceOrientation = MraidOrientation[params["forceOrientation"] ?: return]
                val properties = MraidOrientationProperties(allowOrientationChange, forceOrientation)
                mraidListener.setOrientationProperties(properties)
            }
            Commands.SetResizeProperties -> {
                // A missing key or a value that is not an integer, a decimal among them, ends
                // handling silently.
                val width = params["width"]?.toIntOrNull() ?: return
                val height = params["height"]?.toIntOrNull() ?: return
                val offsetX = params["offsetX"]?.toIntOrNull() ?: return
                val offsetY = params["offsetY"]?.toIntOrNull() ?: return
                val allowOffscreen = params["allowOffscreen"]?.toBoolean() ?: return
                val properties = MraidResizeProperties(width, height, offsetX, offsetY, allowOffscreen)
                mraidListener.setResizeProperties(properties)
            }
            Commands.StorePicture -> {
                val url = params["url"] ?: return
                mraidListener.storePicture(url)
            }
        }
    }

    private fun parseCommand(commandUrl: String): Pair<String, HashMap<String, String>> {
        // Each value is decoded after splitting, so an encoded '?', '&' or '=' inside it stays
        // part of the value.
        val urlWithoutScheme = commandUrl.substring(8)
        val command: String
        val params = HashMap<String, String>()

        val paramsBegin = urlWithoutScheme.indexOf('?')
        if (paramsBegin == -1) {
            // без параметров, возвращаем только команду
            return Pair(urlWithoutScheme, params)
        }

        // получаем запрашиваемую команду и параметры
        command = urlWithoutScheme.substring(0, paramsBegin)
        val paramsString = urlWithoutScheme.substring(paramsBegin + 1)
        // Trailing empty pieces are dropped, so "a=1&&" yields only "a=1". An empty piece in the
        // middle is still visited, and the check below skips it.
        for (param in paramsString.split("&".toRegex()).dropLastWhile { it.isEmpty() }) {
            // The first '=' splits the pair, so "k=a=b" gives key "k" and value "a=b". Keys are
            // never decoded.
            val paramSplit = param.indexOf('=')
            if (paramSplit == -1) continue
            val key = param.substring(0, paramSplit)
            val value = try {
                URLDecoder.decode(param.substring(paramSplit + 1), "UTF-8")
            } catch (e: UnsupportedEncodingException) {
                // The raw, still-encoded value is kept when the decoder rejects the charset name.
                SdkEvents.HandleException(e)
                param.substring(paramSplit + 1)
            }

            // When a key repeats, the later value replaces the earlier one.
            params[key] = value
        }

        return Pair(command, params)
    }
}
