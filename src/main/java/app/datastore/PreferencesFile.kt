package app.datastore

import android.content.Context
import java.io.File

/**
 * The store file lives under the data store directory as "<name>.preferences_pb"; two stores with
 * the same name share one file.
 */
internal fun Context.preferencesFile(name: String): File =
  File(applicationContext.filesDir, "datastore/$name.preferences_pb")
