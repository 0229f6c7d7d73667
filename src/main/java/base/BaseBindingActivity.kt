/*
 * Inflates the subclass's layout, finds the binding class from the generic argument, and binds the
 * inflated root before it becomes the content view.
 */
package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType

/**
 * Activity whose content is the layout [getLayout], bound to [binding] through the binding class's
 * own `bind(View)`.
 */
abstract class BaseBindingActivity<VB : ViewBinding> : AppCompatActivity() {

    @LayoutRes
    abstract fun getLayout(): Int

    /**
     * Reading it before onCreate throws, because it is lateinit.
     */
    lateinit var binding: VB
        private set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = LayoutInflater.from(this).inflate(getLayout(), null)
        // The cast needs the concrete activity to extend this class directly with a concrete
        // binding type.
        @Suppress("UNCHECKED_CAST")
        val bindingClass = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0] as Class<VB>
        // The static bind(View) of the generated binding class is called reflectively, with no
        // receiver.
        @Suppress("UNCHECKED_CAST")
        binding = bindingClass.getMethod("bind", View::class.java).invoke(null, root) as VB
        setContentView(root)
    }
}
