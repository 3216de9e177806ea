/*
 * Shows the onboarding layout and, whether the user taps its OK button or presses back, closes
 * this screen and starts the main activity.
 */
package com.pelvitro.iu.onboarding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelvitro.iu.R;
import com.pelvitro.iu.activity.MainActivity;

import javax.annotation.Nonnull;

public class OnBoardingActivity extends AppCompatActivity {

    public static Intent newIntent(@Nonnull Context context) {
        return new Intent(context, OnBoardingActivity.class);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_onboarding);

        findViewById(R.id.onboarding_ok_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is finished before the main activity is launched, so it is not left
                // on the back stack under it.
                finish();
                showMainActivity();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling finishes this activity, and the main activity is started after it,
        // giving the same end state as the OK button.
        super.onBackPressed();
        showMainActivity();
    }

    private void showMainActivity() {
        startActivity(MainActivity.newIntent(this));
    }
}
