// Replacement for com.appunite.rx.ResponseOrError (the com.appunite.rx library is not served by any
// registry), written from the app's callers: a value that holds either data or the error of a request.
package com.appunite.rx;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import rx.Observable;

public final class ResponseOrError<T> {

    @Nullable
    private final T data;
    @Nullable
    private final Throwable error;

    private ResponseOrError(@Nullable T data, @Nullable Throwable error) {
        this.data = data;
        this.error = error;
    }

    @Nonnull
    public static <T> ResponseOrError<T> fromData(@Nonnull T data) {
        return new ResponseOrError<>(data, null);
    }

    @Nonnull
    public static <T> ResponseOrError<T> fromError(@Nonnull Throwable error) {
        return new ResponseOrError<>(null, error);
    }

    public boolean isData() {
        return error == null;
    }

    public boolean isError() {
        return error != null;
    }

    /** The data; only meaningful when {@link #isData()}. */
    public T data() {
        return data;
    }

    /** The error; only meaningful when {@link #isError()}. */
    public Throwable error() {
        return error;
    }

    /** Wraps each item as data and turns an error into a last error item, so the stream ends normally. */
    @Nonnull
    public static <T> Observable.Transformer<T, ResponseOrError<T>> toResponseOrErrorObservable() {
        return source -> source
                .map(ResponseOrError::fromData)
                .onErrorReturn(ResponseOrError::<T>fromError);
    }

    @Nonnull
    public static <T> Observable.Transformer<ResponseOrError<T>, T> onlySuccess() {
        return source -> source
                .filter(ResponseOrError::isData)
                .map(ResponseOrError::data);
    }

    @Nonnull
    public static <T> Observable.Transformer<ResponseOrError<T>, Throwable> onlyError() {
        return source -> source
                .filter(ResponseOrError::isError)
                .map(ResponseOrError::error);
    }
}
