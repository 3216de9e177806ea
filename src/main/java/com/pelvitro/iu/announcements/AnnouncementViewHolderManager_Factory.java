/*
 * Supplies AnnouncementViewHolderManager objects to Dagger through one shared, stateless factory
 * instance; each get call builds a fresh manager with the no-argument constructor, so nothing is
 * cached here.
 */
package com.pelvitro.iu.announcements;

import dagger.internal.Factory;

public final class AnnouncementViewHolderManager_Factory
    implements Factory<AnnouncementViewHolderManager> {
  private static final AnnouncementViewHolderManager_Factory INSTANCE =
      new AnnouncementViewHolderManager_Factory();

  @Override
  public AnnouncementViewHolderManager get() {
    return newInstance();
  }

  public static AnnouncementViewHolderManager_Factory create() {
    return INSTANCE;
  }

  public static AnnouncementViewHolderManager newInstance() {
    return new AnnouncementViewHolderManager();
  }
}
