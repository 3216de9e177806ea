/*
 * Stores user settings in the private "user_preferences" SharedPreferences file: rating-prompt
 * state, favourite stops, saved routes, the selected bus system, notification topics, onboarding
 * and search history. Complex values are saved as Gson JSON strings and parsed again on each read,
 * so nothing is cached in memory here. Writers for stops, routes, system and recent searches push
 * an item into a matching PublishSubject after editing. The Observable getters are deferred reads
 * composed with MoreOperators.refresh over that subject. Topic, onboarding and rating settings
 * have no subject.
 */
package com.pelvitro.iu.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.appunite.rx.functions.Functions1;
import com.appunite.rx.operators.MoreOperators;
import com.pelvitro.iu.WhiteLabel;
import com.pelvitro.iu.helpers.CollectionHelpers;
import com.pelvitro.iu.model.BusSystem;
import com.pelvitro.iu.model.Stop;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import kotlin.collections.SetsKt;

import rx.Observable;
import rx.functions.Func0;
import rx.subjects.PublishSubject;

public class UserPreferences {

    private static final String PREFERENCES_NAME = "user_preferences";
    private static final String SAVED_ROUTES = "saved_routes";
    private static final String ALL_ROUTES = "all_routes";
    private static final String RATE_APP_TIME = "rate_app_time";
    private static final String IS_APP_RATED = "is_app_rated";
    private static final String LIKED_STOPS = "liked_stops";
    private static final String SELECTED_SYSTEM = "current_selected_system";
    private static final String WAS_ONBOARDING_SHOWN = "was_onboarding_shown";
    private static final String ANNOUNCEMENTS_ASKED = "announcements_asked";
    private static final String SUBSCRIBED_TOPICS = "subscribed_topics";
    private static final String RECENT_SEARCH = "recent_search";
    @Nonnull
    private final SharedPreferences preferences;
    @Nonnull
    private final Gson gson;
    /**
     * Signalled by setSystem and used by getSystemObservable.
     */
    @Nonnull
    private final PublishSubject<Object> systemRefresh = PublishSubject.create();
    /**
     * Signalled by saveRoutes and clearRoutes, and shared by getRoutesObservable and
     * checkIfAllRoutesObservable.
     */
    @Nonnull
    private final PublishSubject<Object> routesRefresh = PublishSubject.create();
    /**
     * Signalled by the add and remove favourite methods and used by getLikedStopsObservable.
     */
    @Nonnull
    private final PublishSubject<Object> likedStopsRefresh = PublishSubject.create();
    @Nonnull
    private final PublishSubject<Object> recentsRefreh = PublishSubject.create();

    /**
     * The Gson instance must handle every type the methods below read and write: Long, Boolean,
     * sets of Stop, lists of Integer, BusSystem and sets of String.
     */
    public UserPreferences(@Nonnull Context context, @Nonnull Gson gson) {
        this.gson = gson;
        this.preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Saves the current time as a JSON number string, and getShouldBeRated waits five days from
     * it. commit writes synchronously, so the value is on disk before the method returns.
     */
    public void updateRateAppTime() {
        long currentTimeMillis = System.currentTimeMillis();
        String rateAppTimeThen = gson.toJson(currentTimeMillis);
        preferences.edit()
                .putString(RATE_APP_TIME, rateAppTimeThen)
                .commit();
    }

    public void setIsAppRated(boolean isRated) {
        String isAlredyRated = gson.toJson(isRated);
        preferences.edit()
                .putString(IS_APP_RATED, isAlredyRated)
                .commit();
    }

    /**
     * Returns true when no prompt time was ever stored, even if the app is marked rated. Otherwise
     * it returns true only when more than five days have passed and the app is not rated. Example:
     * with a time stored as 1,000 ms and five days being 432,000,000 ms, at 432,001,000 the check
     * is still <= and the result is false, while one millisecond later it is true if unrated.
     */
    public boolean getShouldBeRated() {
        String timeThen = preferences.getString(RATE_APP_TIME, null);
        // A missing rated flag defaults to the JSON text false, which parses to false.
        String rateAppThen = preferences.getString(IS_APP_RATED, "false");
        if(timeThen == null) {
            return true;
        }
        long longTimeThen = gson.fromJson(timeThen, Long.class);
        boolean isRated = gson.fromJson(rateAppThen, Boolean.class);
        long currentTimeMillis = System.currentTimeMillis();

        return !(currentTimeMillis <= longTimeThen + TimeUnit.DAYS.toMillis(5) || isRated);
    }

    /**
     * Read-modify-write of the whole JSON set: a missing or empty value starts a new HashSet.
     * Adding a stop that is already present, as judged by Stop's equals and hashCode, leaves the
     * set unchanged.
     */
    @SuppressWarnings("unchecked")
    public void addStopToFavourite(Stop stop){
        String stopsJson = preferences.getString(LIKED_STOPS, null);
        Type collectionType = new TypeToken<Set<Stop>>(){}.getType();
        Set<Stop> stops;
        if(!Strings.isNullOrEmpty(stopsJson)) {
            stops = gson.fromJson(stopsJson, collectionType);
        } else {
            stops = new HashSet<>();
        }
        stops.add(stop);
        String newStops = gson.toJson(stops);
        preferences.edit()
                .putString(LIKED_STOPS, newStops)
                .commit();

        // Signalled after commit, so the read that getLikedStopsObservable makes sees the saved
        // set.
        likedStopsRefresh.onNext(null);
    }

    /**
     * When nothing is stored, this still writes the JSON of an empty set, so the key exists
     * afterwards.
     */
    @SuppressWarnings("unchecked")
    public void removeStopFromFavourite(Stop stop){
        String stopsJson = preferences.getString(LIKED_STOPS, null);
        Type collectionType = new TypeToken<Set<Stop>>(){}.getType();
        Set<Stop> stops;
        if(!Strings.isNullOrEmpty(stopsJson)) {
            stops = gson.fromJson(stopsJson, collectionType);
            stops.remove(stop);
        } else {
            stops = new HashSet<>();
        }
        String newStops = gson.toJson(stops);
        preferences.edit()
                .putString(LIKED_STOPS, newStops)
                .commit();

        likedStopsRefresh.onNext(null);
    }

    /**
     * Works like removeStopFromFavourite for each stop in stopsToRemove, but with one write and
     * one signal. Stops that are not in the stored set are ignored.
     */
    @SuppressWarnings("unchecked")
    public void removeStopsFromFavourite(Set<Stop> stopsToRemove){
        String stopsJson = preferences.getString(LIKED_STOPS, null);
        Type collectionType = new TypeToken<Set<Stop>>(){}.getType();
        Set<Stop> stops;
        if(!Strings.isNullOrEmpty(stopsJson)) {
            stops = gson.fromJson(stopsJson, collectionType);
            for (Stop stop : stopsToRemove) {
                stops.remove(stop);
            }
        } else {
            stops = new HashSet<>();
        }
        String newStops = gson.toJson(stops);
        preferences.edit()
                .putString(LIKED_STOPS, newStops)
                .commit();

        likedStopsRefresh.onNext(null);
    }

    /**
     * Copies the stored set into a list, so the order follows the iteration order of the
     * deserialized set. Returns an empty list when nothing is stored.
     */
    @Nonnull
    private List<Stop> getLikedStops(){
        String stopsJson = preferences.getString(LIKED_STOPS, null);
        Type collectionType = new TypeToken<Set<Stop>>(){}.getType();
        List<Stop> likedStops = Lists.newArrayList();
        if(!Strings.isNullOrEmpty(stopsJson)) {
            Set<Stop> storedStops = gson.fromJson(stopsJson, collectionType);
            likedStops.addAll(storedStops);
        }

        return likedStops;
    }

    /**
     * Each subscription reads the liked stops anew, and the result is composed with the
     * likedStopsRefresh subject.
     */
    @Nonnull
    public Observable<List<Stop>> getLikedStopsObservable(){
        return Observable.defer(new Func0<Observable<List<Stop>>>() {
            @Override
            public Observable<List<Stop>> call() {
                return Observable.just(getLikedStops())
                        .filter(Functions1.isNotNull());
            }
        }).compose(MoreOperators.refresh(likedStopsRefresh));
    }

    /**
     * Stores the route ids and the all-routes flag in one edit. apply writes to disk in the
     * background but updates the in-memory preferences at once, so a read triggered by the signal
     * below already sees the new values.
     */
    public void saveRoutes(List<Integer> routes, boolean allRoutes) {
        String routesJson = gson.toJson(routes);
        preferences.edit()
                .putString(SAVED_ROUTES, routesJson)
                .putBoolean(ALL_ROUTES, allRoutes)
                .apply();

        routesRefresh.onNext(null);
    }

    /**
     * Putting a null string removes SAVED_ROUTES, so getRoutes then returns null and
     * UserPrefsHelper.saveRoutesIfEmpty will save again.
     */
    public void clearRoutes() {
        preferences.edit()
                .putString(SAVED_ROUTES, null)
                .putBoolean(ALL_ROUTES, false)
                .apply();

        routesRefresh.onNext(null);
    }

    /**
     * Null means no routes are stored (a missing key or an empty string), which differs from a
     * stored empty list. getRoutesOrEmpty hides that difference.
     */
    @Nullable
    @SuppressWarnings("unchecked")
    public List<Integer> getRoutes() {
        String routesJson = preferences.getString(SAVED_ROUTES, null);
        if(Strings.isNullOrEmpty(routesJson)) {
            return null;
        }
        Type collectionType = new TypeToken<List<Integer>>(){}.getType();
        return gson.fromJson(routesJson, collectionType);
    }

    @Nullable
    private boolean checkIfAllRoutes() {
        return preferences.getBoolean(ALL_ROUTES, false);
    }

    public List<Integer> getRoutesOrEmpty() {
        List<Integer> routes = getRoutes();
        if(routes == null) {
            return Lists.newArrayList();
        }
        return routes;
    }

    @Nonnull
    public Observable<List<Integer>> getRoutesObservable() {
        return Observable.defer(new Func0<Observable<List<Integer>>>() {
            @Override
            public Observable<List<Integer>> call() {
                return Observable.just(getRoutesOrEmpty())
                        .filter(Functions1.isNotNull());
            }
        }).compose(MoreOperators.refresh(routesRefresh));
    }

    /**
     * Uses the same routesRefresh subject as getRoutesObservable, so one saveRoutes or clearRoutes
     * call signals both.
     */
    @Nonnull
    public Observable<Boolean> checkIfAllRoutesObservable() {
        return Observable.defer(new Func0<Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call() {
                return Observable.just(checkIfAllRoutes())
                        .filter(Functions1.isNotNull());
            }
        }).compose(MoreOperators.refresh(routesRefresh));
    }

    /**
     * Commits before signalling, so the fresh read in getSystemObservable sees the new system.
     */
    public void setSystem(BusSystem busSystem){
        String busSystemJson = gson.toJson(busSystem);
        preferences.edit()
                .putString(SELECTED_SYSTEM, busSystemJson)
                .commit();

        systemRefresh.onNext(null);
    }

    /**
     * Toggles the topic in the stored subscription set through CollectionHelpers.addOrRemove.
     * Nothing is signalled, so isCurrentSystemSubscribedToNotificationsObservable sees the change
     * only on a new subscription.
     */
    public void addOrRemoveNotificationSubscription(String topic){
        Set<String> subscribedTopics = getSubscribedTopics();
        Set<String> result = CollectionHelpers.addOrRemove(subscribedTopics, topic);
        preferences.edit().putStringSet(SUBSCRIBED_TOPICS, result).apply();
    }

    /**
     * SetsKt.plus builds a new set, so the set returned by getStringSet, which Android says must
     * not be modified, is left untouched.
     */
    public void setAskedForAnnouncementsNotifications(String topic){
        Set<String> alreadyAskedAnnouncementNotifications = getAlreadyAskedAnnouncementNotifications();
        Set<String> topics = SetsKt.plus(alreadyAskedAnnouncementNotifications, topic);
        preferences.edit().putStringSet(ANNOUNCEMENTS_ASKED, topics).apply();
    }

    public boolean checkIfAlreadyAskedForNotifications(String topic){
        return getAlreadyAskedAnnouncementNotifications().contains(topic);
    }

    private Set<String> getAlreadyAskedAnnouncementNotifications(){
        return preferences.getStringSet(ANNOUNCEMENTS_ASKED, new HashSet<String>());
    }

    private Set<String> getSubscribedTopics(){
        return preferences.getStringSet(SUBSCRIBED_TOPICS, new HashSet<String>());
    }

    /**
     * Emits false when no system is selected or the system has no general topic. Otherwise it
     * emits whether that topic is in the subscribed set.
     */
    public Observable<Boolean> isCurrentSystemSubscribedToNotificationsObservable(){
        return Observable.fromCallable(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Set<String> subscribedTopics = getSubscribedTopics();
                BusSystem system = getSystem();
                if(system == null || system.generalTopic == null){
                    return false;
                }
                return subscribedTopics.contains(system.generalTopic);

            }
        });
    }

    /**
     * When nothing is stored, the white-label JSON config is the default, and an empty config
     * gives null, meaning no system. The stored or default JSON must parse as a BusSystem.
     */
    @Nullable
    public BusSystem getSystem(){
        String busSystemJson = preferences.getString(SELECTED_SYSTEM, getDefaultSystemJson());
        if(busSystemJson == null) return null;
        return gson.fromJson(busSystemJson, BusSystem.class);
    }

    @Nullable
    public String getDefaultSystemJson(){
        return Strings.emptyToNull(WhiteLabel.config().getJsonConfigString());
    }

    /**
     * When getSystem returns null, the filter drops it, so subscribers get no item for that read
     * instead of a null.
     */
    @Nonnull
    public Observable<BusSystem> getSystemObservable(){
        return Observable.defer(new Func0<Observable<BusSystem>>() {
            @Override
            public Observable<BusSystem> call() {
                return Observable.just(getSystem())
                        .filter(Functions1.isNotNull());
            }
        }).compose(MoreOperators.refresh(systemRefresh));
    }

    public void setWasOnboardingShown(){
        preferences.edit().putBoolean(WAS_ONBOARDING_SHOWN, true).apply();
    }

    /**
     * Stays false until setWasOnboardingShown is called, and nothing here resets it.
     */
    public boolean wasOnBoardingShown(){
        return preferences.getBoolean(WAS_ONBOARDING_SHOWN, false);
    }

    /**
     * Adds the query to the history; a query already present is not added twice. The whole list is
     * then sorted in reverse natural string order, so the stored order is descending alphabetical
     * rather than by time. Example: stored ["b","a"] plus "c" gives ["c","b","a"], and adding "a"
     * again leaves it unchanged.
     */
    public void saveRecentSearch(@Nonnull String query) {
        LinkedHashSet<String> searchHistory = new LinkedHashSet<>(getRecentSearch());
        searchHistory.add(query);

        List<String> searchHistoryList = new ArrayList<>(searchHistory);
        Collections.sort(searchHistoryList, Collections.reverseOrder());
        String newHitoryJson = gson.toJson(searchHistoryList);
        preferences.edit()
                .putString(RECENT_SEARCH, newHitoryJson)
                .apply();
        // Signals recentsRefreh so that getRecentSearchObservable can emit the new history.
        recentsRefreh.onNext(new Object());
    }

    /**
     * Gson returns null for a missing (null) string, and that is replaced with an empty set. The
     * LinkedHashSet keeps the order of the stored JSON array.
     */
    @Nonnull
    public LinkedHashSet<String> getRecentSearch() {
        String search = preferences.getString(RECENT_SEARCH, null);
        Type type = new TypeToken<LinkedHashSet<String>>() {
        }.getType();
        LinkedHashSet<String> searchList = gson.fromJson(search, type);
        return searchList == null
                ? new LinkedHashSet<String>() : searchList;
    }

    /**
     * Reads on each subscription through fromCallable and is composed with recentsRefreh, the
     * subject that saveRecentSearch signals.
     */
    public Observable<Set<String>> getRecentSearchObservable() {
        return Observable.fromCallable(new Callable<LinkedHashSet<String>>() {
            @Override
            public LinkedHashSet<String> call() throws Exception {
                return getRecentSearch();
            }
        }).compose(MoreOperators.refresh(recentsRefreh));
    }
}
