/*
 * Abstract registry entry whose subclasses report the module classes they provide; options are
 * null unless a subclass overrides getOptions.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Set;

abstract class ModuleConfig extends RegistryBase {

    @NonNull
    abstract Set<Class<?>> getModules();

    @Nullable
    LoadOptions.LoadOptionsEntry getOptions() {
        return null;
    }

}
