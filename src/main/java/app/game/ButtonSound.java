package app.game;

import audio.FileNameSource;

/**
 * File names are given without an extension. MainGame.createStage loads every value.
 */
public enum ButtonSound implements FileNameSource {
	BTN("btn"),
	MOVE("click_orange"),
	SHARE("share"),
	SLIP("slip_blue");
	final String fileName;

	private ButtonSound(String fileName) {
		this.fileName = fileName;
	}
	@Override
	public String getFileName() {
		return fileName;
	}
}
