package app.loader;

import assets.AssetManager;
import assets.AssetParameters;

import com.badlogic.gdx.utils.Array;

import data.DataAsset;

import engine.Analytics;

import files.FileHandle;

/**
 * Holds the asset built in loadAsync in a field until loadSync hands it over, so one instance
 * serves one load at a time.
 */
public class DataLoader extends AsyncLoader {
	public static abstract class DataParameter extends AssetParameters{
		
	}
	private DataAsset data;
	public DataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file,
			AssetParameters parameter) {
		AssetParameters _p = parameter;
		return createDependencies(fileName, file, (_p == null) ? null : (DataParameter)_p);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file,
			AssetParameters parameter) {
		AssetParameters _p = parameter;
		loadAsync(manager, fileName, file, (_p == null) ? null : (DataParameter)_p);
	}

	@Override
	public Object loadSync(AssetManager manager, String fileName, FileHandle file,
			AssetParameters parameter) {
		AssetParameters _p = parameter;
		return loadSync(manager, fileName, file, (_p == null) ? null : (DataParameter)_p);
	}

	public Array createDependencies(String name, FileHandle file, DataParameter parameter) {
		// Declares no dependencies, and returns null rather than an empty array.
		return null;
	}

	public void loadAsync(AssetManager manager, String name, FileHandle file, DataParameter parameter) {
		data = Analytics.factory.create(file);
	}

	public DataAsset loadSync(AssetManager manager, String name, FileHandle file, DataParameter parameter) {
		DataAsset result = data;
		// The field is cleared after hand-off, so a second loadSync without a new loadAsync
		// returns null.
		data = null;
		return result;
	}	
}
