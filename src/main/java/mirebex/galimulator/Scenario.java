/*
 * Captures the running galaxy's empires, alliances and matched actors as descriptor lists, and
 * replays them into a new game through the ScenarioSource methods. Scenarios travel as JSON made
 * by ConfigHolder's Json instance: read from the clipboard, from local scenario files or from the
 * scenario server, and posted back to the server from the live galaxy. Network calls go through
 * Gdx.net and finish in listener callbacks, which store results in static fields here or in
 * ScenarioBrowser instead of returning them. A new instance has null lists and metadata until
 * initialize runs or JSON fills them.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpMethods;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.backends.android.AndroidClipboard;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.SerializationException;

import app.ui.panels.ScenarioBrowser;
import game.core.Alliance;
import game.core.ConfigHolder;
import game.core.Display;
import game.core.Empire;
import game.core.GalaxyManager;
import game.core.ActiveMode;
import game.core.ScenarioSource;

import java.io.Serializable;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.TreeSet;
import java.util.Vector;

import mirebex.galimulator.MapData.MapMetadata;
import mirebex.galimulator.actors.Actor;
import mirebex.galimulator.actors.ActorDescriptor;
import mirebex.namegenerator.NameGenerator;

public class Scenario implements ScenarioSource, Serializable{
	public static final long serialVersionUID = 1L;
	public static class EmpireList extends Vector<EmpireDescriptor> {};
	public static class ActorList extends Vector<ActorDescriptor> {};
	public static class AllianceList extends Vector<AllianceDescriptor> {};
	
	/**
	 * Last scenario read from the clipboard; a failed read leaves the earlier one in place.
	 */
	public static Scenario clipboardScenario;
	
	public static void loadClipboardScenario() {
		AndroidClipboard cb;
		// The active mode must be a Display, whose context the Android clipboard needs; any other
		// mode makes this cast throw before the try block.
		Display d = (Display)ActiveMode.current;
		cb = new AndroidClipboard(d.context);
		
		String pref = cb.getContents();
		
		Json json;
		json = ConfigHolder.getJson();

		try {
			// getName reads metadata.name, so JSON without metadata throws here and is reported as
			// invalid; the field is set only after the notice succeeds.
			Scenario scenario = json.fromJson(Scenario.class, pref);
			GalaxyManager.notify(scenario.getName() + " is now available when starting a new map");
			clipboardScenario = scenario;
			
		} catch(Exception e) {
			GalaxyManager.notify("Clipboard does not contain a valid scenario");
		};
	}
	
	private EmpireList empires;
	private AllianceList alliances;
	private ActorList actors;
	private MapMetadata metadata;
	
	/**
	 * Generator name of the map in use at capture time; getRecommendedMap compares it with each
	 * map's generator name.
	 */
	private String mapName;
	
	/**
	 * Fetches one scenario by id. The reply is a JSON object whose "json" member holds the
	 * scenario as a string, so it is parsed twice, and the result lands in
	 * ScenarioBrowser.currentScenario.
	 */
	public static void loadFullScenario(MapMetadata m) {
		HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
		httpGet.setUrl("http://"+ScenarioBrowser.serverHost+"/galjson/scenarios.php?id="+m.id);
		
		GalaxyManager.notify("Fetching scenario from server");
				
		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
		    @Override
		    public void handleHttpResponse(HttpResponse httpResponse) {
		    	Json json;
				json = ConfigHolder.getJson();
		    	
		        final String result = httpResponse.getResultAsString();
		        // Any failure, including a missing "json" member, is caught as Throwable and only
		        // reported.
		        try {
		        	JsonReader j = new JsonReader();
		        	JsonValue jv = j.parse(result);
		        	String sJson = jv.get("json").asString();
		        	ScenarioBrowser.currentScenario = json.fromJson(Scenario.class, sJson);
		        	// The help panel is opened through postRunnable because this callback runs on
		        	// a network thread, not the render thread.
		        	Gdx.app.postRunnable(new Runnable() {
						@Override
						public void run() {
							GalaxyManager.showHelpPanel();
						}
		        	});
		        } catch(Throwable e) {
		        	System.out.println("Error deserializing: " + e);
		        	GalaxyManager.notify("Failed to parse scenario :(");
		        }
		        
		    }
		    
		    @Override
		    public void failed(Throwable t) {
		    	GalaxyManager.notify("Failed to connect to server :(");
		    }

			@Override
			public void cancelled() {
			}
		});
	}
	
	/**
	 * onError can fire once per bad entry, followed by one onLoaded with the entries that parsed.
	 */
	public interface ScenarioListener {
		public void onLoaded(Vector<MapMetadata> data);
		public void onError(SerializationException e);
	}
	
	/**
	 * Downloads the scenario summaries, an array of objects with id, name, author and description,
	 * and swaps the new list into ScenarioBrowser.allScenarios. A null listener is allowed and
	 * only drops the callbacks.
	 */
	public static void loadOnlineScenarios(final ScenarioListener listener) {
		HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
		httpGet.setUrl("http://" + ScenarioBrowser.serverHost + "/galjson/scenarios.php");

		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				Vector<MapMetadata> all = new Vector<MapMetadata>();
				
				Json json;
				json = ConfigHolder.getJson();

				final String result = httpResponse.getResultAsString();
				Vector<Object> myEmpires;
				// Parsed without an element type; each element is then cast to JsonValue and read
				// field by field.
				myEmpires = json.fromJson(Vector.class, result);

				for (Object object : myEmpires) {
					// An entry failing with SerializationException is reported and skipped, and
					// the loop goes on with the rest.
					try {
						JsonValue o;
						o = (JsonValue) object;
						all.add(new MapMetadata(o.get("id").asInt(), o
								.get("name").asString(), o.get("author").asString(), 
								o.get("description").asString()));
					} catch (SerializationException e) {
						if (listener != null)
							listener.onError(e);
						System.out.println("Serialization exception: " + e);
					}
					
				}
				
				Vector<MapMetadata> old = ScenarioBrowser.allScenarios;
				// The list reference is replaced while loadLock is held, so readers taking the
				// same lock see either the whole old list or the whole new one.
				try {
					ScenarioBrowser.loadLock.acquire();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				ScenarioBrowser.allScenarios = all;
				ScenarioBrowser.loadLock.release();
				if (listener != null)
					listener.onLoaded(all);
			}

			@Override
			public void failed(Throwable t) {
				// A failed request is only logged; the listener gets neither callback.
				System.out.println("Network request failed: " + t);
			}

			@Override
			public void cancelled() {
			}
		});
	}

	/**
	 * Starts an online refresh without waiting for it, then loads every local scenario named by a
	 * save-slot label. The label's first line is the path stem and ".dat" is appended, so a first
	 * line "scenarios/Scenario_3" reads scenarios/Scenario_3.dat.
	 */
	public static Vector<Scenario> loadScenarios() {
		loadOnlineScenarios(null);
		
		final String localStart = "scenarios/Scenario_";
		Vector<Object> labels;
		labels = GalaxyManager.saveSlotLabels(localStart);

		
		Vector<Scenario> localscenarios = new Vector();

		Json json;
		json = ConfigHolder.getJson();

		for (Object label : labels) {
			String stripped = label.toString().substring(0,
					label.toString().indexOf("\n"));
			String filename = stripped + ".dat";

			FileHandle fileh = Gdx.files.local(filename);
			// Missing files are skipped silently and unparsable ones are reported and skipped, so
			// the result holds only scenarios that parsed.
			if (!fileh.exists())
				continue;

			try {
				Scenario sc = json.fromJson(Scenario.class, fileh.readString());
				localscenarios.add(sc);
			} catch (Throwable e) {
				GalaxyManager
						.notify("I was not able to load this scenario! :( Please send it to scenarios@mail.example"
								+ filename);
				continue;
			}

		}

		return localscenarios;
	}

	/**
	 * Builds a scenario from the live galaxy and posts it with its metadata as a url-encoded form.
	 * It returns early with a notice, and sends nothing, when the password is empty or unchanged
	 * from the MapMetadata default or the description is still "No description".
	 */
	public static void submitOnlineScenario() {
		Json json;
		json = ConfigHolder.getJson();
		
		Scenario s = new Scenario();
		// initialize may rename the metadata and writes it back to the current map before the
		// checks below read it.
		s.initialize();
		
		String sJson = json.toJson(s);
		
		HttpRequest httpGet = new HttpRequest(HttpMethods.POST);
		
		if (s.getMetadata().password == null || s.getMetadata().password.isEmpty() || s.getMetadata().password.equals(new MapMetadata().password)) {
			GalaxyManager.notify("Please specify a password to submit the scenario online");
			return;
		}
		
		if (s.getMetadata().description.equals("No description")) {
			GalaxyManager.notify("Please enter a description to submit a scenario");
			return;
		}
		
		httpGet.setUrl("http://" + ScenarioBrowser.serverHost + "/galjson/postscenario.php");
		String request = "";
		
		request += "name=";
		request += formValue(s.getMetadata().name);
		
		request += "&password=";
		// The password goes as the decimal String.hashCode of its text, not the text itself; "abc"
		// is sent as 96354.
		request += String.valueOf(s.getMetadata().password.hashCode());
		
		request += "&email=";
		request += formValue(s.getMetadata().email);
		
		request += "&json=";
		request += formValue(sJson);
		
		request += "&description=";
		request += formValue(s.getMetadata().description);
		
		request += "&author=";
		request += formValue(s.getMetadata().author);
		
		httpGet.setContent(request);
		
		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
		    @Override
		    public void handleHttpResponse(HttpResponse httpResponse) {
		        final String result = httpResponse.getResultAsString();
		        GalColor c;
		        c = GalColor.GREEN;
		        // Any reply containing "ERROR" is shown in red and all others in green, using the
		        // color markup stored in pendingMessage.
		        if (result.contains("ERROR"))
		        	c = GalColor.RED;
		        
		        GalaxyManager.pendingMessage = "[" + c.getHexColor() + "]" + result + "[]";
		        GalaxyManager.notify(result);
		    }
		    
		    @Override
		    public void failed(Throwable t) {
		    	System.out.println("Nework request failed: " + t.toString());
		    }

			@Override
			public void cancelled() {
			}
		});	
	}
	
	/** A value of the posted form, url-encoded so that '&', '=', '+' and '%' in it arrive as typed; null is sent as "null". */
	private static String formValue(String value) {
		return URLEncoder.encode(String.valueOf(value), StandardCharsets.UTF_8);
	}
	
	/**
	 * Debug check: requests every listed scenario by id at once and prints whether its nested JSON
	 * parses, with the raw reply on failure.
	 */
	public static void testLoadAllScenarios() {

		for (final MapMetadata scenario : ScenarioBrowser.allScenarios) {
			HttpRequest httpGet = new HttpRequest(HttpMethods.GET);
			httpGet.setUrl("http://" + ScenarioBrowser.serverHost + "/galjson/scenarios.php?id=" + scenario.id);

			Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
				@Override
				public void handleHttpResponse(HttpResponse httpResponse) {
					Json json;
					json = ConfigHolder.getJson();

					final String result = httpResponse.getResultAsString();
					try {
						JsonReader j = new JsonReader();
						JsonValue jv = j.parse(result);
						String sJson = jv.get("json").asString();
						Scenario sc =  json.fromJson(Scenario.class, sJson);
						System.out.println("Scenario OK");
					} catch (Throwable e) {
						System.out.println("Serialization error yo for: " + scenario.id + " " + e);
						System.out.println(result);
					}
				}
				
				@Override
				public void failed(Throwable t) {
					GalaxyManager.notify("Failed to connect to server :(");
				}

				@Override
				public void cancelled() {
				}
			});
		}
	}

	/**
	 * Both getters ignore the map argument and return the stored lists.
	 */
	@Override
	public Vector<AllianceDescriptor> getAlliances(MapData m) {
		return alliances;
	}
	
	@Override
	public Vector<EmpireDescriptor> getEmpires(MapData m) {
		return empires;
	}
	public MapMetadata getMetadata() {
		return metadata;
	}

	public String getName() {
		return metadata.name;
	}
	
	/**
	 * Returns the first map whose generator name equals mapName, or null when none matches.
	 */
	@Override
	public MapData getRecommendedMap() {
		for (MapData mapData : GalaxyManager.getMaps()) {
			if (mapData.getGenerator().name().equals(mapName)) {
				return mapData;
			}
		}
		return null;
	}
	
	
	/**
	 * Replaces all three lists with descriptors of the live galaxy: empires in EmpireOrder, every
	 * alliance, and only actors whose descriptor found a match. It then takes the current map's
	 * metadata, names it after the first empire when its name is "None", and stores it back on the
	 * map.
	 */
	public void initialize() {
		empires = new EmpireList();
		alliances = new AllianceList();
		actors = new ActorList();
		// Empires that EmpireOrder ranks equal collapse into one entry of the TreeSet.
		TreeSet<Empire> eSorted = new TreeSet(new Empire.EmpireOrder());
		eSorted.addAll(GalaxyManager.empires);
		for (Empire e : eSorted) {
			EmpireDescriptor d = new EmpireDescriptor(e);
			empires.add(d);
		}
		
		for (Alliance a : GalaxyManager.alliances) {
			AllianceDescriptor ad = new AllianceDescriptor(a);
			alliances.add(ad);
		}
		
		for (Actor a : GalaxyManager.actors) {
			ActorDescriptor d = new ActorDescriptor(a);
			if (d.foundMatch())
				actors.add(d);
		}
		
		// With no actors this divides 0 by 0 in float and prints NaN instead of failing.
		System.out.println("Was able to identify: " + actors.size() + " / " + GalaxyManager.actors.size() + " (" + 
		(float)actors.size() / GalaxyManager.actors.size() + ")");
		
		metadata = GalaxyManager.currentMap.getMetadata();
		if (metadata.name.equals("None")) {
			// Throws when there are no empires. Keeps the first word of the first empire's name
			// plus a generated word, so "Solar Union" gives "Solar" followed by that word.
			metadata.name = eSorted.first().name.split("\\s+")[0] + " " + NameGenerator.getRandomQuestNominator();
		}
				
		GalaxyManager.currentMap.setMetadata(metadata);
		
		mapName = GalaxyManager.currentMap.getGenerator().name();
	}

	@Override
	public void injectScenario() {
		MapData sysBest = GalaxyManager.currentMap;
		
		sysBest.setMetadata(metadata);
		
		// Throws on an empty empire list after the metadata has already been set.
		System.out.println(empires.get(0).getClass());
		
		for (EmpireDescriptor empireDescriptor : empires) {
			GalaxyManager.placeEmpire(empireDescriptor);
		}
		
		for (AllianceDescriptor d : alliances) {
			Alliance alliance = new Alliance(d);
			GalaxyManager.alliances.add(alliance);
		}
		
		for (final ActorDescriptor actorDescriptor : actors) {
			Actor actor;
			actor = actorDescriptor.generateActor();
			GalaxyManager.pendingActors.add(actor);
		}
	}
	
	@Override
	public String toString () {
		return getName();
	}

	@Override
	public void onSelected() {
		
	}
}
