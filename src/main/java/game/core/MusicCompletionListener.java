/*
 * Moves playback on to the next track whenever a music stream finishes; the track passed in is
 * ignored.
 */
package game.core;

import com.badlogic.gdx.audio.Music;

public class MusicCompletionListener implements Music.OnCompletionListener
{
	public MusicCompletionListener(MusicPlayer.MusicTrack track)
	{
	}

	@Override
	public void onCompletion(Music music)
	{
		MusicPlayer.playNext();
	}
}
