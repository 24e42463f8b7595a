/*
 * Sends log messages to Android's Log at the level matching LogLevel, and by default is enabled
 * only when the app's debuggable flag is set.
 */
package fm.backtracks.analytics.android.log

import android.content.Context
import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.util.Log

class DebugLogWriter(context: Context, override val tag: String?, override val enabled: Boolean = context.applicationInfo.flags and FLAG_DEBUGGABLE != 0) : LogWriter {

    /**
     * Does not check enabled itself; Logger skips disabled writers before calling log.
     */
    override fun log(tag: String, message: String, logLevel: LogWriter.LogLevel, error: Throwable?) {

        // An empty tag, whether passed in or produced by the untagged overload, reaches Log as
        // null.
        val logTag = if (tag.isNotEmpty()) tag else null

        when (logLevel) {
            LogWriter.LogLevel.Debug    -> Log.d(logTag, message, error)
            LogWriter.LogLevel.Info     -> Log.i(logTag, message, error)
            LogWriter.LogLevel.Warning  -> Log.w(logTag, message, error)
            LogWriter.LogLevel.Error    -> Log.e(logTag, message, error)
        }
    }

    override fun log(message: String, logLevel: LogWriter.LogLevel, error: Throwable?) {
        // A null writer tag becomes "" here, which the tagged overload then turns back into null.
        log(tag.orEmpty(), message, logLevel, error)
    }
}
