/*
 * Shows stop information in a bottom sheet dialog whose list, progress bar, height and messages
 * are driven by observables from a presenter that a Dagger subcomponent provides. The subcomponent
 * is built lazily from the hosting RouteDetailsActivityNew with this fragment and its root view,
 * so it must first be touched after the view exists. onViewCreated gathers every presenter stream
 * into one SerialSubscription, and onDestroyView replaces it with an empty one so they all
 * unsubscribe together. Dismissal and state saving are passed to the presenter as Unit events on
 * its observers.
 */
package com.pelvitro.iu.details

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import com.appunite.rx.android.adapter.UniversalAdapter
import com.appunite.rx.android.adapter.ViewHolderManager
import com.pelvitro.iu.R
import com.pelvitro.iu.alert.AlertChooseActivityNew
import com.pelvitro.iu.dagger.FragmentScope
import com.pelvitro.iu.helpers.DrawableTintHelper
import com.pelvitro.iu.helpers.SnackbarHelper
import com.pelvitro.iu.map.StopInfoEmptyItemViewHolder
import com.pelvitro.iu.map.StopInfoHeaderItemViewHolder
import com.pelvitro.iu.map.StopInfoItemViewHolder
import com.pelvitro.iu.map.StopInfoOppositeItemItemViewHolder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.jakewharton.rxbinding.view.RxView
import dagger.BindsInstance
import dagger.Provides
import rx.subscriptions.SerialSubscription
import rx.subscriptions.Subscriptions

class RouteDetailsStopsBottomDialog : BottomSheetDialogFragment() {

    /**
     * Setting a new value unsubscribes the previous one, which is how onDestroyView tears down
     * everything wired in onViewCreated.
     */
    private val subscription = SerialSubscription()

    /**
     * The cast throws if the fragment is hosted by any other activity, and view!! throws if this
     * is first read while there is no view. The result is cached, so the View bound into the graph
     * is the one present on first access.
     */
    private val subcomponent by lazy {
        // Inside with, builder() resolves on the activity, which supplies the subcomponent
        // builder.
        with(activity as RouteDetailsActivityNew) {
            builder()
                    .fragment(this@RouteDetailsStopsBottomDialog)
                    .view(this@RouteDetailsStopsBottomDialog.view!!)
                    .build()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.route_details_bottom_sheet_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(R.id.route_details_bottom_sheet_recycler_view).let {
            // Recycling children on detach returns their holders to the pool when the list leaves
            // the window; change animations are turned off on the next line so in-place updates
            // are redrawn without a crossfade.
            val layoutManager = LinearLayoutManager(it.context)
            layoutManager.recycleChildrenOnDetach = true
            (it.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
            it.layoutManager = layoutManager
            // This is normally the first touch of subcomponent, which is why it happens after the
            // view exists.
            it.adapter = subcomponent.adapter
            it.setHasFixedSize(true)
        }

        requireView().findViewById<ProgressBar>(R.id.route_details_bottom_sheet_progress).let {
            // The spinner takes the route colour exposed by the presenter.
            DrawableTintHelper.tint(it, subcomponent.presenter.routeColor)
        }

        // Subscriptions.from groups all of these into one subscription, so the presenter's own
        // subscription and every view binding end at the same moment.
        subscription.set(Subscriptions.from(
                subcomponent.presenter.subscription.invoke(),
                subcomponent.presenter.bottomSheetHeightObservable
                        .subscribe {
                            // Each emitted height is truncated with toInt(), so 412.7 becomes 412.
                            // The sheet root gets fresh full-width layout params with that height.
                            requireView()
                                    .findViewById<CoordinatorLayout>(R.id.route_details_bottom_sheet_fragment)
                                    .layoutParams = FrameLayout.LayoutParams(
                                    FrameLayout.LayoutParams.MATCH_PARENT,
                                    it.toInt()
                            )

                            // The list's existing params are changed in place rather than
                            // replaced, and that alone does not trigger a new layout pass.
                            requireView()
                                    .findViewById<RecyclerView>(R.id.route_details_bottom_sheet_recycler_view)
                                    .layoutParams.apply {
                                        height = it.toInt()
                                    }
                            // requestLayout is needed because the height change above would
                            // otherwise not be measured until some later layout.
                            requireView().findViewById<RecyclerView>(R.id.route_details_bottom_sheet_recycler_view)
                                    .requestLayout()
                        },
                subcomponent.presenter.progressVisibilityObservable
                        .subscribe(RxView.visibility(requireView()
                                .findViewById<ProgressBar>(R.id.route_details_bottom_sheet_progress))),
                subcomponent.presenter.stopInfoObservable
                        .subscribe(subcomponent.adapter),
                subcomponent.presenter.stopInfoErrorObservable
                        .subscribe {
                            // The error value is ignored, so every failure shows the same general
                            // network message.
                            SnackbarHelper.showErrorSnackBar(view, getString(R.string.error_network_general))
                        },

                subcomponent.presenter.likeClickObservable
                        .subscribe {
                            // Each like event is a pair of the new liked flag and the stop name.
                            val (isLiked, stopName) = it
                            // For example, (true, "Central") shows the added-to-favorites text
                            // with "Central" formatted in, and (false, "Central") shows the
                            // removed text.
                            Toast.makeText(requireContext(),
                                    if (isLiked) {
                                        getString(R.string.stop_info_stop_added_to_favorites_text, stopName)
                                    } else {
                                        getString(R.string.stop_info_stop_removed_from_favorites_text, stopName)
                                    },
                                    Toast.LENGTH_SHORT
                            ).show()
                        },
                subcomponent.presenter.stopAlertClickObservable
                        .subscribe {
                            // EXTRA_STOP_REQUESTED is forwarded unchanged to AlertChooseActivityNew.
                            startActivity(AlertChooseActivityNew.newIntent(requireContext(),
                                    it,
                                    AlertChooseActivityNew.EXTRA_STOP_REQUESTED
                            ))
                        }
        ))
    }

    override fun onStart() {
        super.onStart()
        // The parent is null when the view is not attached. BottomSheetBehavior.from requires that
        // parent to carry a bottom sheet behavior, and forcing STATE_EXPANDED opens the sheet at
        // full height rather than collapsed.
        if (view?.parent != null) {
            val behavior = BottomSheetBehavior.from(view!!.parent as View)
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        // The clear-state signal is sent before the dialog is torn down by super.
        subcomponent.presenter.clearStateObserver.onNext(Unit)
        super.onDismiss(dialog)
    }


    override fun onSaveInstanceState(outState: Bundle) {
        // The presenter is told to save its state before the framework writes the Bundle.
        subcomponent.presenter.saveStateObserver.onNext(Unit)
        super.onSaveInstanceState(outState)
    }

    /**
     * FragmentScope makes adapter and presenter single instances per subcomponent, which matters
     * because the same adapter serves as the RecyclerView adapter and as the observer of
     * stopInfoObservable.
     */
    @FragmentScope
    @dagger.Subcomponent(modules = [Subcomponent.Module::class])
    interface Subcomponent {

        val adapter: UniversalAdapter
        val presenter: RouteDetailsStopsBottomDialogPresenter

        /**
         * The fragment and its root view are bound as instances so that scoped dependencies can
         * inject them.
         */
        @dagger.Subcomponent.Builder
        interface Builder {
            @BindsInstance
            fun fragment(fragment: Fragment): RouteDetailsStopsBottomDialog.Subcomponent.Builder

            @BindsInstance
            fun view(view: View): RouteDetailsStopsBottomDialog.Subcomponent.Builder

            fun build(): RouteDetailsStopsBottomDialog.Subcomponent

            /**
             * Implemented by hosts that can create this subcomponent; the lazy subcomponent calls
             * builder() on the activity.
             */
            interface Provider {
                fun builder(): RouteDetailsStopsBottomDialog.Subcomponent.Builder
            }
        }

        @dagger.Module
        class Module {

            @Provides
            @FragmentScope
            fun adapter(stopInfoViewManager: StopInfoItemViewHolder,
                        stopInfoShowStopInfoOppositeViewManager: StopInfoOppositeItemItemViewHolder,
                        stopInfoEmptyViewManager: StopInfoEmptyItemViewHolder,
                        stopInfoStopInfoHeaderViewManager: StopInfoHeaderItemViewHolder): UniversalAdapter {
                // The adapter is built from four stop-info view holder managers, which together
                // decide how each stop-info item is laid out.
                return UniversalAdapter(listOf<ViewHolderManager>(
                        stopInfoViewManager,
                        stopInfoShowStopInfoOppositeViewManager,
                        stopInfoEmptyViewManager,
                        stopInfoStopInfoHeaderViewManager))
            }
        }
    }

    override fun onDestroyView() {
        // This unsubscribes every stream set up in onViewCreated, so no emission reaches a
        // destroyed view.
        subscription.set(Subscriptions.empty())
        super.onDestroyView()
    }

    companion object {
        /**
         * No arguments are passed; all content comes from the presenter.
         */
        fun newInstance(): RouteDetailsStopsBottomDialog {
            return RouteDetailsStopsBottomDialog()
        }
    }
}
