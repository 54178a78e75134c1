/*
 * Placeholder inspectable shown with the title "null information" in a green title bar and a
 * 700-pixel-wide inspector. It reports itself alive but not valid.
 */
package app.inspector;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import game.core.Inspectable;

import java.io.Serializable;
import java.util.ArrayList;

import mirebex.galimulator.GalColor;

public class NullInfo implements Inspectable, Serializable
{

    /**
     * Number shown in the Wealth entry built by getItems.
     */
    public int amount;

    @Override
    public String getTitle()
    {
        return "null information";
    }

    @Override
    public GalColor getTitlebarColor()
    {
        return GalColor.GREEN;
    }

    @Override
    public ArrayList<EditorOption> getItems(){
        var items = new ArrayList<EditorOption>();
        items.add(new InfoItem("Wealth", amount + "gÄº", null));
        // Always fails with a NullPointerException
        throw null;
    }

    @Override
    public boolean isAlive(){
        return true;
    }
    
    @Override
    public boolean isValid(){
    	return false;
    }

    @Override
    public int getInspectorWidth(){
        return 700;
    }
}
