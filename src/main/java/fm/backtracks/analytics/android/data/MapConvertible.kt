package fm.backtracks.analytics.android.data

import java.lang.reflect.Modifier

/**
 * Something that can be turned into a map of its fields.
 */
interface MapConvertible {

    /**
     * Maps each instance field's name to its value.
     */
    fun toMap(): Map<String, Any?> {
        return javaClass.declaredFields
            .filter { !Modifier.isStatic(it.modifiers) }
            .associate {
                it.isAccessible = true
                it.name to it.get(this)
            }
    }
}
