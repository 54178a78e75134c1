package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.TimeUtils;

/**
 * The game's sound effects. The same enum is read as Callbacks.EffectType, AudioManager.EffectType,
 * SoundManager.EffectType and Effects.EffectType.
 */
public class SoundManager {

    public enum EffectType {
        UI_SMALL_SELECT, UI_BIG_SELECT, UI_ERROR,
        ACTOR_SELECTED, ACTOR_ORDERED,
        HIT_1, HIT_2, HIT_3, BIGBOOM_1, BIGBOOM_2,
        MISSILE, SMALL_LASER, HEALRAY, CLONE;

        /**
         * The shortest time between two triggers of the same sound, in milliseconds.
         */
        public static final long TRIGGER_INTERVAL = 100;

        private Sound sound;
        private boolean loaded;
        private long lastTriggered;

        /**
         * Example: HIT_1 is read from data/sounds/hit_1.ogg.
         */
        public String path() {
            return "data/sounds/" + name().toLowerCase() + ".ogg";
        }

        /**
         * Loads the sound on first use. A missing or unreadable file gives no sound.
         */
        private Sound sound() {
            if (!loaded) {
                loaded = true;
                try {
                    FileHandle file = Gdx.files.internal(path());
                    if (file.exists()) {
                        sound = Gdx.audio.newSound(file);
                    }
                } catch (Exception e) {
                    System.out.println("Could not load sound: " + path());
                    sound = null;
                }
            }
            return sound;
        }

        /**
         * Plays at full volume, wherever the map is.
         */
        public void play() {
            playAt(1f, 0f);
        }

        public void playGlobal() {
            play();
        }

        /**
         * Plays a sound made on the map at (x, y): heard only while that point is in view, and
         * panned toward its side of the screen.
         */
        public void play(float x, float y) {
            OrthographicCamera camera = Renderer.camera;
            if (camera == null) {
                play();
                return;
            }
            if (!camera.frustum.pointInFrustum(x, y, 0)) {
                return;
            }
            float halfWidth = camera.viewportWidth * camera.zoom / 2f;
            float pan = halfWidth > 0 ? MathUtils.clamp((x - camera.position.x) / halfWidth, -1f, 1f) : 0f;
            playAt(1f, pan);
        }

        /**
         * Like play(), but a sound triggered again within TRIGGER_INTERVAL is left out, so a
         * burst of shots is heard once.
         */
        public void trigger() {
            if (mayTrigger()) {
                play();
            }
        }

        public void trigger(float x, float y) {
            if (mayTrigger()) {
                play(x, y);
            }
        }

        private boolean mayTrigger() {
            long now = TimeUtils.millis();
            if (now - lastTriggered < TRIGGER_INTERVAL) {
                return false;
            }
            lastTriggered = now;
            return true;
        }

        private void playAt(float volume, float pan) {
            if (Gdx.audio == null) {
                return;
            }
            Sound s = sound();
            if (s != null) {
                s.play(volume, 1f, pan);
            }
        }
    }
}
