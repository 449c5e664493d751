/*
 * Loads a Sound through AssetManager. loadAsync creates the sound in the background step and keeps
 * it in the sound field. loadSync hands it over and clears the field. Because one field carries
 * the result between the steps, a loader instance handles one file at a time.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.audio.Sound;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

public class DataLoader extends AsynchronousAssetLoader {
	public static abstract class DataParameter extends AssetLoaderParameters{
		
	}
	private Sound sound;
	public DataLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		return createDependencies(fileName, file, (DataParameter) parameter);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		// The cast selects the DataParameter overload. Without it this call would recurse into
		// itself.
		loadAsync(manager, fileName, file, (DataParameter) parameter);
	}

	@Override
	public Object loadSync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		return loadSync(manager, fileName, file, (DataParameter) parameter);
	}

	public Array createDependencies(String name, FileHandle file, DataParameter parameter) {
		// Returning null tells the manager there is nothing to load first.
		return null;
	}

	public void loadAsync(AssetManager manager, String name, FileHandle file, DataParameter parameter) {
		sound = Gdx.audio.newSound(file);
	}

	public Sound loadSync(AssetManager manager, String name, FileHandle file, DataParameter parameter) {
		Sound result = sound;
		// Clearing the field drops the reference, so the next load starts empty.
		sound = null;
		return result;
	}	
}
