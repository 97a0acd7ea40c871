/*
 * Runnable that shows the age-rating icon: it attaches the shared AgeFloatWindow to the activity
 * held by AgeRatingTask, then shows the icon with the rating and text that the task fetched.
 */
package com.galvafen.sdk;

import com.galvafen.sdk.manager.AgeFloatWindow;

class AgeNoteTask implements Runnable {

    final AgeRatingTask task;
    final int esrbRatings;
    final String esrbContent;

    AgeNoteTask(AgeRatingTask task, int esrbRatings, String esrbContent) {
        this.task = task;
        this.esrbRatings = esrbRatings;
        this.esrbContent = esrbContent;
    }

    @Override
    public void run() {
        AgeFloatWindow.getInstance().attach(task.activity);
        AgeFloatWindow.getInstance().showAgeIcon(esrbRatings, esrbContent);
    }
}
