/*
 * Builds the vertical column of sidebar buttons that open the game's menus, panels and screens,
 * and hosts the game-control menu with its save and load flows. The constructor sets a layout with
 * spacing 16 and calls buildButtons, which clears the children, adds each button followed by a new
 * row, then arranges. layoutChildren compares Game.paused with the paused field and rebuilds the
 * whole column when it changes. Menu choices are dispatched by comparing the chosen label text,
 * and loads start a StateLoader on a new thread.
 */
package app.ui.panels;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

import game.core.ConfigHolder;
import game.core.EventMessage;
import game.core.Game;
import game.core.Renderer;
import game.core.SleeperInspector;
import game.core.Startup;
import game.core.StateLoader;
import game.core.Star;

import java.util.Date;
import java.util.Vector;

import mirebex.galimulator.Scenario;

public class Sidebar extends Widget {

    /**
     * The last value of Game.paused seen by layoutChildren. It starts false, so a game that is
     * already paused causes a rebuild on the first layout.
     */
    public boolean paused = false;

    public Sidebar() {
        layout = new Layout(camera);
        layout.spacing = 16;
        buildButtons();
    }

    /**
     * The sidebar argument is not read; only the global flags decide. Paused takes priority, so
     * paused with halfSpeed also set still gives the pause icon.
     */
    public static String speedIcon(Sidebar sidebar) {
        return Game.paused ? "pausebutton.png" : Game.halfSpeed ? "SlowMoButton.png" : "NormalSpeedButton.png";
    }//speedIcon

    /**
     * Shows the Game control dialog and registers one callback that handles the chosen option. The
     * options are matched below by their exact text, or by a substring for Exit, so renaming an
     * entry here means changing its check as well.
     */
    public static void showMainMenu() {
        //@formatter:off
        Vector<Object> options = new Vector<>();
        // No check below matches the Cancel label, so choosing it does nothing.
        options.add("[RED]Cancel[]");
        options.add("Create a new galaxy");
        options.add("Load autosave");
        options.add("Save scenario");
        options.add("Edit scenario");
        options.add("Online scenarios");
        options.add("Load scenario from clipboard");
        options.add("Share a mod");
        options.add("Save galaxy");
        options.add("Load galaxy");
        options.add("[PURPLE]Exit[] game");
       //@formatter:on

        ChoiceDialog menu = Game.showChoice("Game control", "Game control", options, 0, Screen.GAME_CONTROL, false);
        // Without a returned dialog no callback is registered, and no option can take effect.
        if (menu != null) {
            menu.listeners2.add(new ChoiceDialog.Callback() {
                @Override
                public void accept(Object chosenCanonicalItem) {
                    // Each check is a separate if, not else-if, but the labels are distinct and
                    // only the Exit label contains "Exit", so at most one branch runs.
                    String sel = chosenCanonicalItem.toString();

                    if (sel.equals("Create a new galaxy")) {
                        Game.showHelpPanel();
                    }//if
                    if (sel.equals("Load autosave")) {
                        Vector<Star> stars = Game.stars;
                        // Reads the autosave file state.dat on a new thread, so the UI thread is
                        // not held while loading.
                        new Thread(new StateLoader("state.dat")).start();
                    }//if
                    if (sel.equals("Edit scenario")) {
                        // Opens the scenario editor on the current map's metadata.
                        Game.showScreen(Game.currentMap.getMetadata(), true, null, false);
                    }//if
                    if (sel.equals("Load scenario from clipboard")) {
                        Scenario.loadClipboardScenario();
                    }//if

                    if (sel.equals("Online scenarios")) {
                        // Open widgets are closed first, so the browser replaces whatever was
                        // showing, and it is queued in pendingWidgets rather than shown at once.
                        Game.closeWidgets();
                        ScenarioBrowser browser = new ScenarioBrowser();
                        // The second argument is screen width minus a fixed amount minus 120.
                        // Example: 1920 - 1050 - 120 = 750.
                        BufferedWidget panel = new BufferedWidget(browser, Renderer.getScreenWidth() - 1050 - 120, 200, Anchor.BOTTOM);
                        Game.pendingWidgets.add(panel);
                    }//if

                    if (sel.equals("Share a mod")) {
                        // Opens the loading panel rather than a dialog.
                        Game.openPanel(LoadingPanel.class);
                    }//if
                    // Matched by substring because the label carries colour markup, so an exact
                    // comparison with "Exit" would never succeed.
                    if (sel.contains("Exit")) {
                        Gdx.app.exit();
                    }//if

                    if (sel.equals("Save scenario")) {
                        // Slot labels come from saveSlotLabels with the scenario path prefix, so
                        // the chosen text already holds the relative path.
                        ChoiceDialog slotDialog = Game.showChoice("Choose slot", "Choose save slot", Game.saveSlotLabels("scenarios/Scenario_"), 0, null, true);

                        if (slotDialog != null) {
                            //Save the scenario to the chosen slot.
                            slotDialog.listeners2.add(new ChoiceDialog.Callback() {
                                @Override
                                public void accept(Object parameter) {
                                    // Keeps only the text before the first newline as the base
                                    // name, then appends .dat. For example, a label "A" newline
                                    // "B" becomes "A.dat".
                                    String fileName = parameter.toString().substring(0, parameter.toString().indexOf("\n"));


                                    fileName = fileName + ".dat";

                                    Vector<Star> stars = Game.stars;
                                    Json json = ConfigHolder.json();
                                    // A new Scenario is initialized and then serialised as
                                    // pretty-printed JSON with the shared ConfigHolder serializer.
                                    Scenario s = new Scenario();
                                    s.initialize();
                                    String contents = json.prettyPrint(s);
                                    FileHandle file = Gdx.files.local(fileName);


                                    // A false append flag makes libGDX replace any existing file
                                    // in that slot rather than extend it.
                                    file.writeString(contents, false);
                                    // The confirmation shows the scenario's own name, not the file
                                    // name, and passes no options.
                                    Game.showChoice("Saved scenario", "I've saved the scenario for you, I gave it the name: [BLUE]" + s.getName() + " []! Isn't that great?", null, 0, null, true);
                                }//accept
                            });
                        }//if
                    }//if


                    if (sel.equals("Save galaxy")) {
                        ChoiceDialog slotDialog = Game.showChoice("Choose slot", "Choose save slot", Game.saveSlotLabels(""), 0, null, true);

                        if (slotDialog != null) {
                            //Trigger a save with the chosen slot.
                            slotDialog.listeners2.add(new ChoiceDialog.Callback() {
                                @Override
                                public void accept(Object parameter) {
                                    // Keeps the first 11 characters, the length of "Save_slot_#".
                                    // A label starting "Save_slot_3" becomes "Save_slot_3.dat",
                                    // which only holds while slot numbers are one digit.
                                    String fileName = parameter.toString().substring(0, "Save_slot_#".length());
                                    fileName = fileName + ".dat";
                                    // Saving runs asynchronously with a description of why it was
                                    // triggered.
                                    Game.saveAsync("User triggered save", fileName);
                                }//accept
                            });
                        }//if
                    }//if

                    if (sel.equals("Load galaxy")) {
                        Vector<Star> stars = Game.stars;
                        //Load a game.
                        Vector<Object> slots = new Vector<>();
                        // The list is Cancel, Autosave, each existing slot, then the internet
                        // option, in that order.
                        slots.add("[RED]Cancel[]");
                        slots.add("[BLUE]Autosave[]");

                        // Only slots 0 to 7 whose file exists are listed. Each entry is the slot
                        // name, a newline and the gray last-modified date, which the 11-character
                        // cut later strips.
                        for (int i = 0; i < 8; i++) {
                            FileHandle file = Gdx.files.local("Save_slot_" + i + ".dat");
                            if (file.exists()) {
                                slots.add("Save_slot_" + i + "\n[GRAY]" + new Date(file.file().lastModified()) + "[]");
                            }//if
                        }//for

                        slots.add("Load map from the internet");


                        ChoiceDialog slotDialog = Game.showChoice("Choose slot", "Choose load slot", slots, 0, null, true);
                        if (slotDialog != null) {

                            slotDialog.listeners2.add(new ChoiceDialog.Callback() {
                                @Override
                                public void accept(Object parameter) {
                                    String fileName = parameter.toString();


                                    // The internet option asks for a base URL and downloads files,
                                    // then returns before the slot-name handling, so it never
                                    // starts a StateLoader.
                                    if (fileName.equals("Load map from the internet")) {
                                        Game.showTextInput(new Input.TextInputListener() {
                                            @Override
                                            public void input(String base) {
                                                // Each suffix gets its own request and listener, so
                                                // one failed download does not stop the others.
                                                String[] requests = {".map", ".png", ".bits"};

                                                for (String requestEnding : requests) {
                                                    final Net.HttpRequest request = new Net.HttpRequest("GET");
                                                    request.setUrl(base + requestEnding);
                                                    // Each listener keeps its own suffix, so every
                                                    // response is saved under the matching extension.
                                                    final String extension = requestEnding;

                                                    System.out.println("Fetching:" + request.getUrl());

                                                    Gdx.net.sendHttpRequest(request, new Net.HttpResponseListener() {
                                                        @Override
                                                        public void handleHttpResponse(Net.HttpResponse httpResponse) {
                                                            // An error page (no such file) is no map file.
                                                            if (httpResponse.getStatus().getStatusCode() >= 400) {
                                                                failed(null);
                                                                return;
                                                            }
                                                            System.out.println("Loaded:" + request.getUrl());

                                                            // The saved name is the last path segment of the
                                                            // base URL plus the suffix. A base ending in
                                                            // "/maps/foo" with ".png" gives "data/maps/foo.png".
                                                            String[] parts = base.split("/");
                                                            String path = "data/maps/" + parts[parts.length - 1] + extension;


                                                            System.out.println("Saving to:" + path);

                                                            FileHandle targetFile = Gdx.files.local(path);
                                                            // Append is false, so a download overwrites an
                                                            // existing map file of the same name.
                                                            targetFile.write(httpResponse.getResultAsStream(), false);


                                                            Game.setInfoText("Downloaded: " + path);


                                                        }

                                                        @Override
                                                        public void failed(Throwable t) {
                                                            // Reached on network errors and, through the status
                                                            // check above, for HTTP status 400 or higher, with
                                                            // the failing URL reported.
                                                            Game.setInfoText("Unable to load: " + request.getUrl());
                                                        }

                                                        @Override
                                                        public void cancelled() {
                                                        }
                                                    });
                                                }
                                            }


                                            @Override
                                            public void canceled() {
                                            }
                                        }, "Base URL to map files", "http://www.game.example/maps/xmas2", "http://www.game.example/maps/xmas2");


                                        return;
                                    }


                                    String entry = fileName;
                                    // The 11-character cut runs before the Autosave and Cancel
                                    // checks. Both labels are longer than 11 characters, so the
                                    // cut succeeds, and its result is then replaced or discarded.
                                    fileName = fileName.substring(0, "Save_slot_#".length()) + ".dat";
                                    if (entry.contains("Autosave")) {
                                        fileName = "state.dat";
                                    }//if
                                    // Cancel returns here, so no widgets are closed and nothing
                                    // loads.
                                    if (entry.contains("Cancel")) {
                                        return;
                                    }//if
                                    // Totems are created and widgets closed before the loader
                                    // thread starts, so the load begins with no panel open.
                                    Game.createTotems();
                                    Game.closeWidgets();
                                    new Thread(new StateLoader(fileName)).start();
                                }//accept
                            });
                        }//if
                    }//if


                }//accept
            });
        }//if
    }

    @Override
    public void onTouchDown(double mouseX, double mouseY) {
        // While input is blocked, touches are dropped before reaching any button.
        if (Game.inputBlocked) {
            return;
        }//if
        // Flips the vertical coordinate against the sidebar height before dispatching. With a
        // height of 600, a touch at y 100 is passed as 500.
        super.onTouchDown(mouseX, getHeight() - mouseY);
    }//onTouchDown


    /**
     * Rebuilds the whole column from scratch. Clearing the children first keeps repeated calls
     * from layoutChildren from duplicating buttons. Every button but the last is followed by
     * nextRow, so each sits on its own row.
     */
    public void buildButtons() {
        clearChildren();

        //Main menu.
        {
            SidebarButton b = new SidebarButton("FileButton.png", 106, 70) {
                @Override
                public void onTap(float touchX, float y) {
                    showMainMenu();
                }//onTap
            };
            addChild(b);
            layout.nextRow();
        }

        //Speed button.
        {
            // The initial icon follows the same rule as speedIcon, so a rebuild shows the current
            // speed state.
            SidebarButton b = new SidebarButton(Game.paused ? "pausebutton.png" : Game.halfSpeed ? "SlowMoButton.png" : "NormalSpeedButton.png", 106, 70) {

                @Override
                public void dispatchTouchDragged(double mouseX, double y) {
                    Game.openSpeedMenu();
                }//dispatchTouchDragged

                @Override
                public void onTap(float touchX, float y) {
                    if (Game.paused) {
                        // Leaving pause clears the step button and turns on half speed.
                        Game.setStepButton(false);
                        EventMessage eventMessage = new EventMessage("Time is now moving at half speed");
                        Game.notifications.add(eventMessage);
                        Game.halfSpeed = true;
                    } else if (Game.halfSpeed) {
                        EventMessage eventMessage = new EventMessage("Time is now moving at full speed");
                        Game.notifications.add(eventMessage);

                        // From half speed only the flag is cleared, which gives full speed.
                        Game.halfSpeed = false;
                    } else {
                        EventMessage eventMessage = new EventMessage("Time is now paused");
                        Game.notifications.add(eventMessage);
                        // From full speed, pausing is requested through setStepButton(true).
                        // halfSpeed is already false here, so the cycle restarts cleanly.
                        Game.setStepButton(true);
                    }//else

                    // The texture is reloaded right after the flags change, so the icon matches
                    // the new state without waiting for a layout pass.
                    t = Renderer.loadTexture(speedIcon(Sidebar.this));
                }//onTap

                @Override
                public void layoutChildren() {
                    // The icon is also reloaded on every layout, so it follows the flags even when
                    // they change by some way other than this tap.
                    t = Renderer.loadTexture(speedIcon(Sidebar.this));
                }//layoutChildren
            };

            addChild(b);
            layout.nextRow();
        }

        //Quest button.
        {
            SidebarButton b = new SidebarButton("questbutton-gray.png", 106, 70) {

                @Override
                public void onTap(float x, float y) {
                    Game.showPanel(QuestPanel.class);
                }//onTap

                @Override
                public void layoutChildren() {
                    // Turns yellow whenever any agents exist and gray when there are none, and is
                    // checked on every layout.
                    if (Game.agents.size() > 0) {
                        t = Renderer.loadTexture("questbutton-yellow.png");
                    } else {
                        t = Renderer.loadTexture("questbutton-gray.png");
                    }//else
                }//layoutChildren
            };

            addChild(b);
            layout.nextRow();
        }

        //Highscores
        {
            SidebarButton b = new SidebarButton("PlayButton.png", 106, 70) {

                @Override
                public void onTap(float x, float y) {
                    Game.closeWidgets();
                    HighscorePanel panel = new HighscorePanel();
                    // The second argument is the screen width minus 520. For example, 1920 gives
                    // 1400.
                    BufferedWidget widget = new BufferedWidget(panel, Renderer.getScreenWidth() - 400 - 120, 200, Anchor.BOTTOM);
                    Game.pendingWidgets.add(widget);
                }//onTap
            };

            addChild(b);
            layout.nextRow();
        }

        //Informational menu.
        {
            // This button is 50 high instead of 70, so the layout row is shorter.
            SidebarButton b = new SidebarButton("genebutton2.png", 106, 50) {

                // Builds a fresh popup menu of information panels on each tap and shows it
                // vertically.
                @Override
                public void onTap(float x, float y) {
                    //Genes view.

                    Panel.TextButton showGenes = new Panel.TextButton("Genealogy") {

                        @Override
                        public void activate() {

                            Game.closeWidgets();
                            GenealogyPanel newPanel = new GenealogyPanel();
                            // Uses the screen height as the panel allowance. A 1920 by 1080 screen
                            // gives 1920 - 1080 - 120 = 720.
                            BufferedWidget widget = new BufferedWidget(newPanel, Renderer.getScreenWidth() - Renderer.getScreenHeight() - 120, 200, Anchor.BOTTOM);
                            Game.pendingWidgets.add(widget);
                        }
                    };


                    Panel.TextButton showHistomap = new Panel.TextButton("Histomap") {

                        @Override
                        public void activate() {
                            Game.closeWidgets();
                            PowerHistoryPanel newPanel = new PowerHistoryPanel();
                            // For example, 1920 - 1000 - 120 = 800.
                            BufferedWidget widget = new BufferedWidget(newPanel, Renderer.getScreenWidth() - 1000 - 120, 200, Anchor.BOTTOM);
                            Game.pendingWidgets.add(widget);
                        }
                    };


                    Panel.TextButton showReligions = new Panel.TextButton("Religions") {

                        @Override
                        public void activate() {
                            Game.closeWidgets();
                            ReligionsPanel p = new ReligionsPanel();
                            // Uses the panel's own width, so a 400-wide panel on a 1920 screen
                            // gives 1400.
                            BufferedWidget widget = new BufferedWidget(p, Renderer.getScreenWidth() - p.getWidth() - 120, 200, Anchor.BOTTOM);
                            Game.pendingWidgets.add(widget);
                        }
                    };


                    Panel.TextButton showCultures = new Panel.TextButton("Cultures") {

                        @Override
                        public void activate() {
                            // Cultures opens through openPanel rather than pendingWidgets, and
                            // does not close widgets itself.
                            Game.openPanel(CultureView.class);
                        }
                    };


                    Vector<Panel.Item> actions = new Vector<>();
                    actions.add(showGenes);
                    actions.add(showHistomap);
                    actions.add(showReligions);
                    actions.add(showCultures);
                    actions.add(new Panel.TextButton("Artifacts") {

                        @Override
                        public void activate() {
                            Game.closeWidgets();
                            ArtifactsView view = new ArtifactsView();
                            // For example, 1920 - 500 - 120 = 1300.
                            BufferedWidget widget = new BufferedWidget(view, Renderer.getScreenWidth() - 500 - 120, 200, Anchor.BOTTOM);
                            Game.pendingWidgets.add(widget);
                        }
                    });

                    actions.add(new Panel.TextButton("Monsters") {

                        @Override
                        public void activate() {
                            Game.showPanel(MonsterPanel.class);
                        }
                    });


                    actions.add(new Panel.TextButton("Natives") {

                        @Override
                        public void activate() {
                            Game.showPanel(NativePanel.class);
                        }
                    });

                    actions.add(new Panel.TextButton("Wars") {
                        @Override
                        public void activate() {
                            Game.closeWidgets();
                            ScoreListPanel panel = new ScoreListPanel();

                            // For example, 1920 - 700 - 120 = 1100.
                            BufferedWidget widget = new BufferedWidget(panel, Renderer.getScreenWidth() - 700 - 120, 200, Anchor.BOTTOM);
                            Game.pendingWidgets.add(widget);
                        }
                    });

                    actions.add(new Panel.TextButton("Sleeper empires") {

                        @Override
                        public void activate() {
                            Vector<Star> stars = Game.stars;
                            // Opens a new sleeper inspector screen on each activation.
                            Game.showScreen(new SleeperInspector(), false, null, false);
                        }
                    });


                    Game.showMenu(actions, LayoutSpec.Orientation.VERTICAL, null);
                }//onTap
            };

            addChild(b);
            layout.nextRow();
        }    //end info panel



        {


            SidebarButton b = new SidebarButton("settingsbutton.png", 106, 70) {

                @Override
                public void onTap(float x, float y) {
                    // Settings open only when hasWidget reports no InspectorPanel, so the two
                    // cannot be stacked.
                    if (!Game.hasWidget(null, InspectorPanel.class, null, true)) {
                        Game.showScreen(new Startup.Settings(), true, Screen.SETTINGS, false);
                    }//if
                }//onTap

                @Override
                public String getTitle2() {
                    return "settings-sidebar";
                }//getTitle2
            };

            addChild(b);
            layout.nextRow();
        }//block


        {
            SidebarButton b = new SidebarButton("sandboxbutton.png", 106, 70) {

                @Override
                public void onTap(float x, float y) {
                    // Sandbox is offered only while the player has no empire. Opening it puts the
                    // game in sandbox mode, which unlocks the sandbox tools of the other screens.
                    if (!Game.playerState.hasEmpire()) {
                        Game.sandboxMode = true;
                        Game.showPanel(Target.class);
                    } else {
                        // In emperor mode the tap only posts a notification and sandboxMode stays
                        // unchanged.
                        EventMessage eventMessage = new EventMessage("Sandbox is disabled in emperor mode");
                        Game.notifications.add(eventMessage);
                    }
                }//onTap

                @Override
                public String getTitle2() {
                    return "sandbox-sidebar";
                }//getTitle2
            };

            addChild(b);
            layout.nextRow();
        }//block
        {
            SidebarButton b = new SidebarButton("peoplebutton.png", 106, 70) {

                @Override
                public void onTap(float x, float y) {
                    // Opens the dynasty panel directly, with no state checks.
                    Game.showPanel(DynastyPanel2.class);
                }//onTap

                @Override
                public String getTitle2() {
                    return "people-sidebar";
                }//getTitle2
            };

            addChild(b);
            layout.nextRow();
        }


        {
            SidebarButton b = new SidebarButton("aboutbutton.png", 106, 70) {

                @Override
                public void onTap(float x, float y) {
                    Game.showPanel(AboutPanel.class);
                }//onTap

                @Override
                public String getTitle2() {
                    return "about-sidebar";
                }//getTitle2
            };

            // The last button is not followed by nextRow, so no empty row is left at the bottom.
            addChild(b);
        }
        // Arranged after every child is added, so the layout height and width cover the whole
        // column.
        layout.arrange();
    }//buildButtons

    @Override
    public void layoutChildren() {
        super.layoutChildren();

        // A change in pause state rebuilds the buttons. The resize event is fired so the sidebar's
        // container picks up the rebuilt layout size.
        if (Game.paused != paused) {
            paused = Game.paused;
            buildButtons();
            fireEvent(WidgetEvent.WIDGET_RESIZED);
        }//if

    }//layoutChildren

    @Override
    public void draw2() {
        drawHighlight();
    }//draw2



    @Override
    public int getHeight() {
        // Size comes entirely from the arranged layout, which changes only after buildButtons.
        return layout.getHeight();
    }//getHeight

    @Override
    public int getWidth() {
        return layout.getWidth();
    }//getWidth

    @Override
    public String getTitle2() {
        return "sidebar-main";
    }//getTitle2

    @Override
    public boolean isClosed() {
        // Always reports closed, whatever the widget's state.
        return true;
    }//isClosed
}//Sidebar
