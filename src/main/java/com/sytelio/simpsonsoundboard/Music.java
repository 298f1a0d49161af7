/*
 * Holds at most one MediaPlayer per instance: play always stops and releases the previous player
 * before creating another, and isPlaying and stop both treat a null player as idle.
 */
package com.sytelio.simpsonsoundboard;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.Log;

import java.io.File;

/**
 * One playback slot: plays a clip file from its start, and stops and frees it.
 */
public class Music {
	private final Context context;
	private MediaPlayer player;

	public Music(Context context) {
		this.context = context;
	}

	/**
	 * Starts the clip at path from its start, ending whatever this slot played before.
	 */
	public void play(String path) {
		// Because stop runs first, a clip that can't be read leaves the slot empty rather than
		// still holding the earlier clip.
		stop();
		// create prepares the player, and gives null when the clip can't be read.
		player = MediaPlayer.create(context, Uri.fromFile(new File(path)));
		if (player == null) {
			Log.w("Music", "cannot play " + path);
			return;
		}
		player.start();
	}

	public boolean isPlaying() {
		return player != null && player.isPlaying();
	}

	/**
	 * Ends playback and frees the player; does nothing on a slot that plays nothing.
	 */
	public void stop() {
		if (player != null) {
			player.release();
			player = null;
		}
	}
}
