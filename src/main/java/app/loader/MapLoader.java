/*
 * Loads a Texture through AssetManager in two stages. loadAsyncData gets the pixel data off the
 * main thread, prepares it and stores it in the shared handle. loadData then uploads that data
 * into a Texture and applies the parameter's filters and wrapping. The handle is one object reused
 * across loads, so the two steps for one file must not interleave with another file's.
 * TextureAtlasLoader builds MapParameter values for its page textures.
 */
package app.loader;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;

import com.badlogic.gdx.utils.Array;

import com.badlogic.gdx.files.FileHandle;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class MapLoader extends AsynchronousAssetLoader {
	public static class MapParameter extends AssetLoaderParameters{
		/**
		 * Passed to TextureData.Factory.loadFromFile together with genMipMaps when no mapData is
		 * given.
		 */
		public Pixmap.Format format = null;
		public boolean genMipMaps = false;
		public Texture texture = null;
		public TextureData mapData = null;
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
		public Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
		public Texture.TextureWrap wrapV = Texture.TextureWrap.ClampToEdge;

	}
	/**
	 * Carries the data and target texture from loadAsyncData to loadData.
	 */
	public static class MapHandle {
		String key;
		TextureData mapData;
		Texture map;
	}
	
	MapHandle handle = new MapHandle();
	
    public MapLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array getDependencies(String fileName, FileHandle file,
                                    AssetLoaderParameters parameter) {
        return createDependencies(fileName, file, (MapParameter)parameter);
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file,
                               AssetLoaderParameters parameter) {
        loadAsyncData(manager, fileName, file, (MapParameter)parameter);
    }

    @Override
    public Object loadSync(AssetManager manager, String fileName, FileHandle file,
                                AssetLoaderParameters parameter) {
        return loadData(manager, fileName, file, (MapParameter)parameter);
    }

    public Array createDependencies(String name, FileHandle file, MapParameter parameter) {
        return null;
    }

    public void loadAsyncData(AssetManager manager, String name, FileHandle file, MapParameter parameter) {
        handle.key = name;
        // Prebuilt data takes priority: it is used as given, and the parameter's texture, possibly
        // null, becomes the target to reload.
        if (parameter != null && parameter.mapData != null) {
        	handle.mapData = parameter.mapData;
        	handle.map = parameter.texture;
        } else {
        	handle.map = null;
        	Pixmap.Format format = null;
        	boolean genMipMaps = false;
        	if (parameter != null) {
        		format = parameter.format;
        		genMipMaps = parameter.genMipMaps;
        		// A texture given in the parameter is kept as the target to reload instead of
        		// creating a new one.
        		handle.map = parameter.texture;
        	}
        	// Without a parameter, the format is null and genMipMaps is false.
        	handle.mapData = TextureData.Factory.loadFromFile(file, format, genMipMaps);
        }
        // Data from the parameter may already be prepared, so prepare runs only when it is needed.
        if (!handle.mapData.isPrepared()) handle.mapData.prepare();
    }

    public Texture loadData (AssetManager manager, String name, FileHandle file, MapParameter parameter) {
    	MapHandle data = handle;
        Texture texture = null;
        if (data == null) return null;
        if (data.map != null)
        	texture = data.map;
        if (texture != null) {
        	// Reloading into an existing texture keeps the same Texture object, so anything
        	// holding it sees the new pixels.
        	texture.load(data.mapData);
        } else {
        	texture = new Texture(data.mapData);
        }
        // Without a parameter the texture keeps its constructor's filter and wrap. With one, the
        // defaults are Nearest filtering and ClampToEdge wrapping from MapParameter.
        if (parameter != null) {
        	texture.setFilter(parameter.minFilter, parameter.magFilter);
        	texture.setWrap(parameter.wrapU, parameter.wrapV);
        }
        return texture;
    }


}
