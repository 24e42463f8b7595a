/*
 * Acts as one shared Logger that sends each message to every registered LogWriter whose enabled
 * flag is true, as long as loggingEnabled is on. Untagged calls reach each writer's log(message,
 * ...), so the writer supplies its own tag, while tagged calls pass the caller's tag to log(tag,
 * message, ...). Writers live in a CopyOnWriteArrayList, so dispatch can iterate while other
 * threads add or remove writers.
 */
package fm.backtracks.analytics.android.log

import androidx.annotation.Keep
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Provides logging functionality with multiple log handlers
 */
class Logger private constructor() {

    @Keep
    companion object {
        /**
         * Built on first access; lazy's default mode synchronizes initialization so all threads
         * share one instance.
         */
        val instance: Logger            by lazy { Logger() }
    }

    /**
     * The collection of [LogWriter]s that emit log messages for the global Logger
     */
    private val logWriters          = CopyOnWriteArrayList<LogWriter>()

    /**
     * The general logging enable/disable switch
     */
    internal var loggingEnabled    = true

    /**
     * Synchronized makes the contains-then-add check atomic across concurrent callers, so a writer
     * equal to one already registered is not added again and false is returned instead.
     */
    @Synchronized
    fun addLogWriter(logWriter: LogWriter): Boolean {

        if (!logWriters.contains(logWriter)) {
            logWriters.add(logWriter)
            return true
        }

        return false
    }

    fun removeLogWriter(logWriter: LogWriter): Boolean {
        return logWriters.remove(logWriter)
    }

    fun removeAllLogWriters() {
        logWriters.clear()
    }

    fun debug(message: String, error: Throwable? = null) {
        dispatch(message, LogWriter.LogLevel.Debug, error)
    }

    fun info(message: String, error: Throwable? = null) {
        dispatch(message, LogWriter.LogLevel.Info, error)
    }

    fun warning(message: String, error: Throwable?) {
        dispatch(message, LogWriter.LogLevel.Warning, error)
    }

    fun error(message: String, error: Throwable?) {
        dispatch(message, LogWriter.LogLevel.Error, error)
    }

    fun debug(tag: String, message: String, error: Throwable? = null) {
        dispatchTagged(tag, message, LogWriter.LogLevel.Debug, error)
    }

    fun info(tag: String, message: String, error: Throwable? = null) {
        dispatchTagged(tag, message, LogWriter.LogLevel.Info, error)
    }

    fun warning(tag: String, message: String, error: Throwable?) {
        dispatchTagged(tag, message, LogWriter.LogLevel.Warning, error)
    }

    fun error(tag: String, message: String, error: Throwable?) {
        dispatchTagged(tag, message, LogWriter.LogLevel.Error, error)
    }

    private fun dispatch(message: String, logLevel: LogWriter.LogLevel, error: Throwable?) {

        // When loggingEnabled is false, messages are dropped even for enabled writers.
        if (loggingEnabled) {

            // filter copies the enabled writers into a new list on each call; with none registered
            // nothing is written.
            logWriters.filter { it.enabled }
                .forEach {
                    it.log(message, logLevel, error)
                }
        }
    }

    private fun dispatchTagged(tag: String, message: String, logLevel: LogWriter.LogLevel, error: Throwable?) {

        if (loggingEnabled) {

            logWriters.filter { it.enabled }
                .forEach {
                    it.log(tag, message, logLevel, error)
                }
        }
    }
}
