/*
 * Edits an origin and a destination Place in two ClearableEditText fields and reports when both
 * are filled. The setters of both places are private, so they change only through updateOrigin,
 * updateDestination, resetFields, the clear buttons and defaultOrigin; each write puts the address
 * into its field with the text listeners detached, then calls the matching PlaceChangeListener.
 * After updateOrigin or updateDestination, notifySearchIfReady calls searchListener once neither
 * place is Place.EMPTY. Typed text reaches OriginTextChangeAction or DestinationTextChangeAction
 * through a DelayedTextChangeListener, and the clear-all, separator and invert controls are shown
 * or hidden as one group.
 */
package app.meep.customviews.search.bar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.meep.customviews.R
import app.meep.customviews.text.ClearableEditText
import app.meep.domain.models.Place
import databinding.SearchBarBinding
import searchbarlisteners.DestinationTextChangeAction
import searchbarlisteners.EditTextFocusListener
import searchbarlisteners.OriginTextChangeAction
import textchange.DelayedTextChangeListener
import textchange.TextChangeListener
import viewext.ContextStringUtils

/**
 * Passes DEFAULT_FLAG (0) as defStyleAttr, so no theme attribute provides default styling.
 */
class SearchBar
    constructor(context: Context, attrs: AttributeSet?) :
    ConstraintLayout(
        context,
        attrs,
        DEFAULT_FLAG,
    ) {
        companion object {
            private const val DEFAULT_FLAG = 0
        }

        // Declared first because property initializers run in order and later members read
        // binding. Inflates view_search_bar without attaching it, adds it with addView, then
        // resolves six children by id; a missing one throws NullPointerException naming the
        // resource.
        private val binding: SearchBarBinding =
            LayoutInflater.from(
                context,
            ).inflate(R.layout.view_search_bar, this, false).also(this::addView).let { view ->
                val clearAll: ImageButton =
                    ViewBindings.findChildViewById<ImageButton>(view, R.id.clear_all)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.clear_all),
                        )
                val horizontalSeparator: View =
                    ViewBindings.findChildViewById<View>(view, R.id.horizontal_separator)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.horizontal_separator),
                        )
                val invert: ImageButton =
                    ViewBindings.findChildViewById<ImageButton>(view, R.id.invert)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.invert),
                        )
                val searchDestination: ClearableEditText =
                    ViewBindings.findChildViewById<ClearableEditText>(view, R.id.search_destination)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.search_destination),
                        )
                val searchOrigin: ClearableEditText =
                    ViewBindings.findChildViewById<ClearableEditText>(view, R.id.search_origin)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.search_origin),
                        )
                val verticalSeparator: View =
                    ViewBindings.findChildViewById<View>(view, R.id.vertical_separator)
                        ?: throw NullPointerException(
                            "Missing required view with ID: " + view.resources.getResourceName(R.id.vertical_separator),
                        )
                SearchBarBinding(
                    view as ConstraintLayout,
                    clearAll,
                    horizontalSeparator,
                    invert,
                    searchDestination,
                    searchOrigin,
                    verticalSeparator,
                )
            }

        // Lazy, so the list is built on first use; these four controls change visibility together
        // through shouldShowRightControls.
        private val rightControls =
            lazy {
                listOf(
                    binding.clearAll,
                    binding.horizontalSeparator,
                    binding.invert,
                    binding.verticalSeparator,
                )
            }

        // Called from the origin and destination setters on every write, even when the new place
        // equals the old one.
        var originChangeListener: PlaceChangeListener? = null
        var destinationChangeListener: PlaceChangeListener? = null
        var originTextChangeListener: TextChangeListener? = null
        var destinationTextChangeListener: TextChangeListener? = null
        var focusChangeListener: OnFocusChangeListener? = null
        var clearListener: (() -> Unit)? = null
        var invertListener: (() -> Unit)? = null
        var searchListener: SearchListener? = null

        // The current origin follows a new default only if it is empty or still equal to the
        // previous default, so a place chosen otherwise is kept. Example: default A and origin A,
        // then new default B gives origin B; an origin C stays C. field is written last because
        // the check compares against the old default.
        var defaultOrigin: Place = Place.EMPTY
            set(value) {
                value.let { if (origin == Place.EMPTY || origin == field) origin = it }
                field = value
            }

        // Private setter: stores the place, writes its address into the origin field while no text
        // listener is attached, then notifies originChangeListener. origin.address here already
        // reads the new value.
        var origin = Place.EMPTY
            private set(value) {
                field = value
                runWithoutTextListeners {
                    binding.searchOrigin.setText(origin.address)
                }
                originChangeListener?.onPlaceChanged(value)
            }

        var destination = Place.EMPTY
            private set(value) {
                field = value
                runWithoutTextListeners {
                    binding.searchDestination.setText(destination.address)
                }
                destinationChangeListener?.onPlaceChanged(value)
            }

        // Enables or disables both fields and the invert button; the clear-all button is not part
        // of this set.
        var enableInteractions = true
            set(value) {
                field = value
                binding.searchOrigin.isEnabled = value
                binding.searchDestination.isEnabled = value
                binding.invert.isEnabled = value
            }

        // INVISIBLE rather than GONE keeps the controls' space in the layout while they are
        // hidden.
        var shouldShowRightControls: Boolean = false
            set(value) {
                field = value
                rightControls.value.forEach {
                    it.visibility =
                        when (field) {
                            true -> VISIBLE
                            false -> INVISIBLE
                        }
                }
            }

        init {
            // Accessibility descriptions for each field's own clear button.
            binding.searchOrigin.clearContentDescription = R.string.accessibility_search_bar_clear_origin_button
            binding.searchDestination.clearContentDescription = R.string.accessibility_search_bar_clear_destination_button
            binding.searchOrigin.onClearClickListener =
                View.OnClickListener {
                    onOriginClearClicked(
                        it,
                    )
                }
            binding.searchDestination.onClearClickListener =
                View.OnClickListener {
                    onDestinationClearClicked(
                        it,
                    )
                }
            // Typed text reaches each field's action through a DelayedTextChangeListener;
            // runWithoutTextListeners takes these off while text is set from code.
            binding.searchOrigin.textChangeListener =
                DelayedTextChangeListener(onTextChanged = OriginTextChangeAction(this))
            binding.searchDestination.textChangeListener =
                DelayedTextChangeListener(onTextChanged = DestinationTextChangeAction(this))
            // The last argument selects the field: 0 for origin, 1 for destination.
            binding.searchOrigin.onEditTextFocusChangeListener =
                EditTextFocusListener(
                    this,
                    binding,
                    0,
                )
            binding.searchDestination.onEditTextFocusChangeListener =
                EditTextFocusListener(
                    this,
                    binding,
                    1,
                )
            // Clear-all resets both fields and then calls clearListener; invert only invokes
            // invertListener and does not swap the places itself.
            binding.clearAll.setOnClickListener { onClearAllClicked() }
            binding.invert.setOnClickListener { invertListener?.invoke() }
        }

        // Clears focus of the layout and of both fields, then calls
        // ContextStringUtils.hideKeyboard with this view.
        override fun clearFocus() {
            super.clearFocus()
            binding.searchOrigin.clearFocus()
            binding.searchDestination.clearFocus()
            ContextStringUtils.hideKeyboard(this)
        }

        // Sets the destination, drops focus from its field, then reports a search if the origin is
        // set too. Example: origin A set, updateDestination(B) calls onPlaceChanged(B) and then
        // onSearch(A, B); with the origin empty only onPlaceChanged runs.
        fun updateDestination(newDestination: Place) {
            destination = newDestination
            binding.searchDestination.clearFocus()
            notifySearchIfReady()
        }

        fun updateOrigin(newOrigin: Place) {
            origin = newOrigin
            binding.searchOrigin.clearFocus()
            notifySearchIfReady()
        }

        // Restores origin to defaultOrigin and empties destination, each firing its change
        // listener, then re-enables interaction and clears focus; no search follows because the
        // destination is empty.
        fun resetFields() {
            origin = defaultOrigin
            destination = Place.EMPTY
            enableInteractions = true
            clearFocus()
        }

        // Hides the horizontal separator while either field has focus and shows it otherwise.
        fun updateHorizontalSeparatorVisibility() {
            binding.horizontalSeparator.visibility =
                if (binding.searchOrigin.hasFocus() || binding.searchDestination.hasFocus()) {
                    INVISIBLE
                } else {
                    VISIBLE
                }
        }

        // Only stores the listener; super is not called, so the View's own focus-change listener
        // stays unset.
        override fun setOnFocusChangeListener(listener: OnFocusChangeListener) {
            focusChangeListener = listener
        }

        // Both places must be non-empty; if either is Place.EMPTY nothing is reported.
        private fun notifySearchIfReady() {
            if (origin != Place.EMPTY && destination != Place.EMPTY) {
                searchListener?.onSearch(origin, destination)
            }
        }

        private fun onClearAllClicked() {
            resetFields()
            clearListener?.invoke()
        }

        private fun onDestinationClearClicked(view: View) {
            destination = Place.EMPTY
        }

        // Clearing the origin falls back to defaultOrigin, which may itself be Place.EMPTY, while
        // clearing the destination always empties it.
        private fun onOriginClearClicked(view: View) {
            origin = defaultOrigin
        }

        // Saves both fields' text listeners, sets them to null while command runs and restores the
        // saved ones afterwards; @Synchronized locks on this view for that span.
        @Synchronized
        private fun runWithoutTextListeners(command: () -> Unit) {
            val originListener = binding.searchOrigin.textChangeListener
            val destinationListener = binding.searchDestination.textChangeListener
            binding.searchOrigin.textChangeListener = null
            binding.searchDestination.textChangeListener = null
            command()
            binding.searchOrigin.textChangeListener = originListener
            binding.searchDestination.textChangeListener = destinationListener
        }

        // Notified from the origin or destination setter with the place just stored.
        interface PlaceChangeListener {
            fun onPlaceChanged(place: Place)
        }

        // Called by notifySearchIfReady, always with two non-empty places.
        interface SearchListener {
            fun onSearch(
                origin: Place,
                destination: Place,
            )
        }
    }
