/*
 * Binds AnnouncementsPresenter's streams to views in onCreate. The list goes into a
 * UniversalAdapter and errors go into an ErrorManager. Toolbar colour, refresh state, link clicks,
 * back navigation and the notifications switch are each bound separately. The activity-scoped
 * Dagger component takes the activity as a bound instance, and its module turns toolbar,
 * swipe-to-refresh and switch events into shared Observables provided under @Named keys. All
 * bindings live in one SerialSubscription that onDestroy clears.
 */
package com.pelvitro.iu.announcements

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.appunite.rx.android.adapter.UniversalAdapter
import com.appunite.rx.android.widget.RxToolbarMore
import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.R
import com.pelvitro.iu.base.BaseActivityNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.dagger.AppComponent
import com.pelvitro.iu.errors.Error
import com.pelvitro.iu.errors.ErrorHandler
import com.pelvitro.iu.errors.ErrorManager
import com.pelvitro.iu.errors.ErrorSnackbarHandler
import com.pelvitro.iu.errors.ProgressVisibilityErrorHandler
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.EmptyError
import com.pelvitro.iu.webview.WebViewActivity
import com.jakewharton.rxbinding.view.RxView
import dagger.BindsInstance
import dagger.Provides
import javax.inject.Named
import rx.Emitter
import rx.Observable
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

/**
 * Lists the selected system's announcements, refreshed by pulling down; links open in the web view
 * and the notifications switch opens the subscription dialog.
 */
class AnnouncementsActivity : BaseActivityNew() {

    private val subscription = SerialSubscription()

    /**
     * Built lazily because the module looks up views, which only works after setContentView.
     */
    private val component: Component by lazy {
        DaggerAnnouncementsActivity_Component.builder()
                .mainComponent((application as MainApplication).component)
                .activity(this)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_announcements)
        setupToolbar(findViewById<Toolbar>(R.id.system_toolbar))

        val recyclerView = findViewById<RecyclerView>(R.id.announcements_recycler_view)
        recyclerView.layoutManager = LinearLayoutManager(this)
        // The adapter is ActivityScope, so the instance set on the list here is the same one
        // subscribed to the announcements stream below, and updates reach this RecyclerView.
        recyclerView.adapter = component.adapter

        val notificationsSwitch = findViewById<SwitchCompat>(R.id.announcements_notifications_switch)
        // The presenter's own subscription sits with the view bindings, so it is released in the
        // same step in onDestroy.
        subscription.set(Subscriptions.from(
                component.presenter.subscribe(),
                component.presenter.systemColorObservable.subscribe {
                    findViewById<Toolbar>(R.id.system_toolbar).setBackgroundColor(it)
                },
                component.presenter.announcementsListObservable.subscribe(component.adapter),
                component.presenter.errorObservable.subscribe(component.errorManager),
                component.presenter.refreshingObservable.subscribe {
                    findViewById<SwipeRefreshLayout>(R.id.announcements_swipe_refresh).isRefreshing = it
                },
                component.presenter.linkClickedObservable.subscribe {
                    startActivity(WebViewActivity.newIntent(this, it, null))
                },
                component.presenter.navigationClickObservable.subscribe { finish() },
                component.presenter.notificationsVisibilityObservable
                        .subscribe(RxView.visibility(notificationsSwitch)),
                component.presenter.subscribedToNotifications.subscribe {
                    // Sets the switch to the value the presenter reports, overriding any change a
                    // click made.
                    notificationsSwitch.isChecked = it
                },
                component.presenter.notificationsSwitchClicked.subscribe {
                    // The switch follows the stored subscription, not the click; the dialog
                    // changes it.
                    notificationsSwitch.isChecked = !notificationsSwitch.isChecked
                    // Tagged with the dialog's class name, so the fragment manager can find the
                    // dialog by that name.
                    AnnouncementsDialog.newInstance().show(supportFragmentManager, AnnouncementsDialog::class.java.name)
                }
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the subscription with an empty one unsubscribes every binding at once, so no
        // callback touches views after destruction.
        subscription.set(Subscriptions.empty())
    }

    /**
     * Activity-scoped graph depending on AppComponent; the builder binds the activity, and the
     * module's providers use it to look up views.
     */
    @ActivityScope
    @dagger.Component(dependencies = [AppComponent::class], modules = [Component.Module::class])
    interface Component {

        /**
         * Accessors read from onCreate; adapter and errorManager are ActivityScope, so repeated
         * reads return the same instance.
         */
        val presenter: AnnouncementsPresenter
        val adapter: UniversalAdapter
        val errorManager: ErrorManager<DefaultError>

        @dagger.Component.Builder
        interface Builder {
            // Both this and activity must be set before build, since the graph depends on the app
            // component and the bound activity.
            fun mainComponent(component: AppComponent): Builder

            @BindsInstance
            fun activity(activity: AppCompatActivity): Builder

            fun build(): Component
        }

        @dagger.Module
        class Module {

            /**
             * The adapter renders rows only through AnnouncementViewHolderManager, the single
             * manager in its list.
             */
            @Provides
            @ActivityScope
            fun adapter(announcementViewHolderManager: AnnouncementViewHolderManager): UniversalAdapter =
                    UniversalAdapter(listOf(announcementViewHolderManager))

            /**
             * The progress bar shows while loading and the empty text when there are none; other
             * errors go to a snackbar.
             */
            @Provides
            @ActivityScope
            fun errorManager(activity: AppCompatActivity): ErrorManager<DefaultError> {
                val emptyView = activity.findViewById<TextView>(R.id.announcements_empty_view)
                // The snackbar handler is declared for the whole DefaultError class, while the
                // middle handler supports only EmptyError.
                return ErrorManager(listOf<ErrorHandler<DefaultError>>(
                        ProgressVisibilityErrorHandler(activity.findViewById<ProgressBar>(R.id.announcements_progress)),
                        object : ErrorHandler<DefaultError> {
                            override fun showError(error: DefaultError): Error<DefaultError> {
                                emptyView.visibility = View.VISIBLE
                                return object : Error<DefaultError> {
                                    override fun dismiss() {
                                        emptyView.visibility = View.GONE
                                    }

                                    override fun update(error: DefaultError): Boolean = false
                                }
                            }

                            // Only an error equal to EmptyError shows the empty text; any other
                            // DefaultError is left to the other handlers.
                            override fun supports(error: DefaultError): Boolean = error == EmptyError
                        },
                        ErrorSnackbarHandler(DefaultError::class.java, activity.findViewById(R.id.announcements_layout))
                ))
            }

            /**
             * share lets several subscribers use one toolbar listener, which stays registered
             * while any of them is subscribed.
             */
            @Provides
            @Named("navigationClickObservable")
            fun navigationClickObservable(activity: AppCompatActivity): Observable<Unit> =
                    RxToolbarMore.navigationClick(activity.findViewById<Toolbar>(R.id.system_toolbar))
                            .map { }
                            .share()

            /**
             * With share, the refresh listener is set when the first subscriber arrives and
             * removed after the last one leaves; LATEST keeps only the newest pull if a subscriber
             * can't keep up.
             */
            @Provides
            @Named("swipeRefreshLayoutObservable")
            fun swipeRefreshLayoutObservable(activity: AppCompatActivity): Observable<Unit> =
                    Observable.create<Unit>({ emitter ->
                        val swipeRefreshLayout = activity.findViewById<SwipeRefreshLayout>(R.id.announcements_swipe_refresh)
                        swipeRefreshLayout.setOnRefreshListener { emitter.onNext(Unit) }
                        // Clearing the listener drops the reference to this emitter, so a later
                        // subscription registers a fresh listener rather than feeding a finished
                        // one.
                        emitter.setCancellation { swipeRefreshLayout.setOnRefreshListener(null) }
                    }, Emitter.BackpressureMode.LATEST)
                            .share()

            /**
             * Switch clicks arrive as Unit and are shared like the other view streams; by then the
             * click has already toggled the switch, which the onCreate handler undoes.
             */
            @Provides
            @Named("notificationsSwitchClicked")
            fun notificationsSwitchClicked(activity: AppCompatActivity): Observable<Unit> =
                    RxView.clicks(activity.findViewById<SwitchCompat>(R.id.announcements_notifications_switch))
                            .map { }
                            .share()
        }
    }

    companion object {
        /**
         * JvmStatic lets Java callers write AnnouncementsActivity.newIntent without going through
         * Companion.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, AnnouncementsActivity::class.java)
    }
}
