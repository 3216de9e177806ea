/*
 * Builds the reactive streams behind the main screen's drawer and toolbar. The constructor wires
 * all streams once. External-link responses are shared and cached, then split into the link list,
 * a section-visibility flag and a single-link open event driven by website clicks. The configured
 * deep links become adapter items, and their clicks feed a second subject that is mapped to URIs.
 * The activity pushes clicks through the exposed Observer and subscribes to the getters. It must
 * hold, and later unsubscribe, the Subscription from subscription(), which keeps a subscription to
 * the bus-systems stream open. Logo, system and notification streams are passed through from the
 * injected stores.
 */
package com.pelvitro.iu.activity;

import com.appunite.rx.ObservableExtensions;
import com.appunite.rx.ResponseOrError;
import com.appunite.rx.android.adapter.BaseAdapterItem;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.functions.Functions1;
import com.pelvitro.iu.WhiteLabel;
import com.pelvitro.iu.announcements.AnnouncementsDao;
import com.pelvitro.iu.drawer.DrawerDeepLinkItem;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.ExternalLink;
import com.pelvitro.iu.model.MenuDeepLinkModel;
import com.pelvitro.iu.service.ExternalLinksResponse;
import com.pelvitro.iu.storage.UserPreferences;
import com.pelvitro.iu.system.ExternalLinksDao;
import com.pelvitro.iu.system.LogoDao;
import com.pelvitro.iu.system.SystemDaoNew;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Nonnull;
import javax.inject.Inject;

import rx.Observable;
import rx.Observer;
import rx.Scheduler;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.PublishSubject;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter {

    // Actions
    private final PublishSubject<Object> onDrawerWebsiteClick = PublishSubject.create();
    /**
     * Receives the item clicked in the deep-link list; each DrawerDeepLinkItem built below is
     * given this subject, and deepLinkOpen maps what it emits to a URI.
     */
    private final PublishSubject<DrawerDeepLinkItem> deepLinkAction = PublishSubject.create();

    // Daos
    @Nonnull
    private final SystemDaoNew systemDao;
    @Nonnull
    private final LogoDao logoDao;
    @Nonnull
    private final AnnouncementsDao announcementsDao;
    @Nonnull
    private final UserPreferences userPreferences;

    // Observables
    @Nonnull
    private final Observable<List<ExternalLink>> setupExternalLinksText;
    @Nonnull
    private final Observable<Boolean> externalLinksVisibility;
    @Nonnull
    private final Observable<ExternalLink> openExternalLink;
    @Nonnull
    private final Observable<List<BaseAdapterItem>> drawerDeepLinks;
    @Nonnull
    private final Observable<String> deepLinkOpen;

    @Inject
    public MainPresenter(@Nonnull LogoDao logoDao,
                         @Nonnull AnnouncementsDao announcementsDao,
                         @Nonnull @UiScheduler Scheduler uiScheduler,
                         @Nonnull ExternalLinksDao externalLinksDao,
                         @Nonnull UserPreferences userPreferences,
                         @Nonnull SystemDaoNew systemDao) {
        this.systemDao = systemDao;
        this.logoDao = logoDao;
        this.announcementsDao = announcementsDao;
        this.userPreferences = userPreferences;

        // This is the shared upstream of every external-link stream, and results are delivered on
        // the UI scheduler, so all maps and filters below run there.
        final Observable<ResponseOrError<ExternalLinksResponse>> externalLinks = externalLinksDao.getExternalLinksOrError()
                .compose(ObservableExtensions.behaviorRefCount())
                .observeOn(uiScheduler);

        // Keeps only successful responses. replay(1).refCount() hands the latest one to late
        // subscribers such as withLatestFrom below, while the upstream stays connected only as
        // long as something is subscribed.
        final Observable<ExternalLinksResponse> externalLinksResponse = externalLinks
                .compose(ResponseOrError.onlySuccess())
                .replay(1)
                .refCount();

        // check observable for getting list of external links
        this.setupExternalLinksText = externalLinksResponse
                .filter(new Func1<ExternalLinksResponse, Boolean>() {
                    @Override
                    public Boolean call(ExternalLinksResponse externalLinksResponse) {
                        // A null or empty list emits nothing, so the view is never asked to fill
                        // the section with no links.
                        return externalLinksResponse.getExternalLinks() != null && !externalLinksResponse.getExternalLinks().isEmpty();
                    }
                })
                .map(new Func1<ExternalLinksResponse, List<ExternalLink>>() {
                    @Override
                    public List<ExternalLink> call(ExternalLinksResponse externalLinksResponse) {
                        return externalLinksResponse.getExternalLinks();
                    }
                });

        // check observable for setting visibility of external links drawer section
        this.externalLinksVisibility = Observable.merge(
                externalLinksResponse.map(new Func1<ExternalLinksResponse, Boolean>() {
                    @Override
                    public Boolean call(ExternalLinksResponse externalLinksResponse) {
                        // Yields true only for a non-null, non-empty list; for example, a response
                        // with three links gives true and one with an empty list gives false.
                        if (externalLinksResponse != null)
                            return (externalLinksResponse.getExternalLinks() != null && externalLinksResponse.getExternalLinks().size() > 0) ? true : false;
                        else return false;
                    }
                }),
                externalLinks
                        .compose(ResponseOrError.onlyError())
                        .map(new Func1<Throwable, Boolean>() {
                            @Override
                            public Boolean call(Throwable throwable) {
                                return false;
                            }
                        })
        );

        // check observable for carrying information links list to start from chosen link
        this.openExternalLink = onDrawerWebsiteClick
                .withLatestFrom(externalLinksResponse, new Func2<Object, ExternalLinksResponse, List<ExternalLink>>() {
                    @Override
                    public List<ExternalLink> call(Object o, ExternalLinksResponse externalLinksResponse) {
                        return externalLinksResponse.getExternalLinks();
                    }
                })
                .filter(new Func1<List<ExternalLink>, Boolean>() {
                    @Override
                    public Boolean call(List<ExternalLink> externalLinks) {
                        // Only a list of exactly one link is opened directly; with none, or with
                        // two or more, the click emits nothing on this stream.
                        return externalLinks.size() == 1;
                    }
                })
                .map(new Func1<List<ExternalLink>, ExternalLink>() {
                    @Override
                    public ExternalLink call(List<ExternalLink> externalLinks) {
                        return externalLinks.get(0);
                    }
                });

        // check observable for setting visibility of deep links drawer section
        this.drawerDeepLinks = Observable.just(WhiteLabel.config().menuDeepLinks())
                .filter(new Func1<List<MenuDeepLinkModel>, Boolean>() {
                    @Override
                    public Boolean call(List<MenuDeepLinkModel> menuDeepLinkModels) {
                        return menuDeepLinkModels.size() > 0;
                    }
                })
                .map(new Func1<List<MenuDeepLinkModel>, List<BaseAdapterItem>>() {
                    @Override
                    public List<BaseAdapterItem> call(List<MenuDeepLinkModel> menuDeepLinkModels) {
                        final List<BaseAdapterItem> models = Lists.newArrayList();
                        for (final MenuDeepLinkModel model : menuDeepLinkModels) {
                            // The position comes from indexOf, which uses equals, so a model equal
                            // to an earlier one gets that earlier index; three distinct models get
                            // 0, 1 and 2.
                            models.add(new DrawerDeepLinkItem(menuDeepLinkModels.indexOf(model), model, deepLinkAction));
                        }
                        return models;
                    }
                });

        // check observable for carrying information about chosen single deep link to be opened
        this.deepLinkOpen = deepLinkAction
                .map(new Func1<DrawerDeepLinkItem, String>() {
                    @Override
                    public String call(DrawerDeepLinkItem item) {
                        return item.getModel().getDeepLinkUri();
                    }
                });
    }

    /**
     * Subscribes to the bus-systems stream with no observer so that it stays active; the caller
     * owns the returned subscription and must unsubscribe it to stop that work.
     */
    Subscription subscription() {
        return new CompositeSubscription(
                systemDao
                        .getBusSystemsObservable()
                        .subscribe()
        );
    }

    //
    // Logo
    //

    public Observable<Object> getLogoSuccess() {
        // Success events are widened to Object, so callers see only that the logo loaded.
        return logoDao.getLogoSuccess()
                .map(Functions1.toObject());
    }

    public Observable<Throwable> getLogoError() {
        return logoDao.getLogoError();
    }

    //
    // Bus system
    //

    public Observable<BusSystem> getSystemObservable() {
        return userPreferences.getSystemObservable();
    }

    //
    // External links
    //

    public Observable<Boolean> externalLinksVisibility() {
        // Starts with false, so the section stays hidden until the first response or error
        // arrives.
        return externalLinksVisibility.startWith(false);
    }

    //
    // Notifications
    //

    Observable<Boolean> showNotificationsDialogObservable() {
        // The check runs again for each bus system the preferences emit, and switchMap drops the
        // check for a previous system when a new one arrives.
        return userPreferences.getSystemObservable()
                .switchMap(new Func1<BusSystem, Observable<Boolean>>() {
                    @Override
                    public Observable<Boolean> call(final BusSystem busSystem) {
                        // take(1) uses only the current subscription state, so a later change to
                        // that state does not trigger a second prompt for the same system.
                        return announcementsDao.isAlreadySubscribedObservable()
                                .take(1)
                                .map(new Func1<Boolean, Boolean>() {
                                    @Override
                                    public Boolean call(Boolean isAlreadySubscribed) {
                                        // True only when the system has a non-empty general topic,
                                        // is not yet subscribed, and has not already been asked
                                        // about under its abbr. False results are filtered out, so
                                        // this stream emits only true.
                                        return busSystem.generalTopic != null
                                                && !busSystem.generalTopic.isEmpty()
                                                && !isAlreadySubscribed
                                                && !userPreferences.checkIfAlreadyAskedForNotifications(busSystem.abbr);
                                    }
                                })
                                .filter(Functions1.isTrue());
                    }
                });
    }

    public Observable<List<BaseAdapterItem>> drawerDeepLinkItems() {
        return drawerDeepLinks;
    }

    /**
     * Exposed as an Observer so the view can push clicks. PublishSubject keeps no history, so
     * clicks made while nothing is subscribed to openExternalLinkWebsite are lost.
     */
    public Observer<Object> onDrawerWebsiteClick() {
        return onDrawerWebsiteClick;
    }

    public Observable<String> openDeepLink() {
        return deepLinkOpen;
    }

    public Observable<ExternalLink> openExternalLinkWebsite() {
        return openExternalLink;
    }

    public Observable<List<ExternalLink>> setupExternalLinksText() {
        return setupExternalLinksText;
    }
}
