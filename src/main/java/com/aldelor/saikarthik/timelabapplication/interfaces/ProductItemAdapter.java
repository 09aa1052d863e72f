/*
 * Listener told which list position's image the user clicked.
 */
package com.aldelor.saikarthik.timelabapplication.interfaces;

public interface ProductItemAdapter {
    void onImageClicked(int position);
}
