package versioncheck

/**
 * Keeps the version code of the app as it was at its last start.
 */
interface VersionCodeStore {
    suspend fun saveVersionCode(versionCode: Int)

    /** 0 when no version code was ever saved. */
    suspend fun getVersionCode(): Int
}
