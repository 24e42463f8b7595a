/*
 * Holds an immutable snapshot of player state, including rate, volume, current time and completion
 * progress, and renders every field as readable text through toString.
 */
package fm.backtracks.analytics.android.data.metadata.media

import fm.backtracks.analytics.android.data.MapConvertible
import fm.backtracks.analytics.android.data.MetaData

/**
 * The internal constructor means only code in this module can create instances.
 */
class PlayerData internal constructor(
    val playbackRate: Float,
    val volume: Float,
    val muted: Boolean,
    val loop: Boolean,
    val paused: Boolean,
    val currentTime: Long,
    val readyState: Int,
    val completedTimeInSeconds: Int,
    val completedPercent: Float
): MapConvertible, MetaData {

    override fun toString(): String {
        // Fields appear in declaration order, e.g. "PlayerData(playbackRate=1.0, volume=0.5,
        // muted=false, ...)".
        return  "PlayerData(" +
                "playbackRate=" + playbackRate + ", volume=" + volume + ", muted=" + muted + ", loop=" + loop + ", " +
                "paused=" + paused + ", currentTime=" + currentTime + ", readyState=" + readyState + ", completedTimeInSeconds=" + completedTimeInSeconds + ", completedPercent=" + completedPercent +
                ")"
    }
}
