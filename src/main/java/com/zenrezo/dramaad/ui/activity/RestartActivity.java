/*
 * Restarts the app in two hops: restart clears the task and opens this Activity, which clears the
 * task again and opens SplashActivity, then finishes.
 */
package com.zenrezo.dramaad.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * desc   : 重启应用：清空任务栈，从启动页重新开始
 */
public final class RestartActivity extends Activity {

    public static void restart(Activity activity) {
        Intent intent = new Intent(activity, RestartActivity.class);
        // CLEAR_TASK works only together with NEW_TASK; together they remove every Activity in the
        // task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing right after the launch means this screen never shows.
        Intent intent = new Intent(this, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
