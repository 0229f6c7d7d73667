package app.meep.common.utils.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * This GlideModule is used by Glide's Annotation Processor.
 */
@GlideModule
class MyAppGlideModule : AppGlideModule()
