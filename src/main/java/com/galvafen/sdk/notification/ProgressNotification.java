/*
 * Progress notification whose Builder picks the implementation by platform level: a
 * NotificationChannel-based one from Android O (API 26) up, a NotificationCompat one below.
 * Callers configure a Builder, call build and then show, and may afterwards call updateProgress
 * and cancel. Every step addresses the builder's id. Each subclass keeps the platform builder made
 * in show, so an update posts the same notification again with new progress.
 */
package com.galvafen.sdk.notification;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galvafen.sdk.CoreInnerSDK;

public abstract class ProgressNotification {

    /**
     * Shared settings; the subclasses read its private fields directly, which nesting inside this
     * class allows.
     */
    public Builder builder;
    public NotificationManager manager;

    public ProgressNotification(Builder builder) {
        this.builder = builder;
        // The manager is fetched once at construction, so CoreInnerSDK must already hold an
        // activity when build is called.
        manager = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    public Activity getContext() {
        return CoreInnerSDK.getInstance().getContext();
    }

    public abstract void updateProgress(int max, int progress, boolean indeterminate);

    public void cancel() {
        // Removes the notification posted under the builder's id; cancelling before show has
        // nothing to remove.
        manager.cancel(builder.id);
    }

    public abstract void show();

    public static class Builder {
        /**
         * Identifies the notification for show, updateProgress and cancel; posting again with the
         * same id replaces the earlier notification.
         */
        private int id;
        /**
         * channelId and channelName are used only on Android O and above, where they name the
         * NotificationChannel.
         */
        private String channelId;
        private String channelName;
        private String title;
        private String content;
        private int smallIcon;
        private int color;
        /**
         * Initial progress passed to setProgress in show; when indeterminate is true, the platform
         * ignores max and progress.
         */
        private int maxProgress;
        private int progress;
        private boolean indeterminate;

        public Builder() {
            super();
        }

        public Builder setId(int id) {
            this.id = id;
            return this;
        }

        public Builder setChannelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public Builder setChannelName(String channelName) {
            this.channelName = channelName;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setSmallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder setColor(int color) {
            this.color = color;
            return this;
        }

        public Builder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * Sets only the initial state, because show copies these values once; later changes go
         * through updateProgress.
         */
        public Builder setProgress(int max, int progress, boolean indeterminate) {
            this.maxProgress = max;
            this.progress = progress;
            this.indeterminate = indeterminate;
            return this;
        }

        public ProgressNotification build() {
            // Example: on API 26 or higher build returns ChannelNotification; on API 25 it returns
            // CompatNotification.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return new ChannelNotification(this);
            } else {
                return new CompatNotification(this);
            }
        }
    }

    /**
     * Variant for Android O and above, where a channel must exist before anything is posted.
     */
    private static class ChannelNotification extends ProgressNotification {

        private Notification.Builder platformBuilder;

        public ChannelNotification(Builder builder) {
            super(builder);
        }

        @Override
        public void updateProgress(int max, int progress, boolean indeterminate) {
            // platformBuilder is null until show runs, so calling this first throws NullPointerException.
            platformBuilder.setProgress(max, progress, indeterminate);
            // Posting under the same id updates the existing notification in place instead of
            // adding a new one.
            manager.notify(builder.id, platformBuilder.build());
        }

        @Override
        public void show() {
            // Creating a channel whose id already exists does not change that channel's importance
            // or sound, so calling show again keeps the first settings.
            NotificationChannel channel = new NotificationChannel(builder.channelId,
                    builder.channelName, NotificationManager.IMPORTANCE_MAX);
            // Sound, lights and vibration are switched off so frequent progress updates stay
            // silent despite the maximum importance.
            channel.setSound(null, null);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setVibrationPattern(new long[]{0});
            manager.createNotificationChannel(channel);

            // Kept in the field so updateProgress can change only the progress and post again.
            platformBuilder = new Notification.Builder(getContext(), builder.channelId)
                    .setSmallIcon(builder.smallIcon)
                    .setColor(builder.color)
                    .setContentTitle(builder.title)
                    .setContentText(builder.content)
                    .setProgress(builder.maxProgress, builder.progress, builder.indeterminate);
            manager.notify(builder.id, platformBuilder.build());
        }
    }

    /**
     * Variant below Android O, where there are no channels, so priority and vibration are set on
     * the builder instead.
     */
    private static class CompatNotification extends ProgressNotification {

        private NotificationCompat.Builder compatBuilder;

        public CompatNotification(Builder builder) {
            super(builder);
        }

        @Override
        public void updateProgress(int max, int progress, boolean indeterminate) {
            // compatBuilder is null until show runs.
            compatBuilder.setProgress(max, progress, indeterminate);
            manager.notify(builder.id, compatBuilder.build());
        }

        @Override
        public void show() {
            // The NotificationCompat.Builder constructor used here takes no channel id, which fits
            // this path being built only below O.
            compatBuilder = new NotificationCompat.Builder(getContext())
                    .setSmallIcon(builder.smallIcon)
                    .setPriority(Notification.PRIORITY_HIGH)
                    .setContentTitle(builder.title)
                    .setColor(builder.color)
                    .setContentText(builder.content)
                    .setVibrate(new long[]{0})
                    .setProgress(builder.maxProgress, builder.progress, builder.indeterminate);
            manager.notify(builder.id, compatBuilder.build());

        }
    }
}
