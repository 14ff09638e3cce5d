/*
 * Receives the url of each uploaded file. It sets the shared dialog's progress text from the
 * runnable's grid index, appends the url to imageUrls, and records it in uploadedUrls under the
 * file's path.
 */
package com.tellerel.core.pager.weal.community;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** 上传回调         */
class UploadCallback implements Function1<String, Unit> {

    final UploadRunnable runnable;
    UploadCallback(final UploadRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public Unit invoke(String url) {
        runnable.dialog.setMessage("上传进度" + (runnable.index + 1) + "/" + (runnable.activity.pictures.size() - 1) + "，请等待");
        runnable.activity.imageUrls.add(url);
        runnable.activity.uploadedUrls.put(runnable.file.getPath(), url);
        // With 3 pictures plus the add entry, size() - 1 is 3, so the callback for index 2
        // dismisses the dialog.
        if (runnable.index + 1 == runnable.activity.pictures.size() - 1) {
            runnable.dialog.setMessage("上传成功");
            runnable.dialog.dismiss();
        }
        return null;
    }
}
