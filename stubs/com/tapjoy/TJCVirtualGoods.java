// Stand-in for the Tapjoy ad and virtual-goods SDK's store (the SDK cannot be had here): only the
// listener that hears of a completed download.
package com.tapjoy;

public class TJCVirtualGoods {
	public interface TapjoyDownloadListener {
		void onDownLoad(VGStoreItem downloadItem);
	}
}
