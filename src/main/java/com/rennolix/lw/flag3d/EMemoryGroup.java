/*
 * Heap-size tiers that decide model detail, animation step and background loading.
 */
package com.rennolix.lw.flag3d;

public enum EMemoryGroup {
	LOW, MEDIUM, HIGH
}
