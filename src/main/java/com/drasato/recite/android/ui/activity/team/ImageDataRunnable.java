package com.drasato.recite.android.ui.activity.team;

class ImageDataRunnable implements Runnable {
    final GroupUploadCallback owner;
    final String imageData;


    ImageDataRunnable(GroupUploadCallback owner, String s) {
        this.owner = owner;
        imageData = s;
    }

    /**
     * Passes imageData to the page's getImgData as a single-quoted argument.
     */
    @Override
    public void run() {
        owner.activity.loadUrl(String.format("javascript:getImgData('" + imageData + "')"));
    }
}
