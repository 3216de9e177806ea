/*
 * Shows a list from which the user picks an entry to set an alert on, driven by a presenter that
 * Dagger builds from this activity's intent extras. onCreate attaches the scoped adapter and then
 * subscribes to the presenter's streams for toolbar colour, items, the empty state and clicks. A
 * click opens CreateAlertActivity for a result, and an OK result closes this screen too. onDestroy
 * drops every subscription.
 */
package com.pelvitro.iu.alert

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import arrow.core.Option
import arrow.core.none
import arrow.core.some
import com.appunite.rx.android.adapter.UniversalAdapter
import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.R
import com.pelvitro.iu.alerts.CreateAlertActivity
import com.pelvitro.iu.base.BaseActivityNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.dagger.AppComponent
import com.pelvitro.iu.model.Route
import com.pelvitro.iu.model.Stop
import dagger.BindsInstance
import dagger.Provides
import javax.inject.Named
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class AlertChooseActivityNew : BaseActivityNew() {

    /**
     * Holds one composite of all presenter subscriptions. Setting a new value unsubscribes the
     * previous one.
     */
    private val subscription: SerialSubscription = SerialSubscription()
    /**
     * Built on first access, in initRecyclerView, once the application component is available.
     * Being lazy, the same component, and so the same scoped adapter and presenter, serves every
     * later access.
     */
    private val component: Component by lazy {
        DaggerAlertChooseActivityNew_Component.builder()
                .mainComponent((application as MainApplication).component)
                .activity(this)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_alert_choose)

        setupToolbar(system_toolbar)
        // The adapter is attached to the list before the items stream is subscribed, so the first
        // items land in the displayed adapter.
        initRecyclerView()
        initChildSubscription()
    }

    //region Init methods
    private fun initChildSubscription() {
        subscription.set(Subscriptions.from(
                component.presenter.systemColorObservable.subscribe {
                    system_toolbar.setBackgroundColor(it)
                },
                component.presenter.itemsObservable.subscribe(component.adapter),
                component.presenter.emptyViewObservable.subscribe { empty ->
                    alert_empty_view.visibility = if (empty) View.VISIBLE else View.GONE
                    // The empty view and the list are always shown mutually exclusively.
                    alert_recycler_view.visibility = if (empty) View.GONE else View.VISIBLE
                },
                component.presenter.alertItemClickObservable.subscribe { (stop: Stop, route: Route) ->
                    startActivityForResult(CreateAlertActivity.newIntent(this, route, stop), SETTING_TIME_REQUEST_CODE)
                },
                component.presenter.emptyViewTextObservable.subscribe {
                    alert_empty_text.text = it
                }
        ))
    }

    private fun initRecyclerView() {
        with(alert_recycler_view) {
            layoutManager = LinearLayoutManager(context)
            adapter = component.adapter
            setHasFixedSize(true)
        }
    }
    //endregion

    //region Data

    private val system_toolbar: Toolbar
        get() = findViewById(R.id.system_toolbar)
    /**
     * These getters call findViewById on every access and cache nothing.
     */
    private val alert_recycler_view: RecyclerView
        get() = findViewById(R.id.alert_recycler_view)
    private val alert_empty_view: LinearLayout
        get() = findViewById(R.id.alert_empty_view)
    private val alert_empty_text: TextView
        get() = findViewById(R.id.alert_empty_text)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The screen stays open when the user cancels or returns from any other request.
        if (requestCode == SETTING_TIME_REQUEST_CODE && resultCode == Activity.RESULT_OK) finish()
    }
    //endregion

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home arrow behaves exactly like the back button.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            return true
        } else
            super.onOptionsItemSelected(item)
    }


    override fun onDestroy() {
        // Replacing the subscription with an empty one unsubscribes all the presenter streams
        // before the activity goes away.
        subscription.set(Subscriptions.empty())
        super.onDestroy()
    }

    //region Component (DI)
    @ActivityScope
    @dagger.Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(Component.Module::class))
    interface Component {

        /**
         * Scoped to the activity, so the RecyclerView and the items subscription share one
         * instance.
         */
        val adapter: UniversalAdapter
        val presenter: AlertChoosePresenterNew

        // The builder for the component.
        @dagger.Component.Builder
        interface Builder {
            fun mainComponent(component: AppComponent): Builder
            @BindsInstance
            fun activity(activity: AppCompatActivity): Builder

            fun build(): Component
        }

        @dagger.Module
        class Module {

            /**
             * The view managers are listed in the order the adapter receives them.
             */
            @ActivityScope
            @Provides
            fun adapter(messageViewManager: AlertMessageViewManager,
                        routeViewManager: AlertRouteViewManager,
                        stopViewManager: AlertStopViewManager) = UniversalAdapter(listOf(messageViewManager, routeViewManager, stopViewManager))

            /**
             * This binding is unscoped, so each injection gets a new label provider bound to this
             * activity.
             */
            @Provides
            fun emptyLabelProvider(activity: AppCompatActivity) = object : AlertChoosePresenterNew.EmptyLabelProvider {
                override fun stopLabel(): String = activity.getString(R.string.alert_choose_empty_stops)
                override fun busLabel(): String = activity.getString(R.string.stop_info_empty_text)

            }

            /**
             * This is some(value) only when the extra exists. For example, newIntent(ctx, 5,
             * EXTRA_STOP_REQUESTED) yields some(1) here and some(5) for id. A missing extra gives
             * none.
             */
            @Named("whatRequested")
            @Provides
            fun whatRequested(activity: AppCompatActivity): Option<Int> = activity.intent.run {
                if (hasExtra(EXTRA_WHAT_REQUESTED)) getIntExtra(EXTRA_WHAT_REQUESTED, -1).some() else none()
            }

            @Provides
            @Named("id")
            fun id(activity: AppCompatActivity): Option<Int> = activity.intent.run {
                if (hasExtra(EXTRA_ID)) getIntExtra(EXTRA_ID, -1).some() else none()
            }
        }
    }

    companion object {

        /**
         * Matched in onActivityResult to recognise the return from CreateAlertActivity.
         */
        private const val SETTING_TIME_REQUEST_CODE = 3
        private const val EXTRA_WHAT_REQUESTED = "extra_is_stop"
        private const val EXTRA_ID = "extra_id"

        /**
         * These are the two values stored under EXTRA_WHAT_REQUESTED.
         */
        const val EXTRA_BUS_REQUESTED = 0
        const val EXTRA_STOP_REQUESTED = 1

        @JvmStatic
        fun newIntent(context: Context, id: Int, whatRequested: Int): Intent {
            return Intent(context, AlertChooseActivityNew::class.java)
                    .putExtra(EXTRA_ID, id)
                    .putExtra(EXTRA_WHAT_REQUESTED, whatRequested)
        }
    }
    //endregion
}
