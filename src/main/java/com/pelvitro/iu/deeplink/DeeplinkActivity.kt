/*
 * Handles an incoming deep link by building a Dagger component that turns the intent's URI into a
 * DeeplinkUri for DeeplinkPresenter. In onCreate the presenter is subscribed and its outcome is
 * watched: success opens MainActivity, while an error just closes this screen. All three
 * subscriptions sit in one SerialSubscription, which onDestroy replaces to unsubscribe them.
 */
package com.pelvitro.iu.deeplink

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import arrow.core.None
import arrow.core.Some
import arrow.core.some
import arrow.core.toOption

import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.activity.MainActivity
import com.pelvitro.iu.base.BaseActivityNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.dagger.AppComponent

import dagger.BindsInstance
import dagger.Provides

import javax.inject.Named

import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class DeeplinkActivity : BaseActivityNew() {

    private val subscription = SerialSubscription()

    /**
     * Built on first access in onCreate, when the application component and the activity's intent
     * are available.
     */
    private val component by lazy {
        DaggerDeeplinkActivity_Component.builder()
              .mainComponent((application as MainApplication).component)
              .activity(this)
              .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Arguments run in order, so presenter.subscribe() starts before the success and error
        // listeners subscribe.
        subscription.set(Subscriptions.from(
              component.presenter.subscribe(),
              component.presenter.successObservable
                    .subscribe {
                        // Finishing after starting MainActivity removes the deep link screen from
                        // the back stack.
                        startActivity(MainActivity.newIntent(this))
                        finish()
                    },
              component.presenter.errorObservable
                    .subscribe {
                        finish()
                    }
        ))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the composite unsubscribes the presenter and both listeners.
        subscription.set(Subscriptions.empty())
    }

    @dagger.Component(dependencies = arrayOf(AppComponent::class), modules = arrayOf(Component.Module::class))
    @ActivityScope
    interface Component {

        val presenter: DeeplinkPresenter

        @dagger.Component.Builder
        interface Builder {

            fun mainComponent(component: AppComponent): Builder

            @BindsInstance
            fun activity(activity: AppCompatActivity): Builder

            fun build(): DeeplinkActivity.Component
        }

        @dagger.Module
        class Module {

            @Provides
            @Named("deeplinkUri")
            fun deeplinkUri(activity: AppCompatActivity): DeeplinkUri {
                return when (val uri = activity.intent.data.toOption()) {
                    is None -> DeeplinkUri(None, None)
                    is Some -> when (val abbr = uri.t.getQueryParameter("abbr").toOption()) {
                        is None -> DeeplinkUri(None, uri.t.toString().substringBefore(':').some())
                        is Some -> DeeplinkUri(abbr.t.some(), None)
                    }
                }
            }
        }
    }
}
