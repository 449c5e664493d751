package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlinx.coroutines.CoroutineScope

/**
 * Creates the property delegate for the preferences data store called [name].
 *
 * @param corruptionHandler The handler kept for a corrupted [Preferences] file, may be null.
 * @param produceMigrations Produces the migrations from a [Context].
 * @param scope The coroutine scope kept by the delegate.
 */
fun preferencesDataStore(
  name: String,
  corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
  produceMigrations: (Context) -> List<DataMigration<Preferences>>,
  scope: CoroutineScope
): ReadOnlyProperty<Context, DataStore<Preferences>> {
  // The delegate only keeps these arguments; it builds no store here, so nothing touches disk
  // until a value is read.
  return PreferenceDataStoreDelegate(name, corruptionHandler, produceMigrations, scope)
}
