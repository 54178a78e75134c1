package game.core;

import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Vector2;

/**
 * The built-in galaxy shapes. The extent follows Game.starCountTarget, read at each call: every
 * star gets an area of (4 * Star.unitDistance)^2 inside the part of the bounding box that the shape
 * fills, as BitmapMap does for its mask. Stars are placed in coordinates relative to the half
 * extents, from -1 to 1 on each axis.
 */
public enum GalaxyType implements Galaxy {
    ROUND_SPIRAL(1f, 0.6f) {
        @Override
        public Vector2 place() {
            return spiralPoint();
        }

        @Override
        public String getDescription() {
            return "Four spiral arms around a bright core";
        }
    },
    STRETCHED_SPIRAL(1f, 0.6f) {
        @Override
        public Vector2 place() {
            return spiralPoint();
        }

        @Override
        public float getAspect() {
            // Stretched sideways to the shape of the screen
            return Game.aspectRatio;
        }

        @Override
        public String getDescription() {
            return "A spiral stretched to fill the screen";
        }
    },
    GRID_2x2(1f, 0.64f) {
        @Override
        public Vector2 place() {
            // One of four round clusters, centred in the quarters of the box
            float cx = MathUtils.randomBoolean() ? 0.5f : -0.5f;
            float cy = MathUtils.randomBoolean() ? 0.5f : -0.5f;
            float r = (float) Math.sqrt(MathUtils.random()) * 0.45f;
            float angle = MathUtils.random(MathUtils.PI2);
            return new Vector2(cx + MathUtils.cos(angle) * r, cy + MathUtils.sin(angle) * r);
        }

        @Override
        public String getDescription() {
            return "Four clusters in a 2 by 2 grid";
        }
    },
    HEXAGONAL_SYMMETRIC(2f / (float) Math.sqrt(3), 0.75f) {
        @Override
        public Vector2 place() {
            // A hexagon with corners at every 60 degrees; the first star of each group of six
            // falls in the triangle between the corners at 0 and 60 degrees, and the other five
            // are that star turned by the other multiples of 60 degrees.
            if (copy == 0) {
                float a = MathUtils.random();
                float b = MathUtils.random();
                if (a + b > 1) {
                    a = 1 - a;
                    b = 1 - b;
                }
                base = new Vector2(a + b * 0.5f, b * (float) Math.sqrt(3) / 2f);
            }
            Vector2 point = new Vector2(base).rotateDeg(60 * copy);
            copy = (copy + 1) % 6;
            // Corners lie on the circle of radius 1 and the flat sides at sqrt(3)/2, which the
            // half height covers
            return point.scl(1f, 2f / (float) Math.sqrt(3));
        }

        @Override
        public boolean isPreviewable() {
            return false;
        }

        @Override
        public String getDescription() {
            return "A hexagon whose six sectors are the same";
        }
    },
    SQUARE_SYMMETRIC(1f, 1f) {
        @Override
        public Vector2 place() {
            // The first star of each group of four falls in one quadrant, the others are that
            // star turned by 90, 180 and 270 degrees.
            if (copy == 0) {
                base = new Vector2(MathUtils.random(), MathUtils.random());
            }
            Vector2 point = new Vector2(base).rotateDeg(90 * copy);
            copy = (copy + 1) % 4;
            return point;
        }

        @Override
        public boolean isPreviewable() {
            return false;
        }

        @Override
        public String getDescription() {
            return "A square whose four quarters are the same";
        }
    };

    public final float aspect;
    public final float fill;

    /**
     * Symmetric shapes: the star that the current group repeats, and how many of its copies are
     * placed.
     */
    public Vector2 base;
    public int copy;

    GalaxyType(float aspect, float fill) {
        this.aspect = aspect;
        this.fill = fill;
    }

    /**
     * The next star position, relative to the half extents.
     */
    public abstract Vector2 place();

    /**
     * Width over height.
     */
    public float getAspect() {
        return aspect;
    }

    @Override
    public float getHeight() {
        return (float) Math.sqrt(Game.starCountTarget * Math.pow(Star.unitDistance * 4.0F, 2.0) / (getAspect() * fill)) * 0.5F;
    }

    @Override
    public float getWidth() {
        return getHeight() * getAspect();
    }

    @Override
    public Star generateStar() {
        Vector2 point = place();
        return new Star(point.x * getWidth(), point.y * getHeight(), Game.stars.size());
    }

    @Override
    public void reset() {
        copy = 0;
    }

    /**
     * A point on one of four arms that wind outwards from a core, which holds a fifth of the
     * stars.
     */
    public static Vector2 spiralPoint() {
        float r;
        float angle;
        if (MathUtils.randomBoolean(0.2f)) {
            r = Math.abs((float) MathUtils.random.nextGaussian()) * 0.15f;
            angle = MathUtils.random(MathUtils.PI2);
        } else {
            int arm = MathUtils.random(3);
            float t = MathUtils.random();
            r = 0.15f + 0.8f * t;
            // Each arm turns by about half a circle from the core to the rim
            angle = arm * MathUtils.PI2 / 4 + t * 3f + (float) MathUtils.random.nextGaussian() * 0.12f;
        }
        float x = MathUtils.clamp(MathUtils.cos(angle) * r + (float) MathUtils.random.nextGaussian() * 0.03f, -1f, 1f);
        float y = MathUtils.clamp(MathUtils.sin(angle) * r + (float) MathUtils.random.nextGaussian() * 0.03f, -1f, 1f);
        return new Vector2(x, y);
    }
}
