/*
 * A ship whose stats, weapons, behaviour and graphics come from a JsonActorFactory's data record.
 * The constructor resolves weapon names and the behaviour string, loads either a plain texture or
 * an animated atlas, and builds a hangar when the record names a carrier payload. Each activity
 * tick reloads the transient atlas if needed, advances the animation, runs the base actor logic
 * and then updates the hangar. Behaviour-driven queries go through the behaviour stored on the
 * shared factory. The hangar's builder creates ships by matching the payload name against ship
 * creators and monsters.
 */
package mirebex.galimulator.actors;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

import game.core.Carrier;
import game.core.Dockable;
import game.core.Game;
import game.core.Hangar;
import game.core.Renderer;
import game.core.Star;
import app.assets.FrameRegionFilter;
import actor.behavior.ActorState;
import app.combat.WeaponType;
import game.core.orders.Order;
import game.pathfinding.AStarPathfinder;

import java.io.Serializable;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import util.text.Strings;
import mirebex.namegenerator.NameGenerator;

public class JsonStateActor extends StateActor implements Carrier {
   public static final int INITIAL_VALUE;
   public static final long serialVersionUID = -6503822775601015604L;
   /**
    * Not serialized, so it is null after loading a saved game until activity reloads it from the
    * factory.
    */
   private transient TextureAtlas atlas;
   /**
    * Count of atlas regions accepted by FrameRegionFilter; the animation looks up regions named
    * "frame0" up to "frame" plus this count minus one.
    */
   private int frameCount;
   /**
    * Position in the back-and-forth cycle, from 0 to twice frameCount minus one.
    */
   private int frameIndex;
   private int frameLength;
   private JsonActorFactory jsonActorFactory;
   /**
    * Sizes from the data record, or the derived height. Animation scales against these as unscaled
    * references, since width and height themselves change per frame.
    */
   private float baseWidth;
   private float baseHeight;
   private Hangar hangar;

   static {
      INITIAL_VALUE = 0;
   }

   public JsonStateActor(JsonActorFactory factory, Star star, boolean flag) {
      super(star, null, factory.data.width, factory.data.height, factory.data.speed, AStarPathfinder.createAStarIfPossible(), factory.data.name, factory.data.hitpoints, true, true, flag);
      this.jsonActorFactory = factory;
      this.baseWidth = factory.data.width;
      this.baseHeight = factory.data.height;
      // Each entry is "name" or "name:data"; the record must contain a weapons list for this loop
      // to run.
      Iterator<String> iterator = factory.data.weapons.iterator();

      while(iterator.hasNext()) {
         String weaponString = iterator.next();
         JsonActorFactory.WeaponData weaponData = new JsonActorFactory.WeaponData(weaponString);
         String weaponName = weaponData.name;
         WeaponType weaponType = null;
         WeaponType[] types = WeaponType.values();

         // Walks WeaponType.values() in order and stops at the first type whose name matches
         // ignoring case; an unmatched entry only prints a warning, so the ship is built with its
         // other weapons.
         for(int i = 0; i < 14; ++i) {
            WeaponType type = types[i];
            if(type.name.equalsIgnoreCase(weaponName)) {
               weaponType = type;
               break;
            }
         }

         if(weaponType != null) {
            this.weapons.add(weaponType.create(this, weaponData.data));
         } else {
            System.out.println("WARNING! Unrecognized weapon name: " + weaponString);
         }
      }

      BasicActorBehaviour behaviour = BasicActorBehaviour.lookup(factory.data.behaviour);
      if(behaviour == null) {
         System.out.println(Strings.builder("WARNING! Unrecognized behaviour: ").append(factory.data.behaviour).toString());
         behaviour = BasicActorBehaviour.PATROL;
      }

      // The resolved behaviour is written onto the factory, so every actor from the same factory
      // shares it and each later construction stores the same lookup result again.
      factory.behaviour = behaviour;
      this.supportBonus = factory.data.supportBonus;
      // Atlas paths use the full basePath, while single textures use getTextureBasePath, which
      // omits the first five characters.
      if(factory.data.textureAtlas != null) {
         this.loadTextureAtlas(factory);
      } else {
         this.setTexture(new TextureRegion(Renderer.loadTexture(factory.getTextureBasePath() + factory.data.texture)));
      }

      String uncoloredTexture = factory.data.uncoloredTexture;
      if(uncoloredTexture != null && uncoloredTexture.length() > 0) {
         this.setUncoloredTexture(new TextureRegion(Renderer.loadTexture(factory.getTextureBasePath() + factory.data.uncoloredTexture)));
      }

      // No height given: derive it from the texture's aspect ratio
      if(this.height == 0.0F) {
         // For example, width 0.1 with a 64 by 32 region gives ratio 0.5 and height 0.05;
         // baseHeight is updated too, so getUncoloredHeight and frame scaling use the derived
         // value.
         float ratio = (float)this.texture.getRegionHeight() / (float)this.texture.getRegionWidth();
         this.height = this.width * ratio;
         this.baseHeight = this.height;
      }

      if(factory.data.carrierPayload != null) {
         this.hangar = new Hangar(this, 5, new MyShipBuilderHelper(), 100);
      }

      // Replaces the record name passed to the superclass with a random ship name.
      this.name = NameGenerator.generateRandomShipName();
      // Runs last, so the behaviour sees the finished actor with weapons, textures and hangar
      // already set.
      factory.behaviour.initialize(this);
   }

   private void loadTextureAtlas(JsonActorFactory factory) {
      TextureAtlas loaded;
      // Shared by the constructor and activity. It also takes frameLength from the record, sets
      // the first region as the current texture, and sets the "nocol" region as the uncolored
      // texture when one exists.
      this.atlas = loaded = new TextureAtlas(factory.getBasePath() + factory.data.textureAtlas);
      this.frameLength = factory.data.frameLength;
      this.frameCount = (int) Arrays.stream(loaded.getRegions().toArray(TextureAtlas.AtlasRegion.class)).filter(FrameRegionFilter.INSTANCE).count();
      this.setTexture((TextureRegion)this.atlas.getRegions().first());
      if(this.atlas.findRegion("nocol") != null) {
         this.setUncoloredTexture(this.atlas.findRegion("nocol"));
      }

   }

   @Override
   public void activity() {
      if(this.atlas == null) {
         JsonActorFactory factory = this.jsonActorFactory;
         if(factory.data.textureAtlas != null) {
            this.loadTextureAtlas(factory);
         }
      }

      // Advances one step each time the actor's age is a multiple of frameLength; a frameLength of
      // 0 leaves the texture fixed.
      if(this.atlas != null && this.frameLength > 0 && this.getAge() % this.frameLength == 0) {
         int nextIndex = ++this.frameIndex;
         int count = this.frameCount;
         // With frameCount 4, frameIndex runs 0 to 7 and wraps to 0 on reaching 8. The mapping
         // below turns 4 to 7 into 3, 2, 1 and 0, so one cycle shows frames 0,1,2,3,3,2,1,0.
         if(nextIndex >= count * 2) {
            this.frameIndex = 0;
         }

         // Frames play forwards, then backwards
         int frame = this.frameIndex;
         if(frame >= count) {
            frame = count - 1 - (frame - count);
         }

         this.setTexture(this.atlas.findRegion("frame" + frame));
         // Each frame is scaled against the first region, so a 48-pixel-wide frame against a
         // 32-pixel first region draws at 1.5 times baseWidth.
         float widthScale = (float)this.texture.getRegionWidth() / (float)((TextureAtlas.AtlasRegion)this.atlas.getRegions().first()).getRegionWidth();
         float heightScale = (float)this.texture.getRegionHeight() / (float)((TextureAtlas.AtlasRegion)this.atlas.getRegions().first()).getRegionHeight();
         this.width = this.baseWidth * widthScale;
         this.height = this.baseHeight * heightScale;
      }

      // Base logic runs after the animation step; the hangar is then updated once per tick on
      // carriers.
      super.activity();
      Hangar currentHangar = this.hangar;
      if(currentHangar != null) {
         currentHangar.update();
      }

   }

   @Override
   public void dock(Actor actor) {
      // The hangar exists only when the record has a carrierPayload, so only such actors may be
      // docked into.
      this.hangar.dock(actor);
   }

   @Override
   public void draw() {
      // Reloads the plain texture, and any uncolored texture, when no texture is set, using the
      // same paths as the constructor.
      if(this.texture == null) {
         this.setTexture(new TextureRegion(Renderer.loadTexture(this.jsonActorFactory.getTextureBasePath() + this.jsonActorFactory.data.texture)));
         String uncoloredTexture = this.jsonActorFactory.data.uncoloredTexture;
         if(uncoloredTexture != null && uncoloredTexture.length() > 0) {
            this.setUncoloredTexture(new TextureRegion(Renderer.loadTexture(this.jsonActorFactory.getTextureBasePath() + this.jsonActorFactory.data.uncoloredTexture)));
         }
      }

      float savedAngle = this.angle;
      // Turns the sprite half a turn for drawing only; the saved angle is restored after
      // super.draw, so movement and getLaunchAngle keep the real heading.
      if(this.jsonActorFactory.data.flipSprites) {
         this.angle = (float)((double)savedAngle + 3.141592653589793D);
      }

      super.draw();
      this.angle = savedAngle;
   }

   @Override
   public Actor findEnemyTarget() {
      return Game.findClosestEnemy((float)this.x, (float)this.y, this.getOwner(), 0.6F);
   }

   @Override
   public Star findStarOfInterest() {
      return this.jsonActorFactory.behaviour.findStarOfInterest(this);
   }

   @Override
   public String getDescription() {
      return this.jsonActorFactory.data.description;
   }

   @Override
   public float getLaunchAngle() {
      return this.getAngle();
   }

   @Override
   public Vector<Order> getOrders() {
      Vector<Order> orders = new Vector<>();
      // Stationary ships get an empty order list; every other behaviour gets the default order.
      if(this.jsonActorFactory.behaviour != BasicActorBehaviour.STATIONARY) {
         Strings.addDefaultOrder(orders);
      }

      return orders;
   }

   @Override
   public ActorState getShipDefaultState() {
      ActorState state;
      // Native ships use the stationary default state whatever behaviour they were configured
      // with; a missing factory falls back to patrol.
      if(this.isNative()) {
         BasicActorBehaviour stationary = BasicActorBehaviour.STATIONARY;
         state = stationary.getDefaultState(this);
      } else {
         JsonActorFactory factory = this.jsonActorFactory;
         BasicActorBehaviour behaviour;
         if(factory == null) {
            behaviour = BasicActorBehaviour.PATROL;
         } else {
            behaviour = factory.behaviour;
         }

         state = behaviour.getDefaultState(this);
      }

      return state;
   }

   @Override
   public float getUncoloredHeight() {
      // Returns the unscaled size, not the animated per-frame height.
      return this.baseHeight;
   }

   @Override
   public float getUncoloredWidth() {
      return this.baseWidth;
   }

   @Override
   public boolean isFleetable() {
      JsonActorFactory factory = this.jsonActorFactory;
      boolean fleetable;
      if(factory == null) {
         fleetable = false;
      } else {
         fleetable = factory.data.fleetable;
      }

      return fleetable;
   }

   @Override
   public boolean isMonster() {
      return this.jsonActorFactory.data.monster;
   }

   @Override
   public Dockable getItem() {
      return this;
   }

   /**
    * Inner class, so each builder keeps a reference to its carrier and is serialized along with
    * it; only the carrier can construct one.
    */
   public class MyShipBuilderHelper implements Hangar.ShipBuilder, Serializable {
      private MyShipBuilderHelper() {
      }

      @Override
      public Actor buildShip(Actor actor) {
         // The passed actor is not used. The payload name is matched ignoring case against every
         // ship creator's name, and the first match is built with no star.
         Actor ship = null;
         Iterator iterator = Game.loadStateActorCreators().iterator();

         while(iterator.hasNext()) {
            StateActorCreator creator = (StateActorCreator)iterator.next();
            if(creator.getShipName().equalsIgnoreCase(JsonStateActor.this.jsonActorFactory.data.carrierPayload)) {
               ship = creator.createShip((Star)null, false);
               break;
            }
         }

         // Fall back to monsters when no ship type matches the payload
         if(ship == null) {
            MonsterFactory factory = MonsterFactory.lookup(JsonStateActor.this.jsonActorFactory.data.carrierPayload);
            if(factory != null) {
               ship = factory.create();
            }
         }

         // When neither a ship creator nor a monster matches, null is returned. A built ship
         // starts at the carrier's position and belongs to the carrier's owner.
         if(ship != null) {
            ship.x = JsonStateActor.this.x;
            ship.y = JsonStateActor.this.y;
            ship.setOwner(JsonStateActor.this.getOwner());
         }

         return ship;
      }
   }
}
