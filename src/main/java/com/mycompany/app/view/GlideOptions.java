package com.mycompany.app.view;

import com.bumptech.glide.request.RequestOptions;

/*
  A class for building {@link RequestOptions} objects. */
public final class GlideOptions extends RequestOptions {
}
