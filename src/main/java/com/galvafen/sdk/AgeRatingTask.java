/*
 * Fetches the age-rating note from the core server. When the reply holds a rating from 1 to 4 and
 * non-empty text, it passes an AgeNoteTask carrying those values to
 * AndroidUiExecutorUtils.execute, and that task draws the icon.
 */
package com.galvafen.sdk;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.galvafen.sdk.common.http.HttpManager;
import com.galvafen.sdk.common.task.ExceptionTask;
import com.galvafen.sdk.common.utils.AndroidUiExecutorUtils;
import com.galvafen.sdk.common.utils.StringUtils;
import com.galvafen.sdk.http.CoreServerAPi;

import java.io.IOException;

import retrofit2.Response;

final class AgeRatingTask extends ExceptionTask {

    /**
     * The activity the icon window is attached to; AgeNoteTask reads it through its task
     * reference.
     */
    final Activity activity;

    AgeRatingTask(String taskName, boolean runOnUiThread, Activity activity) {
        super(taskName, runOnUiThread);
        this.activity = activity;
    }

    @Override
    public void ignoreExceptionRun() throws IOException {
        CoreServerAPi serverAPi = HttpManager.create(CoreServerAPi.class);
        // execute() is a blocking call on the running thread; an IOException from it leaves
        // through the throws clause.
        Response<JSONObject> response = serverAPi.ageNote().execute();
        // An error status has no body, and shows no icon.
        if (!response.isSuccessful()) return;
        JSONObject object = response.body();
        int ratings = object.getIntValue("esrb_ratings");
        String content = object.getString("esrb_content");
        // Example: esrb_ratings 3 with non-empty text queues the icon; 0 or 5, or empty text,
        // shows nothing.
        if (ratings <= 4 && ratings >= 1 && !StringUtils.isEmpty(content)) {
            AndroidUiExecutorUtils.execute(new AgeNoteTask(this, ratings, content));
        }
    }
}
