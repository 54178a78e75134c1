/*
 * Shows one person as a 1000-pixel-wide panel built from child widgets: name and prestige, family,
 * age, claims, children, traits and job history, with buttons for lineage, renaming and following,
 * plus sandbox-only trait and kill controls. The constructor registers a JobSelectedEffect for the
 * person's job and builds the children. Each layoutChildren call rebuilds them all and fires
 * WIDGET_RESIZED, which a wrapping BufferedWidget treats as a resize on every redraw. Button
 * handlers change the person or global game lists directly, and the next rebuild shows the result.
 * dispose only retires the job effect.
 */
package app.ui.panels;

import game.core.ActiveMode;
import game.core.CrewTrait;
import game.core.Display;
import game.core.Employer;
import game.core.GalaxyManager;
import game.core.Governor;
import game.core.Job;
import game.core.Localizer;
import game.core.ManagerRegistry;
import game.core.Person;
import game.core.Renderer;
import game.core.TextEntry;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.JobSelectedEffect;

public class PersonWidget extends Widget {

  public DecimalFormat ageFormat = new DecimalFormat("#.0");
  public final Person person;

  public PersonWidget(Person person) {
    this.person = person;
    color = GalColor.ORANGE;
    
    // A null person gets only a title, with no layout, effect or children.
    if (person == null) {
      title = "Unknown person";
      return;
      
    }
    
    title = person.getName() != null ? person.getName() : "Unknown person?";

    layout = new RowLayout(camera);
    ((RowLayout) layout).margin = 3;
    
    // The effect is created once here and retargeted to person.job at the end of every rebuild.
    jobEffect = new JobSelectedEffect(person.job);
    GalaxyManager.effects.add(jobEffect);

    rebuild();
  }
  
  

  @Override
  public void onTouchDown(double x, double y) {
    // The y value is flipped against the panel height before the base class handles it; with
    // height 400, a touch at y 30 is passed on as 370.
    super.onTouchDown(x, getHeight() - y);
  }


  public transient JobSelectedEffect jobEffect = null;

  public void rebuild() {

    clearChildren();
    
    if (person == null) {
      // Reached only through layoutChildren, since the constructor returns before rebuild for a
      // null person; the panel then asks to be closed.
      fireEvent(WidgetEvent.WIDGET_CLOSED);
      return;
    }


    if (person.alive == false) {
      addChild(new LabelWidget("skull.png", 26, 26, 3));
    }

    addChild(new TextLabel2(person.getName() + " ", -1, 26, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 8));
    addChild(new LabelWidget("prestige2.png", 26, 26, "", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.YELLOW, 3));
    addChild(new TextLabel2(person.getPrestigeText(), 60, 26, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));
    
    addChild(person.family.createWidget());
    
    addChild(new TextLabel2(" Age: " + Person.decimalFormat.format(person.getAge() / 1000.0f) + " Children: " + person.childCount, - 1, 20, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));

    layout.reset();

    addChild(new ClaimPanel(person, false, new ClaimPanel.ClaimOptions(false, false, true)));

    layout.reset();

    addChild(new TextLabel("specialsbox.png", 3, 200,
                ((Display) ActiveMode.current).buttonHeight,
                "Lineage", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.GRAY, 3) {
           @Override
              public void onTouchDown(double x, double y) {
             GalaxyManager.openPanel(new LineagePanel(person));
           }
         });

    layout.reset();
    
    addChild(new TextLabel2("Children: ", -1, 26, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_DEFAULT, 8));
    
    layout.reset();
    
    // A child link that no longer resolves to a person shows a placeholder entry instead of a
    // claim panel.
    for (Governor.Link child : person.children) {

      
      if (child.get() != null) {
        addChild(new ClaimPanel((Person) child.get(), false, false));
        layout.reset();
      } else {
        addChild(new ValueSelector(Arrays.asList(new TextEntry("Unknown person", 300)), ((Display)ActiveMode.current).buttonHeight));
        layout.reset();
      }

    }

    for (final CrewTrait trait : person.traits) {
      addChild(new LabelWidget(trait.icon, 40, 40, 3) {
        @Override
        public void onTouchDown(double x, double y) {
          GalaxyManager.showMessage("[BLACK]" + Localizer.getInstance().translate(trait.name().toLowerCase(Locale.ENGLISH)) + "[]: " + trait.description);
        }
      });
      
      
    }

    // Trait editing and the kill button appear only in sandbox mode while the player has no empire
    // and the game state is not locked.
    if (GalaxyManager.sandboxMode && !GalaxyManager.playerState.hasEmpire() && !GalaxyManager.gameState.isLocked()) {
        addChild(new TextLabel("specialsbox.png", 3, -1,
            40,
            " + ", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.GRAY, 3) {
          @Override
          public void onTouchDown(double x, double y) {

            Vector<Object> items = new Vector<>();

            // Only the first 20 CrewTrait constants are offered, so the enum must declare at least
            // that many; the cancel entry goes last.
            for (int i = 0; i < 20; i++) {
              CrewTrait trait = CrewTrait.values()[i];

              if (person.canAddTrait(trait)) {
                items.add(trait);
              }
            }

            items.add("[RED]Cancel[]");

            ChoiceDialog choiceDialog = GalaxyManager.showChoiceDialog("Add special", "Choose a new special", items, 0, null, true);

            if (choiceDialog != null) {
              choiceDialog.listeners2.add(new ChoiceDialog.Callback() {
                @Override
                public void accept(Object o) {
                  // The cancel entry is recognised by its colour tag, since the callback receives
                  // the chosen object itself.
                  if (o.toString().contains("[RED]"))
                    return;

                  person.addTrait((CrewTrait) o);
                }
              });
            }
          }
        });
        
        addChild(new TextLabel("specialsbox.png", 3, -1,
            40,
            " - ", Renderer.FontKind.MONOTYPE_DEFAULT, GalColor.WHITE, GalColor.GRAY, 3) {
          @Override
          public void onTouchDown(double x, double y) {

            Vector<Object> items = new Vector<>();

            for (int i = 0; i < 20; i++) {
              CrewTrait trait = CrewTrait.values()[i];

              if (person.hasTrait(trait)) {
                items.add(trait);
              }
            }

            items.add("[RED]Cancel[]");

            ChoiceDialog choiceDialog = GalaxyManager.showChoiceDialog("Remove special", "Choose a special to remove", items, 0, null, true);

            if (choiceDialog != null) {
              choiceDialog.listeners2.add(new ChoiceDialog.Callback() {
                @Override
                public void accept(Object o) {
                  if (o.toString().contains("[RED]"))
                    return;

                  CrewTrait trait = (CrewTrait) o;
                  // The trait is taken out of the list directly, so a removed rebel trait also
                  // lowers Person.rebelCount to keep the global count in step.
                  if (trait == CrewTrait.REBEL) {
                    Person.rebelCount--;
                  }
                  person.traits.remove(trait);
                }
              });
            }
          }
        });
        
        addChild(new TextLabel("specialsbox.png", 5, innerWidth()/3, 40,
        "Kill person", Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.RED, 3) {
      @Override
      public void onTouchDown(double x, double y) {
        person.die("Ski trip");
              
        
      }
    });
    }

    layout.reset();

    if (person.alive == false) {
      // The death age is read from the first history entry's end turn; firstElement throws on an
      // empty Vector, so a dead person needs at least one entry.
      addChild(new TextLabel2("Died aged " + (person.history.firstElement().score - person.birthTurn)/1000 + " by: " + person.deathReason, -1, 26, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY,
          8));
      layout.reset();
    }
    
    for (final Person.HistoryEntry entry : person.history) {
      addChild(Job.createIcon(entry.turn, 28));
      // Turns become years at 1000 per year: with birthTurn 2000, position 2500 and score 12500
      // the label reads .5-10.5, and a score of 0 marks an ongoing job shown as -...
      String yearsDescription = ageFormat.format((entry.position-person.birthTurn)  / 1000.0f);
      yearsDescription += entry.score != 0 ? "-" + ageFormat.format((entry.score - person.birthTurn) / 1000.0f) : "-...";
      addChild(new TextLabel2(yearsDescription, 90, 20, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));
      addChild(new TextLabel2(entry.jobTitle, 200, 20, GalColor.BLACK, null, false, Renderer.FontKind.FRIENDLY, 8));
      addChild(new LabelWidget(entry.employerIcon, 26, 26, 3));
      
      TextLabel2 employerName = new TextLabel2(entry.employerName, 400, 20, GalColor.WHITE, null, false, Renderer.FontKind.MONOTYPE_SMALL, 8) {
        @Override
        public void onTouchDown(double x, double y) {
          // Look up the employer of the job whose employer carries this name
          Employer employer = null;
          // Jobs are searched by employer name, and the first match wins; with no match, null is
          // passed to selectEmployer.
          for (Job job : ManagerRegistry.getInstance().jobs) {
            if (job.employer.getName().equals(entry.employerName)) {
              employer = job.employer;
              break;
            }
          }
          GalaxyManager.selectEmployer(employer);
        }  
      };
      addChild(employerName);
      
      layout.reset();

    }

    addChild(new RenameButton(this, "specialsbox.png", 5, innerWidth(), 40, "Rename", Renderer.FontKind.SPACE, GalColor.WHITE,
        person.inCourt ? GalColor.LIGHT_GRAY : GalColor.GREEN, 3));

    layout.reset();

    // Label and colour reflect inCourt as it was at the last rebuild.
    addChild(new TextLabel("specialsbox.png", 5, innerWidth(), 40,
        person.inCourt ? "Stop following person!" : "Follow person!", Renderer.FontKind.SPACE, GalColor.WHITE, person.inCourt ? GalColor.LIGHT_GRAY
            : GalColor.GREEN, 3) {
      @Override
      public void onTouchDown(double x, double y) {
        // The fieldTrips entry and the inCourt flag are flipped together here.
        final boolean follow = !person.inCourt;
        if (follow) {
          GalaxyManager.fieldTrips.add(person);
        } else {
          GalaxyManager.fieldTrips.remove(person);
        }
        person.inCourt = follow;
      }
    });

    layout.reset();
    
    // The layout is arranged only after all children are added; the job effect then follows the
    // person's current job, which may have changed since the last rebuild.
    layout.arrange();
    jobEffect.setJob(person.job);

  }

  @Override
  public void layoutChildren() {
    // Rebuilding on every layout pass keeps the panel in step with the person; the resize event
    // lets a listening wrapper resize to match.
    rebuild();
    fireEvent(WidgetEvent.WIDGET_RESIZED);
  }

  @Override
  public void dispose() {
    if (jobEffect != null)
      jobEffect.setAlive(false);
  }

  @Override
  public void draw2() {
    drawBackground(GalColor.NEAR_SOLID);
    drawHeader();
    drawHighlight();
  }

  @Override
  public int getHeight() {
    // Without a layout, as for a null person, only the base 40 pixels are reported.
    return layout == null ? 40 : 40 + layout.getPadding();
  }

  @Override
  public int getWidth() {
    return 1000;
  }
}
