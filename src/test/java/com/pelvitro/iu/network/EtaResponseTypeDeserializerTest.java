/*
 * Checks that EtaResponseTypeDeserializer, registered on Gson for EtaResponse, unwraps the etas
 * object keyed by stop id and reads the ETA list of its entry. It also checks that an array where
 * that object or entry is expected gives an empty list and does not throw.
 */
package com.pelvitro.iu.network;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.pelvitro.iu.service.EtaResponse;

import org.junit.Test;

public class EtaResponseTypeDeserializerTest {

    private final Gson gson = new GsonBuilder()
            .registerTypeAdapter(EtaResponse.class, new EtaResponseTypeDeserializer())
            .create();

    @Test
    public void readsEtasOfTheFirstStopEntry() {
        EtaResponse response = gson.fromJson(
                "{\"etas\":{\"12\":{\"etas\":[{\"route\":3,\"avg\":4},{\"route\":5,\"avg\":9}]}}}",
                EtaResponse.class);

        assertEquals(2, response.etas.etas.size());
        assertEquals(3, response.etas.etas.get(0).route);
        assertEquals(9, response.etas.etas.get(1).avg);
    }

    @Test
    public void emptyPayloadsGiveNoEtas() {
        assertEquals(0, gson.fromJson("{\"etas\":[]}", EtaResponse.class).etas.etas.size());
        assertEquals(0, gson.fromJson("{\"etas\":{\"12\":[]}}", EtaResponse.class).etas.etas.size());
    }
}
