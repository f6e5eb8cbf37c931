/*
 * Plays the menu track through a single MediaPlayer. While music is enabled, each playMusic call
 * releases any current player and creates a new one. stopMusic stops and releases the player.
 */
package com.talvobex.game.ninja;

import android.media.MediaPlayer;

import com.brpyq.yczr.gghgr.R;

final class MenuMusicPlayer {
	final MenuActivity activity;
	private boolean musicEnabled;
	private MediaPlayer player;

	public MenuMusicPlayer(MenuActivity activity) {
		this.activity = activity;
		this.player = null;
	}

	/**
	 * Stops playback only if it is running, then releases the player and clears the reference.
	 */
	private void releasePlayer() {
		if (this.player != null) {
			if (this.player.isPlaying()) {
				this.player.stop();
			}
			this.player.release();
			this.player = null;
		}
	}

	public final void stopMusic() {
		this.releasePlayer();
	}
	
	public final void setMusicEnabled(boolean musicEnabled) {
		this.musicEnabled = musicEnabled;
	}

	public final void playMusic() {
		if (this.musicEnabled) {
			this.releasePlayer();
			if (this.player == null) {
				this.player = MediaPlayer.create(this.activity.getBaseContext(), R.raw.m_menu);
			}
			// MediaPlayer.create returns null when it cannot create the player, and in that case
			// nothing plays.
			if (this.player == null) {
				return;
			}
			this.player.start();
		}
	}
}
