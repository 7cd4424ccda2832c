/*
 * Glide module that plugs GlideRequests in as the request manager type, with no manifest scanning
 * and no excluded modules.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerRetriever;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.mycompany.app.view.GlideRequests;

import java.util.Collections;
import java.util.Set;

/**
 * The app's Glide module, found by Glide by this name: it makes every request manager a
 * GlideRequests, which GlideApp relies on.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    GeneratedAppGlideModuleImpl(Context context) {
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False stops Glide from looking for GlideModule entries in the manifest, so only this
        // module configures it.
        return false;
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // An empty set excludes no library modules.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        return new RequestManagerRetriever.RequestManagerFactory() {
            @Override
            public RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode,
                                        Context context) {
                // Every request manager the retriever builds goes through here, so each one is a
                // GlideRequests made from the same four arguments.
                return new GlideRequests(glide, lifecycle, treeNode, context);
            }
        };
    }
}
