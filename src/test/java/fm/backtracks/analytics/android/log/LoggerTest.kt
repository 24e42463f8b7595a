/*
 * Drives the shared Logger singleton with DebugLogWriter instances under Robolectric and reads the
 * results back from ShadowLog. The cases cover how levels map to priorities, writer registration,
 * the global and per-writer enabled switches, changes to the writer set during dispatch, and how
 * tags and the debuggable flag are handled. Logger.instance outlives each test, so reset clears
 * its writers, turns logging back on and empties ShadowLog before every case.
 */
package fm.backtracks.analytics.android.log

import android.content.pm.ApplicationInfo.FLAG_DEBUGGABLE
import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggerTest {

    private val logger = Logger.instance
    private val context = RuntimeEnvironment.getApplication()

    private fun writer(tag: String? = "Own", enabled: Boolean = true) = DebugLogWriter(context, tag, enabled)

    /**
     * Flattens each captured entry to "tag message", so a null tag shows as the text null.
     */
    private fun logs() = ShadowLog.getLogs().map { "${it.tag} ${it.msg}" }

    @Before
    fun reset() {
        logger.removeAllLogWriters()
        logger.loggingEnabled = true
        ShadowLog.clear()
    }

    @Test
    fun eachLevelReachesLogAtItsPriorityUnderOwnOrCallerTag() {
        val error = RuntimeException("boom")
        logger.addLogWriter(writer())
        // Calls without a tag use the writer's tag "Own", and calls with one use that tag instead;
        // the expected rows also show each throwable reaching Log as given, or null where none was
        // passed.
        logger.debug("d"); logger.info("i"); logger.warning("w", error); logger.error("e", error)
        logger.debug("T", "d"); logger.info("T", "i", error); logger.warning("T", "w", null); logger.error("T", "e", error)
        assertEquals(
            listOf(
                listOf(Log.DEBUG, "Own", "d", null), listOf(Log.INFO, "Own", "i", null),
                listOf(Log.WARN, "Own", "w", error), listOf(Log.ERROR, "Own", "e", error),
                listOf(Log.DEBUG, "T", "d", null), listOf(Log.INFO, "T", "i", error),
                listOf(Log.WARN, "T", "w", null), listOf(Log.ERROR, "T", "e", error)
            ),
            ShadowLog.getLogs().map { listOf(it.type, it.tag, it.msg, it.throwable) }
        )
    }

    @Test
    fun writersAreRegisteredOnceAndRemoved() {
        val own = writer()
        assertTrue(logger.addLogWriter(own))
        // Adding the same instance again returns false, and removing a fresh writer that was never
        // added returns false, so the one registration logs "once" exactly one time.
        assertFalse(logger.addLogWriter(own))
        assertFalse(logger.removeLogWriter(writer()))
        logger.debug("once")
        logger.addLogWriter(writer("Other"))
        logger.removeAllLogWriters()
        logger.debug("none")
        assertEquals(listOf("Own once"), logs())
    }

    @Test
    fun loggingDisabledSilencesAllAndDisabledWriterIsSkipped() {
        // The disabled writer "Off" never logs, even after the global switch comes back on.
        logger.addLogWriter(writer("Off", enabled = false))
        logger.addLogWriter(writer())
        logger.loggingEnabled = false
        logger.info("silenced"); logger.info("T", "silenced")
        logger.loggingEnabled = true
        logger.info("shown"); logger.info("T", "shown")
        assertEquals(listOf("Own shown", "T shown"), logs())
    }

    @Test
    fun writerChangingTheWritersWhileLoggingDoesNotDisturbThatDispatch() {
        // Delegates everything to a real writer but replaces log, so this writer never prints; on
        // its first call it removes itself and registers "Added".
        val changer = object : LogWriter by writer("Changer") {
            override fun log(message: String, logLevel: LogWriter.LogLevel, error: Throwable?) {
                logger.removeLogWriter(this)
                logger.addLogWriter(writer("Added"))
            }
        }
        logger.addLogWriter(changer)
        logger.addLogWriter(writer("Next"))
        logger.debug("first")
        logger.debug("second")
        // During "first" the dispatch still reaches "Next" but not the newly added writer, so it
        // runs over the writers as they stood when it began; for "second" only Next and Added
        // remain.
        assertEquals(listOf("Next first", "Next second", "Added second"), logs())
    }

    @Test
    fun emptyOrNullTagReachesLogAsNullAndEnabledFollowsDebuggable() {
        // Both an empty caller tag and a null own tag reach Log as a null tag.
        writer().log("", "caller")
        writer(tag = null).log("own")
        assertEquals(listOf("null caller", "null own"), logs())
        // With no enabled argument, enabled follows the app's FLAG_DEBUGGABLE bit at construction.
        context.applicationInfo.flags = FLAG_DEBUGGABLE
        assertTrue(DebugLogWriter(context, "Own").enabled)
        context.applicationInfo.flags = 0
        assertFalse(DebugLogWriter(context, "Own").enabled)
    }
}
