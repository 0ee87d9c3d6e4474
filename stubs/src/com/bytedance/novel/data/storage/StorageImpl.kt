// Stand-in for the novel reader SDK, which no registry serves: the one instance of each storage
// class, made on first use.
package com.bytedance.novel.data.storage

private val storages = HashMap<Class<*>, Any>()

@Suppress("UNCHECKED_CAST")
fun <T : Any> getStorageImpl(clazz: Class<T>): T = synchronized(storages) {
    storages.getOrPut(clazz) { clazz.getDeclaredConstructor().newInstance() } as T
}
