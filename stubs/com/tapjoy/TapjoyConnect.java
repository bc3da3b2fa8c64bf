// Stand-in for the Tapjoy ad and virtual-goods SDK's connection (the SDK and its billing service
// cannot be had here). It answers unpaid: no item is ever purchased. Showing the store keeps the
// download listener; nothing here completes a download, only a test's own call to that listener.
package com.tapjoy;

import android.content.Context;

import java.util.ArrayList;

public class TapjoyConnect {
	private static TapjoyConnect instance;

	public volatile TJCVirtualGoods.TapjoyDownloadListener storeListener;

	public static void requestTapjoyConnect(Context context, String appId, String secretKey) {
		instance = new TapjoyConnect();
	}

	public static TapjoyConnect getTapjoyConnectInstance() {
		return instance;
	}

	public ArrayList<VGStoreItem> getPurchasedItems() {
		return new ArrayList<VGStoreItem>();
	}

	public void showVirtualGoods(TJCVirtualGoods.TapjoyDownloadListener listener) {
		storeListener = listener;
	}
}
