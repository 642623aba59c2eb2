/*
 * Handles click, long-click and avatar loading for items of type T.
 */
package com.mivavio.libcontacts.listener;

import android.widget.ImageView;

public interface ContactListener<T> {
    void onClick(T data);

    void onLongClick(T data);

    void loadAvatar(ImageView imageView, String avatar);
}
