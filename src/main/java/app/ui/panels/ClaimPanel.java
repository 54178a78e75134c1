/*
 * Builds one horizontal row describing a person: an optional skull, the name, trait icons,
 * prestige, a selectable column per court attribute, and the job from the first history entry with
 * its employer when visible. When a claim is set, the row also shows the person's diplomacy toward
 * that claim and the evaluator's description. The options fix the font, row height and label
 * colour at construction. Touching the row selects the person, except that with a claim, a touch
 * right of x 800 opens the claim details.
 */
package app.ui.panels;

import game.core.ClaimEvaluator;
import game.core.CrewTrait;
import game.core.Game;
import game.core.Job;
import game.core.NumberFormats;
import game.core.Person;
import game.core.Renderer;
import game.core.ValueEntry;

import java.util.ArrayList;
import java.util.List;

import mirebex.galimulator.GalColor;

public class ClaimPanel extends Widget {
   public final ClaimPanel.ClaimOptions options;
   /**
    * Row height plus 2, set in the constructor; it stays 0 when no person is given.
    */
   public int height;
   public Person person;
   public boolean closable;

   public ClaimPanel(Person p, boolean closable, boolean friendly) {
      this(p, closable, new ClaimPanel.ClaimOptions(friendly, true, false));
   }

   @Override
   public void onTouchDown(double worldX, double worldY) {
      super.onTouchDown(worldX, worldY);
      // Touching the right-hand part of a claim row opens the claim details
      if (this.options.claim == null || worldX <= 800.0) {
         Game.selectPerson(this.person);
      } else {
         // computeDiplomacy runs before the dialog opens, and the dialog then shows Person.log.
         this.person.computeDiplomacy(this.options.claim);
         Game.showInfoDialog("Claim details", Person.log, null, 0, null, true);
      }
   }

   @Override
   public void draw2() {
      if (!this.closable) {
         Renderer.drawRectOutline(0.1F, 0.1F, this.getWidth(), (float)this.height, GalColor.SEMI_OPAQUE, true, this.camera);
         Renderer.drawRectOutline(0.1F, 0.1F, this.getWidth(), (float)this.height, GalColor.SEMI_OPAQUE, true, this.camera);
      }

      this.drawHighlight();
   }

   @Override
   public int getHeight() {
      return this.height;
   }

   @Override
   public int getWidth() {
      return this.options.claim != null ? 1100 : 1000;
   }

   public ClaimPanel(Person person, boolean closable, ClaimPanel.ClaimOptions options) {
      this.sizeMode = Widget.SizeMode.LAYOUT;
      this.layout = new BoxLayout(BoxLayout.Axis.HORIZONTAL, this.camera);
      this.options = options;
      // With no person the panel stays empty: person stays null, closable false and height 0.
      if (person == null) {
         return;
      }

      // friendly picks the compact style of row height 16 with white MONOTYPE_SMALL text;
      // otherwise rows are 26 high with black FRIENDLY text.
      int rowHeight = options.friendly ? 16 : 26;
      Renderer.FontKind font = options.friendly ? Renderer.FontKind.MONOTYPE_SMALL : Renderer.FontKind.FRIENDLY;
      GalColor labelColor = options.friendly ? GalColor.WHITE : GalColor.BLACK;
      this.height = rowHeight + 2;
      if (!person.alive) {
         this.addChild(new LabelWidget("skull.png", rowHeight, rowHeight, 3));
      }

      this.addChild(new TextLabel2(person.getName(), -1, rowHeight, labelColor, null, false, font, 8));
      this.addChild(new Spacer(5, 0));

      for(CrewTrait aspect : person.traits) {
         this.addChild(new LabelWidget(aspect.icon, rowHeight, rowHeight, 3));
      }

      this.layout.setSpan(330);
      if (!options.friendly) {
         this.addChild(new LabelWidget("prestige2.png", rowHeight, rowHeight, 3));
      }

      this.addChild(new TextLabel2(person.getPrestigeText(), 60, rowHeight, labelColor, null, false, font, 8));
      List<ValueEntry> list = new ArrayList<>();
      Person.Attribute[] attributes = Person.Attribute.values();

      // Only the first eight attributes are considered for the score columns
      for(int i = 0; i < 8; i++) {
         Person.Attribute attribute = attributes[i];
         if (attribute.isCourtAttribute) {
            list.add(new ValueEntry("" + person.getAttribute(attribute), 36));
         }
      }

      this.addChild(new ScoreSelector(this, list, rowHeight, options));
      // history must have a first element; its turn, job title and employer fill the job columns.
      Person.HistoryEntry hist0 = person.history.firstElement();
      this.addChild(Job.createIcon(hist0.turn, 30));
      this.addChild(new TextLabel2(hist0.jobTitle, 180, rowHeight, GalColor.BLACK, null, false, font, 8));
      // The claim constructor sets visible to false, so claim rows never get the employer icon and
      // name.
      if (options.visible) {
         this.addChild(new LabelWidget(hist0.employerIcon, rowHeight, rowHeight, 3));
         this.addChild(new TextLabel2(hist0.employerName, 300, rowHeight, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_SMALL, 8));
      }

      if (options.claim != null) {
         int diplomacy = person.computeDiplomacy(options.claim);
         String text = "" + diplomacy;
         // Values above 1000 are shown in thousands with a k suffix, using a separate format above
         // 100000. For example, 2500 is passed as 2.5 to kiloFormat; exactly 1000 and negative
         // values print as plain integers.
         if (diplomacy > 100000) {
            text = NumberFormats.largeKiloFormat.format((float)diplomacy / 1000.0F) + "k";
         } else if (diplomacy > 1000) {
            text = NumberFormats.kiloFormat.format((float)diplomacy / 1000.0F) + "k";
         }

         this.addChild(new TextLabel2(text, 100, rowHeight, GalColor.RED, null, false, Renderer.FontKind.SPACE, 1));
         this.addChild(new TextLabel2(ClaimEvaluator.evaluate(person, options.claim).description, 120, rowHeight, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_SMALL, 1));
      }

      // Arranged once, after every child is added. person and closable are assigned only
      // afterwards, so a child that keeps this panel must read person later, as ScoreSelector does
      // on selection.
      this.layout.arrange();
      this.person = person;
      this.closable = closable;
   }

   public static class ClaimOptions {
      public Job claim = null;
      public boolean friendly = false;
      public boolean visible = true;
      public boolean editable = false;

      public ClaimOptions(boolean friendly, boolean visible, boolean editable) {
         this.visible = visible;
         this.friendly = friendly;
         this.editable = editable;
      }

      /**
       * Claim rows are never editable, because editable keeps its false default here.
       */
      public ClaimOptions(Job claim) {
         this.claim = claim;
         this.visible = false;
         this.friendly = false;
      }
   }
}
