/*
 * Generates a random terrain height map, turns it into a land bitmap and renders a coloured
 * preview texture from it. loadBits seeds MathUtils.random from the seed string's hash and runs
 * the selected LandAlgorithm, which fills heightMap and calls updateBits. It retries with a new
 * random seed until the fill ratio lies between 0.25 and 0.5. reallocate sets width, height and
 * heightMap from a fixed 2048×2048 pixel budget and the aspect factor, and must run after any
 * change of algorithm or aspect, before generating again. The inspector exposes algorithm, aspect,
 * seed and land drawing as editor options, and onDeselect drops the cached texture and regenerates
 * the map.
 */
package game.core;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;

import app.ui.menu.EditorOption;
import app.ui.menu.InfoItem;
import app.ui.menu.VectorListDialog;

import util.text.Strings;

import java.util.ArrayList;
import java.util.BitSet;
import java.util.Vector;

import mirebex.galimulator.GalColor;
import mirebex.namegenerator.NameGenerator;

public class RandomContinentsMap extends BitmapMap {

    public static final Color LIGHT_WATER = new Color(0.5f, 0.7f, 1f, 1);
    public static final Color DARK_WATER = new Color(0.3f, 0.5f, 0.8f, 1);

    public static final Color LIGHT_GRASS = new Color(0, 0.5f, 0, 1);
    public static final Color DARK_GRASS = new Color(0, 0.35f, 0, 1);

    public static final Color LIGHT_SAND = new Color(0.95f, 0.9f, 0.75f, 1);
    public static final Color DARK_SAND = new Color(0.75f, 0.72f, 0.6f, 1);

    /**
     * Heights indexed [x][y]. updateBits marks only positive values as land, and getIcon colours
     * bands below 0 as sand, water and deep water. The field is transient, so loadBits reallocates
     * it when it is null.
     */
    public transient int [] [] heightMap;

    /**
     * Uppercased identifier; its String.hashCode reseeds MathUtils.random before each generation
     * try.
     */
    public String seed;

    public LandAlgorithm algorithm;
    public AspectRatio aspect = AspectRatio.WIDE;
    public transient Texture texture;

	/**
	 * reallocate is called twice. The first call does nothing because algorithm is still null;
	 * only the second, after HYBRID is set, allocates heightMap using the WIDE aspect from the
	 * field initializer.
	 */
	public RandomContinentsMap() {
	    super(null);
	    reallocate();
		algorithm = LandAlgorithm.HYBRID;
        reallocate();
        seed = NameGenerator.generateRandomIdentifier().toUpperCase();
	}

	@Override
	public void loadBits() {

	    // reallocate leaves bits null, and updateBits writes into bits, so a fresh BitSet is
	    // needed here.
	    bits = new BitSet();
        System.out.println("FSG: generateMap called");
        if (heightMap == null) {
            heightMap = new int [width] [height];
        }

        int i = 0;

		do {
		    System.out.println("FSG: Generating fractal");
            Game.setLoadingMessage("Generating fractal (try " + ++i + ")");
		    // The first try keeps the current seed. Every retry draws a new identifier, so an
		    // entered seed is kept only if its map falls within the fill range.
		    if (i > 1) {
		        seed = NameGenerator.generateRandomIdentifier().toUpperCase();
            }
			MathUtils.random.setSeed(seed.hashCode());

			try {
				algorithm.generate(this);
			}
			catch (OutOfMemoryError e) {
				System.gc();
				Game.notify("Unfortunately we ran out of memory, using OFFSET algorithm instead, sorry!");
				algorithm = LandAlgorithm.OFFSET;
				reallocate();
				bits = new BitSet();
			}
			System.out.println(getFillRatio());
		} while (getFillRatio() > 0.5f || getFillRatio() < 0.25f);

		System.out.println("Done");
	
	}

	@Override
	public float getSpacing() {
		if (spacing == -1) {
			// Computed once and cached (-1 means not yet computed). For example, with
			// starCountTarget 1000 and Star.size 1, area = 1000 × 16 / 0.531 ≈ 30132; its square
			// root ≈ 173.6, times 0.65 ≈ 112.8, divided by sqrt(16/9) ≈ 1.333 gives about 84.6.
			double area = Game.starCountTarget * Math.pow(4 * Star.size, 2) / 0.531f;
			spacing = (float)((float)Math.sqrt(area) * 0.65f / Math.sqrt(getAspectFactor()));
		}
	    return spacing;
	}

	@Override
	public Inspectable getInspector() {
		return new Inspectable() {

			@Override
			public ArrayList<EditorOption> getItems() {
				ArrayList<EditorOption> options = new ArrayList<>();

				Vector<Object> algV = new Vector<>();
				for (LandAlgorithm algo : LandAlgorithm.values()) {
					algV.add(algo);
				}
				// Each dialog maps the chosen text back to a constant by comparing it with
				// toString(), falls back to a default if nothing matches, and then calls
				// reallocate so that width, height and heightMap fit the new setting.
				options.add(new VectorListDialog("Algorithm:", algorithm.name(), algV, null, 130, 270) {
					@Override
					public void onTextEntered(String s) {
						LandAlgorithm[] values = LandAlgorithm.values();
						LandAlgorithm chosen = null;
						for (LandAlgorithm c : values) {
							if (s.equals(c.toString())) {
								chosen = c;
								break;
							}
						}
						if (chosen == null) {
							System.out.println("Unable to find land generator?!");
							chosen = LandAlgorithm.HYBRID;
						}
						algorithm = chosen;
						reallocate();
					}
				});

				Vector<Object> aspectV = new Vector<>();
				for (AspectRatio asp : AspectRatio.values()) {
					aspectV.add(asp);
				}
				options.add(new VectorListDialog("Aspect:", aspect.name(), aspectV, null, 130, 270) {
					@Override
					public void onTextEntered(String s) {
						AspectRatio[] values = AspectRatio.values();
						AspectRatio chosen = null;
						for (AspectRatio a : values) {
							if (s.equals(a.toString())) {
								chosen = a;
								break;
							}
						}
						if (chosen == null) {
							System.out.println("Unable to find aspect ratio?!");
							chosen = AspectRatio.SQUARE;
						}
						aspect = chosen;
						reallocate();
					}
				});

				options.add(new InfoItem("Seed:", seed, null, 130, 270) {
					@Override
					public boolean activate() {
						Game.showTextInput(new Input.TextInputListener() {
							@Override
							public void input(String s) {
								// The listener's input is passed through postRunnable, so seed and
								// the item's text change on the libGDX application thread. The map
								// itself is not regenerated here.
								Gdx.app.postRunnable(new Runnable() {
									@Override
									public void run() {
										seed = s.toUpperCase();
										text = s.toUpperCase();
									}
								});
							}

							@Override
							public void canceled() {

							}
						}, "Enter seed string", "", "");

						return true;
					}
				});

				options.add(new InfoItem("Draw land: ", "" + drawLand, null, 130, 270) {
					@Override
					public boolean activate() {
						// Affects only the next texture build, because getIcon reuses a cached
						// texture.
						drawLand = !drawLand;
						text = "" + drawLand;
						return true;
					}
				});

				return options;
			}

			@Override
			public boolean isAlive() {
				return true;
			}

			@Override
			public String getTitle() {
				return null;
			}

			@Override
			public int getInspectorWidth() {
				return 430;
			}

			@Override
			public GalColor getTitlebarColor() {
				return null;
			}

			@Override
			public boolean isValid() {
				return true;
			}
		};
	}

    /**
     * When false and no texture is cached, getIcon returns null.
     */
    public boolean drawLand = true;

	@Override
    public void onDeselect() {
        if (texture != null) {
            // Called on the generation thread: the texture is freed on the render thread.
            Gdx.app.postRunnable(texture::dispose);
            texture = null;
        }
        // Regenerates from the current seed and settings; a retry inside loadBits may replace the
        // seed.
        loadBits();
    }

    @Override
    public float getScaledSpacing() {
        return getSpacing() * getAspectFactor();
    }

    @Override
    public void disableOverlays() {
        Options.DRAW_STARS.set(false);
        Options.DRAW_LANES.set(false);
    }

    @Override
    public Texture getIcon() {
        if (texture == null) {
        	// With drawLand off and nothing cached, the method returns null without building a
        	// Pixmap.
        	if (!drawLand) return texture;
            int width = this.width;
            int height = this.height;

            // The red fill is overwritten, since the loop below sets every pixel.
            Pixmap p = new Pixmap(width, height, Pixmap.Format.RGB888);
            p.setColor(Color.RED);
            p.fill();

            Color c;
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    // heightAt returns 0 outside the map, so neighbours beyond the edge count as
                    // height 0.
                    int h = heightAt(x, y);

                    // A height in (-20, 0) is drawn as sand only if all four neighbours also lie
                    // in (-20, 0); otherwise it is drawn black, which outlines coast and shallows.
                    if(h < 0) {
                        if (h > -20) {
                            boolean adj =
                                    heightAt(x+1, y) > -20 &&
                                    heightAt(x-1, y) > -20 &&
                                    heightAt(x, y+1) > -20 &&
                                    heightAt(x, y-1) > -20;

                            if (!adj) {
                                c = Color.BLACK;
                            }
                            else {
                                adj =
                                        heightAt(x+1, y) < 0 &&
                                        heightAt(x-1, y) < 0 &&
                                        heightAt(x, y+1) < 0 &&
                                        heightAt(x, y-1) < 0;
                                if (adj) {
                                    // The mix factor h / -20 runs from near 0 just below zero to
                                    // near 1 close to -20; h = -10 gives 0.5.
                                    c = GalColor.mixColors(LIGHT_SAND, DARK_SAND, h / -20f);
                                }
                                else {
                                    c = Color.BLACK;
                                }
                            }
                        }
                        else if (h > -50) {
                            // A height in (-50, -20] is shifted into (-30, 0], so the factor 1 -
                            // h/-30 is 1 at -20 and about 0.03 at -49. Heights of -50 and below
                            // are drawn flat DARK_WATER.
                            h += 20;
                            c = GalColor.mixColors(LIGHT_WATER, DARK_WATER, 1 - h / -30f);
                        }
                        else {
                            c = DARK_WATER;
                        }
                    }
                    else {
                        // Only the second term is halved by precedence. For h = 10, a right
                        // neighbour of 13 and one below of 14, elv = 3 + 2 = 5, which gives
                        // relative = min(5/3, 1) = 1; downhill slopes give negative values.
                        int elv = (heightAt(x+1, y) - h) + (heightAt(x, y+1) - h) / 2;

                        float relative = Math.min(elv / 3f, 1);
                        c = GalColor.mixColors(LIGHT_GRASS, DARK_GRASS, relative);
                    }

                    p.setColor(c);
                    p.drawPixel(x, y);
                }
            }

            // The Pixmap is disposed once uploaded; the Texture stays cached until onDeselect
            // disposes it.
            texture = new Texture(p);
            p.dispose();
        }
        return texture;
    }

    @Override
    public String getDescription() {
        return Strings.builder("Seed: ").append(seed).toString();
    }

    public final void reallocate() {
		if (algorithm != null && aspect != null) {
			// For WIDE this gives about 1536 × 864 (sqrt(4194304 / 1.778) ≈ 1536); for PANORAMA,
			// 1182 × 394; for SQUARE, 2048 × 2048.
			int area = 2048 * 2048;

			float asp = getAspectFactor();

			width = (int)Math.sqrt(area / asp);
			height = (int)(width / asp);

			heightMap = new int [width] [height];
			// Nulling bits here is safe because loadBits creates a new BitSet before generating.
			bits = null;
		}
	}

	public final int heightAt(int x, int y) {
		// Out-of-range coordinates read as height 0 instead of throwing, which the neighbour
		// checks in getIcon depend on at the map edges.
		if (x < 0 || x >= width || y < 0 || y >= height) {
			return 0;
		}

		return heightMap[x][y];
	}

	@Override
	public boolean hasTerrain() {
	    return true;
	}

	@Override
	public String name() {
		return "Random Continents";
	}
	
	public float getAspectFactor() {
	    // Every LandAlgorithm constant in this file returns true from usesAspect, so the aspect
	    // ratio always applies.
	    return algorithm.usesAspect() ? aspect.ratio : 1f;
    }

	public final void updateBits() {
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                if (heightMap[x][y] > 0) {
                    // Row-major index width * y + x. Only strictly positive heights are set, so
                    // height 0 is cleared in the bitmap while getIcon paints it as grass.
                    bits.set(width * y + x, true);
                }
                else {
                    bits.set(width * y + x, false);
                }
            }
        }
    }

	public enum LandAlgorithm {
	    HYBRID {
            @Override
            public void generate(RandomContinentsMap map) {
                //FRACTAL + PERLIN SIMPLEX
                Color LIGHT_WATER = RandomContinentsMap.LIGHT_WATER;
                {

                    // The fractal layer is shifted by -0.5 and scaled by 300. Three simplex
                    // octaves at scales 500, 100 and 50 then add amplitudes 55, 27 and 15, and the
                    // +10 and +20 offsets move each octave to a different region of the noise.
                    float [] [] fNoise = FractalNoise.generate(map.width, map.height, 10);

                    for (int x = 0; x < map.width; x++) {
                        for (int y = 0; y < map.height; y++) {
                            map.heightMap[x][y] = (int)((fNoise[x][y] - 0.5f) * 300);
                        }
                    }

                    // The Noise seed is drawn from MathUtils.random, which loadBits reseeded from
                    // the seed string.
                    Noise m = new Noise(MathUtils.random(100000));
                    for (int x = 0; x < map.width; x++) {
                        for (int y = 0; y < map.height; y++) {
                            map.heightMap[x][y] += (int)(m.sample(x / 500f, y /500f) * 55);
                            map.heightMap[x][y] += (int)(m.sample((x / 100f) + 10, (y / 100f) + 10) * 27);
                            map.heightMap[x][y] += (int)(m.sample((x / 50f) + 20, (y / 50f) + 20) * 15);
                        }
                    }

                    map.updateBits();

                }
            }
        },
		PERLIN {
			@Override
			public void generate(RandomContinentsMap map) {
				// PERLIN
				Color LIGHT_WATER = RandomContinentsMap.LIGHT_WATER;
				{
					System.out.println("FSG: generatePerlinBits");

					float[][] fNoise = FractalNoise.generate(map.width, map.height, 10);

					for (int x = 0; x < map.width; x++) {
						for (int y = 0; y < map.height; y++) {
							// A single fractal layer, centred by -0.5 and scaled by 512.
							map.heightMap[x][y] = (int)((fNoise[x][y] - 0.5f) * 512);
						}
					}

					map.updateBits();
				}
			}
		},
		SIMPLEX {
			@Override
			public void generate(RandomContinentsMap map) {
				// SIMPLEX
				Color LIGHT_WATER = RandomContinentsMap.LIGHT_WATER;
				{
					System.out.println("FSG: generateSimplexBits");

					Noise m = new Noise(MathUtils.random(100000));
					for (int x = 0; x < map.width; x++) {
						for (int y = 0; y < map.height; y++) {
							// Octave amplitudes 150, 70 and 30 with no offsets, so all three
							// octaves sample along the same line through the noise.
							map.heightMap[x][y] = (int)(m.sample(x / 500f, y /500f) * 150);
							map.heightMap[x][y] += (int)(m.sample(x / 100f, y /100f) * 70);
							map.heightMap[x][y] += (int)(m.sample(x / 50f, y /50f) * 30);
						}
					}

					map.updateBits();
				}
			}
		},
		OFFSET {
			@Override
			public void generate(RandomContinentsMap map) {
				// OFFSET
				Color LIGHT_WATER = RandomContinentsMap.LIGHT_WATER;
				{
					System.out.println("FSG: generateOffsetBits");

					// Works on a fixed 2048×2048 grid. Only SQUARE, whose map is exactly
					// 2048×2048, writes into heightMap directly; other aspects fill a separate
					// array that is resampled afterwards.
					int array_size = 2048;

					int test[][];
					if (map.aspect == AspectRatio.SQUARE) {
						test = map.heightMap;
					} else {
						test = new int [array_size] [array_size];
					}
					for (int x=0; x < array_size; x++) {
						for (int y=0; y < array_size; y++) {
							test[x][y] = 0;
						}
					}

					//Set starting corners
					test[array_size-1][0] = MathUtils.random(-200, -100);
					test[0][0] = MathUtils.random(-200, -100);
					test[0][array_size-1] = MathUtils.random(-200, -100);
					test[array_size-1][array_size-1] = MathUtils.random(-200, -100);

					int range = 240;
					int offset = 0;
					// Each pass halves div. The jitter range is r = (int)(240 × div / 2048) × 4,
					// so div 2048 gives 960, div 1024 gives 480 and div 2 gives 0. For each cell,
					// the four wrapped corners are blended with 9:3:3:1 weights to place four
					// points a quarter step inside, and the next pass starts at offset div/4.
					for (int div = array_size; div > 1; div /= 2) {
						int r = (int) (range * (div/(float)array_size)) * 4;
						for (int x=offset; x<array_size; x+=div) {
							for (int y=offset; y<array_size; y+=div) {
								int x_plus = (x + div) % array_size;
								int y_plus = (y + div) % array_size;
								int a = test[x][y];
								int b = test[x_plus][y];
								int c = test[x][y_plus];
								int d = test[x_plus][y_plus];
								int t1 = ((a*9)+(b*3)+(c*3)+d) / 16;
								int t2 = ((a*3)+(b*9)+(c)+(d*3)) / 16;
								int t3 = ((a*3)+(b)+(c*9)+(d*3)) / 16;
								int t4 = ((a)+(b*3)+(c*3)+(d*9)) / 16;
								test[(x+div/4)%array_size][(y+div/4)%array_size] = t1 + MathUtils.random(-r, r);
								test[((x+div/4)%array_size+div/2)%array_size][(y+div/4)%array_size] = t2 + MathUtils.random(-r, r);
								test[(x+div/4)%array_size][((y+div/4)%array_size+div/2)%array_size] = t3 + MathUtils.random(-r, r);
								test[((x+div/4)%array_size+div/2)%array_size][((y+div/4)%array_size+div/2)%array_size] = t4 + MathUtils.random(-r, r);
							}
						}
						offset = div/4;
					}

					// x is scaled into the 2048-wide grid while y is used directly. For WIDE, a =
					// 0.75, so x = 1535 reads column (int)(1535 / 0.75) = 2046, and y up to 863
					// reads rows 0 to 863.
					if (test != map.heightMap) {
						for (int x = 0; x < map.width; x++) {
							for (int y = 0; y < map.height; y++) {
								float a = (map.width / (float)array_size);
								map.heightMap[x][y] = test[(int)(x / a)][y];
							}
						}
					}

					map.updateBits();
				}
			}

			@Override
			public boolean usesAspect() {
				return true;
			}
		};
		
		/**
		 * Each implementation fills map.heightMap for the current width and height and ends with
		 * map.updateBits().
		 */
		public abstract void generate(RandomContinentsMap map);

		public boolean usesAspect() {
			return true;
		}
	}

	public enum AspectRatio {
		/**
		 * Each ratio is width divided by height, used by reallocate and getAspectFactor.
		 */
		WIDE(16f/9),
		SQUARE(1f),
		PANORAMA(3f);

		public final float ratio;

		AspectRatio(float ratio) {
			this.ratio = ratio;
		}
	}
}
