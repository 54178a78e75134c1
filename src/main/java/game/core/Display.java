package game.core;

import android.content.Context;
import android.util.DisplayMetrics;

import com.badlogic.gdx.Gdx;

import mirebex.galimulator.MainActivity;

/**
 * The phone's screen as the game sees it. The size is measured lazily, from the game's view once
 * libGDX runs, otherwise from the activity's display metrics.
 */
public class Display extends ModeSettings {
    public static Display i;

    public final Context context;
    public final int metricsWidth;
    public final int metricsHeight;

    public Display(MainActivity activity) {
        this.context = activity;
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        this.metricsWidth = metrics.widthPixels;
        this.metricsHeight = metrics.heightPixels;
        i = this;
    }

    public void updateSize() {
        if (Gdx.graphics != null && Gdx.graphics.getWidth() > 0 && Gdx.graphics.getHeight() > 0) {
            cachedWidth = Gdx.graphics.getWidth();
            cachedHeight = Gdx.graphics.getHeight();
        } else {
            cachedWidth = metricsWidth;
            cachedHeight = metricsHeight;
        }
    }
}
