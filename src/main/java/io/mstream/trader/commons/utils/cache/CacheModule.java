package io.mstream.trader.commons.utils.cache;

import com.google.inject.AbstractModule;

/**
 * Nothing in this service reads a cache, so no binding is made here.
 */
public class CacheModule extends AbstractModule {
}
