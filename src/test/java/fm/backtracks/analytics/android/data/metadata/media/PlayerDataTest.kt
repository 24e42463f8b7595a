/*
 * Checks that PlayerData's toString lists all nine constructor values in order under their names,
 * and that toMap returns the same values keyed by field name.
 */
package fm.backtracks.analytics.android.data.metadata.media

import org.junit.Assert.assertEquals
import org.junit.Test

class PlayerDataTest {

    private val data = PlayerData(1.5f, 0.8f, false, true, true, 42L, 4, 30, 50.0f)

    @Test
    fun toStringListsEveryFieldSeparatedByComma() {
        assertEquals(
            "PlayerData(playbackRate=1.5, volume=0.8, muted=false, loop=true, paused=true, currentTime=42, " +
                "readyState=4, completedTimeInSeconds=30, completedPercent=50.0)",
            data.toString()
        )
    }

    @Test
    fun toMapGivesEveryFieldByName() {
        // Map equality ignores order but compares boxed values, so the literals need exact types
        // such as 42L and 50.0f, because an Int 42 does not equal a Long 42.
        assertEquals(
            mapOf(
                "playbackRate" to 1.5f, "volume" to 0.8f, "muted" to false, "loop" to true, "paused" to true,
                "currentTime" to 42L, "readyState" to 4, "completedTimeInSeconds" to 30, "completedPercent" to 50.0f
            ),
            data.toMap()
        )
    }
}
