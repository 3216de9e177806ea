/*
 * Gson deserializer that builds an ImmutableList by first deserializing the JSON as the matching
 * List type and then copying it.
 */
package com.pelvitro.iu.network;

import com.google.common.collect.ImmutableList;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class ImmutableListDeserializer implements JsonDeserializer<ImmutableList<?>> {

    @Override
    public ImmutableList<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // getSupertype maps e.g. ImmutableList<Stop> to List<Stop>, keeping the element type for
        // the nested call.
        final List<?> jsonList = context.deserialize(json, ((TypeToken) TypeToken.of(typeOfT)).getSupertype(List.class).getType());
        try {
            return ImmutableList.copyOf(jsonList);
        } catch (NullPointerException e) {
            throw new JsonParseException("Could not parse: " + json,  e);
        }
    }

}
