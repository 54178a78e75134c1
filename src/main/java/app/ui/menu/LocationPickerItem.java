/*
 * Menu button for picking a world position. Pressing it shows the description and registers a
 * listener. The next global tap converts the screen point to world coordinates, optionally snaps
 * it to a nearby star, writes it into the shared location vector, calls onLocationChanged and
 * removes the listener from Game.monsterLists. While laid out, the button adds a red aura and two
 * counter-rotating funnel effects at the current location.
 */
package app.ui.menu;

import app.ui.panels.TextLabel;
import app.ui.panels.Widget;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import util.text.Strings;
import game.core.ActiveMode;
import game.core.Display;
import game.core.Game;
import game.core.InputListener;
import game.core.Renderer;
import game.core.Star;

import mirebex.galimulator.GalColor;
import mirebex.galimulator.effects.AuraEffect;
import mirebex.galimulator.effects.RotateEffect;

public class LocationPickerItem implements EditorOption {

    public Vector2 location;
    public InputListener pickHandler = null;
    public int width;
    public final int height;
    public final String label;
    public final String description;
    public final boolean snapToStar;

    public LocationPickerItem(Vector2 location, String label, int width, String description, boolean snapToStar) {
        // The caller's vector is kept and later updated in place with set, so the caller sees each
        // pick.
        this.location = location;
        this.width = width;
        this.height = ((Display) ActiveMode.current).rowHeight;
        this.label = label;
        this.description = description;
        this.snapToStar = snapToStar;
    }


    @Override
    public Widget createWidget(boolean enabled) {
        return new TextLabel(Renderer.PatchKind.BUTTON3, width, height, label, Renderer.FontKind.SPACE, GalColor.WHITE, GalColor.LIGHT_GRAY, 3) {

            @Override
            public void onTouchDown(double x, double y) {

                String description = LocationPickerItem.this.description;
                if ( description  != null )  {
                    Game.setInfoText(description);
                }

                // Create listener
                LocationPickerItem.this.pickHandler =  new InputListener()
                {

                    @Override
                    public boolean globalTap(float x, float y)
                    {
                        Vector3 pickedLocation = Renderer.screenToWorld(x, y);

                        setText("Location set, tap to change");

                        if (LocationPickerItem.this.snapToStar){


                            // Looks for a star within 100 of the tapped world point.
                            Star s = Game.findStarWithin( pickedLocation.x, pickedLocation.y, 100, null);

                            if ( s != null ) {

                                // When a star is found, the location snaps to its exact position
                                // and the label names the star in brackets.
                                pickedLocation.x = (float) s.x;
                                pickedLocation.y = (float) s.y;

                                setText( Strings.builder("Star: [") + s.getName() + "] tap to change");
                            }

                        }

                        // Set location from this pick.
                        LocationPickerItem.this.location.set(pickedLocation.x, pickedLocation.y);


                        // Callback
                        LocationPickerItem.this.onLocationChanged();

                        // Stop listening once a location is picked
                        Game.monsterLists.remove(this);
                        // Turns the button green once a pick is done; the same color is also set
                        // when picking starts.
                        backColor = GalColor.GREEN;

                        return true;
                    }

                    @Override
                    public boolean globalPan(float x, float y)
                    {
                        // Only taps are handled; the pan and key callbacks return false.
                        return false;
                    }

                    @Override
                    public boolean globalPanStop(float x, float y)
                    {
                        return false;
                    }

                    @Override
                    public boolean globalKeyDown(float x, float y)
                    {
                        return false;
                    }

                };

                backColor = GalColor.GREEN;

                Game.addQuest(LocationPickerItem.this.pickHandler);

            }


            @Override
            public void layoutChildren() {

                // Each call adds three new effects: an aura and two funnels spinning at 0.05 and
                // -0.05.
                Vector2 location = LocationPickerItem.this.location;

                // Aura
                AuraEffect ei = new AuraEffect(location.x, location.y, 4.0F * Star.drawScale, false, Star.drawScale / 80, 100, GalColor.RED);
                Game.effects.add(ei);

                RotateEffect funnel = new RotateEffect(Renderer.getRegion("funnel.png"), location.x, location.y, Star.drawScale * 8, Star.drawScale / 2, 0.05F, 100, GalColor.RED);
                Game.effects.add(funnel);
                funnel = new RotateEffect(Renderer.getRegion("funnel.png"), location.x, location.y, Star.drawScale * 8, Star.drawScale / 2 , -0.05F, 100, GalColor.RED);
                Game.effects.add(funnel);

            }

        };

    }


        @Override
        public String getTooltip() {
            return description;
        }

        /**
         * Hook called after each pick; it is empty by default so subclasses can override it.
         */
        public void onLocationChanged()
        {

        }

}
