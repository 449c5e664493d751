/*
 * Reads a serialized preferences map from a stream, reporting malformed protocol buffer input as a
 * data store corruption instead of a parse error.
 */
package app.datastore

import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.PreferencesProto.PreferenceMap
import androidx.datastore.preferences.protobuf.InvalidProtocolBufferException
import java.io.InputStream

internal abstract class PreferencesSerializer {
  companion object {
    private const val ERROR_PARSING = "Unable to parse preferences proto."

    fun readFrom(input: InputStream): PreferenceMap =
      try {
        PreferenceMap.parseFrom(input)
      } catch (e: InvalidProtocolBufferException) {
        // Rethrowing as CorruptionException lets a data store corruption handler act on the bad
        // file.
        throw CorruptionException(ERROR_PARSING, e)
      }
  }
}
