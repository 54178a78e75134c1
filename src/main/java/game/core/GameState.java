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
	public Vector<Person> dynasties;
	public Vector<Entity> agents;
	public Vector<Alliance> alliances;
	public Vector<NullInfo> quests;
	public Vector<ScoreEntry> fleets;
	
	public int turn;
	public int startCount;

	public PlayerState currentPlayer;
	public Empire neutralEmpire;
	public NameBank vanityNames;
	public MapData mapData;
	public ManagerRegistry scenario;
	public boolean paused;

	public History history;




	/**
	 * Argument order differs from field order. The vectors are stored by reference, not copied,
	 * so they keep changing with the live lists. Every field type must also be serializable for
	 * the state to save.
	 */
	public GameState(Vector stars, Vector factions, Vector artifacts, Vector actors, Vector planets,
					 Empire neutralEmpire, int turn, int startCount, NameBank vanityNames,
					 Vector agents, PlayerState currentPlayer, MapData mapData,
					 boolean paused, ManagerRegistry scenario, Vector dynasties,
					 History history, Vector alliances, Vector quests, Vector fleets) {

		this.stars = stars;
		this.factions = factions;
		this.artifacts = artifacts;
		this.agents = agents;
		this.actors = actors;
		this.planets = planets;
		this.currentPlayer = currentPlayer;
		this.neutralEmpire = neutralEmpire;
		this.turn = turn;
		this.startCount = startCount;
		this.vanityNames = vanityNames;
		this.currentPlayer = currentPlayer;
		this.mapData = mapData;
		this.paused = paused;
		this.scenario = scenario;
		this.dynasties = dynasties;

		this.history = history;
		this.alliances = alliances;
		this.quests = quests;
		this.fleets = fleets;
	}
}
