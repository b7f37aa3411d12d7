package com.adsdk.core.network.data;

/** One parsed ad item (the role of com.mz.common's IData, without its clear()). */
public interface AdItem {
}
