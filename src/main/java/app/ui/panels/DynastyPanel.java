/*
 * Draws an empire's ruler profiles as a horizontal timeline. Each profile is placed by where its
 * score falls between the empire's birth tick and its current age. rebuild() drops all children
 * and adds either one backdrop per family, with a segment per member, or one bar per individual.
 * Two buttons follow that pick the mode. The buttons only set showFamilies, and the change appears
 * when layoutChildren next calls rebuild().
 */
package app.ui.panels;

import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.math.MathUtils;

import game.core.Dynasty;
import game.core.Empire;
import game.core.Game;
import game.core.ManagerRegistry;
import game.core.Renderer;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;

public class DynastyPanel extends Widget {
    /**
     * layoutChildren compares this with the milestone count. At its initial -1, any count, even
     * zero, triggers a rebuild.
     */
    public int lastDynastyCount = -1;
    public boolean showFamilies = true;

    public Empire empire;

    public DynastyPanel(Empire empire){
        this.empire = empire;
        title = "Dynasties";
        color = GalColor.ORANGE;
        layout = new Layout(camera);
        layout.spacing = 6;
        rebuild();
    }

    @Override
    public void onTouchDown(double x, double y) {
        // The y coordinate is flipped against the panel height before the children see it.
        super.onTouchDown(x, getHeight() - y);
    }

    public final void rebuild(){
        Renderer.FontKind fontKind = Renderer.FontKind.MONOTYPE_DEFAULT;

        clearChildren();

        ArrayList<Empire.Profile> profiles = empire.profiles;

        int lbl_h = 40;
        layout.spacing = 6;
        // Row height and spacing shrink only in individual mode. More than 10 profiles give 30 and
        // 4, and more than 20 give 20 and 1. So 25 profiles pass both checks and end at 20 and 1.
        if(!showFamilies && profiles.size() > 10){
            lbl_h = 30;
            layout.spacing = 4;
        }
        if(!showFamilies && profiles.size() > 20){
            layout.spacing = 1;
            lbl_h = 20;
        }

        ArrayList<Integer> marks = new ArrayList<>();
        Empire.Profile pp = null;
        String last = null;

        for(int i = 0; i < profiles.size(); i++){
            final Empire.Profile p = profiles.get(i);
            // Maps the profile's start into 0..innerWidth(). For example, birth tick 100, age 400
            // and score 300 give 0.5, which is 385 on a 770-wide panel. An age of zero makes the
            // float division infinite or NaN rather than throwing.
            int time1 = (int) MathUtils.lerp(0, innerWidth(), (float)(p.score - empire.birthTick) / (float)empire.getAge());
            int time2;

            // Each bar ends where the next profile starts, and the last one runs to the right
            // edge.
            if(i == profiles.size() - 1){
                time2 = innerWidth();
            }
            else{
                Empire.Profile p2 = profiles.get(i + 1);
                time2 = (int) MathUtils.lerp(0, innerWidth(), (float)(p2.score - empire.birthTick) / (float)empire.getAge());
            }

            if(showFamilies){
		// A name of two or more words takes its second word as the family. A one-word name is its
		// own family.
		String[] k = p.name.split(" ");
		String family = p.name;
		if(k.length > 1) family = k[1];

		// A new family closes the previous one. Its marks get this profile's start as their end,
		// and its backdrop takes the color of pp, that family's last profile.
		if(last != null && !family.equals(last)){
		    marks.add(time1);
		    DynastyBackdrop l = new DynastyBackdrop(last, innerWidth(), lbl_h, GalColor.WHITE, pp.color, fontKind, 1, marks);
		    addChild(l);
		    layout.reset();
		    marks = new ArrayList<>();
		}

		marks.add(time1);

		// The final family is emitted here, with an end mark at innerWidth(). This backdrop also
		// shows the matching dynasty on touch when findDynasty finds one.
		if(i == profiles.size() - 1){
		    marks.add(time2);
		    DynastyBackdrop label = new DynastyBackdrop(family, innerWidth(), lbl_h, GalColor.WHITE, p.color, fontKind, 1, marks){
			@Override
			public void onTouchDown(double x, double y) {
			    String name = p.name.split(" ").length > 1 ? p.name.split(" ")[1] : p.name;
			    Dynasty find = ManagerRegistry.getManager().findDynasty(name);
			    if(find != null) Game.showDynasty(find);
			}
		    };
		    addChild(label);
		}

		last = family;
		pp = p;
	    }

	    else{
		DynastyRowLabel label = new DynastyRowLabel(p.name, innerWidth(), lbl_h, GalColor.WHITE, p.color, fontKind, 1, time1, time2){
		    @Override
		    public void onTouchDown(double x, double y) {
			String name = p.name.split(" ").length > 1 ? p.name.split(" ")[1] : p.name;
			Dynasty find = ManagerRegistry.getManager().findDynasty(name);
			if(find != null) Game.showDynasty(find);
		    }
		};
		addChild(label);
		layout.reset();
	    }

        }

	layout.reset();

	// The Families button is gray while families are shown and green otherwise, and the
	// Individuals button is the reverse. Each is a little under half the inner width.
	Button families = new Button(Renderer.PatchKind.NICEBUTTON, (int)(innerWidth() / 2.05f), 40, "Families", Renderer.FontKind.SPACE, GalColor.WHITE, showFamilies ? GalColor.GRAY : GalColor.GREEN, 3){
	    @Override
	    public void onTouchDown(double x, double y) {
		showFamilies = true;
	    }
	};
	addChild(families);

	Button individuals = new Button(Renderer.PatchKind.NICEBUTTON, (int)(innerWidth() / 2.05f), 40, "Individuals", Renderer.FontKind.SPACE, GalColor.WHITE, showFamilies ? GalColor.GREEN : GalColor.GRAY, 3){
	    @Override
	    public void onTouchDown(double x, double y) {
		showFamilies = false;
	    }
	};
	addChild(individuals);

        layout.arrange();
        fireEvent(WidgetEvent.WIDGET_RESIZED);

    }

    @Override
    public void layoutChildren() {
        super.layoutChildren();

        if(empire.getMilestones().size() > lastDynastyCount){
            rebuild();
        }
    }

    @Override
    public void draw2() {
        drawBackground(GalColor.NEAR_SOLID);
        drawHeader();
        drawHighlight();
    }

    @Override
    public int getHeight() {
        return layout.measure() + 30;
    }

    @Override
    public int getWidth() {
        return 800;
    }

    public class DynastyRowLabel extends Label {
	public GalColor fillColor;
	public int startX;
	public int endX;

	public DynastyRowLabel(String text, int width, int height, GalColor textColor, GalColor fillColor, Renderer.FontKind fontKind, int borderWidth, int startX, int endX) {
	    super(text, width, height, textColor, null, false, fontKind, borderWidth);
	    this.fillColor = fillColor;
	    this.startX = startX;
	    this.endX = endX;
	}

	@Override
	public void draw2() {
	    // The fill covers only startX..endX, so each individual's bar sits at its own span under
	    // the full-width text.
	    Renderer.drawPatch(Renderer.PatchKind.WINDOW.patch, startX, 0, endX - startX, getHeight(), fillColor, camera);
	    super.draw2();
	}
    }

    public class DynastyBackdrop extends Label {
	public GalColor fillColor;
	public ArrayList<Integer> positions;
	public final NinePatch patch;

	public DynastyBackdrop(String text, int width, int height, GalColor textColor, GalColor fillColor, Renderer.FontKind fontKind, int borderWidth, ArrayList<Integer> positions) {
	    super(text, width, height, textColor, null, false, fontKind, borderWidth);
	    this.fillColor = fillColor;
	    this.positions = positions;
	    patch = new NinePatch(Renderer.getRegion("window.png"), 8,8,8,8);
	}

	@Override
	public void draw2() {
	    // Draws one segment between each pair of neighbouring marks. Marks 0, 200 and 500 give
	    // segments 0–200 and 200–500, and fewer than two marks draw nothing.
	    for(int i = 0; i < positions.size() - 1; i++){
		Renderer.drawPatch(patch, positions.get(i), 0, positions.get(i + 1) - positions.get(i), getHeight(), fillColor, camera);
	    }
	    super.draw2();
	}
    }
}
