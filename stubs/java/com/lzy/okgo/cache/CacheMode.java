// Stand-in for OkGo 3 (com.lzy.okgo, not served by any registry): the cache modes the app sets.
package com.lzy.okgo.cache;

/** How a request uses the response cache; the app only ever asks for none. */
public enum CacheMode {
    /** Always ask the network; nothing is cached. */
    NO_CACHE
}
