/*
 * Carries one upload job, posted by uploadPictures: the activity, the file, the shared dialog and
 * the file's grid index. run starts the upload with an UploadCallback that reads these fields when
 * the url arrives.
 */
package com.tellerel.core.pager.weal.community;

import android.app.ProgressDialog;

import com.elvonex.core.requests.UploadRequest;

import java.io.File;

class UploadRunnable implements Runnable {

    final ComplaintSuggestActivity activity;
    final File file;
    final ProgressDialog dialog;
    final int index;

    UploadRunnable(final ComplaintSuggestActivity activity,
                   final File file,
                   final ProgressDialog dialog,
                   final int index) {
        this.activity = activity;
        this.file = file;
        this.dialog = dialog;
        this.index = index;
    }

    @Override
    public void run() {
        UploadRequest.uploadImage(file, new UploadCallback(this));
    }
}
