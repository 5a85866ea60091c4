/*
 * Runs GameLua.CopyAssets from assetDir into dir on a thread of its own. The copy flag is set to 1
 * only when the copy returns without an IOException; after a failure the flag keeps whatever value
 * it had.
 */
package com.android.GameLua;

import java.io.IOException;

/**
 * Copies the game data out of the assets, then tells get_copy() that the copy is over.
 */
public class CopyThread extends Thread {

	private String assetDir;
	private String dir;

	public CopyThread(String assetDir, String dir) {
		this.assetDir = assetDir;
		this.dir = dir;
	}

	@Override
	public void run() {
		try {
			GameLua.CopyAssets(assetDir, dir);
			GameLua.set_copy(1);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
