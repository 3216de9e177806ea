/*
 * Builds the feedback form screen. A Dagger component scoped to this activity turns the form's
 * views into named click and text observables and into an ErrorManager that routes each error type
 * to a field, the submit button with its progress bar, or a snackbar. onCreate must set the
 * content view before the component is first used, because the module looks views up by id while
 * the lazy component is built. It then ties the presenter's streams to the UI through one
 * SerialSubscription: colours, errors, and finishing with RESULT_OK on success. onDestroy swaps in
 * an empty subscription to release them all.
 */
package com.pelvitro.iu.feedback

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.Toolbar
import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.R
import com.pelvitro.iu.base.BaseActivityNew
import com.pelvitro.iu.dagger.ActivityScope
import com.pelvitro.iu.dagger.AppComponent
import com.pelvitro.iu.errors.ButtonProgressHandler
import com.pelvitro.iu.errors.ErrorEditTextHandler
import com.pelvitro.iu.errors.ErrorManager
import com.pelvitro.iu.errors.ErrorSnackbarHandler
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.FeedbackEmailEmptyError
import com.pelvitro.iu.helpers.FeedbackEmailIncorrectError
import com.pelvitro.iu.helpers.FeedbackFullNameEmptyError
import com.pelvitro.iu.helpers.FeedbackMessageEmptyError
import com.jakewharton.rxbinding.view.RxView
import com.jakewharton.rxbinding.widget.RxTextView
import dagger.BindsInstance
import dagger.Provides
import javax.inject.Named
import rx.Observable
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class FeedbackActivity : BaseActivityNew() {

    /**
     * Holds the screen's whole subscription group; setting a new value unsubscribes the previous
     * one, which is how onDestroy releases everything at once.
     */
    private val subscription = SerialSubscription()

    /**
     * Built on first access, which happens in onCreate after setContentView; touching it earlier
     * would make the module look up views before the layout exists.
     */
    private val component: Component by lazy {
        DaggerFeedbackActivity_Component.builder()
                .mainComponent((application as MainApplication).component)
                .activity(this)
                .build()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)

        val toolbar = findViewById<Toolbar>(R.id.feedback_toolbar)
        setupToolbar(toolbar)

        // The presenter's own subscribe() result is grouped with the three UI-side subscriptions
        // so that one set call owns, and later cancels, all four.
        subscription.set(Subscriptions.from(
                component.presenter.subscribe(),
                component.presenter.systemColorObservable.subscribe({
                    findViewById<Toolbar>(R.id.feedback_toolbar).setBackgroundColor(it)
                    val button = findViewById<Button>(R.id.button_submit_feedback)
                    button.setBackgroundColor(it)
                }),
                component.presenter.feedbackErrorObservable.subscribe(component.errorManager),
                component.presenter.feedbackSuccessObservable.subscribe {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
        ))

    }

    override fun onDestroy() {
        super.onDestroy()
        // Replacing the group with an empty subscription unsubscribes everything set in onCreate;
        // nothing new is subscribed after this point.
        subscription.set(Subscriptions.empty())
    }

    /**
     * Makes the toolbar's home arrow behave like the back button; every other item falls through
     * to the default handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        android.R.id.home -> {
            onBackPressed()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    @ActivityScope
    @dagger.Component(
            dependencies = arrayOf(AppComponent::class),
            modules = arrayOf(Component.Module::class)
    )
    /**
     * Takes app-wide bindings from AppComponent and receives the activity itself through the
     * builder. Module then provides the view-derived observables and strings that the presenter is
     * built from.
     */
    interface Component {

        val errorManager: ErrorManager<DefaultError>

        val presenter: FeedbackPresenter

        @dagger.Component.Builder
        interface Builder {

            @BindsInstance
            fun activity(activity: AppCompatActivity): Builder

            fun mainComponent(component: AppComponent): Builder

            fun build(): Component
        }

        @dagger.Module
        class Module {
            /**
             * Activity-scoped, so the instance that the error stream is subscribed to is reused
             * for the component's lifetime. The email field has two handlers, one for an empty
             * value and one for an incorrect value. DefaultError falls back to a snackbar on the
             * root layout.
             */
            @ActivityScope
            @Provides
            fun errorManager(activity: AppCompatActivity): ErrorManager<DefaultError> =
                    ErrorManager(listOf(
                            ButtonProgressHandler(
                                    activity.findViewById<Button>(R.id.button_submit_feedback),
                                    activity.findViewById<ProgressBar>(R.id.progress_bar_submit)
                            ),
                            ErrorEditTextHandler(FeedbackFullNameEmptyError::class.java,
                                    activity.findViewById<AppCompatEditText>(R.id.eddittext_full_name)),
                            ErrorEditTextHandler(FeedbackEmailIncorrectError::class.java,
                                    activity.findViewById<AppCompatEditText>(R.id.eddittext_email)),
                            ErrorEditTextHandler(FeedbackEmailEmptyError::class.java,
                                    activity.findViewById<AppCompatEditText>(R.id.eddittext_email)),
                            ErrorEditTextHandler(FeedbackMessageEmptyError::class.java,
                                    activity.findViewById<AppCompatEditText>(R.id.edittext_message)),
                            ErrorSnackbarHandler(DefaultError::class.java,
                                    activity.findViewById(R.id.feedback_layout))
                    ))

            /**
             * Each click is mapped to Unit and shared, so several subscribers reuse one click
             * listener. The provider is unscoped, so each injection point gets its own stream.
             */
            @Provides
            @Named("submitClickObservable")
            fun submitClickObservable(activity: AppCompatActivity): Observable<Unit> =
                    RxView.clicks(activity.findViewById<Button>(R.id.button_submit_feedback))
                            .map { }
                            .share()

            /**
             * RxTextView.textChanges emits the current text on subscription and then every edit.
             * Each CharSequence is converted to a String so the presenter works with an immutable
             * copy. The email and message providers below follow the same pattern.
             */
            @Provides
            @Named("fullNameObservable")
            fun fullNameObservable(activity: AppCompatActivity): Observable<String> =
                    RxTextView.textChanges(activity.findViewById<AppCompatEditText>(R.id.eddittext_full_name))
                            .map {
                                it.toString()
                            }
                            .share()

            @Provides
            @Named("emailObservable")
            fun emailObservable(activity: AppCompatActivity): Observable<String> =
                    RxTextView.textChanges(activity.findViewById<AppCompatEditText>(R.id.eddittext_email))
                            .map {
                                it.toString()
                            }
                            .share()

            @Provides
            @Named("messageObservable")
            fun messageObservable(activity: AppCompatActivity): Observable<String> =
                    RxTextView.textChanges(activity.findViewById<AppCompatEditText>(R.id.edittext_message))
                            .map {
                                it.toString()
                            }
                            .share()

            /**
             * Each method reads its string resource from the activity at call time rather than
             * caching it.
             */
            @Provides
            fun feedbackBodyProvider(activity: AppCompatActivity): FeedbackPresenter.FeedbackBodyProvider =
                    object : FeedbackPresenter.FeedbackBodyProvider {
                        override fun feedbackBody(): String {
                            return activity.getString(R.string.feedback_body)
                        }

                        override fun feedbackBodyWitheLabelFormat(): String {
                            return activity.getString(R.string.feedback_body_white_label_format)
                        }

                        override fun feedbackBodyGeneralFormat(): String {
                            return activity.getString(R.string.feedback_body_general_app_format)
                        }

                        override fun appName(): String {
                            return activity.getString(R.string.app_name)
                        }
                    }
        }
    }

    /**
     * Exposed as a static method so that Java callers can build the launch intent without going
     * through the companion.
     */
    companion object {
        @JvmStatic
        fun newIntent(context: Context): Intent = Intent(context, FeedbackActivity::class.java)
    }

}
