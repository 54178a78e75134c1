package game.core;

import java.io.Serializable;
import java.util.Vector;

import app.inspector.NullInfo;
import mirebex.galimulator.MapData;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.artifacts.Artifact;

/** 
 * A class for loading and saving the current gamestate.
 */
public class GameState implements Serializable {
	public Vector<Actor> actors;
	public Vector<Star> stars;
	public Vector<Star> planets;
	public Vector<Empire> factions;
	public Vector<Artifact> artifacts;
	public Vector<Person> ships;
	public Vector<Entity> widgets;
	public Vector<Alliance> trails;
	public Vector<NullInfo> notes;
	public Vector<GameEvent> events;
	
	public int mapWidth;
	public int mapHeight;

	public PlayerState currentPlayer;
	public Empire player;
	public NameBank rules;
	public MapData mapData;
	public ManagerRegistry scenario;
	public boolean paused;

	public History victory;




	/**
	 * Argument order differs from field order. p is stored as planets, and defeated is stored as
	 * victory. The vectors are stored by reference, not copied, so they keep changing with the
	 * live lists. Every field type must also be serializable for the state to save.
	 */
	public GameState(Vector stars, Vector factions, Vector artifacts, Vector actors, Vector p,
					 Empire player, int mapWidth, int mapHeight, NameBank rules,
					 Vector widgets, PlayerState currentPlayer, MapData mapData,
					 boolean paused, ManagerRegistry scenario, Vector ships,
					 History defeated, Vector trails, Vector notes, Vector gameEvents) {

		this.stars = stars;
		this.factions = factions;
		this.artifacts = artifacts;
		this.widgets = widgets;
		this.actors = actors;
		this.planets = p;
		this.currentPlayer = currentPlayer;
		this.player = player;
		this.mapWidth = mapWidth;
		this.mapHeight = mapHeight;
		this.rules = rules;
		this.currentPlayer = currentPlayer;
		this.mapData = mapData;
		this.paused = paused;
		this.scenario = scenario;
		this.ships = ships;

		this.victory = defeated;
		this.trails = trails;
		this.notes = notes;
		this.events = gameEvents;
	}
}
