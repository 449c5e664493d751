package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/** Delegate that keeps the name, corruption handler, migrations and scope of a preferences data store. */
internal class PreferenceDataStoreDelegate(
  private val name: String,
  private val serializer: ReplaceFileCorruptionHandler<Preferences>?,
  private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
  private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
  /**
   * Guards a single store instance per delegate once reading is supported; it is not used yet.
   */
  private val lock = Any()

  /**
   * Reading the property always throws, so any property declared with this delegate fails on first
   * access.
   */
  override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
    throw UnsupportedOperationException()
}
