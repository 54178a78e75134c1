package game.core;

import java.util.List;
import java.util.function.Predicate;

/**
 * Keeps the mods whose primary file is not one of the game's own files (data/builtins.txt).
 */
public class BuiltinFilter implements Predicate<ModdableEntity> {
    public final List<String> builtins;

    public BuiltinFilter(List<String> builtins) {
        this.builtins = builtins;
    }

    @Override
    public boolean test(ModdableEntity entity) {
        return !builtins.contains(entity.getPrimaryFilename());
    }
}
