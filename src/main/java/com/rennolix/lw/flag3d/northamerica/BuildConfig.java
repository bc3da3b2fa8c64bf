package com.rennolix.lw.flag3d.northamerica;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
