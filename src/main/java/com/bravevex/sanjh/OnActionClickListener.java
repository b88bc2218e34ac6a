/*
 * Callback for a list row's two actions, each given the row item and its position.
 */
package com.bravevex.sanjh;

public interface OnActionClickListener<T> {
    void onStatusActionClicked(T item, int position);
    void onDownloadActionClicked(T item, int position);
}
