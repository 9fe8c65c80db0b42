/*
 * Declares the app's Glide module for Glide's annotation processor; it overrides nothing, so Glide
 * defaults apply.
 */
package com.selbevia.gsk.util;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

@GlideModule
public class GlideConfig extends AppGlideModule {
}
