/*
 * Turns libGDX gesture callbacks into map interaction. Each handler hit-tests Game.widgets from
 * the last entry to the first and consults the Game.monsterLists listeners, in an order that
 * differs per handler, before acting on stars, actors or the camera in world coordinates. Most
 * handlers return false while Game.galaxyLock is held. touchDown stores the selected actor and its
 * highlight effect, which pan and panStop then use. zoom and pinch keep the previous distances and
 * pointers between calls; pinchStop resets the pointers.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.input.GestureDetector;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;

import game.pathfinding.AStarPathfinder;

import app.ui.panels.BoxLayout;
import app.ui.panels.Panel;
import app.ui.panels.Widget;

import java.util.ListIterator;
import java.util.Vector;

import mirebex.galimulator.MapData;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.Reward;
import mirebex.galimulator.actors.ShipFactory;
import mirebex.galimulator.effects.ActorSelectedEffect;

public class MapGestureListener implements GestureDetector.GestureListener {
	/**
	 * Pinch distance at the previous zoom call. Each call scales the camera by lastZoom /
	 * distance.
	 */
	public float lastZoom = 0f; 
	/**
	 * initialDistance of the previous zoom call. A different value marks a new pinch gesture.
	 */
	public float previousZoom = 0f;
	/**
	 * Actor chosen by the last touchDown, or null. pan uses it to start a drag.
	 */
	public Actor selectedActor = null;
	public boolean dragging = false;	// True when actor is dragged around
	/**
	 * Highlight for selectedActor, added to Game.effects and ended through clearSelectionEffect.
	 */
	public ActorSelectedEffect selectionEffect = null;
	
	/**
	 * Marks the effect dead and drops the reference, so a second call does nothing.
	 */
	public final void clearSelectionEffect() {
		if(selectionEffect != null)
        {
			selectionEffect.setAlive(false);
            selectionEffect = null;
        }
	}
	
	public MapGestureListener() {
	}
	
	
    /**
     * Runs at the start of each touch. A monster-list listener or a widget may consume it.
     * Otherwise it prints debug map info and selects whatever findHostileActorNear returns for the
     * world point with 0.1f. Apart from the lock case, it returns true.
     */
    public boolean touchDown(float x, float y, int pointer, int button) {
        // tryAcquire followed by release only tests that nobody else holds the lock. The lock is
        // not held for the rest of the method.
        if(!Game.galaxyLock.tryAcquire()) return false;
        Game.galaxyLock.release();

        Vector3 pointerPosition = new Vector3(x, y, 0);
        Renderer.hudCamera.unproject(pointerPosition);
        // y is flipped against the screen height, giving the coordinates that widget posX and posY
        // are compared with.
        pointerPosition.y = Renderer.getScreenHeight() - pointerPosition.y;
    	Vector2 pp = new Vector2(pointerPosition.x, pointerPosition.y);

        // The same point in world coordinates
        Vector3 worldPosition = new Vector3(x, y, 0);
        Renderer.hudCamera.unproject(worldPosition);
        worldPosition.y = Renderer.getScreenHeight() - worldPosition.y;
        // The same flip, then mapped into world space for map, star and actor lookups.
        Renderer.unprojectToWorld(worldPosition);
        
        for(GlobalInputListener gil: Game.monsterLists) {
        	// These listeners get the raw gesture x and y, not the converted positions.
        	if(gil.globalKeyDown(x, y)) {
        		return true;
        	}	
        }
        
        // Starting at size() and walking backwards means later widgets get the touch before
        // earlier ones.
        ListIterator li = Game.widgets.listIterator(Game.widgets.size());

        
        // Iterate in reverse.
        while(li.hasPrevious()) {
          Widget w = (Widget)li.previous();
          if(w.contains2(pp)) {
          	// Coordinates are relative to the widget's origin. Only a true result stops the
          	// search, so an overlapped widget further back can still take the touch.
          	if(w.dispatchTap((float) (pointerPosition.x - w.posX), (float) (pointerPosition.y - w.posY))) {
          		return true;
          	};
          }     	
        }   

        MapData map = Game.currentMap;
        if(map != null && map.debugEnabled()) {
        	// Normalised by the map half-size: a world x equal to mapHalfWidth() gives x1 = 1.
        	float x1 = worldPosition.x  / Game.mapHalfWidth();
        	float y1 = worldPosition.y / Game.mapHalfHeight();
        	System.out.println("You pressed at:\n" + x1 + " , " + y1);
        	if(Game.currentMap.isLocationBuilding()) {
	        	// The typed name is stored at these normalised coordinates by
	        	// LocationNameListener.
	        	Gdx.input.getTextInput(new LocationNameListener(this, x1, y1),
	        			"Name of location here. Press d on map to return to normal mode",
	        			"", "");
        	}
        	System.out.println("Closest location: " + Game.currentMap.getNameCloseTo(worldPosition.x, worldPosition.y, false));
        }
        

        Actor a = Game.findHostileActorNear(worldPosition.x, 
        		worldPosition.y, null, .1f);
        // The old highlight is cleared even when no actor is found, and selectedActor then becomes
        // null.
        this.clearSelectionEffect();
        this.selectedActor = a;
        if(a != null) {
            this.selectionEffect = new ActorSelectedEffect(a, "", true);

            Effects.EffectType.ACTOR_SELECTED.trigger();

            Game.effects.add(selectionEffect);
        }
        return true;
    }

	@Override
	public boolean tap(float x, float y, int count, int button) {
		if(!Game.galaxyLock.tryAcquire()) return false;
		Game.galaxyLock.release();
		
		// Debug benchmark on the secondary button
		if(button == 1) {
			// Side effects of the debug path: a battleship factory is queued at the first star and
			// a generated species tree is printed.
			ShipFactory sf = new ShipFactory(ShipFactory.ShipType.BATTLESHIP, Game.stars.elementAt(0));
			Game.pendingActors.add(sf);
			CharacterGenerator.BodyKind.SPECIES.generate().printTree(1);
			

			Profiler.enabled = true;
            // Times 100 random star-to-star paths with and without pivots under separate Profiler
            // keys and prints the visited-node totals. Profiler.enabled and ignoreFrequentUse are
            // reset afterwards.
            AStarPathfinder noPivots = new AStarPathfinder(false);
			AStarPathfinder pivotsSnapLand = new AStarPathfinder(true);
			AStarPathfinder.ignoreFrequentUse = true;

            for(int i = 0; i < 100; i++) {
				Star source    = Game.randomStar();
				Star target    = Game.randomStar();
				
				Profiler.start("nonpivot", true);
				noPivots.setPath(source, null, target, source.getCoordinates());
            	Profiler.stop("nonpivot");
				
				Profiler.start("pivot", true);
				pivotsSnapLand.setPath(source, null, target, source.getCoordinates());
				Profiler.stop("pivot");
			
			}
			System.out.println("a1 (not using pivots): " + noPivots.nodesVisited);
			System.out.println("a2:     (with pivots): " + pivotsSnapLand.nodesVisited);
            Profiler.printTotals();

			Profiler.enabled = false;
			AStarPathfinder.ignoreFrequentUse = false;
			
			for(int i = 0; i < 10; i++) {
				Disease d = new Disease(null);
				System.out.println(d.name + " - " + d.type);
			}
			
			// The debug tap reports false, so it is not treated as handled.
			return false;
		}
		
		// libGDX sends touchDown before tap for the same touch, so the highlight it created is
		// removed here.
		this.clearSelectionEffect();
		
	    Vector3 pointerPosition = new Vector3(x, y, 0);
	    Renderer.hudCamera.unproject(pointerPosition);
	    pointerPosition.y = Renderer.getScreenHeight() - pointerPosition.y;
		Vector2 pp = new Vector2(pointerPosition.x , pointerPosition.y);
		
		boolean widgetClicked = false;
		ListIterator li = Game.widgets.listIterator(Game.widgets.size());
		// Iterate in reverse.
		while (li.hasPrevious()) {
			Widget w = (Widget) li.previous();
			if (w.contains2(pp)) {
				// tappedWidget is non-null only while onTouchDown runs, so code inside that
				// handler can see which widget was tapped.
				Game.tappedWidget = w;
				w.onTouchDown(pointerPosition.x - w.posX, pointerPosition.y - w.posY);
				Game.tappedWidget = null;
				w.pressed = true;
				widgetClicked = true;
				// The first widget containing the point consumes the tap whatever its handler
				// does, unlike touchDown.
				break;
			}
		}

		if(widgetClicked) {
			return true;
		}
        
        // Widgets still get taps while input is blocked, because this check comes after them.
        if(Game.inputBlocked) {
        	return true;
        }

		Vector3 v = new Vector3(x, y, 0); // Touching point;
	    
	    // First let the monster lists handle this:
	    for(GlobalInputListener gil: Game.monsterLists) {
	    	// v is still in raw gesture coordinates here. It is converted only after every
	    	// listener declines.
	    	if(gil.globalTap(v.x, v.y)) {
	    		return true;
	    	}
	    }

	    Renderer.hudCamera.unproject(v);
	    v.y = Renderer.getScreenHeight() - v.y;
    	Renderer.unprojectToWorld(v);
    	
    	
    	if(MapMode.mode == MapMode.MapModeType.ALLIANCES) {
    		// These modes pick within 10 star radii, wider than the 5 used for the general star
    		// pick below.
    		Star s = Game.findStarWithin(v.x, v.y, Star.radius * 10, null);
    		// Without a star or an alliance, the tap falls through to the later checks.
    		if(s != null && s.getEmpire().alliance != null) {
        		Game.openInspector(s.getEmpire().alliance, true, null, false);
        		return true;
    		}
    	}
    	
    	if(MapMode.mode == MapMode.MapModeType.CULTURE) {
    		Star s = Game.findStarWithin(v.x, v.y, Star.radius * 10, null);
    		if(s != null && s.getCulture() != null) {
        		Game.openInspector(s.getCulture(), true, null, false);
        		return true;
    		}
    	}
    	
    	if(MapMode.mode.actorsSelectable) {
    		Actor a = Game.findHostileActorNear(v.x, v.y, null, 0.1f);
    		if(a instanceof Reward && !widgetClicked) {
    			// A reward ship dies at the tap, which unlocks its reward.
    			((Reward) a).kill();
    			return true;
    		}
    		// Other actors open their info panel. Selection for dragging comes only from
    		// touchDown.
    		if(a != null && !widgetClicked) {
    			Game.showActorInfo(a);
    			return true;
    		}
    	}
    	
    	
    	// Picks within 5 star radii. When no star is found, open widgets are closed.
    	Star s = Game.findStarWithin(v.x, v.y, Star.radius * 5, null);

    	if(s != null && !widgetClicked) {
    		// In faction mode, or when clicking a star of our own empire,
    		// inspect the faction of the star if it has one.
    		if((MapMode.mode == MapMode.MapModeType.FACTIONS && s.faction != null)
                    || (Game.playerState.hasEmpire() && s.getEmpire() == Game.playerState.currentEmpire && s.faction != null)) {
    			Game.openInspector(s.faction, true, null, false);
    		}
    		else {
				// A menu appears only for another empire's non-neutral star when the player has an
				// empire. Neutral stars, the player's own stars without a faction, and every star
				// for a player without an empire open the star panel directly.
				if (s.getEmpire() != Game.neutralEmpire
								&& s.getEmpire() != Game.playerState.currentEmpire
								&& Game.playerState.hasEmpire()) {
					Vector<Panel.Item> itemsVec = new Vector<>();
					// The buttons capture s, so each action reads the star's empire when pressed,
					// not when the menu opened.
					itemsVec.add(new Panel.TextButton("Negotiate") {
						@Override
						public void activate() {
							Game.openNegotiation(s.getEmpire());
						}
					});

					itemsVec.add(new Panel.TextButton("Empire status") {
						public void activate() {
							Game.openStarPanel(s.getEmpire(), s);
						}
					});
					Game.showMenu(itemsVec, BoxLayout.Axis.VERTICAL, null);
				}
				else {
					Game.openStarPanel(s.getEmpire(), s);
				}
			}
    	}
    	else if(!widgetClicked) {
    	    Game.closeWidgets();
    	}
    	return true;
	}

	@Override
	public boolean longPress(float x, float y) {
		Vector3 pointerPosition = new Vector3(x, y, 0); // Touching point;
	    Renderer.hudCamera.unproject(pointerPosition);
	    pointerPosition.y = Renderer.getScreenHeight() - pointerPosition.y;
		Vector2 pp = new Vector2(pointerPosition.x , pointerPosition.y);
		ListIterator li = Game.widgets.listIterator(Game.widgets.size());

		// Iterate in reverse.
		while(li.hasPrevious()) {
			Widget w = (Widget)li.previous();
			if(w.contains2(pp)) {
				// y is flipped inside the widget: w.getHeight() minus the offset from posY. A
				// height of 100 and an offset of 30 pass 70.
				w.dispatchTouchDragged(
						pointerPosition.x - w.posX, w.getHeight() - (pointerPosition.y - w.posY));
				w.pressed = true;
				return true;
			}
		}
		return false;
	}

	
	
	@Override
	public boolean fling(float velocityX, float velocityY, int button) {
		return true;
	}
    
    
    /**
     * Multiplies the camera zoom by the previous distance over the current one, so spreading the
     * fingers lowers camera.zoom. With initial 200 followed by distances 220 and 250, zoom is
     * multiplied by 200/220, then by 220/250, for a total of 0.8.
     */
    public boolean zoom(float initialDistance, float distance) {
    	if(!Game.galaxyLock.tryAcquire()) return false;
        Game.galaxyLock.release();

        if(previousZoom != initialDistance) {
            lastZoom = initialDistance;
        }

        float z1 = lastZoom / distance;

        // Only zooming out is capped. Past twice getZoomFactor(), factors above 1 are skipped,
        // while zooming in still applies.
        if(Renderer.camera.zoom > Renderer.getZoomFactor() * 2 && z1 > 1f) {
    	    // Already zoomed out far enough, ignore zooming further out
    	} else {
			Renderer.camera.zoom *= z1;
    		Renderer.camera.update();
    		Renderer.clearBuffers();
    	}
    	// Updated even when a step was skipped, so the ignored movement is never applied later.
    	lastZoom = distance; 
    	
    	previousZoom = initialDistance;
    	return false;
    }


    
    /**
     * Ends a drag by clearing the flag and the highlight; selectedActor itself is kept. Monster
     * lists are offered the stop until one returns true.
     */
    public boolean panStop(float x, float y, int pointer, int button) {
		dragging = false;
        clearSelectionEffect();
		for(GlobalInputListener gil: Game.monsterLists) {
        	if(gil.globalPanStop(x, y)) break;
        }
		    	
		return true;
	}
	
	/**
	 * On the first pan over a draggable selected actor, adds an ActorDragManager quest. Every
	 * widget under the point then gets the scroll. If none is hit, the monster lists may consume
	 * it; otherwise the camera pans.
	 */
	public boolean pan (float x, float y, float deltaX, float deltaY) {
        if(!Game.galaxyLock.tryAcquire()) return false;
        Game.galaxyLock.release();
        
        if(!dragging && selectedActor != null) {
        	// So we can only drag our own actors...
        	Empire e = selectedActor.getOwner();
            // A player without an empire may drag any actor. A player with one may drag only
            // actors owned by it.
            if(!Game.playerState.hasEmpire() || Game.playerState.currentEmpire == e) {
        		// dragging stays true until panStop, so each gesture adds only one
        		// ActorDragManager.
        		dragging = true;
        		Actor.ActorDragManager adm = selectedActor.new ActorDragManager();
        		Game.addQuest(adm);
        	} 
        }

        Vector3 v = new Vector3(x, y, 0); // Touching point;
	    Renderer.hudCamera.unproject(v);
	    v.y = Renderer.getScreenHeight() - v.y;

        boolean hit = false;
        for(Widget w: Game.widgets) {
        	// Unlike tap, every widget under the point gets the scroll. The edges are exclusive.
        	if(v.x > w.posX && v.x < w.posX + w.getWidth() &&
        			v.y > w.posY && v.y < w.posY + w.getHeight()) {
        		w.dispatchScroll(deltaX, deltaY, (float) (v.x - w.posX), (float) (v.y - w.posY));
        		w.pressed = true;
        		hit = true;
        	}
        }
        if(hit) {
        	return true;
        }
        
		for(GlobalInputListener gil: Game.monsterLists) {
        	if(gil.globalPan(x, y)) return true;
        }
    	
    	// deltaX is negated, so the map moves with the finger horizontally.
    	Vector2 delta = new Vector2(-deltaX, deltaY);
    	
    	// The camera's up vector represents its current rotation.
        Vector3 up = Renderer.camera.up; 
        // Get the angle to make sure our scrolling takes the current angle into account
        double angle = Math.atan2(up.y, up.x);
        // We subtract 90 degrees from this because an up vector of (0, 1) (i.e. north) 
        // actually has an angle of 90 degrees, and not 0.
        angle -= Math.PI/2f; 
        // Rotate the scroll vector by this angle
        delta.rotateRad((float) angle);

	    Vector3 v2 = new Vector3(0,0,0);
	    Vector3 before = new Vector3(delta.x,delta.y,0);

    	Renderer.unprojectToWorld(v2);
    	Renderer.unprojectToWorld(before);

    	// Unprojecting both the origin and the delta point and taking their difference turns the
    	// screen-space delta into a world-space length, cancelling the camera offset.
    	before = before.sub(v2);

        // The world length is applied along the rotated screen direction. The zero check avoids
        // dividing by zero for a pan that did not move.
        if(delta.len() != 0)
        {
        Renderer.camera.translate(before.len()/ delta.len() * delta.x,
                before.len()/ delta.len() * delta.y);
        
        Renderer.camera.update();
        Renderer.clearBuffers();
        }
		return true;
    }

    
    
    
    public Vector2 pinchFirst = null;
    public Vector2 pinchSecond = null;
	@Override
	public boolean pinch(Vector2 initialPointer1, Vector2 initialPointer2, Vector2 pointer1, Vector2 pointer2) {
		if(Settings.MAP_ROTATION.getValue() != Boolean.TRUE) {
			return false;
		}

		if(pinchFirst == null) {
			pinchFirst = pointer1.cpy();
			pinchSecond = pointer2.cpy();
		}

		Vector2 p1 = pinchFirst.cpy().sub(pinchSecond);
		Vector2 p2 = pointer1.cpy().sub(pointer2);
		
		double angle1 =  Math.atan2( p1.y, p1.x );
		double angle2 =  Math.atan2( p2.y, p2.x );
		
		// Converts radians to degrees. A wrap from 179° to -179° gives -358°, the same orientation
		// as +2°.
		float degs = (float) ((float) (angle2 - angle1)*180f/Math.PI);

		Renderer.camera.rotate(degs, 0, 0, 1f);
		Renderer.camera.update();
		pinchFirst = pointer1.cpy();
		pinchSecond = pointer2.cpy();
		
		return false;
	}

	@Override
	public void pinchStop() {
		pinchFirst  = null;
		pinchSecond = null;
	}
	
	
	/**
	 * Holds the normalised map coordinates captured at touch time, for the location name the user
	 * types in.
	 */
	public static class LocationNameListener implements Input.TextInputListener {
    	public final float x;
    	public final float y;
    	
		public LocationNameListener(MapGestureListener mge, float x1, float y1) {
			this.x = x1;
			this.y = y1;
		}

		@Override
        public void input (String text) {
			// The change is posted with postRunnable, so the map is modified on the application
			// thread.
			Gdx.app.postRunnable(new AddLocationTask(this, text));
        }

        @Override
        public void canceled () {
        }

		public static class AddLocationTask implements Runnable {
			public final LocationNameListener listener;
			public final String name;

			public AddLocationTask(LocationNameListener listener, String name) {
				this.listener = listener;
				this.name = name;
			}

			@Override
			public void run() {
				// Game.currentMap is read when the task runs, not when the name was requested. All
				// locations are then printed.
				Game.currentMap.addLocation(
								new com.badlogic.gdx.math.Vector2(listener.x, listener.y), name);
				Game.currentMap.debugPrintLocations();
			}
		}
    }
}
