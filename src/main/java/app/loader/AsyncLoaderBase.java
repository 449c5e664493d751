package app.loader;

import assets.AssetManager;
import assets.AssetParameters;

import files.FileHandle;

/**
 * Subclasses must supply loadSync, which returns the finished asset.
 */
public abstract class AsyncLoaderBase extends BaseAssetLoader {

	public AsyncLoaderBase(FileHandleResolver resolver) {
		super(resolver);
	}

	public abstract Object loadSync(AssetManager manager, String fileName, FileHandle file,
			AssetParameters parameter);
}
