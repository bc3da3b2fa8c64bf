// Stand-in for the Tapjoy ad and virtual-goods SDK's store item (the SDK cannot be had here).
package com.tapjoy;

public class VGStoreItem {
}
