package app.resolver;

import com.badlogic.gdx.Gdx;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.assets.loaders.FileHandleResolver;

public class DefaultResolver implements FileHandleResolver {

	@Override
	public FileHandle resolve(String fileName) {
		// The file name is passed unchanged to Gdx.files as an internal path.
		return Gdx.files.internal(fileName);
	}

}
