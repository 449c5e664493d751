/*
 * Loads a TextureAtlas through AssetManager. createDependencies parses the atlas file, keeps the
 * result in atlasData and asks for one Texture per page. load then attaches the loaded page
 * textures to that data and builds the atlas. atlasData is shared between the two calls and
 * cleared at the end, so each dependency request must be followed by its own load before another
 * atlas starts.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.graphics.Texture;

public class TextureAtlasLoader extends  AsyncLoaderBase {
	public static abstract class AtlasParameter extends AssetLoaderParameters{
		
	}
	TextureAtlas.TextureAtlasData atlasData;
	public TextureAtlasLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public Array getDependencies(String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		return createDependencies(fileName, file, (AtlasParameter) parameter);
	}


	@Override
	public Object load(AssetManager manager, String fileName, FileHandle file,
			AssetLoaderParameters parameter) {
		return loadAtlas(manager, fileName, file, (AtlasParameter) parameter);
	}

	
	public Array createDependencies(String name, FileHandle atlasFile, AtlasParameter parameter) {
		// Page images resolve relative to the atlas file's folder. false leaves the images
		// unflipped.
		FileHandle imgDir = atlasFile.parent();
		atlasData = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, false);	
		Array deps = new Array();
		for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
			MapLoader.MapParameter params = new MapLoader.MapParameter();
			// Each page's format, mipmap and filter settings go to the texture loader through
			// MapParameter, so the textures match the atlas description.
			params.format = page.format;
			params.genMipMaps = page.useMipMaps;
			params.minFilter = page.minFilter;
			params.magFilter = page.magFilter;
			deps.add(new AssetDescriptor(page.textureFile, Texture.class, params));
		}
		return deps;
	}

	public TextureAtlas loadAtlas(AssetManager manager, String fileName, FileHandle atlasFile, AtlasParameter parameter) {
		// For example, a page path img\page1.png is looked up as img/page1.png.
		for (TextureAtlas.TextureAtlasData.Page page : atlasData.getPages()) {
			// Backslash separators are normalized to forward slashes before the lookup.
			page.texture = manager.get(page.textureFile.path().replaceAll("\\\\", "/"), Texture.class);
		}
		TextureAtlas atlas = new TextureAtlas(atlasData);
		// Cleared so that a later load cannot reuse this atlas's parsed pages.
		atlasData = null;
		return atlas;
	}
	
}
