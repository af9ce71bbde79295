/*
 * Adapts a DiskLruCache to the Cache interface, so callers work only with file paths and never
 * touch the underlying cache. Each entry holds two files, metadata at index ENTRY_METADATA and
 * data at index ENTRY_DATA. Every key is hashed before lookup. A snapshot can be turned into an
 * editor with edit(), and an editor turns back into a snapshot with commitAndGet(), so a read,
 * rewrite and reread cycle stays inside the wrappers.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package app.cache

import coil.disk.DiskLruCache
import kotlinx.coroutines.CoroutineDispatcher
import okio.ByteString.Companion.encodeUtf8
import okio.FileSystem
import okio.Path

class DiskCache(
    override val maxSize: Long,
    override val fileSystem: FileSystem,
    override val directory: Path,
    dispatcher: CoroutineDispatcher
) : Cache {

    /**
     * The final argument, 2, gives each entry two files, which matches the two indices in the
     * companion object.
     */
    private val cache = DiskLruCache(fileSystem, directory, dispatcher, maxSize, 1, 2)

    override fun get(key: String): Cache.Snapshot? {
        val snapshot = cache.get(key.keyFor())
        return if (snapshot != null) SnapshotWrapper(snapshot) else null
    }

    override fun edit(key: String): Cache.Editor? {
        val editor = cache.edit(key.keyFor())
        return if (editor != null) EditorWrapper(editor) else null
    }

    /**
     * The SHA-256 hex digest is always 64 lowercase hex characters, so any key, whatever its
     * length or characters, becomes a fixed-length name the cache accepts.
     */
    private fun String.keyFor() = encodeUtf8().sha256().hex()

    companion object {
        private const val ENTRY_METADATA = 0
        private const val ENTRY_DATA = 1
    }

    private class SnapshotWrapper(private val snapshot: DiskLruCache.Snapshot) : Cache.Snapshot {
        override val metadata: Path
            get() = snapshot.file(ENTRY_METADATA)
        override val data: Path
            get() = snapshot.file(ENTRY_DATA)
        override fun edit(): EditorWrapper? {
            // closeAndEdit closes this snapshot before it opens an editor, so the snapshot must
            // not be read afterwards. A null result is passed on to the caller unchanged.
            val editor = snapshot.closeAndEdit()
            return if (editor != null) EditorWrapper(editor) else null
        }

        override fun close() = snapshot.close()
    }

    private class EditorWrapper(private val editor: DiskLruCache.Editor) : Cache.Editor {
        override val metadata: Path
            get() = editor.file(ENTRY_METADATA)
        override val data: Path
            get() = editor.file(ENTRY_DATA)
        override fun commitAndGet(): SnapshotWrapper? {
            // After the edit is committed, a snapshot of the new entry is returned and wrapped. A
            // null result is passed through as null.
            val snapshot = editor.commitAndGet()
            return if (snapshot != null) SnapshotWrapper(snapshot) else null
        }

        override fun abort() = editor.abort()
    }
}
