/*
 * Injects fields of the five screens below, combining the bindings AppComponent exports with
 * ActivityModule's per-activity objects. Bindings marked ActivityScope are kept once per instance
 * of this component.
 */
package com.pelvitro.iu.dagger;

import com.pelvitro.iu.activity.MainActivity;
import com.pelvitro.iu.alerts.AlertsActivity;
import com.pelvitro.iu.favorites.FavouritesStopsActivity;
import com.pelvitro.iu.routes.SelectRoutesActivity;
import com.pelvitro.iu.search.SearchActivity;

import dagger.Component;

@ActivityScope
@Component(modules = ActivityModule.class, dependencies = AppComponent.class)
public interface ActivityComponent extends DaoComponent {

    void inject(MainActivity mainActivity);

    void inject(AlertsActivity alertsActivity);

    void inject(FavouritesStopsActivity favouritesStopsActivity);

    void inject(SelectRoutesActivity selectRoutesActivity);

    void inject(SearchActivity searchActivity);
}
