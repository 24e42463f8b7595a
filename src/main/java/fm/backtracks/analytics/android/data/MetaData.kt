package fm.backtracks.analytics.android.data

/**
 * Marks data that is carried as metadata.
 */
interface MetaData
