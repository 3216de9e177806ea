/*
 * Dagger factory for DrawerDeepLinkViewManager, which takes no arguments. create hands out one
 * shared factory, while get and newInstance each build a new manager.
 */
package com.pelvitro.iu.drawer;

import dagger.internal.Factory;

public final class DrawerDeepLinkViewManager_Factory implements Factory<DrawerDeepLinkViewManager> {
    private static final DrawerDeepLinkViewManager_Factory INSTANCE = new DrawerDeepLinkViewManager_Factory();

    @Override
    public DrawerDeepLinkViewManager get() {
        return new DrawerDeepLinkViewManager();
    }

    public static DrawerDeepLinkViewManager_Factory create() {
        return INSTANCE;
    }

    public static DrawerDeepLinkViewManager newInstance() {
        return new DrawerDeepLinkViewManager();
    }
}
