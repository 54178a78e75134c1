/*
 * Describes a galaxy whose shape comes from a bit mask stored in a serialized map file, and places
 * stars by random sampling inside that shape. The mask is loaded lazily, on the first call to
 * getFillRatio or pickRandomStar. getSpacing derives the galaxy size from the target star count
 * and the share of set bits, and reset turns that size into the halfWidth and halfHeight bounds.
 * pickRandomStar samples inside those bounds, so reset must run before it.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import util.text.Strings;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.BitSet;
import java.util.Collections;
import java.util.List;

public class BitmapMap implements Galaxy, Serializable {
   public String path = null;
   public int width = 0;
   public int height = 0;
   public transient BitSet bits = null;
   public float spacing = -1.0F;
   public float halfWidth;
   public float halfHeight;

   @Override
   public String name() {
      // The character code 47 is '/', so this keeps the text between the last slash and the last
      // dot: "maps/spiral.bin" gives "spiral".
      return this.path.substring(this.path.lastIndexOf(47) + 1, this.path.lastIndexOf("."));
   }

   @Override
   public float getSpacing() {
      if (this.spacing == -1.0F) {
         // Cached until reset clears it back to -1. A smaller fill ratio gives a larger spacing,
         // so fewer usable pixels still hold the target star count: at fill 0.25 the spacing is
         // twice what it is at fill 1.0.
         this.spacing = (float)Math.sqrt((double)(Game.starCountTarget * Math.pow(Star.unitDistance * 4.0F, 2.0) / (1.77F * this.getFillRatio()))) * 0.5F;
      }

      return this.spacing;
   }

   @Override
   public float getScaledSpacing() {
      return this.getSpacing() * Game.aspectRatio;
   }

   @Override
   public boolean isSelectable() {
      return true;
   }

   @Override
   public void reset() {
      // The spacing is cleared before the halves are read, so both are computed from fresh Game
      // values; this recomputation may also load the mask through getFillRatio.
      this.spacing = -1.0F;
      this.halfWidth = this.getScaledSpacing();
      this.halfHeight = this.getSpacing();
   }

   public float getFillRatio() {
      if (this.bits == null && this.path != null) {
         this.loadBits();
      }

      // Without bits the mask counts as fully filled.
      return this.bits == null ? 1.0F : (float)this.bits.cardinality() / (float)(this.width * this.height);
   }

   @Override
   public void disableOverlays() {
      Options.DRAW_STARS.setValue(false);
      Options.DRAW_LANES.setValue(false);
   }

   // Reads the mask dimensions and bits from the serialized map file.
   public void loadBits() {
      if (this.path != null) {
         FileHandle fileHandle = Gdx.files.internal(this.path);
         if (!fileHandle.exists()) {
            // A map downloaded from the file menu keeps its files in local storage.
            fileHandle = Gdx.files.local(this.path);
         }
         if (fileHandle.exists()) {
            try {
               ObjectInputStream objectInputStream = new ObjectInputStream(new ByteArrayInputStream(fileHandle.readBytes())) {
                  @Override
                  protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
                     // The map file holds only two Integers and a BitSet.
                     String name = desc.getName();
                     // "[J" is the long array that a BitSet serializes its words into, and Number
                     // is Integer's superclass, so both must be allowed for the three expected
                     // objects to resolve.
                     if (!name.equals("java.lang.Integer") && !name.equals("java.lang.Number") && !name.equals("java.util.BitSet") && !name.equals("[J")) {
                        throw new InvalidClassException(name, "Unexpected class in map file");
                     }
                     return super.resolveClass(desc);
                  }
               };
               // The reads must follow the file's order: width, then height, then the BitSet. If a
               // read fails, the error is only printed and bits stays null, though width may
               // already have been replaced.
               this.width = (Integer)objectInputStream.readObject();
               this.height = (Integer)objectInputStream.readObject();
               this.bits = (BitSet)objectInputStream.readObject();
               objectInputStream.close();
            } catch (Throwable error) {
               System.out.println(error);
            }
         }

      }
   }

   @Override
   public Inspectable getInspector() {
      return null;
   }

   @Override
   public void onDeselect() {
   }

   @Override
   public List<String> getSourcePaths() {
      return Collections.singletonList(Gdx.files.internal(this.path).file().getAbsolutePath());
   }

   @Override
   public Texture getIcon() {
      return null;
   }

   @Override
   public String getDescription() {
      return null;
   }

   @Override
   public String toString() {
      // Drops the last five characters of the path, whatever they are.
      return this.path.substring(0, this.path.length() - 5);
   }

   public BitmapMap(String path) {
      this.path = path;
   }

   @Override
   public Star pickRandomStar() {
      if (this.bits == null) {
         this.loadBits();
      }

      if (this.bits == null) {
         String message = "Invalid bits file for map: ";
         String mapPath = this.path;
         System.out.println(Strings.newBuilder(message).append(mapPath).toString());
         System.exit(1);
      }

      // Sample random positions until one falls on a set pixel of the map mask.
      float x;
      float y;
      int index;
      do {
         x = MathUtils.random(-this.halfWidth, this.halfWidth);
         y = MathUtils.random(-this.halfHeight, this.halfHeight);
         // Maps the point to a row and a column of the mask and flattens them row-major. With
         // halfWidth 100 and width 200, x = 0 lands in column 100.
         index = (int)((y + this.halfHeight) / (this.halfHeight * 2.0F) * this.height) * this.width
               + (int)((x + this.halfWidth) / (this.halfWidth * 2.0F) * this.width);
      } while (!this.bits.get(index));

      // y is negated, so row 0 of the mask, which sampling reaches at y = -halfHeight, ends up at
      // the top edge of positive y.
      return new Star(x, -y, Game.stars.size() - 1);
   }
}
