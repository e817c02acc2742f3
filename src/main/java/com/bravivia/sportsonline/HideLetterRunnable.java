package com.bravivia.sportsonline;

class HideLetterRunnable implements Runnable {

    final ContactActivity activity;

    HideLetterRunnable(ContactActivity contactactivity) {
        activity = contactactivity;
    }

    public void run() {
        activity.letterOverlay.setVisibility(8);
    }
}
