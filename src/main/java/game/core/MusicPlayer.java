package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.files.FileHandle;

import java.util.Vector;

/**
 * Plays the music in data/music, one track after another in a loop. A track that cannot be read
 * is skipped.
 */
public final class MusicPlayer {
    public static final String MUSIC_PATH = "data/music";

    /**
     * One piece of music, read from its file when it starts.
     */
    public static final class MusicTrack {
        public final String path;
        public Music music;

        public MusicTrack(String path) {
            this.path = path;
        }
    }

    public static Vector<MusicTrack> tracks;
    public static MusicTrack current;
    public static int index = -1;

    private MusicPlayer() {
    }

    /**
     * Finds the tracks on first use: every .ogg or .mp3 file in data/music, in name order.
     */
    public static Vector<MusicTrack> getTracks() {
        if (tracks == null) {
            tracks = new Vector<MusicTrack>();
            try {
                FileHandle dir = Gdx.files.internal(MUSIC_PATH);
                FileHandle[] files = dir.list();
                java.util.Arrays.sort(files, (a, b) -> a.name().compareTo(b.name()));
                for (FileHandle file : files) {
                    String ext = file.extension().toLowerCase();
                    if (ext.equals("ogg") || ext.equals("mp3")) {
                        tracks.add(new MusicTrack(file.path()));
                    }
                }
            } catch (Exception e) {
                System.out.println("No music found in " + MUSIC_PATH);
            }
        }
        return tracks;
    }

    public static boolean isPlaying() {
        return current != null && current.music != null && current.music.isPlaying();
    }

    /**
     * Stops the track playing now and starts the next one; after the last comes the first.
     */
    public static void playNext() {
        stop();
        Vector<MusicTrack> list = getTracks();
        if (Gdx.audio == null) {
            return;
        }
        for (int tried = 0; tried < list.size(); tried++) {
            index = (index + 1) % list.size();
            MusicTrack track = list.get(index);
            try {
                track.music = Gdx.audio.newMusic(Gdx.files.internal(track.path));
                track.music.setOnCompletionListener(new MusicCompletionListener(track));
                track.music.play();
                current = track;
                return;
            } catch (Exception e) {
                System.out.println("Could not play music: " + track.path);
                track.music = null;
            }
        }
    }

    public static void stop() {
        if (current != null && current.music != null) {
            current.music.stop();
            current.music.dispose();
            current.music = null;
        }
        current = null;
    }
}
