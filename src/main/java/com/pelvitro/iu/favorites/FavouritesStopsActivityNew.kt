/*
 * Shows the favourite stops screen. A per-activity Dagger component supplies the list adapter and
 * the presenter, and onCreate binds each presenter stream to a view or action. All those bindings
 * sit in one SerialSubscription, which onDestroy clears. Save-state and back-press events are
 * forwarded to the presenter as Unit signals. The module turns toolbar and button clicks into
 * shared Unit streams that other parts of the component can inject by name.
 */
package com.pelvitro.iu.favorites

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.appunite.rx.android.adapter.UniversalAdapter
import com.appunite.rx.android.widget.RxToolbarMore
import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.R
import com.pelvitro.iu.base.BaseActivityNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.dagger.AppComponent
import com.pelvitro.iu.helpers.DrawableTintHelper
import com.pelvitro.iu.helpers.changeImageColor
import com.jakewharton.rxbinding.view.RxView
import dagger.BindsInstance
import dagger.Provides
import javax.inject.Named
import rx.Observable
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class FavouritesStopsActivityNew : BaseActivityNew() {

    /**
     * Holds all bindings from onCreate as one unit; setting a new value unsubscribes the previous
     * one.
     */
    private val subscription = SerialSubscription()

    /**
     * Built lazily, first when the adapter is read after setContentView, which matters because the
     * module's click providers look up views by id in the bound activity.
     */
    private val component by lazy {
        DaggerFavouritesStopsActivityNew_Component.builder()
                .mainComponent((application as MainApplication).component)
                .activity(this)
                .build()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_favourites)
        val toolbar = findViewById<Toolbar>(R.id.system_toolbar)
        setupToolbar(toolbar)

        val favouritesRecyclerView = findViewById<RecyclerView>(R.id.favourites_recycler_view)
        favouritesRecyclerView.layoutManager = LinearLayoutManager(favouritesRecyclerView.context)
        favouritesRecyclerView.adapter = component.adapter
        // The list's size does not follow its content, so item changes need no relayout of the
        // RecyclerView itself.
        favouritesRecyclerView.setHasFixedSize(true)

        // The presenter's own subscription() is grouped with the view bindings, so it stops
        // together with them.
        subscription.set(Subscriptions.from(
                component.presenter.subscription(),
                component.presenter.systemColorObservable
                        .subscribe {
                            // Each emitted colour recolours the toolbar, the progress bar and the
                            // empty-state image.
                            findViewById<Toolbar>(R.id.system_toolbar).setBackgroundColor(it)
                            DrawableTintHelper.tint(findViewById<ProgressBar>(R.id.favourites_progress), it)
                            changeImageColor(this, findViewById<ImageView>(R.id.favourites_empty_image), R.drawable.ic_empty_fav, it)
                        },
                component.presenter.deleteModeObservable.subscribe {
                    // In delete mode the navigation icon becomes a cancel icon and the delete
                    // button shows; otherwise the back icon returns and the button is gone.
                    findViewById<Toolbar>(R.id.system_toolbar)
                            .setNavigationIcon(if (it) R.drawable.ic_cancel else R.drawable.ic_back_white)
                    findViewById<TextView>(R.id.favourites_delete_button)
                            .visibility = if (it)  View.VISIBLE else View.GONE

                },
                component.presenter.favouritesStopsObservable.subscribe(component.adapter),
                component.presenter.deleteModeIconVisibilityObservable
                        .subscribe(RxView.visibility(findViewById<AppCompatImageView>(R.id.favourites_remove_icon))),
                component.presenter.emptyViewVisibilityObservable
                        .subscribe(RxView.visibility(findViewById<LinearLayout>(R.id.favourites_empty_view))),
                component.presenter.openStopDetailsObservable.subscribe {
                    // Hands the emitted value back to the caller under "stop_id_extra" with
                    // RESULT_OK, then closes.
                    setResult(Activity.RESULT_OK, Intent().putExtra("stop_id_extra", it))
                    finish()
                },
                component.presenter.progressVisibilityObservable
                        .subscribe(RxView.visibility(findViewById<ProgressBar>(R.id.favourites_progress))),
                component.presenter.titleTextObservable.subscribe {
                    // Destructures the (deleteMode, count) pair; for (true, 3) the title is
                    // favorite_delete_title formatted with 3, and for (false, any count) it is the
                    // plain favourite stops title.
                    val (delete, count) = it
                    findViewById<TextView>(R.id.favourites_title).text =
                            if (delete) {
                                getString(R.string.favorite_delete_title, count)
                            } else {
                                getString(R.string.favorite_stops)
                            }
                },
                component.presenter.finishObservable.subscribe { finish() }
        ))
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // Signalled before super so the presenter can record its state; nothing is written to the
        // Bundle here.
        component.presenter.saveStateObserver.onNext(Unit)
        super.onSaveInstanceState(outState)
    }

    override fun onBackPressed() {
        // super is not called, so Back does not close the screen here; closing comes only from
        // finishObservable or from opening a stop.
        component.presenter.backButtonClickObserver.onNext(Unit)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the value with an empty subscription unsubscribes every binding made in
        // onCreate.
        subscription.set(Subscriptions.empty())
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, FavouritesStopsActivityNew::class.java)
        }
    }


    /**
     * Activity-scoped, so the adapter is one instance per component; it takes its other
     * dependencies from the application component.
     */
    @ActivityScope
    @dagger.Component(dependencies = [(AppComponent::class)], modules = [(Component.Module::class)])
    interface Component {

        val adapter: UniversalAdapter
        val presenter: FavouritesStopsPresenterNew

        @dagger.Component.Builder
        interface Builder {
            fun build(): Component

            fun mainComponent(component: AppComponent): Builder

            @BindsInstance
            fun activity(activity: AppCompatActivity): Builder
        }

        @dagger.Module
        class Module {

            @Provides
            @ActivityScope
            fun adapter(favouritesStopsViewHolderManager: FavouritesStopsViewHolderManager): UniversalAdapter {
                // The adapter renders rows with a single view-holder manager.
                return UniversalAdapter(listOf(favouritesStopsViewHolderManager))
            }

            @Provides
            @Named("removeIconClickObservable")
            fun removeIconClickObservable(activity: AppCompatActivity): Observable<Unit> {
                // map { } turns each click into Unit, and share() lets several subscribers use a
                // single click listener.
                return RxView.clicks(activity.findViewById<AppCompatImageView>(R.id.favourites_remove_icon))
                        .map { }
                        .share()
            }

            @Provides
            @Named("deleteClickObservable")
            fun deleteClickObservable(activity: AppCompatActivity): Observable<Unit> {
                return RxView.clicks(activity.findViewById<TextView>(R.id.favourites_delete_button))
                        .map { }
                        .share()
            }

            @Provides
            @Named("navigationClickObservable")
            fun navigationClickObservable(activity: AppCompatActivity): Observable<Unit> {
                // Follows the same pattern for clicks on the toolbar's navigation icon.
                return RxToolbarMore.navigationClick(activity.findViewById<Toolbar>(R.id.system_toolbar))
                        .map { }
                        .share()
            }
        }
    }
}
