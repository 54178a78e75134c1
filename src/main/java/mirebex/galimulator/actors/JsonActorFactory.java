/*
 * Builds ship types from a JSON definition file. The constructor reads the file into a
 * JsonActorData record and remembers the file's directory. Each createShip call then builds a new
 * JsonStateActor from that shared record. Texture and atlas paths in the record are relative to
 * that directory, and getFiles and the actor's loaders add it back. WeaponData splits one weapon
 * entry into a type name and an optional argument.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import game.core.ConfigHolder;
import game.core.ModdableEntity;
import game.core.Star;
import app.assets.PathResolver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

public class JsonActorFactory implements Serializable, StateActorCreator, ModdableEntity {
   public static final long serialVersionUID = 1L;
   public BasicActorBehaviour behaviour;
   private JsonStateActor prototype;
   public JsonActorData data = new JsonActorData();
   public String basePath;
   public String filename;
   public String filenameWithoutPath;

   public JsonActorFactory(String filename) {
      Json json = ConfigHolder.getJson();
      // Keys in the file without a matching field are skipped instead of failing the parse.
      json.setIgnoreUnknownFields(true);
      Class<JsonActorData> dataClass = JsonActorData.class;
      FileHandle handle = Gdx.files.internal(filename);
      this.data = json.fromJson(dataClass, handle);
      // basePath is the file's directory with its trailing slash, so "data/ships/foo/ship.json"
      // gives "data/ships/foo/".
      this.basePath = handle.path().substring(0, handle.path().length() - handle.name().length());
      this.filename = filename;
      this.filenameWithoutPath = handle.file().getName();
   }

   @Override
   public StateActor createShip(Star star, boolean flag) {
      return new JsonStateActor(this, star, flag);
   }

   public String getBasePath() {
      return this.basePath;
   }

   /**
    * Collects the files the definition depends on: the JSON file itself, then the texture,
    * uncolored texture, atlas and atlas image, each of the last four prefixed with basePath;
    * absent entries are dropped before mapping through PathResolver.INSTANCE.
    */
   public List<String> getFiles() {
      String texture = this.data.texture != null ? this.basePath + this.data.texture : null;
      String uncoloredTexture = this.data.uncoloredTexture != null ? this.basePath + this.data.uncoloredTexture : null;
      String textureAtlas = this.data.textureAtlas != null ? this.basePath + this.data.textureAtlas : null;
      // The first line of an atlas file names the image it uses
      String atlasImage = this.data.textureAtlas != null
            ? this.basePath + Gdx.files.internal(this.basePath + this.data.textureAtlas).readString().split("\n")[0].trim()
            : null;

      return (List<String>) Arrays.stream(new String[]{this.filename, texture, uncoloredTexture, textureAtlas, atlasImage}).filter(Objects::nonNull).map(PathResolver.INSTANCE).collect(Collectors.toList());
   }

   public String getModDescription() {
      return this.data.description;
   }

   @Override
   public String getModName() {
      return this.getShipName();
   }

   @Override
   public ModdableEntity.ModType getModType() {
      return ModdableEntity.ModType.SHIP;
   }

   public String getPrimaryFilename() {
      return this.filenameWithoutPath;
   }

   @Override
   public StateActor getPrototype() {
      // Built once on first request with no star, then reused; building it also runs the
      // JsonStateActor constructor, which writes this factory's behaviour field.
      if(this.prototype == null) {
         this.prototype = new JsonStateActor(this, (Star)null, false);
      }

      return this.prototype;
   }

   @Override
   public String getShipName() {
      return this.data.name;
   }

   public String getTextureBasePath() {
      // Drops the first five characters of basePath, so "data/ships/foo/" becomes "ships/foo/";
      // basePath must be at least five characters long.
      return this.basePath.substring(5);
   }

   @Override
   public boolean isNative() {
      // Exact string match, so a definition counts as native only when its file sits directly in
      // that directory and the path is written in exactly that form.
      return this.basePath.equals("data/ships/natives/");
   }

   public void setDescription(String description) {
      this.data.description = description;
   }

   public void setName(String name) {
      this.data.name = name;
   }

   public String getPreviewFile() {
      return null;
   }

   @Override
   public boolean isModded() {
      return true;
   }

   public static class WeaponData {
      public String data;
      public String name;

      // Parses "name" or "name:data"
      public WeaponData(String name) {
         if(name.contains(":")) {
            // Splits at the first colon only, so "laser:3:x" yields name "laser" and data "3:x",
            // and "laser:" yields an empty data string rather than null.
            this.name = name.substring(0, name.indexOf(":"));
            this.data = name.substring(1 + name.indexOf(":"), name.length());
         } else {
            this.name = name;
            this.data = null;
         }
      }
   }

   /**
    * Field names match the JSON keys. Primitives left out of the file keep Java defaults, such as
    * a height of 0, which JsonStateActor replaces with a height derived from the texture.
    */
   public static class JsonActorData implements Serializable {
      public static final long serialVersionUID = 1L;
      public String behaviour;
      public String carrierPayload;
      public String description;
      public boolean fleetable;
      public boolean flipSprites;
      public int frameLength;
      public float height;
      public int hitpoints;
      public boolean monster;
      public String name;
      public float speed;
      public int supportBonus;
      public String texture;
      public String textureAtlas;
      public String uncoloredTexture;
      public ArrayList<String> weapons;
      public float width;
   }
}
