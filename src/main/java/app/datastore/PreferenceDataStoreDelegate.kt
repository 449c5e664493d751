package app.datastore

import android.content.Context
import androidx.datastore.core.DataMigration
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope

/** Delegate that keeps the name, corruption handler, migrations and scope of a preferences data store. */
internal class PreferenceDataStoreDelegate(
  private val name: String,
  private val corruptionHandler: ReplaceFileCorruptionHandler<Preferences>?,
  private val produceMigrations: (Context) -> List<DataMigration<Preferences>>,
  private val scope: CoroutineScope
) : ReadOnlyProperty<Context, DataStore<Preferences>> {
  /**
   * Guards the single store instance of this delegate.
   */
  private val lock = Any()

  @Volatile
  private var instance: DataStore<Preferences>? = null

  /**
   * The store is built on first access, for the application context's "<name>.preferences_pb" file,
   * and the same instance is returned afterwards.
   */
  override fun getValue(thisRef: Context, property: KProperty<*>): DataStore<Preferences> =
    instance ?: synchronized(lock) {
      instance ?: run {
        val applicationContext = thisRef.applicationContext
        PreferenceDataStoreFactory.create(
          corruptionHandler = corruptionHandler,
          migrations = produceMigrations(applicationContext),
          scope = scope
        ) {
          applicationContext.preferencesFile(name)
        }.also { instance = it }
      }
    }
}
