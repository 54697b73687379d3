/*
 * Maps data classes to Loader factories and wraps an object in the Loader made by the best
 * matching factory. Lookup tries the exact runtime class first, then the first registered factory
 * whose data type is a supertype. Otherwise it falls back to a loader that hands the object back
 * unchanged. Both public methods are synchronized on the registry.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

public class ObjectWrapperRegistry {
    /**
     * Fallback when nothing matches; it is never registered, so wrap never asks it for its data
     * type.
     */
    private static final Loader.Factory<?> DEFAULT_FACTORY = new Loader.Factory<Object>() {
        @Override
        @NonNull
        public Loader<Object> create(@NonNull Object data) {
            return new DirectWrapper(data);
        }

        @Override
        @NonNull
        public Class<Object> getDataType() {
            throw new UnsupportedOperationException("Not implemented");
        }
    };
    private final Map<Class<?>, Loader.Factory<?>> factories =
            new HashMap<>();

    public synchronized void register(@NonNull Loader.Factory<?> factory){
        // Keyed by the factory's data type, so registering a second factory for the same type
        // replaces the first.
        factories.put(factory.getDataType(), factory);
    }
    @NonNull
    public synchronized <T> Loader<T> wrap(@NonNull T data){
        ObjectUtils.checkNotNull(data);
        // A null argument cannot get past this line, since getClass() on null throws.
        Loader.Factory<?> result = factories.get(data.getClass());

        if (result==null){
            // HashMap iteration order is unspecified, so when several registered types are
            // supertypes of the class, which factory wins depends on that order.
            for (Loader.Factory<?> factory : factories.values()) {
                if (factory.getDataType().isAssignableFrom(data.getClass())){
                    result = factory;
                    break;
                }
            }
        }

        @SuppressWarnings("unchecked")
        Loader.Factory<T> factory = (result != null ? (Loader.Factory<T>) result : (Loader.Factory<T>) DEFAULT_FACTORY);
        return factory.create(data);
    }

    static final class DirectWrapper implements Loader<Object> {
        private final Object data;

        DirectWrapper(@NonNull Object data) {
            this.data = data;
        }

        @NonNull
        @Override
        public Object load() {
            // Returns the very object passed in; release has nothing to free.
            return data;
        }

        @Override
        public void release() {
            // Do nothing.
        }
    }

}
