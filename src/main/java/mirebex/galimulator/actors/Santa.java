package mirebex.galimulator.actors;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

import game.core.Game;
import game.core.Renderer;
import game.core.Settings;
import game.core.Star;
import game.pathfinding.AStarPathfinder;

import mirebex.galimulator.Debris;
import mirebex.galimulator.GalColor;

public class Santa extends StateActor {

	public static final long serialVersionUID = 1L;
	/**
	 * This covers six positions, but draw starts at index 1, so five reindeer are drawn. Index 0
	 * is the sleigh's own spot, and it is still used for hit checks.
	 */
	private static final int REINDEER = 6;
    public int xdir;
    public int ydir;
    public float rudolfAlpha;
    public float alpha;
    private float rudolfOffset;

	public Santa() {
        super(null, "santa.png",
            Star.BASE_SIZE*2, Star.BASE_SIZE*2, 0f, AStarPathfinder.createAStarIfPossible(),
            "Santa",
            25,
            true,
            false,
            false);
        
            setOwner(Game.neutralEmpire);
		setName("It's Santa!");
        
        xdir = 1;
        ydir = 1;
        
        angle = 0;
        
        // MathUtils.random(4) returns an integer from 0 to 4, which gives each Santa a different
        // starting phase for its vertical bob.
        alpha = MathUtils.random(4);
        rudolfOffset = width*1.3f;
        
        // It starts at the map corner where both coordinates are negative, so it first heads
        // towards positive x and y.
        x = -Game.mapHalfWidth();
        y = -Game.mapHalfHeight();
	}

	@Override
	public void activity() {
		super.activity();

        // Each direction flips only once the position has passed the edge, so the sleigh bounces
        // between the half-width and half-height bounds. Horizontal speed is 0.001 per tick, ten
        // times the vertical 0.0001.
        if (x > Game.mapHalfWidth()) xdir = -1;
        if (x < -Game.mapHalfWidth()) xdir = 1;
        if (y < -Game.mapHalfHeight()) ydir = 1;
        if (y > Game.mapHalfHeight()) ydir = -1;
        
        x += xdir*0.001f;
        y += ydir*0.0001f;
        y += Math.sin(alpha)*0.0002f;
        alpha += 0.01f;
        rudolfAlpha += 0.02f;
        
        // The check runs on roughly one tick in ten. An enemy counts only if it is within half the
        // sleigh's width of a reindeer position.
        if (MathUtils.randomBoolean(0.1f)) {
            for (int i = 0; i<REINDEER; i++) {
                Vector2 p = getRudolfPosition(i);
                Actor a = Game.findEnemyActorNear(p.x, p.y, this, width/2);
                if (a != null) {
                    // The hit uses the target's own tech level as the attack weight, with a
                    // strength of 1. The debris angle is computed from the target towards the
                    // sleigh.
                    if (a.receiveFire(a.getOwner().techLevel, 1)) {
                        float targAngle = (float) Math.atan2(y - a.getY(),
                                x - a.getX());
                        for (int ii = 0; ii<20; ii++) {
                            Debris en = new Debris(a.getX(),
                                    a.getY(),
                                    a.getDecorativeColor(),
                                    targAngle,
                                    0.4f, true);
                            Game.effects.add(en);
                        }
                    }
                }
            }
        }
        
	}

	@Override
	public void draw() {
        // Multiplying width by xdir mirrors the sprite when the sleigh moves towards negative x.
        Renderer.drawRegion(Renderer.getRegion(textureName), x, y, width*xdir, height, 0, GalColor.WHITE, true);
        
        for (int i = 1; i<REINDEER; i++) {
            Vector2 p = getRudolfPosition(i);
            Renderer.drawRegion(Renderer.getRegion("raindeer.png"), p.x,
                    p.y, width*xdir, width*0.8f, 0, GalColor.WHITE, true);
        }
	}
    
    /**
     * xx steps num*rudolfOffset (1.3 widths) along the direction of travel. yy then tilts that
     * offset by a sine of num/2 + rudolfAlpha. With num = 0, xx - x is 0, so the result is exactly
     * (x, y).
     */
    public Vector2 getRudolfPosition(int num) {
        float xx = (float) (x + num*rudolfOffset*xdir);
        float yy = (float) ((xx - x)*(Math.sin(num/2.0f + rudolfAlpha)*0.4f) + y);
        return new Vector2(xx, yy);
    }
    
	@Override
	public boolean isAlive() {
        // The actor dies when the setting is switched off, even if it still has hit points.
        return ((Boolean) Settings.LET_IT_SNOW.getValue()) && (hitPoints > 0);
	}

    @Override
    public String getDescription() {
        return "Wishing you and all your minions a Merry Galimulator Christmas!";
    }
}
