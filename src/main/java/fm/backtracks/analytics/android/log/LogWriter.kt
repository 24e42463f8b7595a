package fm.backtracks.analytics.android.log

interface LogWriter {

    /**
     * The tag that identifies the given [LogWriter]
     */
    val tag: String?

    /**
     * If false, disables the given [LogWriter] from receiving logs
     */
    val enabled: Boolean

    fun log(message: String, logLevel: LogLevel = LogLevel.Debug, error: Throwable? = null)

    /**
     * Uses the caller's tag instead of the writer's own tag.
     */
    fun log(tag: String, message: String, logLevel: LogLevel = LogLevel.Debug, error: Throwable? = null)

    /**
     * Levels are ordered from least to most severe.
     */
    enum class LogLevel {
        Debug,
        Info,
        Warning,
        Error
    }
}
