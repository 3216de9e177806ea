/*
 * Application entry point that builds the dependency graph at startup, injects its own fields from
 * it, and registers a general notification channel. Other code reaches the graph through
 * getAppComponent or getComponent. Both return the component built in onCreate, so they only hold
 * a usable value after onCreate has run.
 */
package com.pelvitro.iu;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import androidx.multidex.MultiDexApplication;

import com.pelvitro.iu.analytics.AnalyticsDao;
import com.pelvitro.iu.dagger.AppComponent;
import com.pelvitro.iu.dagger.AppModule;
import com.pelvitro.iu.dagger.DaggerAppComponent;
import com.pelvitro.iu.network.AppConstants;

import javax.inject.Inject;

public class MainApplication extends MultiDexApplication {
  private AppComponent component;

  @Inject AnalyticsDao analyticsDao;

  @Override
  public void onCreate() {
    super.onCreate();
    // The graph has to exist before the later steps or any other component asks for it. Injection
    // here fills analyticsDao.
    initializeDagger();
    logRxJavaErrors();
    initializeNotificationChannels();
  }

  private void initializeStrictMode() {
  }

  private void initializeDagger() {
    component = DaggerAppComponent.builder()
        .appModule(new AppModule(this))
        .build();

    component.inject(this);
  }

  private void logRxJavaErrors() {
  }

  public static MainApplication getApplication(Context context) {
    // The cast throws ClassCastException if the application context is not a MainApplication.
    return (MainApplication)context.getApplicationContext();
  }

  public static AppComponent getAppComponent(Application application) {
    // Rejects any other Application type with an explicit IllegalStateException rather than a bare
    // cast error.
    if (!(application instanceof MainApplication)) {
      throw new IllegalStateException("Passes Application is not of type MainApplication!");
    }

    return ((MainApplication)application).component;
  }

  public AppComponent getComponent() {
    return component;
  }

  private void initializeNotificationChannels() {
    // Notification channels exist only from API 26 (O), so older versions skip this step.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      NotificationChannel notificationChannel = new NotificationChannel(
          AppConstants.getNotificationChannelNameGeneral(this),
          getString(R.string.notification_channel_general),
          NotificationManager.IMPORTANCE_DEFAULT);

      NotificationManager notificationManager =
          (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

      // Without a NotificationManager the channel is simply not registered, and no error is
      // raised.
      if (notificationManager == null) {
        return;
      }

      notificationManager.createNotificationChannel(notificationChannel);
    }
  }
}
