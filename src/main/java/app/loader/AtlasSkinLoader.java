/*
 * Loads a scene2d Skin through AssetManager in two stages. getDependencies asks for an atlas at
 * the skin file's path with a .atlas extension. Once the manager has that atlas, loadSync builds
 * the skin on it and reads the skin file. The overrides only cast the parameter and delegate.
 * loadSkinAsync is empty, so all the work happens in the sync step.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.files.FileHandle;

public class AtlasSkinLoader extends AsynchronousAssetLoader {

	public AtlasSkinLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	public static abstract class SkinParameter extends AssetLoaderParameters{
		
	}
	@Override
	public Array getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		// The cast passes for null and for SkinParameter subclasses. Any other parameter type
		// throws ClassCastException.
		return createDependencies(fileName, file, (SkinParameter) parameter);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		loadSkinAsync(manager, fileName, file, (SkinParameter) parameter);
	}

	@Override
	public Object loadSync(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		return loadSkin(manager, fileName, file, (SkinParameter) parameter);
	}
	/** Declares the texture atlas stored next to the skin file as its dependency. **/
	public Array createDependencies (String fileName, FileHandle file, SkinParameter parameter) {
		Array deps = new Array();
		// For example, skin/metal-ui.json depends on skin/metal-ui.atlas.
		deps.add(new AssetDescriptor(file.pathWithoutExtension() + ".atlas", TextureAtlas.class));
		return deps;
	}

	public void loadSkinAsync (AssetManager assetManager, String fileName, FileHandle file, SkinParameter parameter) {
	}

	public Skin loadSkin (AssetManager assetManager, String fileName, FileHandle file, SkinParameter parameter) {
		// Fetches the atlas that createDependencies requested. Both paths must be built the same
		// way, or the manager lookup fails.
		Skin skin = newSkin(assetManager.get(file.pathWithoutExtension() + ".atlas", TextureAtlas.class));
		skin.load(file);
		return skin;
	}

	/** @param atlas The atlas which can be used to create a new skin instance. **/
	protected Skin newSkin (TextureAtlas atlas) {
		return new Skin(atlas);
	}

}
