package newgame.main.Cynos;

import android.content.Context;
import android.media.MediaPlayer;

public class Music {

	MediaPlayer mMediaMusic = null;
	/**
	 * Nothing in this class changes muted, so it stays false unless set from outside.
	 */
	boolean muted = false;
	Context context;

	public Music(Context c) {
		this.context = c;
	}

	/* 加载指定音频文件 */
	public void initSound(int filename) {
		if (muted == false) {
			// Assigns null if the resource cannot be loaded. Every later call checks for null and
			// does nothing. The player of the sound that it replaces is released first.
			releaseSound();
			mMediaMusic = MediaPlayer.create(context, filename);
		}
	}

	/* 重新播放音频 */
	public void replay(boolean loop) {
		if ((muted == false) && (mMediaMusic != null)) {
			if (!mMediaMusic.isPlaying()) {
				mMediaMusic.start();
				// Looping is set only when playback starts. When already playing, replay just
				// rewinds.
				mMediaMusic.setLooping(loop);
			} else {
				mMediaMusic.seekTo(0);
			}
		}
	}

	/* 播放音频文件 */
	public void playSound(boolean loop) {
		if ((muted == false) && (mMediaMusic != null)) {
			if (!mMediaMusic.isPlaying()) {
				mMediaMusic.start();
				mMediaMusic.setLooping(loop);
			}
		}
	}

	/* 设置音量 */
	public void setVolume(int volume) {
		if ((muted == false) && (mMediaMusic != null)) {
			if (mMediaMusic.isPlaying()) {
				// MediaPlayer volume is a 0..1 float scale, so 0 mutes and any int of 1 or more
				// plays at full volume.
				mMediaMusic.setVolume(volume, volume);
			}
		}
	}

	/* 停止播放 */
	public void stopSound(int snd) {
		// The snd argument is unused. After stop, start fails until the player is prepared again.
		if ((muted == false) && (mMediaMusic != null)) {
			if (mMediaMusic.isPlaying()) {
				mMediaMusic.stop();
			}
		}
	}

	/* 暂停播放 */
	public void pauseSound() {
		if ((muted == false) && (mMediaMusic != null)) {
			if (mMediaMusic.isPlaying()) {
				mMediaMusic.pause();
			}
		}
	}

	/* 释放播放器 */
	public void releaseSound() {
		if (mMediaMusic != null) {
			mMediaMusic.release();
			mMediaMusic = null;
		}
	}
}
