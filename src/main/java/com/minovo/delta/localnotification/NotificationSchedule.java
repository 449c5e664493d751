/*
 * WorkManager worker that reads a title from the "title" key and text from the "body" key of its
 * input data, builds a LocalNotifier with them and reports success. A missing key yields null,
 * which is passed on unchanged.
 */
package com.minovo.delta.localnotification;

import android.content.Context;

import androidx.work.Data;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

public class NotificationSchedule extends Worker {
    Context appContext;
    WorkerParameters workerParams;
    public NotificationSchedule(Context appContext, WorkerParameters workerParams) {
        super(appContext, workerParams);
        this.appContext = appContext;
        this.workerParams = workerParams;
    }
    @Override
    public Result doWork() {
        Data inputData = workerParams.getInputData();
        String title = inputData.getString("title");
        String text = inputData.getString("body");
        new LocalNotifier(appContext, title, text);
        return Result.success();
    }
}
