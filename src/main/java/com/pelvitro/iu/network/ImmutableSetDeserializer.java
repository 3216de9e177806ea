/*
 * Gson deserializer that reads JSON as the Set type matching the target ImmutableSet, e.g.
 * Set<String> for ImmutableSet<String>, and copies it into an ImmutableSet.
 */
package com.pelvitro.iu.network;

import com.google.common.collect.ImmutableSet;
import com.google.common.reflect.TypeToken;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.Set;

public class ImmutableSetDeserializer implements JsonDeserializer<ImmutableSet<?>> {

    @Override
    public ImmutableSet<?> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // A null set or element makes copyOf throw NullPointerException, which is not wrapped
        // here.
        return ImmutableSet.copyOf((Set<?>) context.deserialize(json, ((TypeToken) TypeToken.of(typeOfT)).getSupertype(Set.class).getType()));
    }

}
