package app.resolver;

import engine.Analytics;

import files.FileHandle;

import app.loader.FileHandleResolver;

public class DefaultResolver implements FileHandleResolver {

	@Override
	public FileHandle resolve(String fileName) {
		// The file name is passed unchanged to Analytics.files.
		return Analytics.files.get(fileName);
	}

}
