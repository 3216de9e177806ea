/*
 * Builds the process-wide objects: the application Context, one cached OkHttpClient shared by four
 * Retrofit services and Picasso, a configured Gson, RxJava schedulers and some Android services.
 * Singleton bindings are created once per AppComponent. The unscoped ones (Resources, network
 * observable provider, accessibility manager, color and permissions) run their method on every
 * injection.
 */
package com.pelvitro.iu.dagger;

import android.content.Context;
import android.content.res.Resources;
import android.view.accessibility.AccessibilityManager;

import androidx.core.content.ContextCompat;

import com.appunite.rx.android.MyAndroidSchedulers;
import com.appunite.rx.android.NetworkObservableProviderImpl;
import com.appunite.rx.dagger.NetworkScheduler;
import com.appunite.rx.dagger.UiScheduler;
import com.appunite.rx.observables.NetworkObservableProvider;
import com.pelvitro.iu.BuildConfig;
import com.pelvitro.iu.MainApplication;
import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.RxPermissions;
import com.pelvitro.iu.network.AppConstants;
import com.pelvitro.iu.network.EtaResponseTypeDeserializer;
import com.pelvitro.iu.network.ImmutableListDeserializer;
import com.pelvitro.iu.network.ImmutableSetDeserializer;
import com.pelvitro.iu.service.AlertsService;
import com.pelvitro.iu.service.BoundariesService;
import com.pelvitro.iu.service.BusSystemsService;
import com.pelvitro.iu.service.EtaResponse;
import com.pelvitro.iu.service.EventTrackingService;
import com.pelvitro.iu.storage.UserPreferences;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.picasso.OkHttp3Downloader;
import com.moczul.ok2curl.CurlInterceptor;
import com.moczul.ok2curl.logger.Loggable;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import dagger.Provides;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.annotation.Nonnull;
import javax.inject.Named;
import javax.inject.Singleton;

import okhttp3.Cache;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Scheduler;
import rx.schedulers.Schedulers;

@dagger.Module
public class AppModule {

  private final MainApplication app;

  public AppModule(MainApplication app){
    this.app = app;
  }

  /**
   * Singleton, so every Context consumer in this graph receives the application context rather
   * than any activity.
   */
  @Provides @Singleton
  public Context applicationContext() {
    return app.getApplicationContext();
  }

  @Provides
  Resources provideResources(Context applicationContext) {
    return applicationContext.getResources();
  }

  /**
   * Each of the four Retrofit services uses the shared client, so all of them share its disk cache
   * and, in debug builds, its logging. GsonConverterFactory.create() uses a default Gson, not the
   * one from provideGson, so the underscore naming and custom deserializers do not apply to these
   * replies.
   */
  @Provides
  @Singleton
  BusSystemsService provideDefaultApiService(@Nonnull OkHttpClient client) {
    return new Retrofit.Builder()
        .baseUrl("http://bus-systems.example")
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BusSystemsService.class);
  }

  @Provides
  @Singleton
  AlertsService provideAlertsService(@Nonnull OkHttpClient client) {
    return new Retrofit.Builder()
        .baseUrl("http://notices-api.example")
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(AlertsService.class);
  }

  /**
   * Unlike the two services above, this base address uses HTTPS.
   */
  @Provides
  @Singleton
  BoundariesService provideBoundariesService(@Nonnull OkHttpClient client) {
    return new Retrofit.Builder()
        .baseUrl("https://boundaries-api.example")
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(BoundariesService.class);
  }

  @Provides
  @Singleton
  EventTrackingService provideEventTrackingService(@Nonnull OkHttpClient client) {
    // The base address comes from AppConstants rather than from a literal.
    return new Retrofit.Builder()
        .baseUrl(AppConstants.ANALYTICS_URL)
        .client(client)
        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(EventTrackingService.class);
  }

  @Provides
  @Singleton
  public Cache provideCacheOrNull(Context context){
    // The disk cache sits in a subfolder named cache inside the app's cache directory, which
    // Android may clear when storage runs low.
    File cacheDirectory = new File(context.getCacheDir(), "cache");
    // The limit is 150 * 1024 * 1024 = 157,286,400 bytes (150 MiB). OkHttp evicts the least
    // recently used entries once that is exceeded.
    return new Cache(cacheDirectory, 150 * 1024 * 1024);
  }

  @Provides
  @Singleton
  public UserPreferences userPreferences(Context context, Gson gson) {
    return new UserPreferences(context, gson);
  }

  @Provides
  @Singleton
  @Nonnull
  public OkHttpClient provideOkHttpClient(@Nonnull Cache cache){
    // This single client is shared by every Retrofit service and by Picasso, so all of them read
    // and write one disk cache.
    final OkHttpClient.Builder builder = new OkHttpClient.Builder().cache(cache);
    // Both log each request and reply whole (headers, bodies, tokens), so only a debug build has them.
    if (BuildConfig.DEBUG) builder.addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
        .addInterceptor(new CurlInterceptor(new Loggable() {

          // Each curl-style line goes both to standard output and to the Curl logger at FINE
          // level.
          final Logger LOGGER = Logger.getLogger("Curl");

          @Override
          public void log(String message) {
            System.out.println("" + message);
            LOGGER.log(Level.FINE, message);
          }
        }));

    return builder.build();
  }

  @Provides
  @Singleton
  Picasso providePicasso(Context context, OkHttpClient client){
    final LruCache memoryCache = new LruCache(context);
    // Images are fetched through the shared OkHttpClient and land in the same disk cache. Picasso
    // sizes the memory cache from the context, and its debug indicators and logging are turned
    // off.
    return new Picasso.Builder(context)
        .indicatorsEnabled(false)
        .memoryCache(memoryCache)
        .loggingEnabled(false)
        .downloader(new OkHttp3Downloader(client))
        .build();
  }

  @Provides
  @Singleton
  Gson provideGson(){
    // Field names map to lower-case keys with underscores, so for example busStopId reads from
    // bus_stop_id. ImmutableList, ImmutableSet and EtaResponse values are read by the registered
    // deserializers.
    return new GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(ImmutableList.class, new ImmutableListDeserializer())
        .registerTypeAdapter(ImmutableSet.class, new ImmutableSetDeserializer())
        .registerTypeAdapter(EtaResponse.class, new EtaResponseTypeDeserializer())
        .create();
  }

  @UiScheduler
  @Provides
  @Singleton
  Scheduler provideUiScheduler() {
    // Main-thread scheduler for work that touches views.
    return MyAndroidSchedulers.mainThread();
  }

  @NetworkScheduler
  @Provides
  @Singleton
  Scheduler provideNetworkScheduler() {
    // RxJava's io pool grows as needed and suits blocking network and disk calls.
    return Schedulers.io();
  }

  @ComputationScheduler
  @Provides
  @Singleton
  Scheduler provideComputationScheduler() {
    // RxJava's computation pool has one thread per CPU core and is meant for CPU-bound work that
    // must not block.
    return Schedulers.computation();
  }

  @Provides
  NetworkObservableProvider provideNetworkProvider(
      Context context) {
    // Unscoped, so each injection gets a new provider bound to the application context.
    return new NetworkObservableProviderImpl(context);
  }

  @Provides
  AccessibilityManager provideAccessibilityManager(Context context) {
    // getSystemService returns Object, hence the cast.
    return (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
  }

  @Provides
  @Named("defaultSystemColor")
  int defaultSystemColor(Context context) {
    // ContextCompat resolves the color resource to a packed ARGB int on all API levels.
    return ContextCompat.getColor(context, R.color.primary_color);
  }

  @Provides
  @Nonnull
  RxPermissions permissions() {
    // Not scoped here, so whether callers share one RxPermissions depends on what
    // RxPermissions.get returns for the application.
    return RxPermissions.get(app);
  }
}
