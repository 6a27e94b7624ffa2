package com.dramerex.lib_common.glide

import com.bumptech.glide.annotation.GlideModule
import com.bumptech.glide.module.AppGlideModule

/**
 * The app's Glide module; Glide's annotation processor makes `GlideApp` from it.
 */
@GlideModule
class DramerexGlideModule : AppGlideModule() {

    override fun isManifestParsingEnabled(): Boolean = false
}
