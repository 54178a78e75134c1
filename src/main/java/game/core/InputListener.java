package game.core;

/** The global input listener under the name that Actor and LocationPickerItem use. */
public interface InputListener extends GlobalInputListener {
}
