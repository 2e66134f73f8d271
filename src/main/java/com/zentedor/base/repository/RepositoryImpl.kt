/*
 * Settings and device details are exposed as delegated properties whose delegates read and write
 * an in-memory Cache and, for some properties, a persistent Storage. Each delegate class picks one
 * policy: cache only, cache with a lazily built value, cache mirrored to storage, or a freshly
 * fetched value with storage as backup. init must run before any property is touched. async runs a
 * block on the IO dispatcher and hands its result to a callback on the main thread, while get runs
 * the block in the caller's own coroutine.
 */
package com.zentedor.base.repository

import android.content.Context
import android.net.ConnectivityManager
import com.zentedor.base.helper.InfoHelper
import com.zentedor.base.network.ConnectivityListener
import com.zentedor.base.util.PermissionsHelper
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KMutableProperty1
import kotlin.reflect.KProperty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext

internal class RepositoryImpl : Repository, CoroutineScope {
    override var debug = false

    override var test = false

    /**
     * Kept in the cache only and never written to storage.
     */
    override var placementId by CacheAlias(Cache::placementId)

    override var canCollectPrivacyInfo by StorageAlias(Cache::canCollectPrivacyInfo, Storage::canCollectPrivacyInfo)

    override var gender by StorageAlias(Cache::gender, Storage::gender)

    override var yearOfBirth by StorageAlias(Cache::yearOfBirth, Storage::yearOfBirth)

    /**
     * When the cache holds null, the value is computed from the context on read and then cached.
     */
    override var carrier by CacheFactoryAlias(Cache::carrier) { InfoHelper.getDeviceCarrier(context) }

    override var networkType by CacheFactoryAlias(Cache::networkType) { InfoHelper.getNetworkType(context) }

    override var userAgent by CacheFactoryAlias(Cache::userAgent) { InfoHelper.getUserAgent(context) }

    /**
     * The factory is a suspend function that the delegate runs with runBlocking, so reading this
     * property blocks the calling thread.
     */
    override var geoInfo by StorageFallbackAlias(Cache::geoInfo, Storage::geoInfo) { InfoHelper.getDeviceGeoInfo(context) }

    /**
     * Reading this throws if cache, storage and the factory all yield null, because the delegate
     * asserts non-null.
     */
    override var deviceInfo by StorageFactoryAlias(Cache::deviceInfo, Storage::deviceInfo) { InfoHelper.getDeviceInfo(context) }

    override var regulations by StorageAlias(Cache::regulations, Storage::regulations)

    override var session by StorageAlias(Cache::session, Storage::session)

    private lateinit var cache: Cache

    private lateinit var storage: Storage

    override lateinit var context: Context

    /**
     * Because launch in async uses this context, async blocks run on the IO dispatcher.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    /**
     * Must run before any delegated property is read or written; otherwise the lateinit cache,
     * storage or context access throws. Network changes clear the cached network type from then on.
     */
    override fun init(context: Context) {
        this.context = context
        cache = Cache.getInstance()
        storage = Storage.getInstance(context)
        // Without the network-state permission, no network callback is registered.
        if (PermissionsHelper.canAccessNetworkState(context)) {
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
                .registerDefaultNetworkCallback(ConnectivityListener())
        }
    }

    override fun <R> async(block: suspend Repository.() -> R, callback: ((R) -> Unit)?) {
        launch {
            val result = block()
            // With a null callback, the result is computed and then dropped.
            callback?.let {
                withContext(Dispatchers.Main) {
                    it(result)
                }
            }
        }
    }

    override suspend fun <R> get(block: suspend Repository.() -> R): R {
        // No dispatcher switch happens here, so the block runs wherever the caller's coroutine
        // runs.
        return block()
    }

    // Reads and writes the value in the in-memory cache only
    open private class CacheAlias<T>(val cacheProperty: KMutableProperty1<Cache, T>) {
        open operator fun getValue(repository: RepositoryImpl, property: KProperty<*>): T {
            return cacheProperty.get(repository.cache)
        }

        open operator fun setValue(repository: RepositoryImpl, property: KProperty<*>, value: T) {
            cacheProperty.set(repository.cache, value)
        }
    }

    // Creates the cached value on first access when it is missing
    open private class CacheFactoryAlias<T>(cacheProperty: KMutableProperty1<Cache, T>, val factory: () -> T) : CacheAlias<T>(cacheProperty) {
        override fun getValue(repository: RepositoryImpl, property: KProperty<*>): T {
            var value = super.getValue(repository, property)
            // Null counts as missing, so a value explicitly set to null is rebuilt on the next
            // read.
            if (value == null) {
                value = factory()
                // This setValue is the CacheAlias one, so only the cache is written.
                setValue(repository, property, value)
            }
            return value
        }
    }

    // Writes to both cache and storage; reads fall back to storage when the cache is empty
    open private class StorageAlias<T>(cacheProperty: KMutableProperty1<Cache, T>, val storageProperty: KMutableProperty1<Storage, T>) : CacheAlias<T>(cacheProperty) {
        override fun getValue(repository: RepositoryImpl, property: KProperty<*>): T {
            // A value found in storage is not copied into the cache, so every read hits storage
            // again until the cache is set.
            return super.getValue(repository, property) ?: storageProperty.get(repository.storage)
        }

        override fun setValue(repository: RepositoryImpl, property: KProperty<*>, value: T) {
            // The cache is written before storage, so a failure in storage still leaves the cache
            // updated.
            super.setValue(repository, property, value)
            storageProperty.set(repository.storage, value)
        }
    }

    private class StorageFactoryAlias<T>(cacheProperty: KMutableProperty1<Cache, T>, storageProperty: KMutableProperty1<Storage, T>, val factory: () -> T) : StorageAlias<T>(cacheProperty, storageProperty) {
        override fun getValue(repository: RepositoryImpl, property: KProperty<*>): T {
            // The inherited read tries the cache and then storage, so the factory runs only when
            // both are null; its result is then written to both.
            var value = super.getValue(repository, property)
            if (value == null) {
                value = factory()
                setValue(repository, property, value)
            }
            return value!!
        }
    }

    // Fetches a fresh value when the cache is empty and falls back to storage if that yields nothing
    private class StorageFallbackAlias<T>(cacheProperty: KMutableProperty1<Cache, T>, val storageProperty: KMutableProperty1<Storage, T>, val factory: suspend () -> T) : CacheAlias<T>(cacheProperty) {
        override fun getValue(repository: RepositoryImpl, property: KProperty<*>): T {
            var value = super.getValue(repository, property)
            if (value == null) {
                // A read on the main thread blocks it until the fetch finishes.
                value = runBlocking { factory() }
                // Example: the cache is null, the factory returns null and storage holds X. X is
                // returned and cached, and the next read returns X without fetching again.
                if (value == null) {
                    value = storageProperty.get(repository.storage)
                }
                else {
                    storageProperty.set(repository.storage, value)
                }
                // The CacheAlias setter fills only the cache, so storage is not rewritten with the
                // value just read from it. If storage was also null, the next read fetches again.
                super.setValue(repository, property, value)
            }
            return value
        }

        override fun setValue(repository: RepositoryImpl, property: KProperty<*>, value: T) {
            super.setValue(repository, property, value)
            storageProperty.set(repository.storage, value)
        }
    }
}
