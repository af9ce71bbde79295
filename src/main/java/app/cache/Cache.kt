package app.cache

import java.io.Closeable
import okio.FileSystem
import okio.Path

/**
 * A cache of files on disk: each key has a metadata file and a data file. Read through a
 * [Snapshot], written through an [Editor]; DiskCache implements it.
 */
interface Cache {

    /** Largest total size in bytes the cache keeps. */
    val maxSize: Long

    val fileSystem: FileSystem

    /** The folder the cache writes its files in. */
    val directory: Path

    /** The entry for [key], or null if there is none. Close the snapshot when done. */
    fun get(key: String): Snapshot?

    /** An editor for [key], or null if the entry is being edited already. */
    fun edit(key: String): Editor?

    interface Snapshot : Closeable {
        val metadata: Path
        val data: Path

        /** Closes this snapshot and opens an editor for its entry, or null if that cannot be. */
        fun edit(): Editor?
    }

    interface Editor {
        val metadata: Path
        val data: Path

        /** Commits the written files and opens a snapshot of the entry, or null. */
        fun commitAndGet(): Snapshot?

        /** Drops the writes. */
        fun abort()
    }
}
