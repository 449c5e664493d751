/*
 * Lists sounds by the file name each returns through FileNameSource; the single CLICK constant
 * maps to "btn".
 */
package app.core;

import audio.FileNameSource;

/**
 * Sounds the framework's own widgets play.
 */
public enum UiSound implements FileNameSource {
    CLICK("btn");

    private final String fileName;

    UiSound(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getFileName() {
        return fileName;
    }
}
