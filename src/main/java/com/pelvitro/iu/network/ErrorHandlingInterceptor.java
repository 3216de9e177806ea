/*
 * Turns non-successful HTTP responses into typed IOExceptions as they pass through the OkHttp
 * chain. intercept sends the request and hands the response to handleError. handleError returns
 * 2xx and sub-200 responses unchanged. It throws for 401, 403, 404, a 422 referral error, and
 * every other code.
 */
package com.pelvitro.iu.network;

import java.io.IOException;

import javax.annotation.Nonnull;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class ErrorHandlingInterceptor implements Interceptor {
    public static final int HTTP_UNPROCESSABLE_ENTITY = 422;

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        return handleError(response);
    }

    @Nonnull
    public Response handleError(Response response) throws IOException {
        if (response.isSuccessful()) {
            return response;
        }
        int responseCode = response.code();

        // isSuccessful covers only 200 to 299, so informational codes below 200 reach here and
        // pass through unchanged.
        if (responseCode < 200) {
            return response;
        }

        if (responseCode == 404) {
            // Closing before throwing releases the connection, since the caller never receives
            // this response.
            response.close();
            throw new NotFoundServerException();
        }
        if (responseCode == 401) {
            response.close();
            throw new UnauthorizedServerException();
        }
        if (responseCode == 403) {
            response.close();
            throw new ForbiddenServerException();
        }

        // string() consumes the body; if the text does not match, the response is still closed
        // below before the generic exception.
        if (responseCode == HTTP_UNPROCESSABLE_ENTITY && response.body().string().contains("Referral cannot be found")) {
            throw new IncorrectRefferalCodeException();
        }

        response.close();
        throw new UnknownServerException();
    }
}
