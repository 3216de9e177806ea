/*
 * Gson deserializer that turns a nested ETA payload into an EtaResponse wrapping a list of route
 * and average pairs. Payloads matching a known empty shape after whitespace is stripped yield an
 * empty list without any navigation. Otherwise, the value two levels down is taken as either an
 * empty array or an object holding an "etas" array.
 */
package com.pelvitro.iu.network;

import com.pelvitro.iu.model.Eta;
import com.pelvitro.iu.model.EtaChild;
import com.pelvitro.iu.service.EtaResponse;
import com.google.common.collect.Lists;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.List;

public class EtaResponseTypeDeserializer implements JsonDeserializer<EtaResponse> {
    /**
     * Compared against the whitespace-free JSON text, so field order and spelling in these strings
     * must match exactly.
     */
    private static final String[] STRANGE_ETAS_JSONS = new String[]{"[]", "{\"etas\":{}}", "{\"etas\":[]}"};

    @Override
    public EtaResponse deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        List<EtaChild> etaChilds = Lists.newArrayList();
        if (!isJsonStrange(json)) {
            // Takes the first member's value, then that object's first member, ignoring key names;
            // for {"a":{"b":X}} this yields X.
            JsonElement etas = json.getAsJsonObject().entrySet().iterator().next().getValue().getAsJsonObject().entrySet().iterator().next().getValue();
            JsonArray emptyArray = new JsonArray();
            // An empty array at that depth means no ETAs; otherwise each element of the "etas"
            // array is read for integer avg and route fields.
            for (JsonElement curElement : (etas.toString().equals("[]")) ? emptyArray : ((JsonObject) etas).get("etas").getAsJsonArray()) {
                int avg = curElement.getAsJsonObject().get("avg").getAsInt();
                int route = curElement.getAsJsonObject().get("route").getAsInt();
                etaChilds.add(new EtaChild(route, avg));
            }
        }

        Eta eta = new Eta(etaChilds);
        return new EtaResponse(eta);
    }

    private boolean isJsonStrange(JsonElement json) {
        String jsonString = json.toString().replaceAll("\\s", "");
        for (String strangeEtaJson : STRANGE_ETAS_JSONS) {
            if (strangeEtaJson.equals(jsonString)) {
                return true;
            }
        }
        return false;
    }
}
