/*
 * A sheet fragment base class that inflates its layout, finds the binding class from its own
 * generic argument, calls that class's static bind, and owns the binding only between onCreateView
 * and onDestroyView. The resource comes from an activity-scoped shared view model, so every sheet
 * in the activity reads the same selection. Subclasses register observers and then listeners once
 * the view exists.
 */
package bottomsheet

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.IdRes
import androidx.annotation.LayoutRes
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import app.meep.domain.models.MeepResource
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import shared.SharedDetailViewModel
import java.lang.reflect.ParameterizedType

/**
 * A resource's sheet as a fragment: inflates [layout] into its binding [B] (the binding class's
 * `bind(View)`), over the resource [T] selected in the activity's [SharedDetailViewModel].
 */
abstract class BottomSheetFragment<B : ViewDataBinding, T : MeepResource.Item> : Fragment() {

    @get:LayoutRes
    abstract val layout: Int

    private var _binding: B? = null
    /**
     * Throws IllegalStateException before onCreateView and after onDestroyView.
     */
    val binding: B get() = checkNotNull(_binding) { "No view yet" }

    private val selection by activityViewModel<SharedDetailViewModel>()

    /**
     * The cast to T is erased, so a resource of the wrong type fails where the caller uses it, not
     * here.
     */
    @Suppress("UNCHECKED_CAST")
    fun getResourceItem(): T = checkNotNull(selection.resource.value) { "No resource selected" } as T

    fun getResourceOrigin(): String? = selection.origin

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(layout, container, false)
        _binding = bindingClass().getMethod("bind", View::class.java).invoke(null, view) as B
        // Lets binding expressions follow LiveData only while the view lives.
        binding.lifecycleOwner = viewLifecycleOwner
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are set up before listeners.
        setupObservers()
        setupListeners()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the views once they are destroyed, so later binding reads fail fast.
        _binding = null
    }

    /** Shows the payment-method row [viewId] only for a company zone that sells tickets in the app. */
    fun showPaymentMethod(@IdRes viewId: Int, resource: MeepResource.Item.Single) {
        view?.findViewById<View>(viewId)?.isVisible = resource.pelviNex.bookingActive
    }

    abstract fun setupObservers()

    abstract fun setupListeners()

    @Suppress("UNCHECKED_CAST")
    private fun bindingClass(): Class<B> {
        // Walks up the superclasses to the one that parameterizes BottomSheetFragment; for
        // example, with X extending Mid, which extends BottomSheetFragment<B, T>, the loop moves
        // from Mid to the parameterized type and takes B.
        var type = javaClass.genericSuperclass
        while (type !is ParameterizedType || type.rawType != BottomSheetFragment::class.java) {
            // For a parameterized type of another class, the search continues from that class's
            // own superclass.
            type = ((type as? ParameterizedType)?.rawType as? Class<*> ?: type as Class<*>).genericSuperclass
        }
        return type.actualTypeArguments[0] as Class<B>
    }
}
