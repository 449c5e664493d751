/*
 * Base for loaders that build their asset in a single synchronous call. It only declares load
 * abstract with raw parameter types, and TextureAtlasLoader is one subclass.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;

import com.badlogic.gdx.files.FileHandle;

/**
 * Subclasses must supply load, which returns the finished asset.
 */
public abstract class AsyncLoaderBase extends SynchronousAssetLoader {

	public AsyncLoaderBase(FileHandleResolver resolver) {
		super(resolver);
	}

	public abstract Object load(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter);
}
