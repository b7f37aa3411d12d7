package com.adsdk.core.network.data;

/**
 * 광고 인터페이스
 */
public interface AdData2 extends AdItem {
}
