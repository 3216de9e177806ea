/*
 * Shows a dialog that asks the user to subscribe to, or unsubscribe from, announcements for an
 * area, and feeds the presenter's observables into the dialog's views. A Dagger component for this
 * dialog is built from the app component, the inflated view and the fragment. Its module turns the
 * two buttons into shared click streams and builds an error manager over the progress bar and a
 * snackbar. onViewCreated holds every subscription it opens in one SerialSubscription, and
 * onDestroyView clears them together.
 */
package com.pelvitro.iu.announcements

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.pelvitro.iu.MainApplication
import com.pelvitro.iu.R
import com.pelvitro.iu.dagger.AppComponent
import com.pelvitro.iu.dagger.DialogScope
import com.pelvitro.iu.errors.ErrorHandler
import com.pelvitro.iu.errors.ErrorManager
import com.pelvitro.iu.errors.ErrorSnackbarHandler
import com.pelvitro.iu.errors.ProgressVisibilityErrorHandler
import com.pelvitro.iu.helpers.DefaultError
import com.pelvitro.iu.helpers.DrawableTintHelper
import com.pelvitro.iu.helpers.SnackbarHelper
import com.jakewharton.rxbinding.view.RxView
import dagger.BindsInstance
import dagger.Provides
import javax.inject.Named
import rx.Observable
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class AnnouncementsDialog : DialogFragment() {
    companion object {
        fun newInstance(): AnnouncementsDialog {
            return AnnouncementsDialog()
        }
    }

    private

    /**
     * Holds one subscription at a time. Setting a new one unsubscribes the old one, so one set()
     * in onDestroyView ends every stream opened in onViewCreated.
     */
    val subscription = SerialSubscription()

    // Built lazily because the graph needs the fragment's view
    private val component by lazy {
        // The first read happens in onViewCreated, when view is non-null. A read before the view
        // exists would throw at view!!.
        DaggerAnnouncementsDialog_Component.builder()
                .mainComponent((requireActivity().application as MainApplication).component)
                .fragment(this)
                .view(view!!)
                .build()
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
        // Back presses and outside touches do not close the dialog. It closes only on success or a
        // cancel click.
        isCancelable = false
    }

    override
    fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_announcements_subscription, container, false)
    }

    override
    fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Subscriptions.from joins all the subscriptions into one composite, so they are ended
        // together. presenter.subscribe() starts the presenter's own work alongside the UI
        // bindings.
        subscription.set(Subscriptions.from(
                component.presenter.subscribe(),
                component.presenter.systemColorObservable.subscribe({ color ->
                    view.findViewById<TextView>(R.id.dialog_announcements_subscription_ok).setTextColor(color)
                    // Tints the OK text and the progress bar with the emitted system colour.
                    DrawableTintHelper.tint(view.findViewById<ProgressBar>(R.id.dialog_announcements_progress), color)
                }),
                component.presenter.alreadySubscribedObservable.subscribe({ pair ->
                    val (alreadySubscribed, areaName) = pair
                    // The flag in the pair chooses the unsubscribe strings or the subscribe
                    // strings for all four texts. Only the description takes areaName as a format
                    // argument. When context is null, each text is set to null.
                    view.findViewById<TextView>(R.id.dialog_announcements_title).text =
                            context?.getString(if (alreadySubscribed) R.string.announcements_dialog_unsubscribe_title else R.string.announcements_dialog_subscribe_title)
                    view.findViewById<TextView>(R.id.dialog_announcements_description).text =
                            context?.getString(if (alreadySubscribed) R.string.announcements_dialog_unsubscribe_description else R.string.announcements_dialog_subscribe_description, areaName)
                    view.findViewById<TextView>(R.id.dialog_announcements_subscription_ok).text =
                            context?.getString(if (alreadySubscribed) R.string.announcements_dialog_unsubscribe_yes else R.string.announcements_dialog_subscribe_yes)
                    view.findViewById<TextView>(R.id.dialog_announcements_subscription_cancel).text =
                            context?.getString(if (alreadySubscribed) R.string.announcements_dialog_unsubscribe_no else R.string.announcements_dialog_subscribe_no)
                }),
                component.presenter.errorObservable.subscribe(component.errorManager),
                component.presenter.successObservable.subscribe({
                    // The snackbar goes on the screen below, as dismiss removes this dialog's view.
                    SnackbarHelper.showSnackBar(requireActivity().findViewById(android.R.id.content), R.string.announcements_dialog_success)
                    // The dialog closes only after the snackbar is posted.
                    dismiss()
                }),
                component.presenter.negativeClickObservable.subscribe({
                    dismiss()
                })
        ))
    }

    override fun onDestroyView() {
        // Runs before super, so no stream writes to views that are being torn down.
        subscription.set(Subscriptions.empty())
        super.onDestroyView()
    }

    /**
     * DialogScope makes errorManager one instance per component. The instance read here is the
     * same one built by the module.
     */
    @DialogScope
    @dagger.Component(dependencies = [AppComponent::class], modules = [AnnouncementsDialog.Component.Module::class])
    interface Component {
        val presenter: AnnouncementsDialogPresenter
        val errorManager: ErrorManager<DefaultError>

        @dagger.Component.Builder
        interface Builder {
            fun mainComponent(component: AppComponent): Builder

            @BindsInstance
            fun view(view: View): Builder

            @BindsInstance
            fun fragment(fragment: Fragment): Builder

            fun build(): Component
        }

        @dagger.Module
        class Module {
            @Provides
            @Named("positiveClickObservable")
            fun positiveClickObservable(view: View): Observable<Unit> = RxView.clicks(view.findViewById<TextView>(R.id.dialog_announcements_subscription_ok)).map { Unit }.share()

            @Provides
            @Named("negativeClickObservable")
            fun negativeClickObservable(view: View): Observable<Unit> = RxView.clicks(view.findViewById<TextView>(R.id.dialog_announcements_subscription_cancel)).map { Unit }.share()

            @Provides
            @DialogScope
            fun errorManager(view: View): ErrorManager<DefaultError> {
                // Each error goes to both handlers, one for the progress bar's visibility and one
                // for a snackbar on the dialog's view.
                return ErrorManager(listOf<ErrorHandler<DefaultError>>(
                        ProgressVisibilityErrorHandler(view.findViewById<ProgressBar>(R.id.dialog_announcements_progress)),
                        ErrorSnackbarHandler(DefaultError::class.java, view)
                ))
            }
        }
    }
}
