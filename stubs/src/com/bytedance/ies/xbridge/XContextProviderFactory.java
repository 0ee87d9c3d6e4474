// Stand-in for the XBridge SDK, which no registry serves: hands bridge methods the objects of their
// host (such as the reader client), one per class, as the host registers them.
package com.bytedance.ies.xbridge;

import java.util.HashMap;
import java.util.Map;

public class XContextProviderFactory {
    private final Map<Class<?>, Object> instances = new HashMap<>();

    public <T> void registerHolder(Class<T> clazz, T instance) {
        instances.put(clazz, instance);
    }

    /**
     * Null when the host registered none of that class.
     */
    public <T> T provideInstance(Class<T> clazz) {
        return clazz.cast(instances.get(clazz));
    }
}
