/*
 * Holds one map's setup: the galaxy generator, background image, place-name locations, governments
 * and empire descriptors. The FileHandle constructor reads a properties file and picks a BitmapMap
 * or DensityMap generator from it. It then loads locations through initializeLocations and
 * governments from a named JSON file or the default one. The other constructors wrap a Galaxy that
 * already exists. Locations are kept in map coordinates: getNameCloseTo turns world coordinates
 * into map coordinates and debugDrawLocations turns them back, both using the generator scale and
 * xOff/yOff. getFiles lists the files behind the map.
 */
package mirebex.galimulator;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.utils.Json;
import com.badlogic.gdx.utils.JsonValue;
import com.badlogic.gdx.utils.StreamUtils;

import app.ui.menu.ActionItem;
import app.ui.menu.EditorOption;
import app.ui.menu.FieldEditOption;
import app.ui.panels.ChoiceDialog;
import game.core.ActiveMode;
import game.core.BitmapMap;
import game.core.ClassicSource;
import game.core.DensityMap;
import game.core.Display;
import game.core.FilePathResolver;
import game.core.Galaxy;
import game.core.Game;
import game.core.Inspectable;
import game.core.ModdableEntity;
import game.core.Options;
import game.core.Renderer;
import game.core.ScenarioSource;
import game.core.Star;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Properties;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

public class MapData implements Serializable, ModdableEntity
{
	public ArrayList<Government> governments;
	public static final long serialVersionUID = 1;
	private MapMetadata metadata;
	private String basePath = "", backgroundImage = null, backgroundImageWithoutPath = null; // Path contains path to map files, backgroundImage the path of the background image, from the mapFile file.
	public boolean loaded = false; // Has the data loaded properly?
	private boolean properLocationsFile = false;// Is there a locations file?
	/**
	 * Transient, so after deserialization this is null; initializeLocations rebuilds it from
	 * locationsFile the next time a name is asked for.
	 */
	private transient HashMap<String, Vector2> locations;
	private String timeNoun = "Millennium";// How are time units named, in this map?
	private float sizeAdjustment = 1; // Size adjustment read from the map file.
	private boolean fullMapFromFile = false; // Does this map depend on a map file?
	private boolean quickmap = false;
	private boolean debug = false;// Should debug information be enabled?
	private boolean locationBuilding = false; // Are we building locations?
	private ScenarioSource scenarioSource = ClassicSource.CLASSIC;
	public float xOff = 0; public float yOff = 0; // Offsets applied to location coordinates.
	private String mapFile, modDescription = null, modName = null;
	private Galaxy generator;
	private String locationsFile, governmentsFiles;
	private Game.ConnectionMethod connectionMethod;
	private Game.StarAdjustment starAdjustmentMethod;
	private String bitsFile;
	
	public void setTimeNoun(String v) {
		timeNoun = v;
	}
	
    public MapData(Galaxy g)
    {
        this(g, "Millennium");
    }
    
    /**
     * The metadata name starts as "broken map" and loaded stays false, so a file whose properties
     * fail to load keeps that name and reports itself as not loaded.
     */
    public MapData(FileHandle file)   // Load map information from a map file.
    {
    	InputStream in = file.read();
        // Directory of the map file. For "maps/spiral.map" with name "spiral.map" this gives
        // "maps/". The name is matched literally, not as a regular expression.
        this.basePath = file.path().replaceFirst(Pattern.quote(file.name()), "");
        this.mapFile = file.name();
        this.metadata = new MapMetadata();
        this.metadata.name = "broken map";
        connectionMethod = Game.ConnectionMethod.STANDARD;
        starAdjustmentMethod = Game.StarAdjustment.NORMAL;
        fullMapFromFile = true;
                
        Properties properties = new Properties();
        if(in!=null) {
                try {		// Load properties.
                        properties.load(in);

                        if(properties.getProperty("background-image")!=null) {
                                // The stored path keeps the "maps/" prefix; getFiles and
                                // getPreviewFile strip it with substring(5), so "maps/spiral.png"
                                // gives back "spiral.png".
                                this.backgroundImage = "maps/" + properties.getProperty("background-image");
                                this.backgroundImageWithoutPath = properties.getProperty("background-image");                  	
                        }
                        else
                                this.backgroundImage = null;
                        
                        // bits-file wins over density-file; if neither key is present, no
                        // generator is assigned here.
                        if(properties.getProperty("bits-file")!=null) {
                        	bitsFile = properties.getProperty("bits-file");
                                this.generator = new BitmapMap("data/maps/" + bitsFile);                          	
                        }
                        else if(properties.getProperty("density-file")!=null) {
                        	String name = properties.getProperty("density-file");
                        	String densityAdjustment = properties.getProperty("density-adjustment");
                            // density-adjustment defaults to 100 percent; a non-numeric value
                            // throws NumberFormatException, which the IOException handler below
                            // does not catch.
                            int percentage = densityAdjustment == null ? 100 : Integer.parseInt(densityAdjustment);
                            DensityMap b = new DensityMap("data/maps/" + name, percentage);
                            this.generator = b;
                            b.load();
                        }
                        
                        this.metadata.name = properties.getProperty("name");
                        this.locationsFile = properties.getProperty("locations");
                        if(locationsFile!=null)
                                properLocationsFile = true;
                        // With no locations key, locationsFile is null, so this returns false and
                        // locations stays null.
                        initializeLocations();
                        
                        if(properties.getProperty("sizeadjustment")!=null) // Should the size of the map be adjusted?
                                sizeAdjustment = Float.parseFloat(properties.getProperty("sizeadjustment"));
                        if(properties.getProperty("timenoun")!=null) 
                                timeNoun = properties.getProperty("timenoun");
                                          
                        // Empire keys are read as "empire.1", "empire.2" and so on, stopping at
                        // the first missing number, so a gap hides every later key; descriptors
                        // that fail to load are skipped but counting goes on.
                        int i = 1;

                        while(true) {
                                String empireDescriptor = properties.getProperty("empire." + i);
                                if(empireDescriptor == null)
                                        break;
                                EmpireDescriptor empire = new EmpireDescriptor(empireDescriptor);
                                if(empire.loaded) {
                                        if(empires == null)
                                                empires = new Vector<EmpireDescriptor>();
                                        empires.add(empire);
                                }
                                i++;
                        }
                        
                        if(properties.getProperty("governments")!=null) {
                                // loadGovernments adds "data/", so the file is read from
                                // "data/maps/<name>"; the bare name is kept for getFiles.
                                loadGovernments("maps/" + properties.getProperty("governments"));
                                this.governmentsFiles = properties.getProperty("governments");
                        }
                        else {
                                loadGovernments();
                        }
                        // Set only after every step above has succeeded.
                        loaded = true;
                } catch (IOException e) {
                        e.printStackTrace();
                } finally {
                        StreamUtils.closeQuietly(in);
                }
        }

        // Runs after loading, so the countryballs locations file replaces the one named in the
        // properties.
        if((Boolean) Options.COUNTRYBALLS.getValue())
                this.forceCountryballNames();
    }

    /**
     * Null or empty names give null, so getFiles can filter them out.
     */
    private String addBasePathOrNull(String file) {
        if(file!=null && !file.equals(""))
                return basePath + file;
        return null;
    }

    /**
     * Ignored unless location building is on; a second position for the same name overwrites the
     * first.
     */
    public void addLocation(Vector2 pos, String location) {
        if(!locationBuilding) {
            return;
        }
        
        if(locations==null)
            locations = new HashMap<String, Vector2>();
        
        locations.put(location, pos);
    }

    public String getBackground() {
        return backgroundImage;
    }

    /**
     * Returns true at once if locations are already loaded, so switching files needs locations
     * reset to null first. Each row of data/maps/<locationsFile> must be "x,y,name"; rows with any
     * other field count, such as a name containing a comma, are reported and skipped.
     */
    private boolean initializeLocations() {
        if(locations!=null)
            return true;
        
        if(locationsFile==null)
            return false;

        BufferedReader in = new BufferedReader(new InputStreamReader(Gdx.files.internal("data/maps/" + locationsFile).read()));
        String row;
        locations = new HashMap<String, Vector2>();
        try {

        row = in.readLine();
            while(row!=null) {
                String[] parts = row.split(",");

                if(parts.length==3)
                        locations.put(parts[2], new Vector2(Float.parseFloat(parts[0]), Float.parseFloat(parts[1])));
                else
                        System.out.print("Malformed locations row: " + row);
                    
                row = in.readLine();
            }
        } catch (IOException e) {
                e.printStackTrace();
                return false;
        } finally {
                StreamUtils.closeQuietly(in);
        }
        return true;
}

    /**
     * For a quickmap, only the absolute path of the background under data/ is listed. Otherwise
     * the map, bits, background, governments and locations file names each get basePath prepared,
     * unset ones are dropped, and the rest are passed through FilePathResolver in that order,
     * followed by the generator's extra files.
     */
    public List<String> getFiles() {
        List<String> files;
        if(quickmap) {// Quickmap
            files = new ArrayList<String>();
            files.add(Gdx.files.internal("data/" + backgroundImage).file().getAbsolutePath());
        }
        else {
            // The "maps/" prefix is removed from the background path because basePath already
            // points at the map's directory.
            files = Arrays.stream(new String[]{mapFile, bitsFile, backgroundImage!=null ? backgroundImage.substring(5) : null, governmentsFiles, locationsFile})
                    .map(file -> addBasePathOrNull(file))
                    .filter(Objects::nonNull)
                    .map(file -> (String) FilePathResolver.INSTANCE.apply(file))
                    .collect(Collectors.toList());
            files.addAll(generator.getExtraFiles());
        }

        return files;
    }

    public String getInfoText() {
        return generator.getInfo();
    }

    public Game.StarAdjustment getStarAdjustmentMethod() {
        return starAdjustmentMethod;
    }

    public Vector<AllianceDescriptor> getAlliances() {
        return scenarioSource.getAlliances(this);
    }

    /**
     * Returns null when no locations can be loaded. When the locations did not come from the map
     * file's own "locations" key (for example forced earth names), a random name is returned.
     * Otherwise it picks the name with the smallest squared distance to the point.
     */
    public String getNameCloseTo(float x, float y, boolean randomized) {
        if(!initializeLocations()) // Error
                return null;
        
        if(!properLocationsFile)
            return getRandomName();
        
        // Convert to map coordinates.
        x = x/generator.getScale() - xOff;
        y = y/generator.getScale() - yOff;
        Vector2 origin = new Vector2(x, y);
        
        String name = null;
        float dist = 0;
        for(String location : locations.keySet()) {
            float effort = locations.get(location).dst2(origin);
            // Each squared distance is scaled by a factor between 1 and 2. For example, distances
            // 10 and 13 give 100 and 169, and factors 1.9 and 1.0 give 190 and 169, so the farther
            // name wins.
            if(randomized)
                effort *= MathUtils.random(1f, 2f);
            if(name==null || effort<dist) {
                dist = effort;
                name = location;
            }
        }
        return name;
    }

    /**
     * Prints in the same "x,y,name" format that initializeLocations reads, so the output can serve
     * as a locations file.
     */
    public void debugPrintLocations() {
        for(String location : locations.keySet()) {
            Vector2 pos = locations.get(location);
            System.out.println(pos.x + "," + pos.y + "," + location);
        }
        
    }
    
    public void debugDrawLocations() {
        if(!initializeLocations())
            return;
        
        for(String location : locations.keySet()) {
            Vector2 pos = locations.get(location);
            // Inverse of the conversion in getNameCloseTo: map x 100 with xOff 50 and scale 2
            // draws at 2*(100 + 50) = 300.
            Renderer.drawCircle(generator.getScale()*(pos.x + xOff), generator.getScale()*(pos.y + yOff), Star.RADIUS/3.0F, GalColor.YELLOW, true, false);
        }
    }

    /**
     * Only when neither the map file nor setEmpires supplied any are empires fetched from the
     * scenario source; the result is cached, so a later setScenarioSource does not change it.
     */
    public Vector<EmpireDescriptor> getEmpires() {
        if(empires==null)
            empires = scenarioSource.getEmpires(this);
        return empires;
    }

    /**
     * Forced earth names are applied first, so when both options are on the countryballs file
     * replaces them.
     */
    public MapData(Galaxy generator, String timeNoun) {
        this.generator = generator;
        this.timeNoun = timeNoun;
        this.metadata = new MapMetadata();
        connectionMethod = Game.ConnectionMethod.STANDARD;
        starAdjustmentMethod = Game.StarAdjustment.NORMAL;
        metadata.name = generator.name();
        loaded = true;
        loadGovernments();
        
        if((Boolean) Options.FORCE_EARTH_NAMES.getValue())
            this.forceEarthNames();
        
        if((Boolean) Options.COUNTRYBALLS.getValue())
            this.forceCountryballNames();
    }
    
    /**
     * The density map is loaded after the delegated constructor, because Java requires this(...)
     * to come first.
     */
    public MapData(DensityMap map) {
        this(map, "Millennia");
        map.load();
        this.backgroundImage = map.path.substring(5);
    }
    
    private void loadGovernments() {
        this.loadGovernments("governments.json");
    }
    
    /**
     * Takes a caller's Random so that a seeded generator gives repeatable picks.
     */
    public Government getRandomGovernment(Random random) {
        return governments.get(random.nextInt(governments.size()));
    }
    
    public Government getRandomGovernment() {
        // MathUtils.random(int) includes its upper bound, hence size()-1.
        return governments.get(MathUtils.random(governments.size()-1));
    }
    
    /**
     * Replaces the whole list. The file under data/ must be a top-level JSON array, and each
     * element is read into a new Government. Unknown fields are ignored and type names are neither
     * written nor expected.
     */
    public void loadGovernments(String path) {
        this.governments = new ArrayList<Government>();
        String content = Gdx.files.internal("data/" + path).readString();
        Json json = new Json();
        json.setTypeName(null);
        json.setUsePrototypes(false);
        json.setIgnoreUnknownFields(true);
            
        ArrayList<JsonValue> root = json.fromJson(ArrayList.class, content);

        for (JsonValue child : root) {
            Government gov = new Government();
            gov.read(json, child);
            this.governments.add(gov);
        }
    }

    /**
     * Editable metadata shown in an inspector; email and password are transient, so serialization
     * leaves them out.
     */
    public static class MapMetadata implements Serializable, Inspectable {
        public static final long serialVersionUID = 1L;
        public String description, author, name;
        public int id;
        public transient String email, password;		
        
        public MapMetadata() {
            this.description = "No description";
            this.author = "Anonymous user";
            this.email = "So I can contact you";
            this.password = "So you can update the map";
        }

        @Override
        public boolean isAlive() {
            return true;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public ArrayList<EditorOption> getItems() {
            ArrayList<EditorOption> options = new ArrayList<EditorOption>();
            
            options.addAll(FieldEditOption.collectFields(this));
            // The button opens a license dialog, and the online submit runs only after the agree
            // choice is picked.
            options.add(new ActionItem("Submit online!", GalColor.WHITE, GalColor.BLUE, null, getInspectorWidth(), ((Display)ActiveMode.current).screen) {
                @Override
                public void onClick() {
                    ArrayList<Object> options = new ArrayList<Object>();
                    options.add("[GREEN]I agree[]");
                    options.add("[RED]No thanks[]");
                    ChoiceDialog chooser = Game.showChoiceDialog("Confirm", Gdx.files.internal("data/scenariolicense.txt").readString(), options, 0, null, true);
                    // The dialog call can return null, in which case nothing is registered.
                    if(chooser!=null) {
                        ChoiceDialog.Callback callback = new ChoiceDialog.Callback() {
                            @Override
                            public void accept(Object picked) {
                                if (picked.toString().contains("agree")) 
                                    Scenario.submitOnlineScenario();
                            }
                        };
                        chooser.listeners2.add(callback);
                    }
                }
            });
            return options;
        }
        
        /**
         * Null arguments become empty strings; email and password stay null here, unlike in the
         * no-argument constructor.
         */
        public MapMetadata(int id, String name, String author, String description) {
            this.id = id;
            this.name = name==null ? "" : name;
            this.author = author==null ? "" : author;
            this.description = description==null ? "" : description;
        }

        @Override
        public GalColor getTitlebarColor() {
            return GalColor.ORANGE;
        }

        @Override
        public int getInspectorWidth() {
            return 820;
        }

        @Override
        public String getTitle() {
            return "Edit scenario metadata";
        }
    }

    public String getTimeNoun() {
        return timeNoun;
    }

    public boolean hasLocations() {
        return this.locationsFile!=null;
    }
    
    /**
     * Picks uniformly among loaded names; MathUtils.random(int) is inclusive, hence length-1.
     */
    public String getRandomName() {
        if(!initializeLocations())
            return null;
        
        Object[] locationsName = locations.keySet().toArray();
        return (String) locationsName[MathUtils.random(locationsName.length-1)];
    }
    
    @Override
    public String toString() {
        return this.metadata.name;
    }
    
    public void forceEarthNames() {
        this.forceLocationsFile("earthcountries.merc");
    }
    
    /**
     * Swaps in the countryballs names but keeps the old position for every name found in both
     * sets. Names only in the new file take the file's positions, and names only in the old set
     * are dropped. The copy is taken before clearing, because initializeLocations skips loading
     * while locations is non-null.
     */
    public void forceCountryballNames() {
        HashMap<String, Vector2> oldLocations = locations == null ? null : new HashMap<String, Vector2>(locations);
        locations = null;
        this.forceLocationsFile("countryballs.txt");             
        initializeLocations();
        if(oldLocations!=null) {
            for(String key : locations.keySet()) {
                if(oldLocations.containsKey(key))
                    locations.put(key, oldLocations.get(key));
            }
        }
    }
    
    /**
     * If locations are already loaded, initializeLocations returns early and this file is not read
     * until locations is cleared; properLocationsFile is left as it was.
     */
    public void forceLocationsFile(String file) {
        this.locationsFile = file;
        initializeLocations();
    }
    
    /**
     * After this, name lookups return null until a new locations file is set.
     */
    public void disableLocations() {
        locationsFile = null;
        locations = null;
    }
    
    /**
     * A quickmap gives the bare file name of data/<background>; other maps give the background
     * path without its "maps/" prefix, or null.
     */
    public String getPreviewFile()
    {
        if(quickmap){
            FileHandle background = Gdx.files.internal("data/" + backgroundImage);
            return background.file().getName();
        }
        
        return backgroundImage==null? null :backgroundImage.substring(5);
    }
    
    public void setLocationBuilding(boolean v) {
        locationBuilding = v;
    }
    
    public void setDebug(boolean v) {
        debug = v;
    }

    public boolean debugEnabled() {
        return debug;
    }
    
    public boolean isLocationBuilding() {
        return locationBuilding;
    }

    public boolean isFractalMap() {
        return generator.isFractal();
    }
    
    public boolean isFullMapFromFile() {
        return fullMapFromFile;
    }

    public boolean hasMovingStars() {
        return generator.isMoving();
    }
    
    public boolean isQuickmap() {
        return quickmap;
    }

    /**
     * A background image takes precedence over the generator's own texture.
     */
    public Texture getTexture() {
        if(backgroundImage!=null)
            return Renderer.loadTexture(backgroundImage);
        return generator.getTexture();
    }

    public Game.ConnectionMethod getConnectionMethod() {
        return connectionMethod;
    }

    public void setConnectionMethod(Game.ConnectionMethod connectionMethod) {
        this.connectionMethod = connectionMethod;
    }

    public ArrayList<Government> getGovernments() {
        return governments;
    }

    public void setGenerator(Galaxy generator) {
        this.generator = generator;
    }

    public Galaxy getGenerator() {
        return generator;
    }

    public ScenarioSource getScenarioSource() {
        return scenarioSource;
    }

    public MapData.MapMetadata getMetadata() {
        return metadata;
    }

    public void setMetadata(MapData.MapMetadata metadata) {
        this.metadata = metadata;
    }

	public String getPrimaryFilename() {
		return this.getPreviewFile();
	}
	
	@Override
	public ModType getModType()
	{
		return quickmap ? ModType.QUICKMAP : ModType.MAP;
	}

	public void setDescription(String desc)
	{
		this.modDescription = desc;
	}
	
	public void setName(String name)
	{
		this.modName = name;
	}

	@Override
	public String getModName()
	{
		// Falls back to the generator's name when no mod name was set.
		if(this.modName != null)
			return this.modName;
		return this.generator.name();
	}

	public String getModDescription()
	{
		String desc = this.modDescription;
		// Falls back to the background path, then to "A map".
		if(desc == null)
		{
			desc = this.backgroundImage;
		}
		if(desc == null)
		{
			desc = "A map";
		}
		return desc;
	}

	public void setQuickmap(boolean quickmap) {
		this.quickmap = quickmap;
	}

	public void setEmpires(Vector<EmpireDescriptor> empires) {
		this.empires = empires;
	}

	public void setScenarioSource(ScenarioSource scenarioSource) {
		this.scenarioSource = scenarioSource;
	}

	/**
	 * Null until set from the map file, by setEmpires or by the first getEmpires call.
	 */
	private Vector<EmpireDescriptor> empires;

	public void setStarAdjustmentMethod(Game.StarAdjustment starAdjustmentMethod) {
		this.starAdjustmentMethod = starAdjustmentMethod;
	}
}
