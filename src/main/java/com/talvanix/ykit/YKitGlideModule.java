package com.talvanix.ykit;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * Glide's annotation processor generates GlideApp (the API the SDK loads images with) from this
 * module; it changes none of Glide's defaults.
 */
@GlideModule
public final class YKitGlideModule extends AppGlideModule {
}
