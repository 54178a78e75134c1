/*
 * Holds Game.galaxyLock for the whole run and tries to read a serialized GameState from local
 * storage through GameInputStream. On a good read it copies the saved fields into Game's statics,
 * then rebuilds the transient data: star neighbours and randoms, empire queues, caches, star
 * links, owners, alliance back-references, field trips and A* landmarks. If the file is missing or
 * the read fails, it creates a new PlayerState and calls Game.generateGalaxy instead. A
 * RuntimeException thrown during the import releases the lock and is rethrown.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import game.pathfinding.AStarPathfinder;
import app.ui.panels.BulletinQueue;
import util.text.Strings;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.ArrayDeque;
import java.util.Random;
import java.util.Vector;

import mirebex.galimulator.MapData;

/**
 * Loads the galaxy from the disk, or generates a new one if that fails.
 */
public final class StateLoader implements Runnable
{

	/**
	 * Path resolved with Gdx.files.local.
	 */
	public final String stateFile;

	/**
	 * Construct a state loading task for the given state file.
	 */
	public StateLoader(String mapData)
	{
		this.stateFile = mapData;
	}

	@Override
	public void run()
	{
		try
		{
			// An interrupt only prints its stack trace, and loading goes on.
			Game.galaxyLock.acquire();
		}
		catch (InterruptedException e)
		{
			e.printStackTrace();
		}

		final String targetFile = stateFile;
		System.out.println("Loading state from disk.");
		FileHandle handle = Gdx.files.local(targetFile);
		boolean loaded = false;

		if (handle.exists())
		{
			// The StartedLoading flag is set only for "state.dat" and is cleared only after the
			// import has run to its end.
			if (targetFile.equals("state.dat"))
				ConfigHolder.setFlag("StartedLoading", true);

			GameState temp = null;
			boolean readOk = false;

			Game.setLoadingMessage("Loading galaxy");
			try (FileInputStream file = new FileInputStream(handle.file());
					ObjectInputStream in = new GameInputStream(file))
			{
				// Any exception here leaves readOk false, so the code falls through to generating
				// a new galaxy.
				temp = (GameState) in.readObject();

				// close objects
				in.close();
				file.close();
				readOk = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}

			if (readOk)
			try
			{
				// A save without agents gets an empty vector.
				if (temp.agents == null)
					temp.agents = new Vector<>();

				// IMPORT DATA
				Game.setLoadingMessage("Loading galaxy: Importing data");
				BulletinQueue notifications = Game.notifications;
				// Silences and empties the bulletin queue before the import; the welcome bulletin
				// is added after the import.
				notifications.active = Boolean.FALSE;
				notifications.bulletins.clear();

				Game.neutralEmpire = temp.neutralEmpire;
				Game.empires = temp.factions;
				Game.artifacts = temp.artifacts;
				Game.agents = temp.agents;
				Game.actors = temp.actors;
				Game.stars = temp.stars;
				Game.planets = temp.planets;
				Game.turn = temp.turn;
				// OTHER INFO
				Game.startCount = temp.startCount;
				Game.starCountTarget = Game.stars.size();

				Game.vanityNames = temp.vanityNames;
				Game.playerState = temp.currentPlayer;
				Game.currentMap = temp.mapData;
				Game.paused = temp.paused;
				Game.loading = false;
				ManagerRegistry.scenario = temp.scenario;
				Game.dynasties = temp.dynasties;
				Game.history = temp.history;
				Game.alliances = temp.alliances;
				Game.quests = temp.quests;

				Game.fleets = temp.fleets;
				Game.effects = new Vector<>();

				// Flush religion caches
				Game.religionList = null;

				// trigger first update
				Game.firstUpdate = true;

				// RESET TRANSIENT DATA
				Game.setLoadingMessage("Loading galaxy: Regenerating regions");

				// Neighbours and Random are rebuilt here because the linking pass below adds
				// neighbours into these fresh vectors.
				for (Star i : Game.stars)
				{
					i.neighbours = new Vector<Star>();
					i.random = new Random();
				}

				Game.neutralEmpire.systemQueue = new ArrayDeque<Star>();

				for (Empire faction : Game.empires)
				{
					faction.systemQueue = new ArrayDeque<Star>();
					faction.random = new Random();
				}

				Game.neutralEmpire.random = new Random();

				Game.neutralEmpire.religion = null;

				Game.rebuildCaches();

				Game.currentMap.getGenerator().reset();

				Game.buildStarRegions();

				Game.setLoadingMessage("Loading galaxy: Reconstructing map metadata");

				Game.halfWidth = Game.mapHalfWidth();
				Game.halfHeight = Game.mapHalfHeight();

				// Link neighbouring stars to each other
				for (Star i : Game.stars)
				{
					// Links each pair once, from the lower id side, adding both directions; e.g.
					// star 3 with neighbour 7 links both when 3 is visited, and 7 skips 3.
					for (Integer target : i.neighbourIds)
					{
						if (i.id < target)
						{
							Star j = Game.starAt(target);
							i.addNeighbour(j);
							j.addNeighbour(i);
						}
					}
				}

				Game.refreshStarData();

				for (Star i : Game.stars)
				{
					// Owners are resolved from ownerId only after Game.empires holds the loaded
					// empires.
					i.owner = Game.empireById(i.ownerId);
				}

				if (Game.alliances == null)
					Game.alliances = new Vector<Alliance>();

				for (Alliance alliance : Game.alliances)
				{
					for (Empire f : alliance.members)
					{
						f.setAlliance(alliance);
					}
				}

				// Always reset this
				Game.fieldTrips.clear();
				// Find everyone who is still in court and populate field trips
				for (Person i : Game.dynasties)
				{
					if (i.inCourt)
					{
						// Add them to field trips
						Game.fieldTrips.add(i);
					}
				}

				// Trigger re-selection of A* helper stars
				AStarPathfinder.Landmarks.pickLandmarks();

				// The map generator is reset before buildStarRegions and restored once the rebuild
				// steps above have run.
				Game.currentMap.getGenerator().restore();
				// Ensure sane zoom conditions
				Renderer.resetZoom();

				EventMessage notify = new EventMessage("Welcome back to the galaxy");
				Game.notifications.addBulletin(notify);

				// Break for looking at the map, if desired
				if (Setting.PAUSE_AFTER_LOADING.getValue() == Boolean.TRUE && Game.turn > 0)
				{
					Gdx.app.postRunnable(new PauseAfterLoadingTask());
				}

				Game.onGalaxyLoaded();

				ConfigHolder.setFlag("StartedLoading", false);
				loaded = true;
			}
			catch (RuntimeException e)
			{
				Game.galaxyLock.release();
				throw e;
			}
		}

		if (loaded)
		{
			// The success path releases the lock and returns, skipping generation.
			System.out.println(Strings.builderStartingWith("Restored from disk, stack depth was: ").append(Game.stackDepth).toString());
			Game.galaxyLock.release();
			return;
		}

		// Reached when the file is missing or the read failed.
		Game.playerState = new PlayerState();
		Game.generateGalaxy(300, new MapData(GalaxyType.STRETCHED_SPIRAL));
		Game.initialized = true;

		Game.galaxyLock.release();
	}
}
