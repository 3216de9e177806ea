/*
 * Builds the UniversalAdapter for the announcements activity by asking the activity's module for
 * it, passing in a view-holder manager taken from its provider. The instance get path and the
 * static adapter method share one route, so a caller that already holds a module and a manager can
 * skip the providers entirely.
 */
package com.pelvitro.iu.announcements;

import com.appunite.rx.android.adapter.UniversalAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnnouncementsActivity_Component_Module_AdapterFactory
    implements Factory<UniversalAdapter> {
  private final AnnouncementsActivity.Component.Module module;

  private final Provider<AnnouncementViewHolderManager>
      announcementViewHolderManagerProvider;

  public AnnouncementsActivity_Component_Module_AdapterFactory(
      AnnouncementsActivity.Component.Module module,
      Provider<AnnouncementViewHolderManager> announcementViewHolderManagerProvider) {
    this.module = module;
    this.announcementViewHolderManagerProvider =
        announcementViewHolderManagerProvider;
  }

  @Override
  public UniversalAdapter get() {
    // The manager is fetched from its provider on every call, so whether two adapters share a
    // manager depends on how that provider is scoped.
    return adapter(
        module, announcementViewHolderManagerProvider.get());
  }

  public static AnnouncementsActivity_Component_Module_AdapterFactory create(
      AnnouncementsActivity.Component.Module module,
      Provider<AnnouncementViewHolderManager> announcementViewHolderManagerProvider) {
    return new AnnouncementsActivity_Component_Module_AdapterFactory(
        module, announcementViewHolderManagerProvider);
  }

  public static UniversalAdapter adapter(
      AnnouncementsActivity.Component.Module instance,
      AnnouncementViewHolderManager announcementViewHolderManager) {
    // If the module returns null, this throws a NullPointerException with this message instead of
    // handing a null adapter onward.
    return Preconditions.checkNotNull(
        instance.adapter(announcementViewHolderManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
