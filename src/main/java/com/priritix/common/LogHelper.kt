/*
 * Sends app log messages to the platform's Services.Log and keeps the latest message text in two
 * shared fields that Java code can read. Overloads that take a tag pass it to formatMessage, and
 * single-argument overloads pass a null tag. onLogMessage maps numeric levels to these methods.
 */
package com.priritix.common

import com.genexus.android.core.base.services.Services

/**
 * Every entry is logged under the single tag "PririTix". The caller's tag only becomes a
 * bracketed prefix in the message text.
 */
object LogHelper {
    @JvmField
    var lastError: String? = null
    var lastMsg: String? = null

    @JvmStatic
    fun logDebug(logMessage: String?) {
        logDebug(null, logMessage)
    }

    @JvmStatic
    fun logDebug(tag: String?, logMessage: String?) {
        lastMsg = logMessage
        Services.Log.debug("PririTix", formatMessage(tag, logMessage))
    }

    @JvmStatic
    fun logError(logMessage: String?) {
        logError(null, logMessage)
    }

    @JvmStatic
    fun logError(tag: String?, logMessage: String?) {
        lastError = logMessage
        Services.Log.error("PririTix", formatMessage(tag, logMessage))
    }

    @JvmStatic
    fun logInfo(logMessage: String?) {
        logInfo(null, logMessage)
    }

    @JvmStatic
    fun logInfo(tag: String?, logMessage: String?) {
        lastError = logMessage
        Services.Log.info("PririTix", formatMessage(tag, logMessage))
    }

    @JvmStatic
    fun logWarning(logMessage: String?) {
        lastMsg = logMessage
        // Logs the message as it is, with no tag formatting.
        Services.Log.warning("PririTix", logMessage)
    }

    @JvmStatic
    fun logDeveloperMessages(logMessage: String?) {
        logDeveloperMessages(null, logMessage)
    }

    @JvmStatic
    fun logDeveloperMessages(tag: String?, logMessage: String?) {
    }

    @JvmStatic
    fun logDeveloperException(logMessage: String?) {
        logDeveloperException(null, logMessage)
    }

    @JvmStatic
    fun logDeveloperException(tag: String?, logMessage: String?) {
    }

    @JvmStatic
    fun logException(logMessage: String?, e: Throwable?) {
        lastError = logMessage
        // The untagged exception overload logs the text unformatted and passes the throwable to
        // the logger.
        Services.Log.error("PririTix", logMessage, e)
    }

    @JvmStatic
    fun logException(tag: String?, logMessage: String?, e: Throwable?) {
        lastError = logMessage
        Services.Log.error("PririTix", formatMessage(tag, logMessage), e)
    }

    // Levels follow android.util.Log: 2 verbose, 3 debug, 4 info, 5 warn, 6 error, 7 assert
    @JvmStatic
    fun onLogMessage(level: Int, tag: String?, msg: String) {
        // The prefix is built here and then passed to single-argument overloads, whose null tag
        // adds nothing more. For example, level 2 with tag "Net" and msg "x" logs "[Net] x" and
        // stores that prefixed text in lastMsg.
        val logPrefix = if (tag != null) "[$tag] " else ""
        when (level) {
            3, 2 -> logDebug(logPrefix + msg)
            5 -> logWarning(logPrefix + msg)
            6, 7 -> logError(logPrefix + msg)
            // Level 4 and any level outside 2–7 both go to logInfo.
            4 -> logInfo(logPrefix + msg)
            else -> logInfo(logPrefix + msg)
        }
    }

    private fun formatMessage(tag: String?, msg: String?): String {
        var tags = ""
        if (tag != null) {
            tags = "[$tag] "
        }
        // Kotlin concatenation renders a null msg as the text "null".
        return tags + msg
    }
}
