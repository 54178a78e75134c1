package game.core;

/**
 * Renderer's wake handler: keeps the screen on or lets it go.
 */
public interface SimMarker {
	void setKeepScreenOn(boolean keepScreenOn);
}
