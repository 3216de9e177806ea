/*
 * Retrofit converter factory that maps bodies to and from JSON with a single Gson instance. For
 * each declared type it picks a converter: Object reads as a shared placeholder and writes as
 * "{}", and Void reads as null and writes an empty body. OkHttp body types pass through, with
 * responses fully buffered first. Other plain classes go through a Gson TypeAdapter fetched on
 * first use and then cached. Parameterized and other non-Class types get null, so Retrofit asks
 * the next factory.
 */
package com.pelvitro.iu.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import dagger.Lazy;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;
import retrofit2.Retrofit;

public class GsonFactory extends Converter.Factory {
    public static final MediaType GSON = MediaType.parse("application/json");
    /**
     * Shared placeholder returned for every response declared as Object, giving callers a non-null
     * value without any parsing.
     */
    public static final Object OBJECT = new Object();
    private final Gson gson;

    public GsonFactory(Gson gson) {
        this.gson = gson;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@Nonnull Type type, @Nonnull Annotation[] annotations, @Nonnull Retrofit retrofit) {
        // These identity checks run before the Class test, so Object and Void never reach the Gson
        // path.
        if (type == Object.class) {
            return new EmptyGsonConverterResponse();
        } else if (type == Void.class) {
            return new VoidGsonConverterResponse();
        }
        // Returning null tells Retrofit this factory cannot handle the type, e.g. List<Foo>, so
        // the next registered factory is tried.
        if (!(type instanceof Class)) {
            return null;
        }
        if (ResponseBody.class.isAssignableFrom((Class<?>) type)) {
            // false selects buffering: the body is read into memory and the network stream closed
            // before the caller gets it.
            return new OkHttpBodyConverterResponse(false);
        }

        // The cast is unchecked; the adapter is not created until the first conversion, rather
        // than when Retrofit builds the call.
        Lazy<TypeAdapter<Object>> lazyTypeAdapter = new TypeAdapterLazy<>(gson, (TypeToken<Object>) TypeToken.get(type));
        return new GsonConverterResponse<>(lazyTypeAdapter);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@Nonnull Type type, @Nonnull Annotation[] parameterAnnotations, @Nonnull Annotation[] methodAnnotations, @Nonnull Retrofit retrofit) {
        if (type == Object.class) {
            return new EmptyGsonConverterRequest();
        } else if (type == Void.class) {
            return new VoidGsonConverterRequest();
        }
        if (!(type instanceof Class)) {
            return null;
        }
        if (RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return new OkHttpBodyConverterRequest();
        }

        Lazy<TypeAdapter<Object>> lazyTypeAdapter = new TypeAdapterLazy<>(gson, (TypeToken<Object>) TypeToken.get(type));
        return new GsonConverterRequest<>(lazyTypeAdapter);
    }

    @Override
    public Converter<?, String> stringConverter(@Nonnull Type type, @Nonnull Annotation[] annotations, @Nonnull Retrofit retrofit) {
        // Delegates to the base Converter.Factory, so this factory adds no string conversion of
        // its own.
        return super.stringConverter(type, annotations, retrofit);
    }

    private class EmptyGsonConverterResponse implements Converter<ResponseBody, Object> {
        @Override
        public Object convert(@Nonnull ResponseBody value) throws IOException {
            // The body is neither read nor closed here.
            return OBJECT;
        }
    }

    private class VoidGsonConverterResponse implements Converter<ResponseBody, Void> {
        @Override
        public Void convert(@Nonnull ResponseBody value) throws IOException {
            return null;
        }
    }

    private class EmptyGsonConverterRequest implements Converter<Object, RequestBody> {
        @Override
        public RequestBody convert(@Nonnull Object value) {
            return RequestBody.create(GSON, "{}");
        }
    }

    private class VoidGsonConverterRequest implements Converter<Void, RequestBody> {
        @Override
        public RequestBody convert(@Nonnull Void value) {
            // The empty string gives a zero-length body that still carries the JSON content type.
            return RequestBody.create(GSON, "");
        }
    }

    static final class OkHttpBodyConverterResponse implements Converter<ResponseBody, ResponseBody> {
        private final boolean isStreaming;

        /**
         * The flag is stored as isStreaming; true hands the live body back unread, and false
         * copies it first.
         */
        OkHttpBodyConverterResponse(boolean shortcutReading) {
            this.isStreaming = shortcutReading;
        }

        @Override
        public ResponseBody convert(ResponseBody value) throws IOException {
            if (isStreaming) {
                return value;
            }

            try {
                return readBodyToBytesIfNecessary(value);
            } finally {
                // The original body is closed whether or not copying succeeds; the returned copy
                // stays readable because it is backed by the buffer.
                closeQuietly(value);
            }
        }

        static ResponseBody readBodyToBytesIfNecessary(ResponseBody body) throws IOException {
            if (body == null) {
                return null;
            }
            BufferedSource source = body.source();
            Buffer buffer = new Buffer();
            buffer.writeAll(source);
            source.close();
            // Keeps the original content type and declared length over the in-memory buffer.
            return ResponseBody.create(body.contentType(), body.contentLength(), buffer);
        }

        static void closeQuietly(Closeable closeable) {
            if (closeable == null) {
                return;
            }

            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }

    static final class OkHttpBodyConverterRequest implements Converter<RequestBody, RequestBody> {
        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    private static class GsonConverterResponse<T> implements Converter<ResponseBody, T> {
        @Nonnull
        private final Lazy<TypeAdapter<T>> typeAdapter;

        public GsonConverterResponse(@Nonnull Lazy<TypeAdapter<T>> typeAdapter) {
            this.typeAdapter = typeAdapter;
        }

        @Override
        public T convert(@Nonnull ResponseBody body) throws IOException {
            Reader reader = body.charStream();
            try {
                // The adapter is created on the first call and reused for later bodies.
                return typeAdapter.get().fromJson(reader);
            } finally {
                try {
                    // Close failures are ignored so they cannot hide the parse result or its
                    // exception.
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    private static class GsonConverterRequest<T> implements Converter<T, RequestBody> {
        public static final Charset UTF_8 = Charset.forName("UTF-8");
        @Nonnull
        private final Lazy<TypeAdapter<T>> typeAdapter;

        public GsonConverterRequest(@Nonnull Lazy<TypeAdapter<T>> typeAdapter) {
            this.typeAdapter = typeAdapter;
        }

        @Override
        public RequestBody convert(@Nonnull T value) {
            Buffer buffer = new Buffer();
            // Serializes as UTF-8 into an in-memory buffer, whose bytes then become the request
            // body.
            Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            try {
                typeAdapter.get().toJson(writer, value);
                writer.flush();
            } catch (IOException e) {
                throw new AssertionError(e); // Writing to Buffer does no I/O.
            }
            // readByteString drains the buffer, and each call creates its own buffer.
            return RequestBody.create(GSON, buffer.readByteString());
        }
    }

    /**
     * Defers gson.getAdapter until the first get, then caches the result; locking on this instance
     * makes concurrent first calls build only one adapter.
     */
    private static class TypeAdapterLazy<T> implements Lazy<TypeAdapter<T>> {
        @Nonnull
        private final Gson gson;
        @Nonnull
        private final TypeToken<T> typeToken;
        @Nullable
        private TypeAdapter<T> adapter;

        public TypeAdapterLazy(@Nonnull Gson gson, @Nonnull TypeToken<T> typeToken) {
            this.gson = gson;
            this.typeToken = typeToken;
        }

        @Override
        public TypeAdapter<T> get() {
            synchronized (this) {
                TypeAdapter<T> localAdapter = adapter;
                if (localAdapter != null) {
                    return localAdapter;
                }
                localAdapter = gson.getAdapter(typeToken);
                adapter = localAdapter;
                return localAdapter;
            }
        }
    }
}
