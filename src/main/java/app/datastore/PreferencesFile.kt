/*
 * Maps a store name to its "<name>.preferences_pb" data store file.
 */
package app.datastore

import android.content.Context
import androidx.datastore.dataStoreFile
import java.io.File

internal fun Context.preferencesFile(name: String): File =
  dataStoreFile("$name.preferences_pb")
