/*
 * Stand-in for Glide's RequestOptions under the renamed name options.ImageOptions: a plain subclass,
 * so new ImageOptions() is a default set of request options.
 */
package options;

import com.bumptech.glide.request.RequestOptions;

public class ImageOptions extends RequestOptions {
}
