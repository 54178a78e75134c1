package app.ui.panels;

import game.core.NumberFormats;

/** NumberFormats under the name the war room and relation rows use. */
public class NumberFormat extends NumberFormats {
}
