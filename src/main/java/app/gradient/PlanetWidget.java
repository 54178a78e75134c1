/*
 * Shows one planet as a clickable widget. Each frame, layoutChildren advances the terrain, the
 * starbase phases and spin, and the planet rotation. draw2 then paints back to front: the shadow,
 * starbases on the far half of their orbit, the back ring, the shader-scrolled terrain and
 * optional backdrop, the front ring, near starbases, the rating stars, and the info panel when
 * selected. Selection is shared through the ShipRegistry, and the widget grows 300 wider while its
 * planet is selected.
 */
package app.gradient;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GLTexture;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import app.ui.panels.ShipRegistry;
import app.ui.panels.Widget;
import util.text.Strings;
import game.core.Game;
import game.core.Renderer;

import java.util.ArrayList;

import mirebex.galimulator.GalColor;

public class PlanetWidget extends Widget {

	public final ShipRegistry selection;
	public final Planet planet;
	public String infoText;

	@Override
	public void onTouchDown(double x, double y) {

		// Taps to the right of the planet area land in the info panel; infoText there is whatever
		// draw2 last built while selected.
		if ( x > 60 + this.planet.size * 2 )
		{

			// Strips color tags and the whitespace around them, which also joins lines: "Type[]:
			// X\n[GRAY]Population" becomes "Type : X Population".
			final String clipboardText = this.infoText.replaceAll("\\s*\\[[^\\]]*\\]\\s*", " ");
			// Copy to clip board and show info message
			Gdx.app.getClipboard().setContents(clipboardText);
			Game.setInfoText("Copied to clipboard!");
		}
		else
		if ( selection.selectedPlanet == this.planet)
		{
			selection.selectedPlanet = null;
		}
		else{
			selection.selectedPlanet = planet;
		}
	}

	public PlanetWidget(Planet planet, ShipRegistry selection)
	{
		this.planet = planet;
		this.selection = selection;

		this.sizeMode = SizeMode.LAYOUT;

		GLTexture texture = Renderer.getRegion( "ring.png" ).getTexture();
		texture.setFilter(Texture.TextureFilter.Nearest, Texture.TextureFilter.Nearest);

	}

	@Override
	public int getWidth() {
		// With size 50 the widget is 160 wide, or 460 while selected.
		return ( selection.selectedPlanet == planet ? 300 : 0 ) + 60 + planet.size * 2;
	}

	@Override
	public int getHeight() {
		return 400;
	}

	@Override
	public void layoutChildren()
	{
		Planet theP = this.planet;

		theP.terrain.update();

		for ( OrbitingStarbase os : theP.starbases)
		{
			// Update for next pass
			float d = (float) (os.phase + os.speed  * ( 0.5 + Math.abs(  Math.sin(os.phase)/2.0 ) ) );
			os.phase = d;

			if ( d > Math.PI*2 )
			{
				os.phase = (float) ( d - ( ( Math.PI*2  ) ));
			}

			// Rotate the starbases as well
			os.spin += os.spinSpeed;
		}


		theP.rotation += theP.rotationSpeed;


	}

	@Override
	public void draw2()
	{
		Renderer.beginBatch();
		
		int yOffset = 200;


		Planet theP = this.planet;


		// Shadow
		Renderer.drawGradientCircleWithCamera( theP.size  + 30 - 1, yOffset, theP.size * 1.25F, GalColor.SEMI_OPAQUE, this.camera);



		for ( OrbitingStarbase os : theP.starbases) {

			// Phases above π are the small, far side of the orbit, drawn before the planet so that
			// it covers them.
			if ( os.phase > Math.PI ) {
				os.draw(camera);
			}
		}




		// Draw ring
		if ( theP.ring != null )
		{

			GLTexture texture = Renderer.getRegion( "ring.png" ).getTexture();
			// Switches the shared ring texture to linear filtering, which stays set after this
			// draw.
			texture.setFilter(Texture.TextureFilter.Linear, Texture.TextureFilter.Linear);

			Renderer.drawRegionWithCamera( Renderer.getRegion( "ring.png" ),
					theP.size + 30,
					yOffset   - 1 + theP.ring.thickness/2,
					theP.size * 3,
					theP.ring.thickness,
					Math.PI,  theP.ring.color, true,
					this.camera);
		}


		Texture t = theP.terrain.getTexture();
		Texture b = theP.terrain.getBackdrop();

		// Saved so the default shader can be restored after the terrain and backdrop are drawn.
		ShaderProgram prev = Renderer.getBatchShader();
		Renderer.batch.setShader(Renderer.planetShader);


		// Passes rotation/(2π) * 2/3 to the shader, so rotation π gives 1/3. Rotation is never
		// wrapped, so this value keeps growing.
		Renderer.planetShader.setUniformf("x_offset",
				((float) (theP.rotation / (Math.PI*2 ) ) * (2.0F/3)) );


		Renderer.drawTextureWithCamera(
				t,
				30 ,
				-theP.size  + yOffset,
				theP.size * 2, theP.size * 2, 0,  GalColor.WHITE,
				false,
				this.camera);


		// Ending the batch flushes the terrain with the current blend settings before the backdrop
		// changes them.
		Renderer.endBatch();

		if ( b != null ) {

			Renderer.beginBatch();

			int prevSrc = Renderer.batch.getBlendSrcFunc();
			int prevDst = Renderer.batch.getBlendDstFunc();
			// The current blend factors are saved and restored only after the backdrop batch is
			// ended, so that batch's flush uses this blend.
			Renderer.batch.setBlendFunction(GL20.GL_ONE, GL20.GL_ONE_MINUS_SRC_ALPHA);

			// Uses 1.5 times the terrain offset, so the backdrop scrolls faster than the surface.
			Renderer.planetShader.setUniformf("x_offset",
					((float) (theP.rotation / (Math.PI * 2)) * (2.0F / 3)) * 1.5F);


			Renderer.drawTextureWithCamera(
					b,
					30 ,
					-theP.size  + yOffset,
					theP.size * 2.10F, theP.size * 2.10F, 0,  GalColor.SEMI_OPAQUE,
					false,
					this.camera);



			Renderer.endBatch();
			Renderer.batch.setBlendFunction(prevSrc, prevDst);

		}

		// Restore normal pipeline
		Renderer.batch.setShader(prev);
		

		if ( theP.ring != null )
		{
			// The front ring copy is drawn after the terrain so it covers the planet.
			Renderer.drawRegionWithCamera( Renderer.getRegion("ring.png"), theP.size + 30, yOffset  - theP.ring.thickness/2,
					theP.size * 3, theP.ring.thickness, 0, theP.ring.color, true,
					this.camera);
		}

		for ( OrbitingStarbase os : theP.starbases)
		{
			if ( os.phase <= Math.PI ) {

				os.draw(camera);
			}
		}



		// Draw stars for planet rating
		int a = 8 * (theP.rating - 1);
		// Centers the row of stars: with size 50 and rating 3, a = 16 and startX = 72, giving
		// stars at 72, 80 and 88.
		int startX = (60 + theP.size * 2 - a)/2;

		for ( int i = 0; i < theP.rating; i++)
		{

			Renderer.drawRegionWithCamera(Renderer.getRegion("fivestar2.png"), startX + i * 8, yOffset  - theP.size - 30,
					20, 20, 0, GalColor.YELLOW, true,
					this.camera);

		}


		if ( selection.selectedPlanet == theP  ) {

			ArrayList<String> infoStrings = new ArrayList<>();

			infoStrings.add(Strings.builder("[GRAY]Name[]: ") + ( theP.system.getName() + " " + theP.number ));

			infoStrings.add("[GRAY]Type[]: " + Ranking.values()[theP.type.ordinal()].displayName);
			// Scales the star population by 500000/14400 and by the rating as a percent:
			// population 14400 with rating 2 gives 10000, shown as 10Bn.
			int population = (int) (( (int) (  selection.star.population / 14400.0F * 500000) * theP.rating / 100.0F  ) );
			infoStrings.add("[GRAY]Population[]: " + ( ( population < 1000 ) ?  (population + "Mn") : ( (population / 1000) + "Bn" )   ) );

			if ( theP.description == null) {
				String keywords = "";

				boolean first = true;
				for (String k : theP.keywords) {

					keywords = Strings.concat(Strings.builder(keywords), first ? "" : ", ", k);
					first = false;
				}

				infoStrings.add("[GRAY]Keywords[]: " + keywords);
			}
			else
			{
				infoStrings.add( Strings.builder("[GRAY]Description:[] ") + theP.description );

			}


			// Rebuilt every frame while selected, with one line per entry, each ending in a
			// newline.
			infoText = "";
			for (String s : infoStrings)
			{
				infoText = Strings.concat(new StringBuilder(), infoText, s, "\n");
			}


			Renderer.drawWrappedText(theP.size * 2 + 60, 300, 700, infoText, GalColor.WHITE, Renderer.FontKind.FRIENDLY, camera, 8);
		}
	}
}
