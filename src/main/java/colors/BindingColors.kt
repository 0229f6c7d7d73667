package colors

import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBinding
import app.common.R

/** The colour of a state that is in force (an active card). */
val ViewBinding.primaryColor: Int get() = ContextCompat.getColor(root.context, R.color.color_accent)

/** The colour of a state that is not (an expired card). */
val ViewBinding.mutedColor: Int get() = ContextCompat.getColor(root.context, R.color.color_highlight)
