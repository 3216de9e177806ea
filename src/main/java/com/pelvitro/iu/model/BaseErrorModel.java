/*
 * Parses an HTTP error response body as JSON into a list of messages under the "error" key and
 * turns it into user-facing text. create reads and parses the body, and the first-message and
 * merge helpers read the resulting list. The deprecated messageOrDefault overloads chain these
 * with a fallback string when nothing usable is found.
 */
package com.pelvitro.iu.model;

import android.content.res.Resources;

import com.pelvitro.iu.R;
import com.pelvitro.iu.helpers.DefaultError;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import retrofit2.adapter.rxjava.HttpException;

public class BaseErrorModel {

    @SerializedName("error")
    List<String> errorMessages;

    public List<String> getErrorMessages() {
        return errorMessages;
    }

    public String firstMessageOrNull() {
        if (errorMessages == null || errorMessages.size() == 0) {
            return null;
        }

        return errorMessages.get(0);
    }

    /**
     * The separator goes only between items, so ["a", "b"] with ", " gives "a, b". A null or empty
     * list returns null, not an empty string.
     */
    public String mergeErrorMessages(String separator) {
        if (errorMessages == null || errorMessages.size() == 0) {
            return null;
        }

        StringBuilder messageBuilder = new StringBuilder();
        boolean isFirstError = true;
        for (String message : errorMessages) {
            if (!isFirstError) {
                messageBuilder.append(separator);
            }
            messageBuilder.append(message);
            isFirstError = false;
        }

        return messageBuilder.toString();
    }

    public static BaseErrorModel create(HttpException exception) {
        try {
            // Any failure, such as a missing response or body, an I/O error or malformed JSON,
            // lands in the catch and yields null rather than throwing.
            String errorBodyString = exception.response().errorBody().string();
            Gson gson = new Gson();
            return gson.fromJson(errorBodyString, BaseErrorModel.class);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return null;
    }

    @Deprecated
    public static String messageOrDefault(Throwable throwable, String defaultMessage) {
        if (!(throwable instanceof HttpException)) {
            return defaultMessage;
        }
        BaseErrorModel model = BaseErrorModel.create((HttpException) throwable);
        // A null model and a model with no messages both fall through to defaultMessage.
        String message = model == null ? null : model.firstMessageOrNull();
        return message != null ? message : defaultMessage;
    }

    @Deprecated
    public static String messageOrDefault(Throwable throwable, Resources resources) {
        return messageOrDefault(throwable, resources.getString(R.string.error_network_general));
    }

    @Deprecated
    public static String messageOrDefault(DefaultError error, Resources resources) {
        // An empty message picks the general network error string. Otherwise fold receives a
        // function returning "" for the empty case and one that passes the held string through
        // unchanged.
        return error.message().isEmpty()
                ? resources.getString(R.string.error_network_general)
                : error.message().fold(new Function0<String>() {
            @Override
            public String invoke() {
                return "";
            }
        }, new Function1<String, String>() {
            @Override
            public String invoke(String s) {
                return s;
            }
        });
    }
}
